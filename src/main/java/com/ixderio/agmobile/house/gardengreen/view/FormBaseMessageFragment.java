/*
 * Backs the garden-greening base information form, FORM_BASE_MESSAGE_INFO, and keeps a map
 * coordinate, mCoor, that travels with the record. mCoor starts from the arguments and can be
 * replaced by the points WKT in loaded data or by a WebAddressEvent; generateFormRecord writes it
 * to the values as coor. setData fills widgets from a server map, formats two timestamp fields,
 * applies region fields after the loop and derives isCheck from status. The fragment listens to
 * its own widget changes to show or hide dependent fields. It is registered on the default
 * EventBus from onCreate and onViewCreated, and unregistered in onDestroyView.
 */
package com.ixderio.agmobile.house.gardengreen.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绿化基础信息页面
 */

public class FormBaseMessageFragment extends WatPipeBaseFragment implements WidgetListener {
    private boolean isOfflineSubmit;
    private String mStatus;
    ArrayList<String> currentPhotos = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;
    private int _formState;
    private String mCoor;
    private boolean isCheck = false;


    /**
     * Android recreates fragments through a public no-argument constructor, so state must come
     * from the arguments that newInstance sets.
     */
    public FormBaseMessageFragment() {
    }

    public static FormBaseMessageFragment newInstance(int formState, Bundle args) {
        FormBaseMessageFragment baseMessageFragment = new FormBaseMessageFragment();

        // The caller's Bundle is changed in place and must not be null; initArguments reads
        // EXTRA_FORM_STATE from it.
        args.putInt(EXTRA_FORM_STATE, formState);
        baseMessageFragment.setArguments(args);

        return baseMessageFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus eventBus = EventBus.getDefault();
        // The isRegistered guard is needed because registration also happens in onViewCreated, and
        // EventBus rejects registering the same subscriber twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus eventBus = EventBus.getDefault();
        // onDestroyView unregisters, so this re-registers when the view is created again, and
        // address events resume for the new view.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_BASE_MESSAGE_INFO";//表单编码
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
        mCoor = getArguments().getString("EXTRA_MAP_COOR");//地图点坐标
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();

        // The listener is added once the form has loaded; formReadly is called only when the host
        // is a GardenGreenTabActivity.
        mFormPresenter.addWidgetListener(this);
        if (getActivity() instanceof GardenGreenTabActivity) {
            ((GardenGreenTabActivity) getActivity()).formReadly();

        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();
        // mCoor holds the latest of the argument coordinate, the coordinate converted from points
        // in setData, or the coordinate from the last WebAddressEvent.
        values.put("coor", mCoor);//将坐标放入表单的values中

        // currentPhotos becomes the online photo ids minus those present in the record's files;
        // for example, online [a,b] with a file bean of id a leaves [b].
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                //根据fileId，删除fileids里面Fileid相同的数据
                Iterator<Map.Entry<String, List<FileBean>>> entries = files.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, List<FileBean>> entry = entries.next();
                    List<FileBean> fileBeanList = entry.getValue();
                    for (FileBean fileBean : fileBeanList) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }

        }

