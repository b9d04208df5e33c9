/*
 * Drives the gas holder management form (code FORM_GAS_HOLDER_MANAGE). initArguments registers the
 * fragment with EventBus, reads the starting coordinate and creates the record. onFormLoaded hooks
 * the widget listener, tells a GasHolderTabActivity host the form is ready, and makes the ssjtwz
 * map field open MapWebEditActivity. The map screen's result comes back as a WebAddressEvent on
 * the main thread, which updates mCoor and can fill the address. setData loads stored values into
 * widgets, formatting time fields and turning WKT points into mCoor, and generateFormRecord writes
 * mCoor back as "coor" before empty values are stripped.
 */
package com.ixderio.agmobile.house.gasholderstation.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

/**
 * Implements WidgetListener so that, once onFormLoaded registers it with the presenter,
 * onValueChange can show or hide the bxdcyy reason field.
 */
public class FormGasHolderMsgFragment extends WatPipeBaseFragment implements WidgetListener {
    /**
     * Rebuilt by generateFormRecord as the online photo ids that no longer appear among the
     * record's files.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;
    /**
     * True only after setData receives a status equal to "0"; any other or missing status resets
     * it to false.
     */
    private boolean isCheck = false;
    private boolean isOfflineSubmit;
    /**
     * Holds the text form of the loaded status; the map click sends it, or "0" when setData has
     * not set it.
     */
    private String mStatus;

    /**
     * 前一个页面带过来的，不需要用户输入的数据，提交时与表单数据结合保存
     */
    private String mCoor,mBh;
    /**
     * mCoor starts from EXTRA_MAP_COOR and is later replaced by setData's converted points or by a
     * WebAddressEvent; generateFormRecord saves it under "coor".
     */
    private String mTaskId;
    private Boolean mIsAdded;
    private ArrayList<String> mOnlineAttaches;
    ArrayList<String> currentAttaches = new ArrayList<>();
    private String mSewageBh;

    private Geometry mGeometry;
    private int _formState;

