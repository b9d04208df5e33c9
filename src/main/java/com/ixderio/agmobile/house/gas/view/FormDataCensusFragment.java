/*
 * Shows the gas station data census form, coded FORM_GAS_STATION_DATACENSUS, on top of
 * WatPipeBaseFragment. Once the form loads, it listens to its own widgets and tells a hosting
 * GasStationTabActivity the form is ready. While the user edits, three choice fields each reveal
 * or hide a follow-up field.
 */
package com.ixderio.agmobile.house.gas.view;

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
     * Writes state into the caller's args bundle under EXTRA_FORM_STATE and attaches that same
     * bundle, so args must not be null and the caller's bundle is changed.
     */
    public static FormDataCensusFragment newInstance(int state, Bundle args) {
        FormDataCensusFragment fragment = new FormDataCensusFragment();
        args.putInt(EXTRA_FORM_STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isOfflineSubmit;

    /**
     * The form code and a fresh FormRecord are set after super.initArguments(), so the record
     * starts empty and is tagged with this form's code.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_GAS_STATION_DATACENSUS";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registers this fragment for widget changes only after the form has loaded. Hosts other
        // than GasStationTabActivity are not notified.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof GasStationTabActivity) {
            ((GasStationTabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        switch (widget.getElement().getElementCode()) {
            case "jzwkzsfyd":
            {
                // item is cast to IDictItem only when it is one; otherwise there is no
                // label.
                String label = item instanceof IDictItem ? ((IDictItem) item).getLabel() : null;

                // qtjzwkzsfyd is visible only when the chosen label is 无法查明 or 其他. Any other
                // label, or an item that is not a dict item, hides it.
                boolean isTrue = "无法查明".equals(label) || "其他".equals(label);

                saveWidgetVisible("qtjzwkzsfyd", isTrue);
            }
            break;
            case "sfcydzdld":
            {
                String label = item instanceof IDictItem ? ((IDictItem) item).getLabel() : null;

                boolean isTrue = "无法查明".equals(label) || "其他".equals(label);
                saveWidgetVisible("qtsfcydzdld", isTrue);
            }
            break;
            case "sfczbldz":
            {
                String label = item instanceof IDictItem ? ((IDictItem) item).getLabel() : null;

                boolean isTrue = "无法查明".equals(label) || "其他".equals(label);
                saveWidgetVisible("qtsfczbldz", isTrue);
            }
            break;
        }
    }
}