        // Empty values are removed after coor is added, so the cleanup also applies to coor.
        MapUtil.removeMapEmptyValue(values);
        return record;
    }

    @Override
    public void setData(Map<String, Object> data) {
        super.setData(data);
        // These three widgets are made visible whatever data contains.
        setWidgetVisible("lx", true);
        setWidgetVisible("gardensbh", true);
        setWidgetVisible("gardensmc", true);
        String wkt = "";//地理对象位置
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String village = "";

        // Each key that matches a widget gets String.valueOf of its value; dcsj and jhsj are then
        // overwritten with formatted text, and the region keys are held back for later.
        for (Map.Entry<String, Object> item : data.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(item.getKey());
            if (widget != null && item.getValue() != null) {
                widget.setValue(String.valueOf(item.getValue()));
            }

            if (TextUtils.equals("dcsj", item.getKey())) {//转换调查时间格式
                // dcsj must be a numeric millisecond string, because Long.valueOf throws on any
                // other text; it is rendered as yyyy-MM-dd HH:mm:ss in the device's default time
                // zone.
                long startTime = Long.valueOf(item.getValue().toString());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startTime);
                widget.setValue(simpleDateFormat.format(calendar.getTime()));
            } else if (TextUtils.equals("jhsj", item.getKey())) {//转换时间格式
                // jhsj follows the same rule as dcsj: millisecond text rendered in the same
                // pattern.
                long startTime = Long.valueOf(item.getValue().toString());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startTime);
                widget.setValue(simpleDateFormat.format(calendar.getTime()));
            } else {
                // Region values go into locals so they can be applied after the loop, province
                // through village in a fixed order, after every other field from data.
                if (TextUtils.equals("province", item.getKey()) && item.getValue() != null) {
                    province = item.getValue().toString();
                } else if (TextUtils.equals("city", item.getKey()) && item.getValue() != null) {
                    city = item.getValue().toString();
                } else if (TextUtils.equals("xzqdm", item.getKey()) && item.getValue() != null) {
                    xzqdm = item.getValue().toString();
                } else if (TextUtils.equals("town", item.getKey()) && item.getValue() != null) {
                    town = item.getValue().toString();
                } else if (TextUtils.equals("village", item.getKey()) && item.getValue() != null) {
                    village = item.getValue().toString();
                }
            }
            if (TextUtils.equals("points", item.getKey()) && item.getValue() != null) {//解析地理对象位置坐标
                wkt = item.getValue().toString();
            }
        }
        // If conversion throws, the error is only printed and mCoor keeps its previous value, such
        // as the argument coordinate.
        if (!TextUtils.isEmpty(wkt)) {
            try {
                mCoor = SelectParamUtil.wktToCoor(wkt);//将WKT转换为坐标
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A region widget is set only when its value is non-null according to StringUtil and the
        // widget exists.
        if (StringUtil.isNotNull(province)) {
            BaseFormWidget widget = mFormPresenter.getWidget("province");
            if (widget != null) {
                widget.setValue(province);
            }
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if (widget != null) {
                widget.setValue(city);
            }
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget != null) {
                widget.setValue(xzqdm);
            }
        }
        AgDictRepository agDictRepository = new AgDictRepository();
        if (StringUtil.isNotNull(town)) {
            agDictRepository.getTownLabelByValue(town);//镇街
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if (widget != null) {
                widget.setValue(town);
            }
        }
        if (StringUtil.isNotNull(village)) {
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if (widget != null) {
                widget.setValue(village);
            }
        }

        // isCheck is true only when status is the text 0; a missing key, a null status (which
        // String.valueOf turns into "null"), or any other value gives false.
        if (data.containsKey("status")) {
            mStatus = String.valueOf(data.get("status"));
            if (TextUtils.equals("0", mStatus)) {
                isCheck = true;
            } else {
                isCheck = false;
            }
        } else {
            isCheck = false;
        }
    }

    protected void setAddressEditingTips(ICombineView formText, boolean isDetailAddress) {
        // Tips are set only in form state 1; isDetailAddress chooses the building-level example
        // over the door-number one.
        if (_formState == 1) {
            if (isDetailAddress) {
                formText.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else
                formText.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
        }
    }

    @Override
    public boolean isNoNeedInvestigate() {//判断调查情况是否为不需调查
        // The xcdcqk widget must exist. The method checks the first dictionary item labelled 不需调查
        // and returns whether its value equals the widget value; it returns false when no item has
        // that label.
        BaseFormWidget widget = mFormPresenter.getWidget("xcdcqk");//现场调查情况
        String xcdcqk = (String) widget.getValue();
        List<DictItem> dictItems = LocalDictConfig.investigation1();
        for (DictItem dictItem : dictItems) {
            if (StringUtil.isTwoStringEqual("不需调查", dictItem.getLabel())) {
                if (StringUtil.isTwoStringEqual(xcdcqk, dictItem.getValue())) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        // The early return is needed because a switch on a null String throws
        // NullPointerException.
        if (elementCode == null) {
            return;
        }
        switch (elementCode) {
            case "tzhkj":
                // For tzhkj, item must be an IDictItem. The label 改造 shows tzsj and hides kjsj, 扩建
                // does the reverse, and any other label hides both.
                IDictItem tzhkjItem = (IDictItem) item;
                String tzhkjLabel = tzhkjItem.getLabel();
                if (tzhkjLabel.equals("改造")) {
                    saveWidgetVisible("tzsj", true);
                } else {
                    saveWidgetVisible("tzsj", false);
                }
                if (tzhkjLabel.equals("扩建")) {
                    saveWidgetVisible("kjsj", true);
                } else {
                    saveWidgetVisible("kjsj", false);
                }
                break;
            // bxdcyy is shown only when the value is 不需调查 and isChecked is set. Otherwise
            // it is hidden and its value is cleared, so a stale reason is not kept in the form.
            case "xcdcqk":
                Object xcdcqk = value;
                if ("不需调查".equals(xcdcqk) && isChecked) {
                    saveWidgetVisible("bxdcyy", true);
                } else {
                    saveWidgetVisible("bxdcyy", false);
                    mFormPresenter.setWidgetValue("bxdcyy", "");
                }

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onViewCreated, so no events arrive while the view is
        // gone.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * 收到地址事件后，地址为空时给表单地址赋值，并更新坐标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null) {
            // The ssjtwz widget must exist and its view must be a TextFormMapView.
            TextFormMapView webAddress = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
            if (event.webAddressBean != null && "".equals(webAddress.getValue())) {
                String detailAddress = event.webAddressBean.getDetailAddress();
                mFormPresenter.setWidgetValue("ssjtwz", detailAddress);
            }
            // The coordinate is replaced even when the address is kept or the event carries no
            // webAddressBean, so the next generateFormRecord sends the event's coordinate.
            mCoor = event.coor;

        }
    }
}
