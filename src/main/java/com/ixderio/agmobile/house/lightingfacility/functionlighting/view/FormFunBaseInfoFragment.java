/*
 * Drives the function-lighting base-info form: it fixes the form code, restores saved data into
 * widgets, toggles dependent fields and builds the record to submit. initArguments reads the map
 * coordinate and form state from the arguments. onFormLoaded registers the listener, notifies a
 * FunctionLightingTabActivity host and sets a minimum selectable time on two year pickers. setData
 * may replace mCoor with a coordinate converted from a saved WKT points value, and
 * generateFormRecord later writes whichever mCoor is current under the coor key.
 */
package com.ixderio.agmobile.house.lightingfacility.functionlighting.view;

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
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.util.MapUtil;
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

import org.locationtech.jts.geom.Geometry;

public class FormFunBaseInfoFragment extends WatPipeBaseFragment implements WidgetListener {
    private Geometry mGeometry;
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    private Boolean mIsAdded;
    private String mSewageBh;
    ArrayList<String> currentPhotos = new ArrayList<>();
    private String mStatus;
    private boolean isCheck = false;
    ArrayList<String> currentAttaches = new ArrayList<>();
    private String mTaskId;

    public static FormFunBaseInfoFragment newInstance(int formState, Bundle bundle) {
        FormFunBaseInfoFragment fragment = new FormFunBaseInfoFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isOfflineSubmit;
    private String mBh;
    private String mCoor;
    private int _formState;

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_UBAN_FUNCTION_LIGHTING_BASEINFO";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        // Kept for setAddressEditingTips; getInt yields 0 when the key is absent.
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof FunctionLightingTabActivity) {
            ((FunctionLightingTabActivity) activity).formReadly();
        }

