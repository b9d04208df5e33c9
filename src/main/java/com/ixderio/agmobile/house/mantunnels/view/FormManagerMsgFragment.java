/*
 * Drives an underground-passage information form (form code "FORM_UNDERGROUND_PASSAGE_INFO1") on
 * top of WatPipeBaseFragment. initArguments copies the launch bundle into fields and registers for
 * EventBus; onDestroyView unregisters, so the two must stay paired. Once the form is loaded, the
 * fragment listens to widget changes, notifies a hosting ManTabActivity and limits the "jcny" year
 * picker. setData fills widgets from a server map and turns the "points" WKT into the coordinate
 * string mCoor. generateFormRecord writes mCoor back under "coor". Web address events can also
 * replace mCoor, and whichever of these writes runs last decides what is submitted.
 */
package com.ixderio.agmobile.house.mantunnels.view;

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

    private DetailAddress mWebAddressBean;
    /**
     * Coordinate string submitted as "coor". It comes from the bundle, from the WKT in setData, or
     * from a WebAddressEvent.
     */
    private String mCoor;
    private String mBh;
    private Geometry mGeometry;
    private String mStatus;
    private String mSewageBh;
    /**
     * Only the value 1 makes setAddressEditingTips show its hints.
     */
    private int _formState;
    /**
     * Defaults to true when the bundle has no "isAdd" key.
     */
    private Boolean mIsAdded;
    private String mTaskId;
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    /**
     * Rebuilt in generateFormRecord to hold the online photo ids that no file in the record refers
     * to.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();
    /**
     * Set in setData: true only when "status" is present and its string form is "0".
     */
    private boolean isCheck = false; //是否有调查情况
    ArrayList<String> currentAttaches = new ArrayList<>();
    private boolean isOfflineSubmit;

    /**
     * Writes the form state into the caller's bundle and attaches that same bundle as the
     * arguments, so args must be non-null.
     */
    public static FormManagerMsgFragment newInstance(int formState, Bundle args){
        FormManagerMsgFragment fragment = new FormManagerMsgFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The check stops a second register call on the same instance, which EventBus would reject
        // with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mFormCode = "FORM_UNDERGROUND_PASSAGE_INFO1";
        // The offline flag is read once here, and onValueChange uses this copy rather than asking
        // again.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mWebAddressBean = (DetailAddress) getArguments().getSerializable("EXTRA_WEB_ADDRESS");
        mBh = getArguments().getString("bh");
        mSewageBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mIsAdded = getArguments().getBoolean("isAdd", true);
        mTaskId = getArguments().getString("EXTRA_TASKID");
        // Starts from an empty record tagged with this form code; setData and generateFormRecord
        // fill it later.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registered only after loading, when the widgets exist, so onValueChange sees later
        // edits.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if(activity instanceof ManTabActivity){
            ((ManTabActivity)activity).formReadly();
        }

        try {
            // "1900-01" is parsed in the device time zone, giving the epoch milliseconds of the
            // start of January 1900 as the picker's lower bound. A missing "jcny" widget or a view
            // that is not a YearTimePicker is not caught here.
            long time = new SimpleDateFormat("yyyy-MM").parse("1900-01").getTime();
            long minMillseconds = Long.parseLong(String.valueOf(time));
            YearTimePicker jcnyTime = (YearTimePicker) mFormPresenter.getWidget("jcny").getView();
            jcnyTime.setMinMillseconds(minMillseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        // These maps belong to the record the base class built, so any change to them changes that
        // record.
        Map<String, String> formAttr = formRecord.getValues();
        Map<String, List<FileBean>> formFile = formRecord.getFiles();
        formAttr.put("coor", mCoor);

        // Example: online photos [a, b], and the record holds a FileBean with id b; currentPhotos
        // ends up as [a].
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos!= null && currentPhotos.size() > 0) {
                Iterator<Map.Entry<String, List<FileBean>>> iterator = formFile.entrySet()
                        .iterator();
                while (iterator.hasNext()) {
                    Iterator<FileBean> iterator2 = iterator.next().getValue().iterator();
                    while (iterator2.hasNext()) {
                        FileBean fileBean = iterator2.next();
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }

        // Attribute entries with empty values are stripped in place before the record is returned.
        MapUtil.removeMapEmptyValue(formAttr);

        return formRecord;
    }

    @Override
    public void setData(final Map<String, Object> formData) {
        // Region and geometry values are only gathered during the loop and applied after it.
        String wkt = "", shen = "", shi = "", cityXzq = "", townId = "", connectionPointBh = "";
        for (Map.Entry<String, Object> item : formData.entrySet()) {
            BaseFormWidget widgetById = mFormPresenter.getWidget(item.getKey());
            if (widgetById != null) {
                if(item.getValue() != null){
                    // Every key with a matching widget and a non-null value is first set to its
                    // String.valueOf form.
                    widgetById.setValue(String.valueOf(item.getValue()));
                }
            }
            // dcsj and jhsj arrive as epoch milliseconds and are shown as local date-time text.
            // Example: 0 on a UTC+8 device becomes "1970-01-01 08:00:00". Both need a non-null
            // value and an existing widget.
            if(TextUtils.equals("dcsj", item.getKey())){
                long time = Long.valueOf(item.getValue().toString());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                widgetById.setValue(formatter.format(calendar.getTime()));
            } else if(TextUtils.equals("jhsj", item.getKey())){
                long time = Long.valueOf(item.getValue().toString());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                widgetById.setValue(formatter.format(calendar.getTime()));
            }else if (TextUtils.equals("points", item.getKey()) && item.getValue() != null) {
                wkt = item.getValue().toString();
            } else if (TextUtils.equals("province", item.getKey()) && item.getValue() != null) {
                shen = item.getValue().toString();
            } else if (TextUtils.equals("city", item.getKey()) && item.getValue() != null) {
                shi = item.getValue().toString();
            } else if (TextUtils.equals("xzqdm", item.getKey()) && item.getValue() != null) {
                cityXzq = item.getValue().toString();
            } else if (TextUtils.equals("town", item.getKey()) && item.getValue() != null) {
                townId = item.getValue().toString();
            } else if (TextUtils.equals("village", item.getKey()) && item.getValue() != null) {
                connectionPointBh = item.getValue().toString();
            }
            if (TextUtils.equals("points", item.getKey()) && item.getValue() != null) {
                wkt = item.getValue().toString();
            }
        }
        // A "status" key mapped to null gives the string "null", so isCheck becomes false.
        if(formData.containsKey("status")){
            mStatus = String.valueOf(formData.get("status"));
            isCheck = TextUtils.equals("0" , mStatus);
        } else {
            isCheck = false;
        }
        // If the WKT conversion throws, the error is logged and the earlier mCoor is kept.
        if(!TextUtils.isEmpty(wkt)){
            try{
                mCoor = SelectParamUtil.wktToCoor(wkt);
            }catch (Exception e){
                e.printStackTrace();
            }
         }
        // Province, city, xzqdm, town and village are written again after the loop, so these
        // values are the last ones applied to their widgets.
        if (StringUtil.isNotNull(shen)) {
            BaseFormWidget widgetBySysId = mFormPresenter.getWidget("province");
            if (widgetBySysId != null) {
                widgetBySysId.setValue(shen);
            }
        }
        if (StringUtil.isNotNull(shi)) {
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if (widget != null) {
                widget.setValue(shi);
            }
        }
        if (StringUtil.isNotNull(cityXzq)) {
            BaseFormWidget widgetById = mFormPresenter.getWidget("xzqdm");
            if (widgetById != null) {
                widgetById.setValue(cityXzq);
            }
        }
        AgDictRepository agDictRepositor = new AgDictRepository();


        if (StringUtil.isNotNull(townId)) {
            agDictRepositor.getTownLabelByValue(townId);
            BaseFormWidget widgetById = mFormPresenter.getWidget("town");
            if (widgetById != null) {
                // The town widget gets the raw id as its value.
                widgetById.setValue(townId);
            }
        }
        if (StringUtil.isNotNull(connectionPointBh)) {
            BaseFormWidget widgetById = mFormPresenter.getWidget("village");
            if (widgetById != null) {
                widgetById.setValue(connectionPointBh);
            }
        }
    }

    protected void setAddressEditingTips(ICombineView view, boolean isMpAddress) {
        // Hints appear only when _formState is 1. isMpAddress picks the building-level example
        // over the house-number example.
        if (_formState == 1) {
            if (isMpAddress) {
                view.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                view.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public boolean isNoNeedInvestigate() {
        // The result depends only on the first investigation1 item whose label is "不需调查". It is
        // true when the "xcdcqk" value equals that item's value, and false when no item has that
        // label.
        String xcdcqk = (String) mFormPresenter.getWidget("xcdcqk").getValue();
        List<DictItem> investigation1 = LocalDictConfig.investigation1();
        for (DictItem dictItem : investigation1) {
            if(StringUtil.isTwoStringEqual("不需调查",dictItem.getLabel())){
                if(StringUtil.isTwoStringEqual(xcdcqk,dictItem.getValue())){
                    return true;
                }else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // Codes other than the two cases below are ignored.
        String code = widget.getElement().getElementCode();
        switch (code){
            case "ssjtwz":{
                // The geometry is kept only in offline mode or during offline submission, and
                // value must be an AGSelectParam there.
                if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                    AGFindResult agFindResult = ((AGSelectParam) value).getAgFindResult();
                    if(agFindResult != null){
                        mGeometry = agFindResult.getGeometry();
                    }
                }
                break;
            }
            case "xcdcqk":{
                // When "xcdcqk" changes to anything other than a checked "不需调查", "bxdcyy" is
                // hidden and cleared, so no leftover reason is submitted.
                if("不需调查".equals(value) && isChecked){
                    saveWidgetVisible("bxdcyy",true);
                }else{
                    saveWidgetVisible("bxdcyy",false);
                    mFormPresenter.setWidgetValue("bxdcyy","");
                }
                break;
            }
        }

    }



    /**
     * Delivered on the main thread because the handler touches form widgets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event){
        if(event == null){
            return;
        }
        TextFormMapView formAddress = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
        // The address fills "ssjtwz" only while that widget is exactly "", so an address the user
        // typed is kept. mCoor is replaced in every case, even with null.
        if(event.webAddressBean != null && "".equals(formAddress.getValue())){
            mFormPresenter.setWidgetValue("ssjtwz", event.webAddressBean.getDetailAddress());
        }
        mCoor = event.coor;
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in initArguments, so a destroyed view receives no more events.
        super.onDestroyView();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
