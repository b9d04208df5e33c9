/*
 * Handles the tab that collects location and administrative data. Arguments supply the form state,
 * map coordinate, a web address, the add/edit flag and ids. An EventBus subscription, registered
 * in onCreate and removed in onDestroy, lets address events fill the ssjtwz field and replace the
 * coordinate. setData copies a stored record into the widgets, turning epoch-millisecond times
 * into text and WKT points into mCoor. generateFormRecord writes mCoor back as "coor". Loading the
 * form also notifies a hosting DefenceTabActivity and sets a floor of January 1900 on the jcny
 * year picker.
 */
package com.ixderio.agmobile.house.defencetunnel.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGFindResult;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

public class FormManagerMsgFragment extends WatPipeBaseFragment implements WidgetListener {
    /**
     * Copied from the arguments; setAddressEditingTips shows its hint only when this equals 1.
     */
    private int _formState;
    /**
     * True only when setData finds a status of exactly "0"; otherwise false.
     */
    private boolean isCheck = false;
    private boolean isOfflineSubmit;
    private Boolean mIsAdded;//是否是添加表单
    /**
     * Starts from the arguments. setData overwrites it from WKT points and address events
     * overwrite it too; generateFormRecord writes it out as "coor".
     */
    private String mCoor;
    private String mBh;//表编号
    private String mSewageBh;

