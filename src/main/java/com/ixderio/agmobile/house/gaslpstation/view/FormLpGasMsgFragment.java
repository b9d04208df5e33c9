/*
 * Drives the form with code FORM_GAS_LP_MANAGE on top of the shared water-pipe form fragment.
 * initArguments sets the form code, a fresh record and the map coordinate from the arguments, and
 * registers the fragment with EventBus until onDestroyView. Once the form loads, the fragment
 * listens to widget changes, tells a hosting LpGasTabActivity the form is ready, and lets the
 * ssjtwz map field open MapWebEditActivity. setData pushes a server map into the widgets, turning
 * timestamps into date text and WKT points into mCoor. Map address events update mCoor and may
 * fill ssjtwz, and generateFormRecord sends mCoor with the values.
 */
package com.ixderio.agmobile.house.gaslpstation.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

public class FormLpGasMsgFragment extends WatPipeBaseFragment implements WidgetListener{

    /**
     * Read once from OfflineSubmitManager in initArguments.
     */
    private boolean isOfflineSubmit;

    /**
     * Coordinate string submitted as coor; it comes from the arguments, then from WKT points in
     * setData or from a map address event.
     */
    private String mCoor;
    private Geometry mGeometry;
    private Boolean mIsAdded;
    private String mStatus;
    private String mBh;
    private String mSewageBh;//排口编号
    private String mTaskId;
    //在线图片
    private ArrayList<String> mOnlinePhotos;
    //在线附件
    private ArrayList<String> mOnlineAttaches;
    ArrayList<String> currentPhotos = new ArrayList<>();
    /**
     * Writes formState into the caller's bundle and uses that same bundle as the arguments, so the
     * bundle must not be null.
     */
    public static FormLpGasMsgFragment newInstance(int formState, Bundle bundle) {
        FormLpGasMsgFragment fragment = new FormLpGasMsgFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copied from the arguments; setAddressEditingTips does nothing unless it equals 1.
     */
    private int _formState;

    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus refuses a second registration of the same subscriber, so the check keeps a
        // repeated initArguments call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFormCode = "FORM_GAS_LP_MANAGE";//表单编号
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // getArguments is non-null when the fragment comes from newInstance; EXTRA_MAP_COOR may be
        // absent, which leaves mCoor null.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        // Every initArguments call replaces the record with an empty one carrying only the form
        // code.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);

    }
    /**
     * True only when setData receives a status of "0"; any other status, or none, resets it to
     * false.
     */
    private boolean isCheck = false;
    ArrayList<String> currentAttaches = new ArrayList<>();
    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // formReadly is called only when the host is LpGasTabActivity; other hosts get no signal.
        if(activity instanceof LpGasTabActivity){
            ((LpGasTabActivity)activity).formReadly();
        }
        // The loaded form must contain an ssjtwz widget, or getView is called on null; only the
        // returned view is null-checked.
        TextFormMapView view = ((TextFormMapView)mFormPresenter.getWidget("ssjtwz").getView());
        if(view != null){
            view.setFormMapClick(value -> {
                IntentLike clearIntentLike = IntentLike.getClearIntentLike();
                Intent intent = new Intent(getActivity(), MapWebEditActivity.class);

                clearIntentLike.putExtra("EXTRA_MAP_COOR", mCoor);
                ArrayList<Integer> integers = new ArrayList<Integer>();
                integers.add(14);
                clearIntentLike.putExtra("EXTRA_ADDTYPES",integers);

                clearIntentLike.putExtra("EXTRA_CS",mBh);
                clearIntentLike.putExtra("bh",mBh);
                clearIntentLike.putExtra("EXTRA_TASKID",mTaskId);
                // STATUS falls back to "0" when setData never received a status.
                clearIntentLike.putExtra("STATUS",mStatus!=null?mStatus.toString():0+"");
                startActivity(intent);
            });
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        // values and files belong to the record built by the base class and are changed in place
        // before it is returned.
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        Map<String, List<FileBean>> files = formRecord.getFiles();
        // coor is added before the empty-value pass at the end, so that pass also sees it.
        values.put("coor", mCoor);

        //过滤掉未改动的照片
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            // currentPhotos is cleared first so ids from an earlier call don't carry over.
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                //除去仍在表单附件中的在线照片
                for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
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
        MapUtil.removeMapEmptyValue(values);
        return formRecord;
    }


    /**
     * No-op override: picture beans handed to this fragment are ignored.
     */
    @Override
    public void setPic(ArrayList<FileBean> picBeans) {

    }


