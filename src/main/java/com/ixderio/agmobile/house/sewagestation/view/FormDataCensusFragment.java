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

    private boolean isOfflineSubmit;

    /**
     * The state is written into the caller's bundle, so reusing that bundle for another fragment
     * carries this state along.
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

        mFormCode = "FORM_OUTWATER_INFO14";

        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registered only after super.onFormLoaded, so the widgets exist. The host is told only
        // when it is a SewageStationTabActivity.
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
            case "sjsynx":
                String result = labelOf(item);
                // Labels are compared as exact strings. "无法查明" or "其他" shows the matching
                // qt-prefixed field, and any other label hides it.
                if (result.equals("无法查明") || result.equals("其他")) {
                    saveWidgetVisible("qtsjsynx", true);
                } else {
                    saveWidgetVisible("qtsjsynx", false);
                }
                break;
            case "jgsjaqdj":
                String result1 = labelOf(item);
                if (result1.equals("无法查明") || result1.equals("其他")) {
                    saveWidgetVisible("qtjgsjaqdj", true);
                } else {
                    saveWidgetVisible("qtjgsjaqdj", false);
                }
                break;
            case "jzwkzsfyd":
                String result2 = labelOf(item);
                if (result2.equals("无法查明") || result2.equals("其他")) {
                    saveWidgetVisible("qtjzwkzsfyd", true);
                } else {
                    saveWidgetVisible("qtjzwkzsfyd", false);
                }

                break;
            case "jzwkzsflb":
                String result3 = labelOf(item);
                if (result3.equals("无法查明") || result3.equals("其他")) {
                    saveWidgetVisible("qtjzwkzsflb", true);
                } else {
                    saveWidgetVisible("qtjzwkzsflb", false);
                }
                break;
            case "sfcydzdld":
                String result4 = labelOf(item);
                if (result4.equals("无法查明") || result4.equals("其他")) {
                    saveWidgetVisible("qtsfcydzdld", true);
                } else {
                    saveWidgetVisible("qtsfcydzdld", false);
                }
                break;
            case "sjfzwfcm":
                String result5 = labelOf(item);
                // "是" shows qtsjfzwfcm and hides sjfz. "否" hides qtsjfzwfcm and shows sjfz. Any
                // other label hides both.
                if (result5.equals("是")) {
                    saveWidgetVisible("qtsjfzwfcm", true);
                    saveWidgetVisible("sjfz", false);
                } else {
                    saveWidgetVisible("qtsjfzwfcm", false);
                    saveWidgetVisible("sjfz", result5.equals("否"));
                }
                break;
            case "sjxzwfcm":
                String result6 = labelOf(item);
                // Same three-way rule as sjfzwfcm, applied to qtsjxzwfcm and sjxz.
                if (result6.equals("是")) {
                    saveWidgetVisible("qtsjxzwfcm", true);
                    saveWidgetVisible("sjxz", false);
                } else {
                    saveWidgetVisible("qtsjxzwfcm", false);
                    saveWidgetVisible("sjxz", result6.equals("否"));
                }
                break;
            case "sfczbldz":
                String result7 = labelOf(item);
                if (result7.equals("无法查明") || result7.equals("其他")) {
                    saveWidgetVisible("qtsfczbldz", true);
                } else {
                    saveWidgetVisible("qtsfczbldz", false);
                }
                break;

            case "sfcyqbscz":
                String result8 = labelOf(item);
                if (result8.equals("无法查明") || result8.equals("其他")) {
                    saveWidgetVisible("qtsfcyqbscz", true);
                } else {
                    saveWidgetVisible("qtsfcyqbscz", false);
                }
                break;
        }
    }

    private static String labelOf(@Nullable Object x) {
        return x == null ? "" : ((IDictItem) x).getLabel();
    }


}