    /**
     * The isRegistered guard is needed because EventBus throws if the same subscriber is
     * registered twice. The matching unregister is in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_CIVIL_DEFENCE_INFO1";
        // getArguments() must be non-null here; newInstance always sets them.
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mWebAddressBean = (DetailAddress) getArguments().getSerializable("EXTRA_WEB_ADDRESS");
        // Defaults to true when the "isAdd" key is absent.
        mIsAdded = getArguments().getBoolean("isAdd",true);
        mBh = getArguments().getString("bh");
        mSewageBh = getArguments().getString("EXTRA_ONLYEDIT_BH");//编号（编辑时用）
        mTaskId = getArguments().getString("EXTRA_TASKID");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    ArrayList<String> currentPhotos = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;

    ArrayList<String> currentAttaches = new ArrayList<>();
    private ArrayList<String> mOnlineAttaches;
    private DetailAddress mWebAddressBean;
    private String mTaskId;
    private String mStatus;//审批的状态
    /**
     * Set only in onValueChange, for ssjtwz selections made in offline mode.
     */
    private Geometry mGeometry;

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Added after the base load step so value changes are reported for the loaded form.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof DefenceTabActivity) {
            ((DefenceTabActivity) fragmentActivity).formReadly();
        }
        // 设置年份时间最小值为1900年1月
        String minTime = "1900-01";
        // With the "yyyy-MM" pattern the day defaults to 1, so the floor is local midnight of
        // 1900-01-01 in the device time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try {
            date = sdf.parse(minTime);
            long minMillis = Long.parseLong(String.valueOf(date.getTime()));
            // The jcny widget's view must be a YearTimePicker, or the cast throws.
            YearTimePicker year = (YearTimePicker) mFormPresenter.getWidget("jcny").getView();
            year.setMinMillseconds(minMillis);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static FormManagerMsgFragment newInstance(int _formState, Bundle args) {

        FormManagerMsgFragment fragment = new FormManagerMsgFragment();
        // Mutates the caller's Bundle, which becomes the arguments; args must be non-null.
        args.putInt(EXTRA_FORM_STATE, _formState);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public FormRecord generateFormRecord() {
        // Builds on the base record. The maps from getValues() and getFiles() are edited in place,
        // so the changes land in the returned record.
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        Map<String, List<FileBean>> files = formRecord.getFiles();
        values.put("coor", mCoor);
        // When online photo ids exist, currentPhotos is reset to a copy of them, and every id also
        // found in any file list of the record is removed. For example, online [a, b] with b among
        // the files leaves [a]. currentPhotos is not written into the record here.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                Iterator<Map.Entry<String, List<FileBean>>> entries = files.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, List<FileBean>> entry = entries.next();
                    List<FileBean> value = entry.getValue();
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

        // Runs last so that the "coor" entry added above is included in whatever it filters.
        MapUtil.removeMapEmptyValue(values);
        return formRecord;
    }

    @Override
    public void setData(Map<String, Object> data) {
        String points = "";
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String village = "";

        for (Map.Entry<String, Object> entry : data.entrySet()) {
            BaseFormWidget formWidget = mFormPresenter.getWidget(entry.getKey());
            if (formWidget != null && entry.getValue() != null) {
                formWidget.setValue(String.valueOf(entry.getValue()));
            }
            //为了设置上报和接收时间等需转化的时间
            if (TextUtils.equals("dcsj", entry.getKey())) {
                long creatTimeR = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar rightNow = Calendar.getInstance();
                rightNow.setTimeInMillis(creatTimeR);
                String dateStr = sdf.format(rightNow.getTime());
                formWidget.setValue(dateStr);
            } else if (TextUtils.equals("jhsj", entry.getKey())) {
                long creatTimeS = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar rightNow = Calendar.getInstance();
                rightNow.setTimeInMillis(creatTimeS);
                String dateStr = sdf.format(rightNow.getTime());
                formWidget.setValue(dateStr);
            } else {
                // Region values are only collected here and applied after the loop, once all keys
                // have been visited.
                if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                    points = entry.getValue().toString();
                } else if (TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) {
                    province = entry.getValue().toString();
                } else if (TextUtils.equals("city", entry.getKey()) && entry.getValue() != null) {
                    city = entry.getValue().toString();
                } else if (TextUtils.equals("xzqdm", entry.getKey()) && entry.getValue() != null) {
                    xzqdm = entry.getValue().toString();
                } else if (TextUtils.equals("town", entry.getKey()) && entry.getValue() != null) {
                    town = entry.getValue().toString();
                } else if (TextUtils.equals("village", entry.getKey()) && entry.getValue() != null) {
                    village = entry.getValue().toString();
                }
            }
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                points = entry.getValue().toString();
            }
        }

        // If the key is present but its value is null, String.valueOf gives "null", so isCheck
        // becomes false. A missing key also leaves it false.
        if (data.containsKey("status")) {
            mStatus = String.valueOf(data.get("status"));
            isCheck = TextUtils.equals("0",mStatus);
        }else {
            isCheck = false;
        }
        // Converts the WKT points to the coordinate string. If conversion fails, the error is
        // printed and the previous mCoor is kept.
        if (!TextUtils.isEmpty(points)) {
            try {
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /***
         * 加载行政区信息
         */

        if (StringUtil.isNotNull(province)) {
            // Each region widget is set again only when its collected value passes
            // StringUtil.isNotNull and the widget exists.
            BaseFormWidget provinceWidget = mFormPresenter.getWidget("province");
            if (provinceWidget != null) {
                provinceWidget.setValue(province);
            }
        }

        if (StringUtil.isNotNull(city)) {
            BaseFormWidget cityWidget = mFormPresenter.getWidget("city");
            if (cityWidget != null) {
                cityWidget.setValue(city);
            }
        }

        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget xzqdmWidget = mFormPresenter.getWidget("xzqdm");
            if (xzqdmWidget != null) {
                xzqdmWidget.setValue(xzqdm);
            }
        }

        AgDictRepository agDictRepository = new AgDictRepository();
        if (StringUtil.isNotNull(town)) {
            agDictRepository.getTownLabelByValue(town);
            BaseFormWidget townWidget = mFormPresenter.getWidget("town");
            if (townWidget != null) {
                townWidget.setValue(town);
            }

        }

        if (StringUtil.isNotNull(village)) {
            BaseFormWidget villageWidget = mFormPresenter.getWidget("village");
            if (villageWidget != null) {
                villageWidget.setValue(village);
            }
        }
    }


    protected void setAddressEditingTips(ICombineView combineView, boolean needBuildingNo) {
        // The hint appears only in form state 1. needBuildingNo picks between a building-level
        // example address and a door-number example address.
        if (_formState == 1) {
            String tips = needBuildingNo ? "(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)" : "(地址需要具体到门牌号，如：XX路（街/巷）XX号)";
            combineView.setErrorText(tips);
        }
    }


    @Override
    public void onValueChange(BaseFormWidget formWidget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = formWidget.getElement().getElementCode();
        // Only in offline mode, whether from the global HouseUrlManager flag or offline submit, is
        // the geometry of the ssjtwz selection kept. In that case value must be an AGSelectParam.
        if (elementCode.equals("ssjtwz")
                && (HouseUrlManager.OFFLINE || isOfflineSubmit)) {
            AGFindResult agFindResult = ((AGSelectParam) value).getAgFindResult();
            if (agFindResult != null) {
                mGeometry = agFindResult.getGeometry();
            }
        } else if (elementCode.equals("sfsjfz")) {
        }
    }


    /**
     * Delivered on the main thread, so it can touch the widget view directly. The ssjtwz widget
     * must exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent webAddressEvent) {
        if (webAddressEvent != null) {
            TextFormMapView textFormMapView = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();

            // The address is filled only when the field is exactly empty, so text already entered
            // is kept.
            if (webAddressEvent.webAddressBean != null && "".equals(textFormMapView.getValue())){
                mFormPresenter.setWidgetValue("ssjtwz", webAddressEvent.webAddressBean.getDetailAddress());
            }
            // The coordinate is replaced on every non-null event, even when it carries no address
            // bean.
            mCoor = webAddressEvent.coor;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in onCreate, so unregister is only attempted for a
        // registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
