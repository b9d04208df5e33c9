/*
 * Shows the census registration form, code FORM_SANITATION_SHLJNJSS_INFO2, on top of
 * WatPipeBaseFragment. initArguments reads the offline-submit flag and the map coordinate from the
 * arguments and starts an empty FormRecord with that form code. In onFormLoaded the fragment
 * starts listening to widget changes and tells a LifeRefuseBuildingTabActivity host that this form
 * is ready. Value changes are received but cause nothing.
 */
package com.ixderio.agmobile.house.liferefusebuilding.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

/**
 * 摸查登记表单
 */

public class FormCensusFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;
    private String mCoor;

    public static FormCensusFragment newInstance(int formState, Bundle extras) {
        FormCensusFragment fragment = new FormCensusFragment();
        // The form state is written into the caller's extras bundle itself, which then becomes the
        // fragment's arguments, so the bundle must not be null.
        extras.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_SANITATION_SHLJNJSS_INFO2";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);

        FragmentActivity activity = getActivity();
        if (activity instanceof LifeRefuseBuildingTabActivity) {
            ((LifeRefuseBuildingTabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object value, @Nullable Object item, boolean isChecked) {

    }

}
