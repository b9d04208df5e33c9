/*
 * Backs the form with code FORM_UNDERGROUND_CITY_INFO3 and shows or hides follow-up fields as
 * dictionary choices change. initArguments runs the base setup first, then binds a fresh
 * FormRecord to the form code. Once the form has loaded, onFormLoaded registers the fragment as a
 * widget listener and tells a hosting UroadTabActivity that the form is ready. From then on,
 * onValueChange maps each changed element code to one or two dependent widgets, using label to
 * read the chosen item's text.
 */
package com.ixderio.agmobile.house.uroadtunnel.view;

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
     * Copied from OfflineSubmitManager once, in initArguments, and not refreshed afterwards.
     */
    private boolean isOfflineSubmit;

    /**
     * Writes formState into the caller's bundle, so args must be non-null, and the bundle becomes
     * this fragment's arguments.
     */
    public static FormDataCensusFragment newInstance(int formState, Bundle args) {
        FormDataCensusFragment fragment = new FormDataCensusFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_UNDERGROUND_CITY_INFO3";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();

        // The listener is attached only after the base class finishes loading, so value changes
        // made before that point reach no handler here.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Only a UroadTabActivity host is notified; any other host gets no readiness call.
        if (activity instanceof UroadTabActivity){
            ((UroadTabActivity)activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        // Element codes not listed below fall through and leave every widget's visibility
        // unchanged.
        switch (elementCode){
            case "sjsynx":
                // The "qt" field is shown for "无法查明" (cannot be determined) or "其他" (other) and
                // hidden for any other label. A cleared (null) item hides it.
                saveWidgetVisible("qtsjsynx",label(item).equals("无法查明")||label(item).equals("其他"));
                break;
            case "jgsjaqdj":
                saveWidgetVisible("qtjgsjaqdj",label(item).equals("无法查明")||label(item).equals("其他"));
                break;
            case "jzwkzsfyd":
                saveWidgetVisible("qtjzwkzsfyd",label(item).equals("无法查明")||label(item).equals("其他"));
                break;
            case "jzwkzsflb":
                saveWidgetVisible("qtjzwkzsflb",label(item).equals("无法查明")||label(item).equals("其他"));
                break;
            case "sfcydzdld":
                saveWidgetVisible("qtsfcydzdld",label(item).equals("无法查明")||label(item).equals("其他"));
                break;
            // This case toggles two widgets in opposite ways: "是" shows qtsjfzwfcm and hides sjfz,
            // "否" does the reverse, and any other label or a null item hides both.
            case "sjfzwfcm":
                saveWidgetVisible("qtsjfzwfcm",label(item).equals("是"));
                saveWidgetVisible("sjfz",label(item).equals("否"));
                break;
            case "sjxzwfcm":
                saveWidgetVisible("qtsjxzwfcm",label(item).equals("是"));
                saveWidgetVisible("sjxz",label(item).equals("否"));
                break;
            case "sfczbldz":
                saveWidgetVisible("qtsfczbldz",label(item).equals("无法查明")||label(item).equals("其他"));
                break;
            case "sfcyqbscz":
                saveWidgetVisible("qtsfcyqbscz",label(item).equals("无法查明")||label(item).equals("其他"));
                break;
        }
    }

    /**
     * A null item gives "", which matches none of the labels compared above, so the dependent
     * field is hidden. A non-null item must implement IDictItem, or the cast throws
     * ClassCastException.
     */
    private static String label(@Nullable Object rawValue) {
        return rawValue == null ? "" : ((IDictItem) rawValue).getLabel();
    }
}
