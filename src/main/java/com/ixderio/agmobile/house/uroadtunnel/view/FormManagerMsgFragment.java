/*
 * Backs the form with code FORM_UNDERGROUND_CITY_INFO1 and keeps a map coordinate string, mCoor,
 * alongside the widget values. initArguments subscribes to EventBus and reads the coordinate,
 * address and identifiers from the fragment arguments. Two paths then update the location:
 * setData, which fills the widgets from a stored record and converts its WKT points into mCoor,
 * and onWebAdressEvent, which takes the coordinate and address picked on the web map.
 * generateFormRecord writes mCoor into the outgoing values, and onDestroyView ends the EventBus
 * subscription. onValueChange captures offline geometry and keeps the bxydcyy reason field in step
 * with the investigation choice.
 */
package com.ixderio.agmobile.house.uroadtunnel.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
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
import com.ixderio.common.dict.LocalDictConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

public class FormManagerMsgFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;
    /**
     * Form state copied from the arguments; setAddressEditingTips acts only when it equals 1.
     */
    private int _formState;
    ArrayList<String> currentPhotos = new ArrayList();
    private ArrayList<String> mOnlinePhotos;
    private String mBh;
    private Boolean mIsAdded;
    /**
     * True only when the record passed to setData has status "0"; in every other case it is false.
     */
    private boolean isCheck = false;
    private String mStatus;
    private String mSewageBh;
    private String mTaskId;
    private DetailAddress mWebAddressBean;
    /**
     * Coordinate string sent as "coor". It starts from the arguments, and the latest of setData's
     * points or a web address event overwrites it.
     */
    private String mCoor;
    /**
     * Set only while working offline, from the find result of the ssjtwz selection.
     */
    private Geometry mGeometry;
    private ArrayList<String> mOnlineAttaches;
    ArrayList<String> currentAttaches = new ArrayList();

    public static FormManagerMsgFragment newInstance(int formState, Bundle args) {
        FormManagerMsgFragment fragment = new FormManagerMsgFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();

        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mFormCode = "FORM_UNDERGROUND_CITY_INFO1";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // getArguments() must be non-null here; newInstance always attaches a bundle.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mWebAddressBean = (DetailAddress) getArguments().getSerializable("EXTRA_WEB_ADDRESS");
        mBh = getArguments().getString("bh");
        mSewageBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        // When the caller did not pass isAdd, the fragment is treated as adding a new record.
        mIsAdded = getArguments().getBoolean("isAdd", true);
        mTaskId = getArguments().getString("EXTRA_TASKID");
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof UroadTabActivity) {
            ((UroadTabActivity) activity).formReadly();
        }

        //最早可选年月为1900-01
        try {
            // With the "yyyy-MM" pattern, "1900-01" parses to midnight on 1 January 1900 in the
            // default time zone, as epoch milliseconds.
            long minDate = Long.parseLong(String.valueOf(new SimpleDateFormat("yyyy-MM").parse("1900-01").getTime()));
            // The form must define jcny with a YearTimePicker view, or the cast or lookup throws
            // outside the catch.
            YearTimePicker timePicker = ((YearTimePicker) mFormPresenter.getWidget("jcny")
                    .getView());
            timePicker.setMinMillseconds(minDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        Map<String, List<FileBean>> files = formRecord.getFiles();

        // coor is put before MapUtil.removeMapEmptyValue runs, so that call also sees it.
        values.put("coor", mCoor);

        // currentPhotos is reset to the online photo ids, and ids equal to a FileBean id in any
        // file group are then removed. For example, online [a, b, c] with a file bean b leaves [a,
        // c].
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                Iterator<Map.Entry<String, List<FileBean>>> iterator = files.entrySet().iterator();
                while (iterator.hasNext()) {
                    List<FileBean> fileBeans = iterator.next().getValue();
                    for (FileBean fileBean : fileBeans) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }

        // Runs after every put above, so entries added in this method are filtered too.
        MapUtil.removeMapEmptyValue(values);

        return formRecord;
    }

    @Override
    public void setData(Map<String, Object> data) {
        // The address parts and the WKT points are gathered during the loop and applied after it.
        // Each defaults to "" so an absent key skips its step below.
        String points = "", province = "", city = "", xzqdm = "", town = "", village = "";
        //赋值
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());

            if (widget != null && entry.getValue() != null) {
                // Every key that has a widget and a non-null value first receives its raw value as
                // a string. The branches below may then overwrite it.
                widget.setValue(String.valueOf(entry.getValue()));
            }
            // The stored value is epoch milliseconds and is redisplayed as "yyyy-MM-dd HH:mm:ss"
            // in the device time zone; for example, 0 shows as "1970-01-01 08:00:00" on a UTC+8
            // device. The value must be non-null and numeric, and a dcsj widget must exist, or
            // Long.valueOf or widget.setValue throws.
            if ("dcsj".equals(entry.getKey())) {
                long timestamp = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                widget.setValue(simpleDateFormat.format(calendar.getTime()));

            } else if ("jhsj".equals(entry.getKey())) {
                // Same conversion as dcsj, with the same need for a numeric value and an existing
                // jhsj widget.
                long timestamp = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                widget.setValue(simpleDateFormat.format(calendar.getTime()));

            } else if (TextUtils.equals("points", entry.getKey())) {
                if (entry.getValue() != null) {
                    points = entry.getValue().toString();
                }
            } else if (TextUtils.equals("province", entry.getKey())) {
                if (entry.getValue() != null) {
                    province = entry.getValue().toString();
                }
            } else if (TextUtils.equals("city", entry.getKey())) {
                if (entry.getValue() != null) {
                    city = entry.getValue().toString();
                }
            } else if (TextUtils.equals("xzqdm", entry.getKey())) {
                if (entry.getValue() != null) {
                    xzqdm = entry.getValue().toString();
                }
            } else if (TextUtils.equals("town", entry.getKey())) {
                if (entry.getValue() != null) {
                    town = entry.getValue().toString();
                }
            } else if (TextUtils.equals("village", entry.getKey())) {
                if (entry.getValue() != null) {
                    village = entry.getValue().toString();
                }
            } else if (TextUtils.equals("points", entry.getKey())) {
                if (entry.getValue() != null) {
                    points = entry.getValue().toString();
                }
            }
        }

        // String.valueOf turns a null status into "null", so only an actual "0" sets isCheck.
        if (data.containsKey("status")) {
            mStatus = String.valueOf(data.get("status"));
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }

        //处理几何对象
        if (!TextUtils.isEmpty(points)) {
            // points holds WKT text, converted into the coordinate string format used for mCoor. A
            // conversion failure is only logged, and mCoor keeps its earlier value from the
            // arguments or an event.
            try {
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //处理地址
        if (StringUtil.isNotNull(province)) {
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

    protected void setAddressEditingTips(ICombineView villageWidget, boolean isHouse) {
        // Only form state 1 gets an example hint. isHouse picks a building-level address example
        // over a door-number one, and other states leave the error text unchanged.
        if (_formState == 1) {
            if (isHouse) {
                villageWidget.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                villageWidget.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public boolean isNoNeedInvestigate() {
        // The xcdcqk widget must exist and hold a String value, or the lookup or cast throws.
        BaseFormWidget xcdcqkWidget = mFormPresenter.getWidget("xcdcqk");
        String xcdcqkKey = (String) xcdcqkWidget.getValue();
        boolean isNoNeedInvestigate = false;
        List<DictItem> investigation1 = LocalDictConfig.investigation1();
        // Only the first dictionary item labelled "不需调查" is checked, and the result is true when
        // its value equals the current xcdcqk value. If no such item exists, the method returns
        // false.
        for (DictItem item : investigation1) {
            if (StringUtil.isTwoStringEqual("不需调查", item.getLabel())) {
                isNoNeedInvestigate = StringUtil.isTwoStringEqual(xcdcqkKey, item.getValue());
                break;
            }
        }
        return isNoNeedInvestigate;
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        if (elementCode.equals("ssjtwz")) {
            // Geometry is captured only in offline mode, either globally offline or in offline
            // submit. In that mode the value must be an AGSelectParam, and a null find result
            // keeps the previous geometry.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit)
            {
                AGSelectParam selectParam = (AGSelectParam) value;
                AGFindResult agFindResult = selectParam.getAgFindResult();
                if (agFindResult != null)
                {
                    mGeometry = agFindResult.getGeometry();
                }
            }
        } else if ("xcdcqk"
                .equals(elementCode)) {
            // The reason field bxydcyy shows only for "不需调查" with isChecked set. Otherwise it is
            // hidden and emptied, so no stale reason stays in the form.
            if ("不需调查".equals(value) && isChecked) {
                saveWidgetVisible("bxydcyy", true);
            } else {
                saveWidgetVisible("bxydcyy", false);
                mFormPresenter.setWidgetValue("bxydcyy", "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        // The ssjtwz widget must exist and use a TextFormMapView, or the lookup or cast throws.
        if (event != null) {
            TextFormMapView aMapView =
                    (TextFormMapView) mFormPresenter.getWidget("ssjtwz")
                            .getView();
            if (event.webAddressBean != null) {
                // The detail address fills ssjtwz only when the field is empty, so text already
                // entered is kept.
                if ("".equals(aMapView.getValue()))
                    mFormPresenter.setWidgetValue("ssjtwz", event.webAddressBean.getDetailAddress());
            }
            // Any non-null event replaces mCoor, even when its coor or address is null, so the
            // last map pick decides the "coor" sent by generateFormRecord.
            mCoor = event.coor;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so events stop reaching this fragment once its view is gone; the guard
        // avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
