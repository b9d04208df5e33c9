/*
 * Handles the tunnel base-information form, where location and address data meet. initArguments
 * subscribes to EventBus and reads coordinates, address, ids and form state from the arguments.
 * setData loads stored values back into the widgets, formatting timestamps and converting a WKT
 * string into mCoor. onWebAdressEvent fills the ssjtwz address and replaces mCoor from map events.
 * generateFormRecord writes mCoor as coor. mCoor can thus come from the arguments, from setData or
 * from an event, and the latest write is the one submitted. The EventBus subscription lasts from
 * initArguments until onDestroyView.
 */
package com.ixderio.agmobile.house.tracktunnel.view;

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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

public class FormManagerMsgFragment extends WatPipeBaseFragment implements WidgetListener {

    private String mStatus;
    /**
     * Coordinate string sent as coor; set from EXTRA_MAP_COOR, from WKT in setData, or from a
     * WebAddressEvent.
     */
    private String mCoor;
    /**
     * Copy of the EXTRA_FORM_STATE argument; the value 1 enables the hints in
     * setAddressEditingTips.
     */
    private int _formState;
    private String mBh;
    private String mSewageBh;
    private DetailAddress mWebAddressBean;
    /**
     * True when the isAdd argument is missing.
     */
    private Boolean mIsAdded;
    private String mTaskId;
    private boolean isOfflineSubmit;
    /**
     * Geometry of the selected ssjtwz point, stored only in offline mode.
     */
    private Geometry mGeometry;
    private ArrayList<String> mOnlineAttaches;
    private ArrayList<String> mOnlinePhotos;
    /**
     * Working list refilled from mOnlinePhotos on each generateFormRecord call; it is cleared
     * first, so earlier results do not pile up.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();
    /**
     * True only when the loaded status is the string 0.
     */
    private boolean isCheck = false;
    ArrayList<String> currentAttaches = new ArrayList<>();

    public static FormManagerMsgFragment newInstance(int formState, Bundle args) {
        FormManagerMsgFragment fragment = new FormManagerMsgFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();

        // The guard stops a second initArguments call from registering again, which EventBus
        // rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){ //如果未注册，则注册
            EventBus.getDefault().register(this);
        }

        mFormCode = "FORM_URRT_CITY_INFO1";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        // Missing keys leave these fields null; the arguments bundle always exists when the
        // fragment is built through newInstance.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mWebAddressBean = (DetailAddress) getArguments().getSerializable("EXTRA_WEB_ADDRESS");
        mBh = getArguments().getString("bh");
        mSewageBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mIsAdded = getArguments().getBoolean("isAdd", true);
        mTaskId = getArguments().getString("EXTRA_TASKID");
        // Reads back the state that newInstance stored.
        _formState = getArguments().getInt(EXTRA_FORM_STATE);

        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if(activity instanceof TrackTabActivity){
            ((TrackTabActivity)activity).formReadly();
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            long time = format.parse("1900-01").getTime();
            long l = Long.parseLong(String.valueOf(time));
            YearTimePicker yearTimePicker = (YearTimePicker) mFormPresenter.getWidget("jcny").getView();
            yearTimePicker.setMinMillseconds(l);
        } catch (
                ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        // Builds on the base record by adding coor and dropping empty values before returning it.
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues(); //获取文本表单值
        Map<String, List<FileBean>> files = record.getFiles();

        // coor is put even when mCoor is null; the removeMapEmptyValue call on values comes after
        // this put.
        values.put("coor", mCoor);

        //在线照片中去掉表单文件里已有的照片
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            // Copies mOnlinePhotos and then drops every id that also appears as a FileBean id in
            // the form's files. Example: online [a, b, c] with form files holding b leaves [a, c].
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                    for (FileBean fileBean : entry.getValue()) {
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

    //用于回显数据
    @Override
    public void setData(Map<String, Object> data) {
        String points = "";
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String village = "";

        for(Map.Entry<String,Object> entry : data.entrySet()){
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());

            if(widget != null && entry.getValue() != null){
                widget.setValue(String.valueOf(entry.getValue()));
            }

            if("dcsj".equals(entry.getKey())) { //格式化调查时间
                // dcsj holds epoch milliseconds as text; for example, 0 gives 1970-01-01 00:00:00
                // in UTC, shifted to the device time zone. A non-numeric value throws
                // NumberFormatException.
                long l = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(l);
                widget.setValue(dateFormat.format(calendar.getTime()));
            } else if("jhsj".equals(entry.getKey())) { //格式化接户时间
                // jhsj is converted in the same way as dcsj.
                long l = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(l);
                widget.setValue(dateFormat.format(calendar.getTime()));
            } else {
                // A null value is skipped, so the collected string stays empty and the after-loop
                // step for it does not run.
                if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) { //wkt
                    points = entry.getValue().toString();
                } else if (TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) { //省
                    province = entry.getValue().toString();
                } else if (TextUtils.equals("city", entry.getKey()) && entry.getValue() != null) { //市
                    city = entry.getValue().toString();
                } else if (TextUtils.equals("xzqdm", entry.getKey()) && entry.getValue() != null) { //区
                    xzqdm = entry.getValue().toString();
                } else if (TextUtils.equals("town", entry.getKey()) && entry.getValue() != null) { //街道/镇
                    town = entry.getValue().toString();
                } else if (TextUtils.equals("village", entry.getKey()) && entry.getValue() != null) { //村/居委
                    village = entry.getValue().toString();
                }
            }
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) { //wkt
                points = entry.getValue().toString();
            }
        }