    /**
     * Writes formState into the caller's Bundle under EXTRA_FORM_STATE, so that Bundle must be
     * non-null and is changed in place.
     */
    public static FormGasHolderMsgFragment newInstance(int formState, Bundle arguments) {
        FormGasHolderMsgFragment formGasHolderMsgFragment = new FormGasHolderMsgFragment();
        arguments.putInt(EXTRA_FORM_STATE, formState);

        formGasHolderMsgFragment.setArguments(arguments);
        return formGasHolderMsgFragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initArguments from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFormCode = "FORM_GAS_HOLDER_MANAGE";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // getString returns null when the key is absent, leaving mCoor null until setData or a map
        // event supplies one.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        // A fresh record tagged with the form code, for the base class to fill.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Only a GasHolderTabActivity host is notified; other hosts just show the form.
        if (activity instanceof GasHolderTabActivity) {
            ((GasHolderTabActivity) activity).formReadly();
        }
        // The ssjtwz element must be a map text field, because its view is cast to
        // TextFormMapView.
        TextFormMapView point = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
        if (point != null) {
            point.setFormMapClick(fieldCode -> {
                IntentLike intentLike = IntentLike.getClearIntentLike();
                Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
                intentLike.putExtra("EXTRA_MAP_COOR", mCoor);
                ArrayList<Integer> addTypes = new ArrayList<>();
                addTypes.add(13);
                intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
                intentLike.putExtra("EXTRA_CS", mBh);
                intentLike.putExtra("bh", mBh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                // "0" is the default status when no record status has been loaded yet.
                intentLike.putExtra("STATUS",
                        mStatus != null ? mStatus.toString() : "0");
                startActivity(intent);
            });
        }
    }



    @Override
    public FormRecord generateFormRecord() {
        // The base class builds the record from widget values; this method adds the coordinate and
        // then prunes it.
        FormRecord record = super.generateFormRecord();

        Map<String, String> formData = record.getValues();
        Map<String, List<FileBean>> formFiles = record.getFiles();
        // Added before removeMapEmptyValue runs, so the coordinate passes through the same
        // empty-value filter as the widget data.
        formData.put("coor", mCoor);

        //选择图片集合指定时将原有图片增删
        if (mOnlinePhotos != null &&  mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : formFiles.entrySet()) {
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
        //移除空值属性
        MapUtil.removeMapEmptyValue(formData);
        return record;
    }

    @Override
    public void setData(Map<String, Object> params) {
        // Location values collected during the loop; each stays empty unless its key has a
        // non-null value.
        String points="",province="",city="",xzqdm="",town="",village="";
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Any key matching a widget code is first set from its raw string; the time keys below
            // then overwrite it with formatted text.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
            if (TextUtils.equals("dcsj", entry.getKey())) {
            // The value must be a numeric string of epoch milliseconds; it is shown as yyyy-MM-dd
            // HH:mm:ss in the device's default time zone.
            long time = Long.valueOf(entry.getValue().toString());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(time);
            widget.setValue(simpleDateFormat.format(instance.getTime()));
            }else if (TextUtils.equals("jhsj", entry.getKey())) {
            long time1 = Long.valueOf(entry.getValue().toString());
            SimpleDateFormat simpleDateFormatjhsj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar instancejhsj = Calendar.getInstance();
            instancejhsj.setTimeInMillis(time1);
            widget.setValue(simpleDateFormatjhsj.format(instancejhsj.getTime()));
            }else if (TextUtils.equals("jcsj", entry.getKey())) {
            long time2 = Long.valueOf(entry.getValue().toString());
            // jcsj is shown with the date only, without the time.
            SimpleDateFormat simpleDateFormatjcsj = new SimpleDateFormat("yyyy-MM-dd");
            Calendar instancejcsj = Calendar.getInstance();
            instancejcsj.setTimeInMillis(time2);
            widget.setValue(simpleDateFormatjcsj.format(instancejcsj.getTime()));
        } else if(TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                points = entry.getValue().toString();
            }else if(TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) {
                province = entry.getValue().toString();
            }else if(TextUtils.equals("city", entry.getKey()) && entry.getValue() != null) {
                city = entry.getValue().toString();
            }else if(TextUtils.equals("xzqdm", entry.getKey()) && entry.getValue() != null) {
                xzqdm = entry.getValue().toString();
            }else if(TextUtils.equals("town", entry.getKey()) && entry.getValue() != null) {
                town = entry.getValue().toString();
            }else if(TextUtils.equals("village", entry.getKey()) && entry.getValue() != null) {
                village = entry.getValue().toString();
            }
        }
        // String.valueOf turns a null status into the text "null", so isCheck then stays false.
        if (params.containsKey("status")) {
            mStatus = String.valueOf(params.get("status"));
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }

        if (!TextUtils.isEmpty(points)) {
            try {
                // Converts the WKT geometry text into the coordinate form used by the map screen;
                // if conversion throws, the trace is printed and the previous mCoor is kept.
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The location fields are applied again after the loop, each only when its value is
        // non-empty and its widget exists.
        if(StringUtil.isNotNull(province)){
            BaseFormWidget provinceWidget= mFormPresenter.getWidget("province");
            if(provinceWidget!=null){
                provinceWidget.setValue(province);
            }
        }
        if(StringUtil.isNotNull(city)){
            BaseFormWidget cityWidget= mFormPresenter.getWidget("city");
            if(cityWidget!=null){
                cityWidget.setValue(city);
            }
        }
        if(StringUtil.isNotNull(xzqdm)){
            BaseFormWidget xzqdmWidget= mFormPresenter.getWidget("xzqdm");
            if(xzqdmWidget!=null){
                xzqdmWidget.setValue(xzqdm);
            }
        }
        AgDictRepository dictRepository = new AgDictRepository();
        if(StringUtil.isNotNull(town)){
            dictRepository.getTownLabelByValue(town);
            BaseFormWidget townWidget= mFormPresenter.getWidget("town");
            if(townWidget!=null){
                townWidget.setValue(town);
            }
        }
        if(StringUtil.isNotNull(village)){
            BaseFormWidget villageWidget= mFormPresenter.getWidget("village");
            if(villageWidget!=null){
                villageWidget.setValue(village);
            }
        }
    }

    @Override
    public boolean isNoNeedInvestigate(){
        // Reads the on-site survey choice, which must be a String, from xcdcqk.
        String xcdc=(String) mFormPresenter.getWidget("xcdcqk").getValue();
        List<DictItem> investigations1 = LocalDictConfig.investigation1();
        // Finds the first dictionary item labelled 不需调查 ("no survey needed") and compares the
        // field value with that item's value.
        for (DictItem dict : investigations1) {
            if(StringUtil.isTwoStringEqual("不需调查",dict.getLabel())){
                if(StringUtil.isTwoStringEqual(xcdc,dict.getValue())){
                    return true;
                }
                // Only that first labelled item decides; a mismatch returns false without checking
                // later items, and no such item also yields false.
                return false;
            }
        }
        return false;
    }

    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object value, @Nullable Object item, boolean isChecked) {
        // The reason field bxdcyy is shown only while 不需调查 is checked; any other change hides it
        // and clears its value, so no old reason stays in the record.
        if("xcdcqk".equals(baseFormWidget.getElement().getElementCode())){
            if("不需调查".equals(value)&&isChecked){
                saveWidgetVisible("bxdcyy",true);
            }else{
                saveWidgetVisible("bxdcyy",false);
                mFormPresenter.setWidgetValue("bxdcyy","");
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, where widget values are changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent address) {
        if (address != null) {
            TextFormMapView point = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
            // The address is filled only when the field is empty, which keeps text already
            // entered; mCoor is replaced on every event, even when no address bean is present.
            if (address.webAddressBean != null && "".equals(point.getValue())) {
                mFormPresenter.setWidgetValue("ssjtwz", address.webAddressBean.getDetailAddress());
            }
            mCoor = address.coor;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters here to match the registration in initArguments; the check skips the call
        // when the fragment was never registered.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