    @Override
    public void setData(Map<String,Object> map){
        String points="";
        String province="";
        String city="";
        String xzqdm="";
        String town="";
        String village="";

        // Each non-null value is first set as text on the widget whose code equals the key; the
        // branches below then handle keys that need conversion or are used after the loop.
        for (Map.Entry entry:map.entrySet()){
            BaseFormWidget widget=mFormPresenter.getWidget((String)entry.getKey()) ;
            if (widget!=null && entry.getValue()!=null){
                widget.setValue(String.valueOf(entry.getValue()));
            }
            // The value must parse as a long of epoch milliseconds, or Long.valueOf throws; the
            // formatted text replaces the raw number just set on the widget.
            if(TextUtils.equals("dcsj",(String)entry.getKey())&&entry.getValue()!=null){//时间戳转为日期文本
                long time = Long.valueOf(entry.getValue().toString());
                String dateText = "";
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(time);
                dateText = formatter.format(cal.getTime());
                if (widget!=null){
                    widget.setValue(dateText);
                }
            }else if(TextUtils.equals("jhsj",(String)entry.getKey())&&entry.getValue()!=null){
                long time = Long.valueOf(entry.getValue().toString());
                String dateText = "";
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(time);
                dateText = formatter.format(cal.getTime());
                if (widget!=null){
                    widget.setValue(dateText);
                }
            }else if(TextUtils.equals("jcsj",(String)entry.getKey())&&entry.getValue()!=null) {

                // jcsj keeps only the date; e.g. 86400000 shows as 1970-01-02 when the device time
                // zone is UTC.
                long time = Long.valueOf(entry.getValue().toString());
                String dateText = "";
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(time);
                dateText = formatter.format(cal.getTime());
                if (widget!=null){
                    widget.setValue(dateText);
                }


            }else if(TextUtils.equals("points",(String)entry.getKey())&&entry.getValue()!=null){//坐标
                // Points are only collected here and converted to mCoor after the loop.
                points=entry.getValue().toString();
            }else if(TextUtils.equals("points",(String)entry.getKey())&&entry.getValue()!=null){//坐标
                points=entry.getValue().toString();
            }else if(TextUtils.equals("province",(String)entry.getKey())&&entry.getValue()!=null){//省
                province=entry.getValue().toString();
            }else if(TextUtils.equals("city",(String)entry.getKey())&&entry.getValue()!=null){//市
                city=entry.getValue().toString();
            }else if(TextUtils.equals("xzqdm",(String)entry.getKey())&&entry.getValue()!=null){//县
                xzqdm=entry.getValue().toString();
            }else if(TextUtils.equals("town",(String)entry.getKey())&&entry.getValue()!=null){//镇
                town=entry.getValue().toString();
            }else if(TextUtils.equals("village",(String)entry.getKey())&&entry.getValue()!=null){//村
                village=entry.getValue().toString();
            }
        }

        // mStatus keeps the text of status, so a numeric 0 becomes "0" and sets isCheck.
        if (map.containsKey("status")){//任务表单状态
            mStatus = String.valueOf(map.get("status"));
            if ("0".equals(mStatus)){
                isCheck = true;
            }else {
                isCheck = false;
            }
        }else {
            isCheck = false;
        }

        if(!TextUtils.isEmpty(points)){//坐标
            try {
                // If the WKT can't be converted, the stack trace is printed and mCoor keeps its
                // earlier value.
                mCoor=SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The address parts are set again after the loop, each only when non-empty and only if the
        // widget exists.
        if(StringUtil.isNotNull(province)){//省
            BaseFormWidget widget = mFormPresenter.getWidget("province");
            if (widget!=null){
                widget.setValue(province);
            }
        }
        if(StringUtil.isNotNull(city)){//市
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if (widget!=null){
                widget.setValue(city);
            }
        }
        if(StringUtil.isNotNull(xzqdm)){//县
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget!=null){
                widget.setValue(xzqdm);
            }
        }
        AgDictRepository agDictRepository = new AgDictRepository();
        if(StringUtil.isNotNull(town)){//镇
            agDictRepository.getTownLabelByValue(town);
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if (widget!=null){
                widget.setValue(town);
            }
        }
        if(StringUtil.isNotNull(village)){//村
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if (widget!=null){
                widget.setValue(village);
            }
        }
    }


    /**
     * Shows an address hint only in form state 1: isRoom asks for detail down to the building
     * number, otherwise down to the door number.
     */
    protected void setAddressEditingTips(ICombineView combineView, boolean isRoom) {
        if (_formState != 1) {
            return;
        }

        if (isRoom) {
            combineView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
        } else {
            combineView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
        }
    }

    @Override
    public void onValueChange(BaseFormWidget formWidget, Object value, @Nullable Object item, boolean isChecked) {
        // Only the xcdcqk widget is handled; changes to other widgets are ignored.
        if ("xcdcqk".equals(formWidget.getElement().getElementCode())) {
            //选择不需调查时显示原因
            if ("不需调查".equals(value) && isChecked) {
                // The reason field bxdcyy is shown only while 不需调查 is the checked value.
                saveWidgetVisible("bxdcyy", true);
            } else {
                // Any other change hides bxdcyy and clears it, so a reason from an earlier choice
                // is not kept in the form.
                saveWidgetVisible("bxdcyy", false);
                //清空原因值
                mFormPresenter.setWidgetValue("bxdcyy","");
            }
        }
    }

    /**
     * Runs on the main thread because it touches form widgets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event!=null) {
            TextFormMapView view = ((TextFormMapView)mFormPresenter.getWidget("ssjtwz").getView());
            // The detail address is filled only while ssjtwz is empty, so text already in the
            // field is kept.
            if (event.webAddressBean != null && "".equals(view.getValue())){
                mFormPresenter.setWidgetValue("ssjtwz", event.webAddressBean.getDetailAddress());
            }
            // mCoor takes the event's coordinate even when no address bean came with it.
            mCoor = event.coor;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the registration made in initArguments, so events stop reaching a fragment whose
        // views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
