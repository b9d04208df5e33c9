/*
 * Sets up the form with code FORM_SANITATION_CYLJYJSS_INFO3 and shows or hides dependent fields as
 * dictionary choices change. initArguments fixes the form code and builds a matching empty
 * FormRecord. onFormLoaded registers this fragment for widget changes and signals a
 * KitchenScrapsTabActivity host that the form is ready. Each later change reaches onValueChange,
 * which looks at the changed element code and toggles one or two related widgets through
 * saveWidgetVisible.
 */
package com.ixderio.agmobile.house.kitchenscrapsbuilt.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

public class FormTeclndicatorFragment extends WatPipeBaseFragment implements WidgetListener {


    private String mCoor;
    private boolean isOfflineSubmit;


    /**
     * The form state is stored in the caller's bundle, which becomes the fragment's arguments, so
     * the Bundle must be non-null and is changed by this call.
     */
    public static FormTeclndicatorFragment newInstance(int formState, Bundle bundle) {
        FormTeclndicatorFragment fragment = new FormTeclndicatorFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }




    @Override
    protected void initArguments() {
        // Runs before the fields are set, so the form code and record chosen below replace any
        // base values; the record uses the same code as mFormCode.
        super.initArguments();

        mFormCode = "FORM_SANITATION_CYLJYJSS_INFO3";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");

        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }



    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registering here is what routes later widget changes into onValueChange.
        mFormPresenter.addWidgetListener(this);


        FragmentActivity activity = getActivity();
        // Hosts other than KitchenScrapsTabActivity get no ready signal.
        if (activity instanceof KitchenScrapsTabActivity) {
            KitchenScrapsTabActivity buildActivity = (KitchenScrapsTabActivity) activity;
            buildActivity.formReadly();
        }

    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // A null item (cleared field) is ignored. For most codes, "其他"
        // (other) or "无法查明" (cannot be determined) shows the "qt"-prefixed companion field and any
        // other label hides it.
        if (item == null) {
            return;
        }
        // Each case casts item to IDictItem, so these element codes must supply dictionary items
        // with non-null labels.
        String code = widget.getElement().getElementCode();
        switch (code) {
            case "sjsynx":
                String sjsynx = ((IDictItem) item).getLabel();
                    if (sjsynx.equals("其他") || sjsynx.equals("无法查明")) {
                        saveWidgetVisible("qtsjsynx", true);
                    } else {
                        saveWidgetVisible("qtsjsynx", false);
                    }
                break;
            case "jgsjaqdj":
                String jgsjaqdj = ((IDictItem) item).getLabel();
                if (jgsjaqdj.equals("其他") || jgsjaqdj.equals("无法查明")) {
                    saveWidgetVisible("qtjgsjaqdj", true);
                } else {
                    saveWidgetVisible("qtjgsjaqdj", false);
                }
                break;
            case "jzwkzsflb":
                String jzwkzsflb = ((IDictItem) item).getLabel();
                if (jzwkzsflb.equals("其他") || jzwkzsflb.equals("无法查明")) {
                    saveWidgetVisible("qtjzwkzsflb", true);
                } else {
                    saveWidgetVisible("qtjzwkzsflb", false);
                }
                break;
            case "sfcydzdld":
                String sfcydzdld = ((IDictItem) item).getLabel();
                if (sfcydzdld.equals("其他") || sfcydzdld.equals("无法查明")) {
                    saveWidgetVisible("qtsfcydzdld", true);
                } else {
                    saveWidgetVisible("qtsfcydzdld", false);
                }
                break;
            // This case uses a three-way choice. "是" shows qtsjfzwfc and hides sjfz. "否" hides
            // qtsjfzwfc and shows sjfz. Any other label hides both. For example, picking "否" after
            // "是" swaps which of the two widgets is visible.
            case "sjfzwfcm":
                String sjfzwfcm = ((IDictItem) item).getLabel();
                if (sjfzwfcm.equals("是")){
                    saveWidgetVisible("qtsjfzwfc", true);
                    saveWidgetVisible("sjfz", false);
                } else {
                    saveWidgetVisible("qtsjfzwfc", false);
                    saveWidgetVisible("sjfz", sjfzwfcm.equals("否"));
                }
                break;
            // Follows the same three-way rule as sjfzwfcm, here for qtsjxzwfc and sjxz.
            case "sjxzwfcm":
                String sjxzwfcm = ((IDictItem) item).getLabel();
                if (sjxzwfcm.equals("是")){
                    saveWidgetVisible("qtsjxzwfc", true);
                    saveWidgetVisible("sjxz", false);
                } else {
                    saveWidgetVisible("qtsjxzwfc", false);
                    saveWidgetVisible("sjxz", sjxzwfcm.equals("否"));
                }
                break;
            case "sfczbldz":
                String sfczbldz = ((IDictItem) item).getLabel();
                if (sfczbldz.equals("其他") || sfczbldz.equals("无法查明")) {
                    saveWidgetVisible("qtsfczbldz", true);
                } else {
                    saveWidgetVisible("qtsfczbldz", false);
                }
                break;
            case "jzwkzsfld":
                String jzwkzsfld = ((IDictItem) item).getLabel();
                if (jzwkzsfld.equals("其他") || jzwkzsfld.equals("无法查明")) {
                    saveWidgetVisible("qtjzwkzsfld", true);
                } else {
                    saveWidgetVisible("qtjzwkzsfld", false);
                }
                break;
            case "sfcyqbscz":
                String sfcyqbscz = ((IDictItem) item).getLabel();
                if (sfcyqbscz.equals("其他") || sfcyqbscz.equals("无法查明")) {
                    saveWidgetVisible("qtsfcyqbscz", true);
                } else {
                    saveWidgetVisible("qtsfcyqbscz", false);
                }
                break;
            case "fscydzdld":
                String fscydzdld = ((IDictItem) item).getLabel();
                if (fscydzdld.equals("其他") || fscydzdld.equals("无法查明")) {
                    saveWidgetVisible("qtfscydzdld", true);
                } else {
                    saveWidgetVisible("qtfscydzdld", false);
                }
                break;
            // Other element codes change nothing; a null item has already returned early, so
            // widget visibility is kept.
            default:
                break;
        }
    }
}
