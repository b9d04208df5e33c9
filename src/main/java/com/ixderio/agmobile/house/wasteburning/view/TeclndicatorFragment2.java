/*
 * Drives the form coded "FORM_INCINERATION_DOMESTICWASTE_INFO4". It registers itself as a widget
 * listener after the form loads and tells a hosting WasteBurningActivity that the form is ready.
 * Its only visibility rule shows "qtfxgy" when "fxgy" is set to "其他" or "无法查明". setData copies
 * each non-null map value into the widget with the same code.
 */
package com.ixderio.agmobile.house.wasteburning.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.Map;

public class TeclndicatorFragment2 extends WatPipeBaseFragment implements WidgetListener{
    ArrayList<String> currentAttaches = new ArrayList<>();
    private String mCoor;
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlineAttaches;

    /**
     * Puts the state into the caller's Bundle under EXTRA_FORM_STATE and attaches that same Bundle
     * as the arguments.
     */
    public static TeclndicatorFragment2 newInstance(int state, Bundle arguments) {
        TeclndicatorFragment2 f = new TeclndicatorFragment2();
        arguments.putInt(EXTRA_FORM_STATE, state);
        f.setArguments(arguments);
        return f;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The base call runs first, so this form code and the new record replace any that the base
        // call assigned.
        mFormCode = "FORM_INCINERATION_DOMESTICWASTE_INFO4";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Without this registration, the "fxgy" rule in onValueChange never runs.
        mFormPresenter.addWidgetListener(this);
        // Only a WasteBurningActivity host is told that the form is ready.
        if (getActivity() instanceof WasteBurningActivity) {
            ((WasteBurningActivity) getActivity()).formReadly();
        }

    }

    @Override
    public void onValueChange(BaseFormWidget wiget, Object value, @Nullable Object item, boolean isChecked) {
        switch (wiget.getElement().getElementCode()) {
            case "fxgy":
                // item is null when the field is cleared. "qtfxgy" is shown only for "其他" or
                // "无法查明".
                String label = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtfxgy", label.equals("其他") || label.equals("无法查明"));
                break;
            default:
                break;
        }
    }
    @Override
    public void setData(Map<String, Object> data) {
        // Keys with no matching widget and null values are skipped. Every other value is set as
        // its String.valueOf text.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }

    }
}
