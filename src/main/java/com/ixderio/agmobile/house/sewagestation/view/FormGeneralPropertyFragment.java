/*
 * Sets up the form with code FORM_OUTWATER_INFO12 on WatPipeBaseFragment and toggles follow-up
 * fields from dictionary choices. initArguments runs first and fixes the form code and record;
 * onFormLoaded then registers this fragment as widget listener and notifies a
 * SewageStationTabActivity host; after that onValueChange reacts to the four element codes it
 * handles.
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

import java.util.ArrayList;

/**
 * 普遍调查信息
 */

public class FormGeneralPropertyFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * Set once in initArguments from OfflineSubmitManager.
     */
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlinePhotos;
    ArrayList<String> currentPhotos = new ArrayList<>();

    /**
     * Stores formState in the caller's bundle and attaches that same bundle as arguments, so the
     * caller's Bundle gains the key.
     */
    public static FormGeneralPropertyFragment newInstance(int formState, Bundle bundleConfig) {
        FormGeneralPropertyFragment formBasicInfoFragment = new FormGeneralPropertyFragment();
        bundleConfig.putInt(EXTRA_FORM_STATE, formState);
        formBasicInfoFragment.setArguments(bundleConfig);
        return formBasicInfoFragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        // Assigned after super.initArguments, so this code replaces anything set there; the record
        // is a new FormRecord tagged with it.
        mFormCode = "FORM_OUTWATER_INFO12";

        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Widget changes reach onValueChange only after this registration; hosts other than
        // SewageStationTabActivity get no readiness call.
        mFormPresenter.addWidgetListener(this);
        if (getActivity() instanceof SewageStationTabActivity) {
            ((SewageStationTabActivity) getActivity()).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // All four codes share one rule: an exact label of "其他" or "无法查明" shows the matching
        // qt-prefixed field, and anything else hides it. item is an IDictItem, or null when the
        // choice is cleared, which hides the field.
        switch (widget.getElement().getElementCode()) {
            // Codes other than these four fall through the switch and change no visibility.
            case "jgxs":
                String jgxsLabel = item == null ? "" : ((IDictItem) item).getLabel();
                if (jgxsLabel.equals("其他") || jgxsLabel.equals("无法查明")) {
                    saveWidgetVisible("qtjgxs", true);
                } else {
                    saveWidgetVisible("qtjgxs", false);
                }
                break;

            case "wgjc":
                String wgjcLabel = item == null ? "" : ((IDictItem) item).getLabel();
                if (wgjcLabel.equals("其他") || wgjcLabel.equals("无法查明")) {
                    saveWidgetVisible("qtwgjc", true);
                } else {
                    saveWidgetVisible("qtwgjc", false);
                }
                break;
            case "gjgcf":
                String gjgcfLabel = item == null ? "" : ((IDictItem) item).getLabel();
                if (gjgcfLabel.equals("其他") || gjgcfLabel.equals("无法查明")) {
                    saveWidgetVisible("qtgjgcf", true);
                } else {
                    saveWidgetVisible("qtgjgcf", false);
                }
                break;
            // Same rule with the two labels checked in the other order, which does not change the
            // outcome.
            case "sfczdzckq":
                String sfczdzckqLabel = item == null ? "" : ((IDictItem) item).getLabel();
                if (sfczdzckqLabel.equals("无法查明") || sfczdzckqLabel.equals("其他")) {
                    saveWidgetVisible("qtsfczdzckq", true);
                } else {
                    saveWidgetVisible("qtsfczdzckq", false);
                }
                break;

        }
    }


}
