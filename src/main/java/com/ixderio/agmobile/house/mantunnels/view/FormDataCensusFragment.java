/*
 * Hosts the survey-record form, code FORM_UNDERGROUND_PASSAGE_INFO3, on top of
 * WatPipeBaseFragment's form handling, and shows or hides companion fields as dictionary choices
 * change. newInstance stores the form state in the arguments bundle, and initArguments then sets
 * the form code and a fresh FormRecord. Once the form has loaded, the fragment registers itself as
 * widget listener and tells a ManTabActivity host it is ready, after which each selection reaches
 * onValueChange.
 */
package com.ixderio.agmobile.house.mantunnels.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

/**
 * 地下通道表单的调查记录
 */

public class FormDataCensusFragment extends WatPipeBaseFragment implements WidgetListener {
    /**
     * Set from OfflineSubmitManager in initArguments.
     */
    private boolean isOfflineSubmit;

    /**
     * The caller's bundle is written to and becomes the fragment's arguments, so it must be
     * non-null and is altered by the call.
     */
    public static FormDataCensusFragment newInstance(int formState, Bundle bundle) {
        FormDataCensusFragment fragment = new FormDataCensusFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // mFormCode and mRecord are assigned after the base call, so these values replace whatever
        // it set.
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // 表单Code
        mFormCode = "FORM_UNDERGROUND_PASSAGE_INFO3";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();

        // Registering here routes every later widget change to onValueChange.
        mFormPresenter.addWidgetListener(this);

        // Only a ManTabActivity host is told the form is ready; other hosts get no call.
        if(getActivity() instanceof ManTabActivity){
            ManTabActivity tabActivity = (ManTabActivity) getActivity();
            tabActivity.formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // item is the chosen IDictItem for every handled code, or null when the selection is
        // cleared, which hides the companion fields. Unlisted codes are ignored.
        switch (widget.getElement().getElementCode()){
            case "jzwkzsfyd":
                String jzwkzsfydLabel = item == null ? "" : ((IDictItem)item).getLabel();
                // For example, the label 其他 shows qtjzwkzsfyd, while any other label, such as 是,
                // hides it.
                saveWidgetVisible("qtjzwkzsfyd", jzwkzsfydLabel.equals("无法查明") || jzwkzsfydLabel.equals("其他"));
                break;
            case "jzwkzsflb":
                String jzwkzsflbLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtjzwkzsflb", jzwkzsflbLabel.equals("无法查明") || jzwkzsflbLabel.equals("其他"));
                break;
            case "jgsjaqdj":
                String jgsjaqdjLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtjgsjaqdj", jgsjaqdjLabel.equals("无法查明") || jgsjaqdjLabel.equals("其他"));
                break;
            case "sjsynx":
                String sjsynxLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtsjsynx", sjsynxLabel.equals("无法查明") || sjsynxLabel.equals("其他"));
                break;
            case "sfcydzdld":
                String sfcydzdldLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtsfcydzdld", sfcydzdldLabel.equals("无法查明") || sfcydzdldLabel.equals("其他"));
                break;
            case "sfczbldz":
                String sfczbldzLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtsfczbldz", sfczbldzLabel.equals("无法查明") || sfczbldzLabel.equals("其他"));
                break;
            case "sfcyqbscz":
                String sfcyqbsczLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtsfcyqbscz", sfcyqbsczLabel.equals("无法查明") || sfcyqbsczLabel.equals("其他"));
                break;
            case "sjfzwfcm":
                String sjfzwfcmLabel = item == null ? "" : ((IDictItem)item).getLabel();
                // This pair works on yes/no labels instead: 是 shows qtsjfzwfcm and hides sjfz, 否
                // does the reverse, and a cleared choice hides both.
                saveWidgetVisible("qtsjfzwfcm", sjfzwfcmLabel.equals("是"));
                saveWidgetVisible("sjfz", sjfzwfcmLabel.equals("否"));
                break;
            case "sjxzwfcm":
                String sjxzwfcmLabel = item == null ? "" : ((IDictItem)item).getLabel();
                // The same rule applies to qtsjxzwfcm and sjxz.
                saveWidgetVisible("qtsjxzwfcm", sjxzwfcmLabel.equals("是"));
                saveWidgetVisible("sjxz", sjxzwfcmLabel.equals("否"));
                break;
        }
    }

}
