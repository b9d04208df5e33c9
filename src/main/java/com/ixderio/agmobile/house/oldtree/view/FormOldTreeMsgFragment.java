/*
 * Backs a form fragment with form code FORM_BASE_MESSAGE_INFO. initArguments subscribes to
 * EventBus and reads the map coordinate and form state from the arguments. setData fills the
 * widgets, formats two timestamps and derives the coordinate from WKT points. generateFormRecord
 * writes that coordinate back as "coor" and works out which online photos are no longer attached.
 * mCoor is shared state written by the arguments, by setData and by the address event, so
 * whichever runs last decides what is submitted; onDestroyView ends the EventBus subscription.
 */
package com.ixderio.agmobile.house.oldtree.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FormOldTreeMsgFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * Filled only in generateFormRecord: cleared, refilled from mOnlinePhotos, then stripped of
     * ids still present as attached files.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();
    /**
     * Coordinate string submitted as "coor"; it may be overwritten by setData or onWebAdressEvent
     * after being read from arguments.
     */
    private String mCoor;
    private ArrayList<String> mOnlinePhotos;
    private String mStatus;
    /**
     * True only when the loaded "status" value is the string "0"; false when the key is absent.
     */
    private boolean isCheck = false;
    private boolean isOfflineSubmit;
    /**
     * Form state copied from the arguments; only the value 1 turns on the address hints in
     * setAddressEditingTips.
     */
    private int _formState;

    /**
     * 打开表单
     *
     * @param formState
     * @param bundle
     */
    public static FormOldTreeMsgFragment newInstance(int formState, Bundle bundle) {
        FormOldTreeMsgFragment formFragment = new FormOldTreeMsgFragment();
        // Writes into the caller's bundle rather than a copy, so the bundle must be non-null and
        // is changed in place.
        bundle.putInt(EXTRA_FORM_STATE, formState);
        formFragment.setArguments(bundle);

        return formFragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The guard keeps a repeated initArguments call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_BASE_MESSAGE_INFO";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
        // Relies on arguments set by newInstance; without them getArguments returns null and these
        // reads fail.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registered only once the form exists, so onValueChange sees changes made after loading.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof OldTreeTabActivity) {
            ((OldTreeTabActivity) activity).formReadly();
        }
    }

    /**
     * 生成表单记录
     *
     * @return
     */
    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();

        // Added before the cleanup below, so the removeMapEmptyValue call also applies to this
        // entry.
        values.put("coor", mCoor);

        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                // 去掉仍在附件中的在线照片
                Iterator<Map.Entry<String, List<FileBean>>> iterator = files.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<FileBean>> fileBeans = iterator.next();
                    List<FileBean> value = fileBeans.getValue();
                    // Example: online ids ["a", "b"] with attached file ids ["a"] leaves
                    // currentPhotos as ["b"].
                    for (FileBean fileBean : value) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }

        MapUtil.removeMapEmptyValue(values);
        return record;
    }

    /**
     * 设置表单数据显示出来
     *
     * @param values
     */
    @Override
    public void setData(Map<String, Object> values) {
        super.setData(values);
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String village = "";
        String points = "";
        setWidgetVisible("lx", false);
        setWidgetVisible("gardensbh", false);
        setWidgetVisible("gardensmc", false);
        // Each value is first pushed as a string to the widget whose code matches the key, if one
        // exists.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
            // dcsj and jhsj hold epoch milliseconds, shown as "yyyy-MM-dd HH:mm:ss" in the device
            // time zone; a value that is not a whole number throws NumberFormatException.
            if ("dcsj".equals(entry.getKey())) {
                Long create_date = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(create_date);
                widget.setValue(sdf.format(c.getTime()));
            } else if ("jhsj".equals(entry.getKey())) {
                Long create_date = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(create_date);
                widget.setValue(sdf.format(c.getTime()));
            } else {
                // Address parts are only collected here, and continue skips the points check; they
                // are applied after the loop in a fixed order.
                if (TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) {
                    province = entry.getValue().toString();
                    continue;
                } else if (TextUtils.equals("city", entry.getKey()) && entry.getValue() != null) {
                    city = entry.getValue().toString();
                    continue;
                } else if (TextUtils.equals("xzqdm", entry.getKey()) && entry.getValue() != null) {
                    xzqdm = entry.getValue().toString();
                    continue;
                } else if (TextUtils.equals("town", entry.getKey()) && entry.getValue() != null) {
                    town = entry.getValue().toString();
                    continue;
                } else if (TextUtils.equals("village", entry.getKey()) && entry.getValue() != null) {
                    village = entry.getValue().toString();
                    continue;
                }
            }

            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                points = entry.getValue().toString();
            }
        }

        if (!TextUtils.isEmpty(points)) {
            // A failed WKT conversion is only printed, and mCoor keeps its earlier value.
            try {
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (values.containsKey("status")) {
            mStatus = String.valueOf(values.get("status"));
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }

        // Applied in the order province, city, xzqdm, town, village, whatever order the map
        // iterated in; empty parts are skipped.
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

        AgDictRepository repository = new AgDictRepository();
        if (StringUtil.isNotNull(town)) {
            repository.getTownLabelByValue(town);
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

    }

    protected void setAddressEditingTips(ICombineView combineView, boolean isRoom) {
        // Hints appear only in form state 1; isRoom picks the building-level example over the
        // house-number one.
        if (_formState == 1) {
            if (isRoom) {
                combineView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                combineView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    /**
     * 表单联动
     *
     * @param widget    当前控件
     * @param value     新值（选择类为选项文字，子表单按钮为位置）
     * @param item      选中的项（选择类为字典项），可为空
     * @param isChecked 选中或取消
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // The element code identifies which field changed; only tzhkj drives other widgets.
        String control = widget.getElement().getElementCode();
        if ("tzhkj".equals(control)) {
            // item may be null, giving a null label that hides both dependent fields.
            IDictItem iDictItem = (IDictItem) item;
            String dictLabel = iDictItem != null ? iDictItem.getLabel() : null;
            // tzsj shows only for the label "改造" and kjsj only for "扩建"; any other label hides
            // both.
            saveWidgetVisible("tzsj", "改造".equals(dictLabel));
            saveWidgetVisible("kjsj", "扩建".equals(dictLabel));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the subscription made in initArguments.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 添加详细地址后，设置详细地址
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null) {
            // Assumes the ssjtwz widget exists and its view is a TextFormMapView.
            TextFormMapView webAddressView = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
            if (event.webAddressBean != null) {
                // The detail address fills the field only while it is empty, so text already
                // entered is kept.
                if ("".equals(webAddressView.getValue())) {
                    mFormPresenter.setWidgetValue("ssjtwz", event.webAddressBean.getDetailAddress());
                }
            }
            // The coordinate is taken from every non-null event, even one without an address bean.
            mCoor = event.coor;
        }
    }

}
