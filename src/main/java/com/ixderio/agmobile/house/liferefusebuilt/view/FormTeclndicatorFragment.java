/*
 * Configures a base-class form for a fixed form code, tells a LifeRefusetabActivity host once the
 * form is ready, and shows or hides companion fields as dictionary selections change.
 * initArguments runs first and sets the form code and an empty record. onFormLoaded then registers
 * this fragment as the widget listener, and from then on each value change reaches onValueChange.
 */
package com.ixderio.agmobile.house.liferefusebuilt.view;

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

    /**
     * The caller's bundle is changed in place: the form state is added to it and the same bundle
     * becomes the fragment's arguments, so it must not be null.
     */
    public static FormTeclndicatorFragment newInstance(int formState, Bundle bundle) {
        FormTeclndicatorFragment fragment = new FormTeclndicatorFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }
    private boolean isOfflineSubmit;
    private String mCoor;

    @Override
    protected void initArguments() {
        super.initArguments();
        // Assigned after super.initArguments(), so this code replaces whatever the base set.
        mFormCode = "FORM_SANITATION_SHLJYJSS_INFO3";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // Arguments exist whenever newInstance was used; a missing key leaves mCoor null.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // A null activity also fails instanceof, so a detached fragment skips the notification
        // rather than crashing.
        if (activity instanceof LifeRefusetabActivity) {
            ((LifeRefusetabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        switch (elementCode) {
            case "slyclxz":
                // item is an IDictItem, or null when the selection is cleared. The companion
                // field is shown only when the label is exactly 其他, and hidden otherwise.
                saveWidgetVisible("qtslyclxz", item != null && ((IDictItem) item).getLabel().equals("其他"));
                break;
            // The same rule as above applies to the next two select and companion pairs.
            case "sjccjcztgy":
                saveWidgetVisible("qtsjccjcztgy", item != null && ((IDictItem) item).getLabel().equals("其他"));
                break;
            case "czdwt":
                saveWidgetVisible("qtczdwt", item != null && ((IDictItem) item).getLabel().equals("其他"));
                break;
        }
    }
}
