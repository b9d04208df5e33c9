/*
 * Backs one form tab: it fixes the form code on a fresh FormRecord, and once the form has loaded
 * it registers itself for widget value changes and tells a hosting DefenceTabActivity that the
 * form is ready. After that, each dictionary selection on a known element shows or hides one or
 * two dependent input widgets through saveWidgetVisible, based on the label the user picked.
 */
package com.ixderio.agmobile.house.defencetunnel.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

/**
 * 人防工程普查信息
 * */
public class FormDataCensusFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * Calls super first so the base class can read its arguments before this fragment sets
     * mFormCode and builds a new FormRecord that carries the same code.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_CIVIL_DEFENCE_INFO3";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    private boolean isOfflineSubmit;


    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // The listener is added only after super.onFormLoaded(), so onValueChange is tied to the
        // presenter of the loaded form.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity fragmentActivity = getActivity();
        // The instanceof test skips the ready callback when another activity hosts the fragment,
        // or when getActivity() returns null because the fragment is detached.
        if (fragmentActivity instanceof DefenceTabActivity) {
            ((DefenceTabActivity) fragmentActivity).formReadly();
        }
    }

    /**
     * Writes the form state into the caller's Bundle and attaches that same Bundle as arguments,
     * so args must be non-null and the caller sees the added entry.
     */
    public static FormDataCensusFragment newInstance(int _formState, Bundle args) {

        FormDataCensusFragment formDataCensusFragment = new FormDataCensusFragment();
        args.putInt(EXTRA_FORM_STATE, _formState);
        formDataCensusFragment.setArguments(args);
        return formDataCensusFragment;
    }

    @Override
    public void onValueChange(BaseFormWidget formWidget, Object value, @Nullable Object item, boolean isChecked) {
        // Element codes not listed below fall through the switch and change nothing.
        String elementCode = formWidget.getElement().getElementCode();
        switch (elementCode) {
            case "sjsynx":
                // For these cases, item must be the chosen IDictItem; a null item throws here.
                String sjsynxLabel = ((IDictItem) item).getLabel();
                // The companion widget is shown only for the labels "无法查明" or "其他"; any other
                // label hides it again. For example, choosing "其他" calls
                // saveWidgetVisible("qtsjsynx", true).
                saveWidgetVisible("qtsjsynx", sjsynxLabel.equals("无法查明") || (sjsynxLabel.equals("其他")));
                break;
            case "jgsjaqdj":
                String jgsjaqdjLabel = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjgsjaqdj", jgsjaqdjLabel.equals("无法查明") || (jgsjaqdjLabel.equals("其他")));
                break;
            case "jzwkzsflb":
                String jzwkzsflbLabel = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjzwkzsflb", jzwkzsflbLabel.equals("无法查明") || (jzwkzsflbLabel.equals("其他")));
                break;
            case "jzwkzsfyd":
                String jzwkzsfydLabel = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjzwkzsfyd", jzwkzsfydLabel.equals("无法查明") || (jzwkzsfydLabel.equals("其他")));
                break;
            case "sfcydzdld":
                String sfcydzdldLabel = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfcydzdld", sfcydzdldLabel.equals("无法查明") || (sfcydzdldLabel.equals("其他")));
                break;
            case "sjfzwfcm":
                String sjfzwfcmLabel = ((IDictItem) item).getLabel();
                // Uses a two-way rule rather than the other/unknown rule: "是" shows qtsjfzwfcm,
                // "否" shows sjfz, and any third label hides both.
                boolean select = sjfzwfcmLabel.equals("是");
                saveWidgetVisible("qtsjfzwfcm", select);
                saveWidgetVisible("sjfz", sjfzwfcmLabel.equals("否"));
                break;
            case "sjxzwfcm":
                String sjxzwfcmLabel = ((IDictItem) item).getLabel();
                // Same two-way rule as the previous case, applied to qtsjxzwfcm and sjxz.
                boolean select2 = sjxzwfcmLabel.equals("是");
                saveWidgetVisible("qtsjxzwfcm", select2);
                saveWidgetVisible("sjxz", sjxzwfcmLabel.equals("否"));
                break;
            case "sfczbldz":
                String sfczbldzLabel = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfczbldz", sfczbldzLabel.equals("无法查明") || (sfczbldzLabel.equals("其他")));
                break;
            case "sfcyqbscz":
                String sfcyqbsczLabel = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfcyqbscz", sfcyqbsczLabel.equals("无法查明") || (sfcyqbsczLabel.equals("其他")));
                break;
        }
    }
}
