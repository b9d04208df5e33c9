/*
 * Drives the form coded "FORM_INCINERATION_DOMESTICWASTE_INFO1". It fills widgets from a loaded
 * data map, converts the two time fields, applies the region fields again, and keeps the map
 * coordinate in mCoor. The location widget "sswz" opens MapWebEditActivity. The fragment
 * subscribes to EventBus, so a WebAddressEvent can fill an empty location and replace the
 * coordinate. It registers in onCreate and again in onViewCreated, and it unregisters in
 * onDestroyView, so a view rebuilt after onDestroyView is subscribed again. Changes to "xcdcqk"
 * show or hide the reason field "bxydcyy".
 */
package com.ixderio.agmobile.house.wasteburning.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OperationManageInfoFragment extends WatPipeBaseFragment implements WidgetListener {
    ArrayList<String> currentAttaches = new ArrayList<>();
    private String mStatus;
    private boolean isCheck = false;
    private String mCoor;
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlineAttaches;
    /**
     * Puts the state into the caller's Bundle under EXTRA_FORM_STATE and attaches that same Bundle
     * as the arguments.
     */
    public static OperationManageInfoFragment newInstance(int state, Bundle arguments) {
        OperationManageInfoFragment f = new OperationManageInfoFragment();
        arguments.putInt(EXTRA_FORM_STATE, state);
        f.setArguments(arguments);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice. onViewCreated makes the same call.
        if(!EventBus.getDefault().isRegistered( OperationManageInfoFragment.this)){
            EventBus.getDefault().register( OperationManageInfoFragment.this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, so this second registration is what keeps address events
        // arriving when the fragment's view is created again while the fragment itself survives.
        if(!EventBus.getDefault().isRegistered( OperationManageInfoFragment.this)){
            EventBus.getDefault().register( OperationManageInfoFragment.this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // This code selects which form definition the base fragment loads.
        mFormCode = "FORM_INCINERATION_DOMESTICWASTE_INFO1";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // This is only the starting coordinate. setData replaces it from "points", and
        // onWebAdressEvent replaces it from the map screen.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }



    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // onValueChange depends on this registration to react to "xcdcqk".
        mFormPresenter.addWidgetListener(this);
        if(getActivity() instanceof WasteBurningActivity){
            ((WasteBurningActivity)getActivity()).formReadly();
        }

        ((TextFormMapView) mFormPresenter.getWidget("sswz").getView()).setFormMapClick(
                (view) -> {

                    // Each click builds fresh extras: the current coordinate, an add-type list
                    // holding the single value 26, and the status. They go into the IntentLike
                    // returned by getClearIntentLike, while the Intent itself only names
                    // MapWebEditActivity.
                    IntentLike intentLike = IntentLike.getClearIntentLike();
                    Intent intent = new Intent(OperationManageInfoFragment.this.getActivity(), MapWebEditActivity.class);
                    intentLike.putExtra("EXTRA_MAP_COOR",mCoor);
                    ArrayList<Integer> addTypes = new ArrayList<>();
                    addTypes.add(26);
                    intentLike.putExtra("EXTRA_ADDTYPES",addTypes);
                    // The status falls back to "0" while setData has not seen a "status" key.
                    intentLike.putExtra("STATUS",null != mStatus?mStatus.toString():"0");
                    startActivity(intent);
                });
    }



    @Override
    public void setData(Map<String, Object> map) {
        // The region and geometry values are collected into locals during the loop and applied to
        // their widgets only after it ends.
        String points = "", province = "", city = "", xzqdm = "", town = "", village = "";
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            // Generic pass: any key that matches a widget code gets the string form of its value.
            // Null values are skipped here.
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
            // "dcsj" and "jhsj" hold epoch milliseconds. They overwrite the generic value with the
            // time in the device zone as "yyyy-MM-dd HH:mm:ss". Example: 0 becomes "1970-01-01
            // 08:00:00" in a UTC+8 zone. The value must parse as a long, and the widget for that
            // key must exist.
            if (TextUtils.equals("dcsj", entry.getKey())) {
                long invTime = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar c2 = Calendar.getInstance();
                c2.setTimeInMillis(invTime);
                widget.setValue(format1.format(c2.getTime()));
            } else if (TextUtils.equals("jhsj", entry.getKey())) {
                long changeTime = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar c3 = Calendar.getInstance();
                c3.setTimeInMillis(changeTime);
                widget.setValue(format2.format(c3.getTime()));
            } else if (TextUtils.equals("points", entry.getKey()) && null != entry.getValue()) {
                points = entry.getValue().toString();
            } else if (TextUtils.equals("province", entry.getKey()) && null != entry.getValue()) {
                province = entry.getValue().toString();
            } else if (TextUtils.equals("city", entry.getKey()) && null != entry.getValue()) {
                city = entry.getValue().toString();
            } else if (TextUtils.equals("xzqdm", entry.getKey()) && null != entry.getValue()) {
                xzqdm = entry.getValue().toString();
            } else if (TextUtils.equals("town", entry.getKey()) && null != entry.getValue()) {
                town = entry.getValue().toString();
            } else if (TextUtils.equals("village", entry.getKey()) && null != entry.getValue()) {
                village = entry.getValue().toString();
            }
            if (TextUtils.equals("points", entry.getKey()) && null != entry.getValue()) {
                points = entry.getValue().toString();
            }
        }

        // isCheck is true only for a status of "0". A present key with a null value gives the text
        // "null". A missing key sets isCheck to false but keeps the previous mStatus.
        if(map.containsKey("status")){
            mStatus = String.valueOf(map.get("status"));
            isCheck = TextUtils.equals("0",mStatus);
        }else {
            isCheck = false;
        }

        // points holds WKT and is converted to the coordinate string. If the conversion throws,
        // the stack trace is printed and mCoor keeps its earlier value.
        if (!TextUtils.isEmpty(points)) {
            try {
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each region field is applied again only when StringUtil.isNotNull accepts it and the
        // form has a widget of that code.
        if (StringUtil.isNotNull(province)) {
            BaseFormWidget widget = mFormPresenter.getWidget("province");
            if (widget!=null){
                widget.setValue(province);
            }
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if (widget!=null){
                widget.setValue(city);
            }
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget!=null){
                widget.setValue(xzqdm);
            }
        }
        AgDictRepository agDictRepository = new AgDictRepository();
        if (StringUtil.isNotNull(town)) {
            agDictRepository.getTownLabelByValue(town);
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if (widget!=null){
                widget.setValue(town);
            }
        }
        if(StringUtil.isNotNull(village)){
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if (widget!=null){
                widget.setValue(village);
            }
        }


    }
    @Override
    public boolean isNoNeedInvestigate(){

        // The widget "xcdcqk" must exist and hold a String, or this method throws.
        BaseFormWidget baseFormWidget = mFormPresenter.getWidget("xcdcqk");
        String value = (String) baseFormWidget.getValue();
        List<DictItem> investigation = LocalDictConfig.investigation1();
        // Only the first dictionary item labelled "不需调查" decides the result: true when the current
        // value equals that item's value, otherwise false. The result is also false when no item
        // has that label.
        for (DictItem dict : investigation) {
            if (StringUtil.isTwoStringEqual("不需调查", dict.getLabel())) {
                if (StringUtil.isTwoStringEqual(value, dict.getValue())) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }
    @Override
    public void onValueChange(BaseFormWidget wiget, Object value, @Nullable Object item, boolean isChecked) {
        // "bxydcyy" is shown only when "不需调查" arrives with isChecked set. In every other case it is
        // hidden and emptied, so no stale reason is submitted.
        if("xcdcqk".equals(wiget.getElement().getElementCode())){
            if("不需调查".equals(value) && isChecked==true){
                saveWidgetVisible("bxydcyy", true);
            }else {
                saveWidgetVisible("bxydcyy", false);
                mFormPresenter.setWidgetValue("bxydcyy", "");
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is the counterpart of the two registrations, and it is guarded the same way.
        if(EventBus.getDefault().isRegistered( OperationManageInfoFragment.this)){
            EventBus.getDefault().unregister( OperationManageInfoFragment.this);
        }
    }
    /**
     * MAIN delivery runs the handler on the UI thread, so it can touch form widgets directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event){
        if(null != event){
            TextFormMapView sswz = (TextFormMapView) mFormPresenter.getWidget("sswz").getView();
            // The map address is written only while "sswz" is exactly empty, so a location already
            // entered is kept. The coordinate is replaced for every non-null event, even when it
            // carries no address.
            if(null != event.webAddressBean && "".equals(sswz.getValue())){
                mFormPresenter.setWidgetValue("sswz",event.webAddressBean.getDetailAddress());
            }
            mCoor = event.coor;
        }
    }
}