        try {
            // The literal is parsed in the device's default time zone, giving a negative
            // epoch-millisecond value; converting it to a string and back yields the same long.
            long minMillseconds = Long.parseLong(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("1900-01-01").getTime()));
            ((YearTimePicker) mFormPresenter.getWidget("jssj").getView()).setMinMillseconds(minMillseconds);
            ((YearTimePicker) mFormPresenter.getWidget("yjyysj").getView()).setMinMillseconds(minMillseconds);
        } catch (ParseException e) {
            // If parsing failed, neither picker would receive a minimum.
            e.printStackTrace();
        }
    }


    @Override
    public FormRecord generateFormRecord() {
        // The base builds the values and files maps; this override adds coor and then filters the
        // values.
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();
        values.put("coor", mCoor);
        // When online photo ids exist, currentPhotos is refilled from them and each entry whose id
        // equals the id of a file in the record is removed; for example online a, b, c with a
        // record file b leaves a, c. With no online ids, currentPhotos keeps its earlier contents.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                    List<FileBean> currentFiles = entry.getValue();
                    for (FileBean fileBean : currentFiles) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }
        // Runs after coor is added, so coor is filtered like every other value.
        MapUtil.removeMapEmptyValue(values);
        return record;
    }

    @Override
    public void setPic(ArrayList<FileBean> photos) {
    }

    @Override
    public void setData(Map<String, Object> data) {
        // The base fills widgets from data first; the loop below then rewrites the two date fields
        // and gathers address parts to apply after it.
        super.setData(data);

        String points = "";
        String province = "";String city = "";
        String xzqdm = "";String street = "";String sewage_position = "";
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            // Looked up per key; only the jssj and yjyysj branches write to it.
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget(entry.getKey());
            // Each address key is captured only when its value is non-null; points is kept as WKT
            // text for conversion after the loop.
            if (TextUtils.equals("points", entry.getKey())&&entry.getValue()!=null) {

                points =entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("province", entry.getKey())&&entry.getValue()!=null) {
                province=entry.getValue().toString();
            } else if (TextUtils.equals("city", entry.getKey())&&entry.getValue()!=null) {
                city=entry.getValue().toString();
            } else if (TextUtils.equals("xzqdm", entry.getKey())&&entry.getValue()!=null) {
                xzqdm=entry.getValue().toString();
            } else if (TextUtils.equals("town", entry.getKey())&&entry.getValue()!=null) {
                street=entry.getValue().toString();
            } else if (TextUtils.equals("village", entry.getKey())&&entry.getValue()!=null) {
                 sewage_position=entry.getValue().toString();
            } else if (TextUtils.equals("jssj", entry.getKey())) {
                // The stored value is read as a numeric string of epoch milliseconds and shown as
                // yyyy-MM-dd text in the device's default time zone; yjyysj below is handled the
                // same way.
                long time = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                baseFormWidget.setValue(sdf.format(calendar.getTime()));
                continue;
            } else if (TextUtils.equals("yjyysj", entry.getKey())) {
                long time = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                baseFormWidget.setValue(sdf.format(calendar.getTime()));
                continue;
            }
        }
        // An empty points string leaves the argument coordinate in place, and if conversion
        // throws, mCoor also keeps its earlier value.
        if (!TextUtils.isEmpty(points)) {
            try {
                mCoor=SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // isCheck becomes true only for a status whose string form is exactly 0; a key present
        // with a null value turns into the text null and so gives false.
        if (data.containsKey("status")) {
            mStatus = String.valueOf(data.get("status"));
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }
        // These writes run after super.setData, and each is skipped when StringUtil.isNotNull
        // rejects the value or the form has no such widget.
        if(StringUtil.isNotNull(province)){
            BaseFormWidget pro = mFormPresenter.getWidget("province");
            if(pro!=null){
                pro.setValue(province);
            }
        }
        if(StringUtil.isNotNull(city)){
            BaseFormWidget citysWidget = mFormPresenter.getWidget("city");
            if(citysWidget!=null){
                citysWidget.setValue(city);
            }
        }
        if(StringUtil.isNotNull(xzqdm)){
            BaseFormWidget xzqdmWidget = mFormPresenter.getWidget("xzqdm");
            if(xzqdmWidget!=null){
                xzqdmWidget.setValue(xzqdm);
            }
        }
        AgDictRepository agDictRepository = new AgDictRepository();
        // The town widget is set from the raw value stored under town.
        if(StringUtil.isNotNull(street)){
            agDictRepository.getTownLabelByValue(street);
            BaseFormWidget streetWidget = mFormPresenter.getWidget("town");
            if(streetWidget!=null){
                streetWidget.setValue(street);
            }
        }
        // sewage_position holds the value read from the village key.
        if(StringUtil.isNotNull(sewage_position)){
            BaseFormWidget sewageWidget = mFormPresenter.getWidget("village");
            if(sewageWidget!=null){
                sewageWidget.setValue(sewage_position);
            }
        }
    }

    /**
     * Sets an address hint only when the form state from the arguments is 1. roomNumber picks the
     * building-number hint over the door-number hint, and any other state leaves the error text as
     * it was.
     */
    protected void setAddressEditingTips(ICombineView combineView, boolean roomNumber) {
        int currentState = _formState;
        if (currentState == 1) {
            if (roomNumber) {
                combineView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");

            } else {
                combineView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");

            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        switch (elementCode) {
            case "yhms":
                // item may be null when cleared. qtyhms is shown only for the label 其他.
                saveWidgetVisible("qtyhms", item != null && ((IDictItem) item).getLabel().equals("其他"));
                break;
            case "xcdcqk":
                // bz shows only when value equals 不需调查 and isChecked is true. In every other
                // case bz is hidden and emptied, so a hidden remark is not kept.
                if ("不需调查".equals(value)&& isChecked) {
                    saveWidgetVisible("bz", true);
                } else {
                    saveWidgetVisible("bz",false);
                    mFormPresenter.setWidgetValue("bz","");
                }

                break;
        }
    }
}
