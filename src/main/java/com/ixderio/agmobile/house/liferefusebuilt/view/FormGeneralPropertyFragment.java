/*
 * Fills and watches the form bound to code FORM_SANITATION_SHLJYJSS_INFO2 on top of
 * WatPipeBaseFragment. initArguments prepares an empty FormRecord for that code. onFormLoaded
 * registers this fragment as the presenter's widget listener and tells a LifeRefusetabActivity
 * host that the form is ready. setData copies a loaded map into the widgets, turning
 * epoch-millisecond times into date text and showing or hiding the free-text fields qtwgjc and
 * qtgjgcf from the multi-check selections. onValueChange keeps those fields, plus qtsfczdzckq, in
 * step as the user edits.
 */
package com.ixderio.agmobile.house.liferefusebuilt.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class FormGeneralPropertyFragment extends WatPipeBaseFragment implements WidgetListener {


    private String mCoor;
    private boolean isOfflineSubmit;

    /**
     * Writes formState into the caller's own bundle under EXTRA_FORM_STATE before attaching it, so
     * the bundle must not be null; extra keys such as EXTRA_MAP_COOR travel with it.
     */
    public static FormGeneralPropertyFragment newInstance(int formState, Bundle bundle) {
        FormGeneralPropertyFragment fragment = new FormGeneralPropertyFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_SANITATION_SHLJYJSS_INFO2";
        // The record starts empty and carries only the form code; the widgets hold the values
        // until a record is generated.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);

        // Relies on the arguments set by newInstance; if the key is absent, mCoor stays null.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");

    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        //初始化表单监听事件
        mFormPresenter.addWidgetListener(this);
        //通知父类表单界面正常加载
        FragmentActivity activity = getActivity();
        // Only a LifeRefusetabActivity host is told the form is ready; any other host gets no
        // signal.
        if (activity instanceof LifeRefusetabActivity) {
            ((LifeRefusetabActivity) activity).formReadly();
        }
    }

    @Override
    public void setData(Map<String, Object> map) {

        // Entries with no matching widget, or with a null value, are skipped, so their widgets
        // keep whatever they held before.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null) {
                if (entry.getValue() != null) {

                    // These values are epoch milliseconds; a non-numeric value makes
                    // Long.parseLong throw a NumberFormatException and ends the loop.
                    if (entry.getKey().equals("dcsj")||entry.getKey().equals("jhsj")) {
                        widget.setValue(getDateToString(Long.parseLong(entry.getValue().toString())));
                    } else if (entry.getKey() == "jhsj") {
                        long time = Long.valueOf(entry.getValue().toString());
                        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(time);
                        widget.setValue(date_format.format(calendar.getTime()));
                    } else if (TextUtils.equals("jcsj", entry.getKey()) && entry.getValue() != null) {
                        widget.setValue(getDateToString(Long.parseLong(entry.getValue().toString())));
                    } else if (entry.getKey().equals("wgjc")) {
                            widget.setValue(entry.getValue().toString());
                            // The cast assumes the wgjc widget's view is an AGMultiCheck; any
                            // other view type throws a ClassCastException.
                            List<String> selectedItemList = ((AGMultiCheck) mFormPresenter.getWidget("wgjc").getView())
                                    .getSelectedItemList();
                            if (selectedItemList.contains("其他")||selectedItemList.contains("其它")) {
                                setWidgetVisible("qtwgjc", true);
                            }else {
                                saveWidgetVisible("qtwgjc",false);
                                mFormPresenter.setWidgetValue( "qtwgjc" , "");
                            }
                    }else if (entry.getKey().equals("gjgcf")) {
                        widget.setValue(entry.getValue().toString());
                        List<String> selectedItemList = ((AGMultiCheck) mFormPresenter.getWidget("gjgcf").getView())
                                .getSelectedItemList();
                        if (selectedItemList.contains("其他")||selectedItemList.contains("其它")) {
                            setWidgetVisible("qtgjgcf", true);
                        }else {
                            saveWidgetVisible("qtgjgcf",false);
                            mFormPresenter.setWidgetValue( "qtgjgcf" , "");
                        }

                    }else if (entry.getKey().equals("fileList")){
                        // 图片控件
                        if (widget.getView() instanceof NewAGImagePicker) {
                            ((NewAGImagePicker) widget.getView()).setOnImagePickerRemoveListener(this);
                        }
                    }else {
                        // Every other key is shown as its String.valueOf text, so a number like 3
                        // appears as "3".
                        widget.setValue(String.valueOf(entry.getValue()));
                    }


                }
            }
        }

    }


    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // Only the three codes below react; changes to any other widget are ignored.
        switch (widget.getElement().getElementCode()) {
            case "wgjc":
                //multiCheck
                List<String> selectedItemList = ((AGMultiCheck) mFormPresenter.getWidget("wgjc").getView())
                        .getSelectedItemList();
                // Unlike the load path in setData, hiding here uses setWidgetVisible before
                // clearing the value of qtwgjc.
                if(selectedItemList.contains("其他")||selectedItemList.contains("其它")) {
                    setWidgetVisible("qtwgjc" , true);
                }else {
                    setWidgetVisible("qtwgjc" , false);
                    mFormPresenter.setWidgetValue( "qtwgjc" , "");
                }

                break;
            case "gjgcf":
                //multiCheck
                List<String> selectedItemList1 = ((AGMultiCheck) mFormPresenter.getWidget("gjgcf").getView())
                        .getSelectedItemList();
                if(selectedItemList1.contains("其他")||selectedItemList1.contains("其它")) {
                    setWidgetVisible("qtgjgcf" , true);
                }else {
                    setWidgetVisible("qtgjgcf" , false);
                    mFormPresenter.setWidgetValue( "qtgjgcf" , "");
                }

                break;
            case "sfcydzckq":
                // item is the chosen IDictItem, or null when the selection is cleared, which hides
                // the extra field.
                String sfcydzckq = item == null ? "" : ((IDictItem) item).getLabel();
                // For example, picking the label "无法查明" shows qtsfczdzckq, while picking "是" or
                // clearing the selection hides it.
                saveWidgetVisible( "qtsfczdzckq" , sfcydzckq.equals("其他")||sfcydzckq.equals("无法查明"));
                break;


        }
    }
}
