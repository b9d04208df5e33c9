/*
 * Fragment for the form coded FORM_GAS_HOLDER_TECHINDEX, set up the same way as the data-census
 * form. initArguments binds a new FormRecord to the code. Once the base class reports the form
 * loaded, the fragment registers as a widget listener and signals a GasHolderTabActivity host that
 * it is ready. Its onValueChange does nothing, so no field here toggles another.
 */
package com.ixderio.agmobile.house.gasholderstation.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

/**
 * @description 调压柜技术指标表单
 */

public class FormGasHolderIndFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * The caller's bundle is modified to hold formState and is then used as the arguments, so it
     * must not be null.
     */
    public static FormGasHolderIndFragment newInstance(int formState, Bundle bundle) {
        FormGasHolderIndFragment fragment = new FormGasHolderIndFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isOfflineSubmit;

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_GAS_HOLDER_TECHINDEX";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }


    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof GasHolderTabActivity) {
            ((GasHolderTabActivity) activity).formReadly();
        }
    }

    /**
     * Required by WidgetListener and registered in onFormLoaded, but takes no action on any
     * change.
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {

    }
}
