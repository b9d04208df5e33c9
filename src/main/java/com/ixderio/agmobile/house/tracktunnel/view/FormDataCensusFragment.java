/*
 * Sets up a tunnel census form and keeps its follow-up fields in step with dictionary choices.
 * initArguments fixes the form code and creates an empty FormRecord carrying it. onFormLoaded adds
 * this fragment as a widget listener on mFormPresenter and signals a hosting TrackTabActivity that
 * the form is ready. From then on, onValueChange reads each changed widget's element code and
 * shows or hides the related companion widgets through saveWidgetVisible.
 */
package com.ixderio.agmobile.house.tracktunnel.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

public class FormDataCensusFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * Holds the global offline-submit flag as read once in initArguments; later changes in
     * OfflineSubmitManager do not update it.
     */
    private boolean isOfflineSubmit;

    /**
     * Puts formState into the caller's bundle under EXTRA_FORM_STATE and attaches that same bundle
     * as the arguments, so a null args throws NullPointerException.
     */
    public static FormDataCensusFragment newInstance(int formState, Bundle args){
        FormDataCensusFragment fragment = new FormDataCensusFragment();
        args.putInt(EXTRA_FORM_STATE,formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // The base setup runs first, and the assignments below then set mFormCode and mRecord for
        // this form.
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_URRT_CITY_INFO3";
        // The record is created after mFormCode is set so that it is tagged with this form's code.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // mFormPresenter is only used after super.onFormLoaded() has run.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Only a TrackTabActivity host is notified; any other host, or a null activity, fails the
        // instanceof test and is skipped.
        if(activity instanceof TrackTabActivity){
            ((TrackTabActivity)activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        // Element codes that no case matches cause no visibility change.
        switch (elementCode){
            case "sjsynx":
                // A null item becomes the empty string, which matches no label, so the companion
                // is hidden and equals() cannot throw.
                String sjsynxLabel = item == null ? "" : ((IDictItem)item).getLabel();
                // qtsjsynx is shown when the label is 无法查明 or 其他 and hidden for any other label;
                // the next six cases apply the same rule to their own qt-prefixed companion.
                saveWidgetVisible("qtsjsynx",sjsynxLabel.equals("无法查明") || sjsynxLabel.equals("其他"));
                break;
            case "jgsjaqdj":
                String jgsjaqdjLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtjgsjaqdj", jgsjaqdjLabel.equals("无法查明") || jgsjaqdjLabel.equals("其他"));
                break;
            case "jzwkzsfyd":
                String jzwkzsfydLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtjzwkzsfyd", jzwkzsfydLabel.equals("无法查明") || jzwkzsfydLabel.equals("其他"));
                break;
            case "jzwkzsflb":
                String jzwkzsflbLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtjzwkzsflb", jzwkzsflbLabel.equals("无法查明") || jzwkzsflbLabel.equals("其他"));
                break;
            case "sfcyqbscz":
                String sfcyqbsczLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtsfcyqbscz", sfcyqbsczLabel.equals("无法查明") || sfcyqbsczLabel.equals("其他"));
                break;
            case "sfcydzdld":
                String sfcydzdldLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtsfcydzdld", sfcydzdldLabel.equals("无法查明") || sfcydzdldLabel.equals("其他"));
                break;
            case "sfczbldz":
                String sfczbldzLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtsfczbldz", sfczbldzLabel.equals("无法查明") || sfczbldzLabel.equals("其他"));
                break;
            case "sjfzwfcm":
                String sjfzwfcmLabel = item == null ? "" : ((IDictItem)item).getLabel();
                // Here the two widgets are exclusive: label 是 shows qtsjfzwfcm and hides sjfz, 否
                // does the reverse, and any other label or a null item hides both.
                saveWidgetVisible("qtsjfzwfcm", sjfzwfcmLabel.equals("是"));
                saveWidgetVisible("sjfz", sjfzwfcmLabel.equals("否"));
                break;
            case "sjxzwfcm":
                String sjxzwfcmLabel = item == null ? "" : ((IDictItem)item).getLabel();
                // Same yes/no pairing as above, for qtsjxzwfcm and sjxz.
                saveWidgetVisible("qtsjxzwfcm", sjxzwfcmLabel.equals("是"));
                saveWidgetVisible("sjxz", sjxzwfcmLabel.equals("否"));
                break;
        }
    }
}
