/*
 * Sets up a form bound to code FORM_OUTWATER_INFO14 on top of WatPipeBaseFragment and keeps its
 * follow-up fields in step with dictionary choices. initArguments fixes the form code and a fresh
 * FormRecord before loading; once onFormLoaded runs, the fragment listens to widget changes and
 * tells a SewageStationTabActivity host that the form is ready. onValueChange then shows or hides
 * fields through saveWidgetVisible, keyed by element code.
 */
package com.ixderio.agmobile.house.sewagestation.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

/**
 * 数据普查信息
 */

public class FormDataCensusFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * Captured from OfflineSubmitManager when arguments are read and not updated afterwards.
     */
    private boolean isOfflineSubmit;

    /**
     * Writes formState into the caller's bundle under EXTRA_FORM_STATE and attaches that same
     * bundle as the arguments, so the caller's Bundle gains the key.
     */
    public static FormDataCensusFragment newInstance(int formState, Bundle bundleConfig) {
        FormDataCensusFragment formBasicInfoFragment = new FormDataCensusFragment();
        bundleConfig.putInt(EXTRA_FORM_STATE, formState);
        formBasicInfoFragment.setArguments(bundleConfig);
        return formBasicInfoFragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        // Set after super.initArguments, so any form code assigned there is replaced; mRecord
        // starts as an empty record tagged with this code.
        mFormCode = "FORM_OUTWATER_INFO14";

        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Listening starts only after super.onFormLoaded, so earlier changes are not seen here;
        // the readiness call is skipped for any other host activity.
        mFormPresenter.addWidgetListener(this);
        if (getActivity() instanceof SewageStationTabActivity) {
            ((SewageStationTabActivity) getActivity()).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // For these codes, item is an IDictItem or null; null counts as an empty label, and any
        // other value throws on the cast.
        switch (widget.getElement().getElementCode()) {
            // qtsjsynx is shown for "无法查明" or "其他"; any other label, or a cleared choice, hides
            // it. The following cases apply the same rule to their own qt-prefixed field, and
            // codes not listed change nothing.
            case "sjsynx":
                String sjsynxLabel = labelOf(item);
                if (sjsynxLabel.equals("无法查明") || sjsynxLabel.equals("其他")) {
                    saveWidgetVisible("qtsjsynx", true);
                } else {
                    saveWidgetVisible("qtsjsynx", false);
                }
                break;
            case "jgsjaqdj":
                String jgsjaqdjLabel = labelOf(item);
                if (jgsjaqdjLabel.equals("无法查明") || jgsjaqdjLabel.equals("其他")) {
                    saveWidgetVisible("qtjgsjaqdj", true);
                } else {
                    saveWidgetVisible("qtjgsjaqdj", false);
                }
                break;
            case "jzwkzsfyd":
                String jzwkzsfydLabel = labelOf(item);
                if (jzwkzsfydLabel.equals("无法查明") || jzwkzsfydLabel.equals("其他")) {
                    saveWidgetVisible("qtjzwkzsfyd", true);
                } else {
                    saveWidgetVisible("qtjzwkzsfyd", false);
                }

                break;
            case "jzwkzsflb":
                String jzwkzsflbLabel = labelOf(item);
                if (jzwkzsflbLabel.equals("无法查明") || jzwkzsflbLabel.equals("其他")) {
                    saveWidgetVisible("qtjzwkzsflb", true);
                } else {
                    saveWidgetVisible("qtjzwkzsflb", false);
                }
                break;
            case "sfcydzdld":
                String sfcydzdldLabel = labelOf(item);
                if (sfcydzdldLabel.equals("无法查明") || sfcydzdldLabel.equals("其他")) {
                    saveWidgetVisible("qtsfcydzdld", true);
                } else {
                    saveWidgetVisible("qtsfcydzdld", false);
                }
                break;
            // A three-way rule: "是" shows qtsjfzwfcm and hides sjfz, "否" hides qtsjfzwfcm and
            // shows sjfz, and any other label, including "" from a cleared choice, hides both.
            case "sjfzwfcm":
                String sjfzwfcmLabel = labelOf(item);
                if (sjfzwfcmLabel.equals("是")) {
                    saveWidgetVisible("qtsjfzwfcm", true);
                    saveWidgetVisible("sjfz", false);
                } else {
                    saveWidgetVisible("qtsjfzwfcm", false);
                    saveWidgetVisible("sjfz", sjfzwfcmLabel.equals("否"));
                }
                break;
            // Same three-way rule as sjfzwfcm, applied to qtsjxzwfcm and sjxz.
            case "sjxzwfcm":
                String sjxzwfcmLabel = labelOf(item);
                if (sjxzwfcmLabel.equals("是")) {
                    saveWidgetVisible("qtsjxzwfcm", true);
                    saveWidgetVisible("sjxz", false);
                } else {
                    saveWidgetVisible("qtsjxzwfcm", false);
                    saveWidgetVisible("sjxz", sjxzwfcmLabel.equals("否"));
                }
                break;
            case "sfczbldz":
                String sfczbldzLabel = labelOf(item);
                if (sfczbldzLabel.equals("无法查明") || sfczbldzLabel.equals("其他")) {
                    saveWidgetVisible("qtsfczbldz", true);
                } else {
                    saveWidgetVisible("qtsfczbldz", false);
                }
                break;

            case "sfcyqbscz":
                String sfcyqbsczLabel = labelOf(item);
                if (sfcyqbsczLabel.equals("无法查明") || sfcyqbsczLabel.equals("其他")) {
                    saveWidgetVisible("qtsfcyqbscz", true);
                } else {
                    saveWidgetVisible("qtsfcyqbscz", false);
                }
                break;
        }
    }

    /**
     * Returns "" for a null item so the equals calls in onValueChange always have a String
     * receiver; a cleared choice therefore hides each follow-up field.
     */
    private static String labelOf(@Nullable Object x) {
        return x == null ? "" : ((IDictItem) x).getLabel();
    }


}