        // A status of null becomes the string null, and a missing key leaves isCheck false, so
        // only the exact string 0 sets it.
        if (data.containsKey("status")) { //判断是否包含审核状态
            mStatus = String.valueOf(data.get("status"));
            isCheck = TextUtils.equals("0", mStatus); //状态为0时为true
        } else {
            isCheck = false;
        }
        //将wkt坐标转换成地图上的坐标系
        if (!TextUtils.isEmpty(points)) {
            try {
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //回显行政区
        if (StringUtil.isNotNull(province)) {
            BaseFormWidget widget = mFormPresenter.getWidget("province");
            if(widget != null ){
                widget.setValue(province);
            }
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if(widget != null ){
                widget.setValue(city);
            }
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if(widget != null ){
                widget.setValue(xzqdm);
            }
        }
        //街道镇和居委会
        AgDictRepository agDictRepository = new AgDictRepository();
        if(StringUtil.isNotNull(town)){
            agDictRepository.getTownLabelByValue(town);
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if(widget != null ){
                widget.setValue(town);
            }
        }
        if(StringUtil.isNotNull(village)){
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if(widget != null ){
                widget.setValue(village);
            }
        }
    }

    /**
     * Sets an address-format hint only when _formState is 1: a map-selected address is asked for
     * building-level detail, a typed one for door-number detail. Other states leave the error text
     * unchanged.
     */
    protected void setAddressEditingTips(ICombineView addressView, boolean isMapSelect) {
        if ( _formState == 1){
            if (isMapSelect){
                addressView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");

            }else {
                addressView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();

        // Only in offline mode, meaning the global HouseUrlManager.OFFLINE or the stored
        // isOfflineSubmit, is the ssjtwz value cast to AGSelectParam and its geometry kept; a null
        // find result leaves mGeometry as it was.
        if (elementCode.equals("ssjtwz") && (HouseUrlManager.OFFLINE || isOfflineSubmit)) { //选点
            AGSelectParam selectParams = (AGSelectParam) value;
            AGFindResult agFindResult = selectParams.getAgFindResult();
            if (agFindResult != null) {
                mGeometry = agFindResult.getGeometry();
            }
        }
        switch (elementCode){
            case "sfsjfz":
                break;
        }
    }

    /**
     * MAIN thread mode runs this on the UI thread whatever thread posted the event, so the widgets
     * can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null) {
            // Requires an ssjtwz widget whose view is a TextFormMapView.
            TextFormMapView textFormMapView = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
            if (event.webAddressBean != null) {
                // The address fills ssjtwz only when the field is empty, so an existing entry
                // stays; mCoor is replaced for every non-null event, even one without an address.
                if ("".equals(textFormMapView.getValue())) {
                    mFormPresenter.setWidgetValue("ssjtwz", event.webAddressBean.getDetailAddress());
                }
            }
            mCoor = event.coor;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initArguments; after this the fragment gets no more
        // WebAddressEvent deliveries.
        if(EventBus.getDefault().isRegistered(this)){ //如果已注册，则注销
            EventBus.getDefault().unregister(this);
        }
    }
}
