/*
 * Backs the gas station technical index form: initArguments fixes its form code and starts a fresh
 * record, then onFormLoaded registers this fragment as the widget listener and tells
 * GasStationTabActivity that the form is ready.
 */
package com.ixderio.agmobile.house.gas.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

public class FormTecIndicatorFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;

    /**
     * The caller's bundle is written to and becomes the arguments, so it must not be null.
     */
    public static FormTecIndicatorFragment newInstance(int formState, Bundle bundle) {
        FormTecIndicatorFragment fragment = new FormTecIndicatorFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_GAS_STATION_TECHINDEX";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        if (getActivity() instanceof GasStationTabActivity) {
            ((GasStationTabActivity) getActivity()).formReadly();
        }
    }

    /**
     * Required by WidgetListener; this form takes no action when a widget value changes.
     */
    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object value, @Nullable Object item, boolean isChecked) {

    }



}
