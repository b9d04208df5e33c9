/*
 * Sets up the form with code FORM_SANITATION_CYLJYJSS_INFO2 and shows or hides dependent fields as
 * dictionary choices change. initArguments fixes the form code and builds an empty FormRecord that
 * carries the same code. onFormLoaded registers this fragment as a widget listener and tells a
 * KitchenScrapsTabActivity host that the form is ready. After that, each widget change reaches
 * onValueChange, which maps the changed element code to one companion widget and toggles it
 * through saveWidgetVisible.
 */
package com.ixderio.agmobile.house.kitchenscrapsbuilt.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

public class FormGeneralPropertyFragment extends WatPipeBaseFragment implements WidgetListener {


    private String mCoor;
    private boolean isOfflineSubmit;


    /**
     * The form state is written into the caller's own bundle, which then becomes the fragment's
     * arguments, so the caller must pass a non-null Bundle and should not reuse it for another
     * fragment.
     */
    public static FormGeneralPropertyFragment newInstance(int formState, Bundle bundle) {
        FormGeneralPropertyFragment fragment = new FormGeneralPropertyFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }




    @Override
    protected void initArguments() {
        // The base setup runs first, so the code and record assigned below replace whatever it
        // set; the record carries the same code as mFormCode.
        super.initArguments();
        // The offline-submit flag is read once, when arguments are set up, and is not refreshed
        // later.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        mFormCode = "FORM_SANITATION_CYLJYJSS_INFO2";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
    }



    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Without this registration onValueChange is never called, and no companion field would
        // change visibility.
        mFormPresenter.addWidgetListener(this);


        FragmentActivity activity = getActivity();
        // The ready signal goes only to a KitchenScrapsTabActivity host; under any other activity
        // it is skipped.
        if (activity instanceof KitchenScrapsTabActivity) {
            KitchenScrapsTabActivity buildActivity = (KitchenScrapsTabActivity) activity;
            buildActivity.formReadly();
        }

    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // A null item (cleared field) is ignored. A label of "其他" (other) or
        // "无法查明" (cannot be determined) shows the companion field, and any other label hides it.
        if (item == null) {
            return;
        }
        // The element code of the changed widget picks which companion field, if any, to toggle.
        String code = widget.getElement().getElementCode();
        switch (code) {
            case "yclcjjgxs":
                // Each case casts item to IDictItem, so these codes must deliver dictionary items;
                // the label must be non-null, because equals is called on it.
                String yclcjjgxs = ((IDictItem) item).getLabel();
                if (yclcjjgxs.equals("其他") || yclcjjgxs.equals("无法查明")) {
                    saveWidgetVisible("qtyclcjjgxs", true);
                } else {
                    saveWidgetVisible("qtyclcjjgxs", false);
                }
                break;
            case "yyxtjgxs":
                String yyxtjgxs = ((IDictItem) item).getLabel();
                if (yyxtjgxs.equals("其他") || yyxtjgxs.equals("无法查明")) {
                    saveWidgetVisible("qtyyxtjgxs", true);
                } else {
                    saveWidgetVisible("qtyyxtjgxs", false);
                }
                break;
            case "wgjc":
                String wgjc = ((IDictItem) item).getLabel();
                if (wgjc.equals("其他") || wgjc.equals("无法查明")) {
                    saveWidgetVisible("qtwgjc", true);
                } else {
                    saveWidgetVisible("qtwgjc", false);
                }
                break;
            case "sfymxcj":
                String sfymxcj = ((IDictItem) item).getLabel();
                if (sfymxcj.equals("其他") || sfymxcj.equals("无法查明")) {
                    saveWidgetVisible("qtsfymxcj", true);
                } else {
                    saveWidgetVisible("qtsfymxcj", false);
                }
                break;
            // This case tests the value as well as the label: the widget sjfzDt is shown when the
            // value is "1" or the label is "是" (yes). For example, value "1" with label "否" still
            // shows it. TextUtils.equals also copes with a null value.
            case "sjfzwfcm":
                IDictItem sjfzwfcmItem = ((IDictItem) item);
                String sjfzwfcm = sjfzwfcmItem.getLabel();
                if (TextUtils.equals(sjfzwfcmItem.getValue(),"1")||sjfzwfcm.equals("是")) {
                    saveWidgetVisible("sjfzDt", true);
                } else {
                    saveWidgetVisible("sjfzDt", false);
                }
                break;
            // Uses the same value-or-label test as sjfzwfcm, here driving the widget sjxzDt.
            case "sjxzwfcm":
                IDictItem sjxzwfcmItem = ((IDictItem) item);
                String sjxzwfcm = sjxzwfcmItem.getLabel();
                if (TextUtils.equals(sjxzwfcmItem.getValue(),"1")||sjxzwfcm.equals("是")) {
                    saveWidgetVisible("sjxzDt", true);
                } else {
                    saveWidgetVisible("sjxzDt", false);
                }
                break;
            case "cqzbczddzzhyh":
                String cqzbczddzzhyh = ((IDictItem) item).getLabel();
                if (cqzbczddzzhyh.equals("其他") || cqzbczddzzhyh.equals("无法查明")) {
                    saveWidgetVisible("qtcqzbczddzzhyh", true);
                } else {
                    saveWidgetVisible("qtcqzbczddzzhyh", false);
                }
                break;
            case "sfczdzckq":
                String sfczdzckq = ((IDictItem) item).getLabel();
                if (sfczdzckq.equals("其他") || sfczdzckq.equals("无法查明")) {
                    saveWidgetVisible("qtsfczdzckq", true);
                } else {
                    saveWidgetVisible("qtsfczdzckq", false);
                }
                break;
            // Changes to any other element code leave every widget's visibility as it was.
            default:
                break;
        }
    }
}
