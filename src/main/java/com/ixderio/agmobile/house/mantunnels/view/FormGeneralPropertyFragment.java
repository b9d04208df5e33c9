/*
 * Hosts the basic-property form, code FORM_UNDERGROUND_PASSAGE_INFO2, on WatPipeBaseFragment's
 * form handling, in the same order as the survey-record fragment: arguments first, then the form
 * code and a fresh FormRecord, then listener registration and the ready call once loaded. After
 * loading, it also limits the sjbcsj year picker to dates from 1900-01-01, and onValueChange shows
 * companion fields for four dictionary choices.
 */
package com.ixderio.agmobile.house.mantunnels.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 地下通道表单的基本属性
 */
public class FormGeneralPropertyFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;

    public static FormGeneralPropertyFragment newInstance(int formState, Bundle bundle) {
        FormGeneralPropertyFragment fragment = new FormGeneralPropertyFragment();
        // The caller's bundle is altered and becomes the arguments, so it must be non-null.
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        //表单Code
        mFormCode = "FORM_UNDERGROUND_PASSAGE_INFO2";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();

        mFormPresenter.addWidgetListener(this);

        if (getActivity() instanceof ManTabActivity) {
            ManTabActivity tabActivity = (ManTabActivity) getActivity();
            tabActivity.formReadly();
        }

        Long minMillseconds = null;
        try {
            // 1900-01-01 is parsed in the device's default time zone, so the minimum in
            // milliseconds depends on that zone. The sjbcsj widget's view must be a
            // YearTimePicker, since only ParseException is caught.
            minMillseconds = Long.parseLong(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("1900-01-01").getTime()));
            ((YearTimePicker) mFormPresenter.getWidget("sjbcsj").getView()).setMinMillseconds(minMillseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    ArrayList<String> currentPhotos = new ArrayList<>();

    private ArrayList<String> mOnlinePhotos;

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // item is the chosen IDictItem, or null when the selection is cleared. Each case shows
        // its qt companion only for the labels 其他 or 无法查明.
        switch (widget.getElement().getElementCode()) {
            case "jgxs":
                String jgxsLabel = item == null ? "" : ((IDictItem) item).getLabel();
                // Example: choosing 其他 for jgxs shows qtjgxs, and clearing the choice hides it
                // again.
                saveWidgetVisible("qtjgxs", jgxsLabel.equals("其他") || jgxsLabel.equals("无法查明"));
                break;
            case "wgjc":
                String wgjcLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtwgjc", wgjcLabel.equals("其他") || wgjcLabel.equals("无法查明"));
                break;
            case "gjgcf":
                String gjgcfLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtgjgcf", gjgcfLabel.equals("其他") || gjgcfLabel.equals("无法查明"));
                break;
            case "sfczdzckq":
                String sfczdzckqLabel = item == null ? "" : ((IDictItem) item).getLabel();
                // Only the order of the two label checks differs from the cases above; the result
                // is the same.
                saveWidgetVisible("qtsfczdzckq", sfczdzckqLabel.equals("无法查明") || sfczdzckqLabel.equals("其他"));
                break;
        }
    }
}
