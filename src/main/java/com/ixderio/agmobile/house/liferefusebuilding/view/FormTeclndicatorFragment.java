/*
 * Shows a dynamic form tied to a fixed form code and starts it with an empty FormRecord carrying
 * that code. After loading, the fragment listens to its own widgets and tells a
 * LifeRefuseBuildingTabActivity host through formReadly. Three dictionary choices each control one
 * companion free-text field, which is shown only while that choice is labelled "其他".
 */
package com.ixderio.agmobile.house.liferefusebuilding.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

public class FormTeclndicatorFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;

    /**
     * The form state is put into the caller's bundle, which must not be null, and that bundle is
     * then used as this fragment's arguments.
     */
    public static FormTeclndicatorFragment newInstance(int formState, Bundle bundle) {
        FormTeclndicatorFragment fragment = new FormTeclndicatorFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String mCoor;

    @Override
    protected void initArguments() {
        // The base setup runs first, then mFormCode and mRecord are replaced with this form's own
        // values.
        super.initArguments();
        mFormCode = "FORM_SANITATION_SHLJNJSS_INFO3";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        // Tagging the new record with mFormCode keeps the record matched to the form that is
        // loaded for it.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Because registration waits for the load, the visibility rules below apply only to
        // changes made after the form exists.
        mFormPresenter.addWidgetListener(this);
        android.support.v4.app.FragmentActivity mActivity = getActivity();
        // Other host activities get no ready signal.
        if (mActivity instanceof LifeRefuseBuildingTabActivity) {
            ((LifeRefuseBuildingTabActivity)mActivity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        switch (elementCode) {
            // "slyclxz" controls "qtclxz": picking "其他" shows it, and any other label or a null
            // item hides it.
            case "slyclxz": {
                boolean flag=item!=null&&((IDictItem)item).getLabel().equals("其他");
                saveWidgetVisible("qtclxz",flag);
            }
            break;
            // "sjccjcztgy" controls "qtsjccjcztgy" by the same "其他" label test.
            case "sjccjcztgy": {
                boolean flag=item!=null&&((IDictItem)item).getLabel().equals("其他");
                saveWidgetVisible("qtsjccjcztgy",flag);
            }
            break;
            // "sjslyclfs" controls "qtsjslyclfs" by the same test. Element codes not listed here
            // fall through the switch and change nothing.
            case "sjslyclfs": {
                boolean flag=item!=null&&((IDictItem)item).getLabel().equals("其他");
                saveWidgetVisible("qtsjslyclfs",flag);
            }
            break;
        }
    }
}
