/*
 * A tab of the drainage station form: it sets its form code and an empty FormRecord, listens to
 * widget changes once loaded, and then reports to the host activity so the load count advances.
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

public class FormGeneralPropertyFragment extends WatPipeBaseFragment implements WidgetListener{

    /**
     * Writes the form state into the caller's Bundle, which DrainageStationTabActivity shares
     * between all of its tabs.
     */
    public static FormGeneralPropertyFragment newInstance(int formState, Bundle arg) {
        FormGeneralPropertyFragment fragment = new FormGeneralPropertyFragment();
        arg.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(arg);
        return fragment;
    }

    private boolean isOfflineSubmit;

    @Override
    protected void initArguments() {
        super.initArguments();
        // Read from the singleton that the host activity sets in initArguments, before this
        // fragment is created.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_OUTWATER_INFO22";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Notifies the host only when it is a DrainageStationTabActivity; a different host is not
        // told that the form has loaded.
        if (activity instanceof DrainageStationTabActivity)
            ((DrainageStationTabActivity) activity).formReadly();
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
    }
}
