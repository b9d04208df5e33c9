/*
 * Fragment for a second drainage-station form with form code FORM_OUTWATER_INFO23. It follows the
 * same steps as the other form fragment: the form state travels in the arguments bundle, and once
 * the form is loaded the fragment registers as its widget listener and signals a
 * DrainageStationTabActivity host.
 */
package com.ixderio.agmobile.house.drainagestation.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

public class FormTeclndicatorFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;

    /**
     * The given bundle is changed in place and must not be null.
     */
    public static FormTeclndicatorFragment newInstance(int formState, Bundle bundle) {
        FormTeclndicatorFragment fragment = new FormTeclndicatorFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_OUTWATER_INFO23";
        // A new record is made with this form code in place of the one from the superclass.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object value, @Nullable Object item, boolean isChecked) {

    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registration must follow super.onFormLoaded so the presenter's form exists.
        mFormPresenter.addWidgetListener(this);
        //表单设置好了
        FragmentActivity activity = getActivity();
        // Only a DrainageStationTabActivity host receives the ready signal.
        if (activity instanceof DrainageStationTabActivity) {
            ((DrainageStationTabActivity) activity).formReadly();
        }
    }
}
