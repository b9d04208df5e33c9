/*
 * Shows one survey form on top of WatPipeBaseFragment and keeps four free-text widgets visible
 * only while their paired dictionary field is set to "其他". initArguments fixes the form code and
 * builds an empty FormRecord for it. After the base class reports the form loaded, onFormLoaded
 * registers this fragment with the presenter and notifies a KitchenWasteProposedActivity host.
 * From then on each widget change arrives in onValueChange, which maps the element code to its
 * companion widget.
 */
package com.ixderio.agmobile.house.kitchenwasteproposed.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.Map;

public class TargetInfoFragment extends WatPipeBaseFragment implements WidgetListener{

    private boolean isOfflineSubmit;
    private String mCoor;
    private ArrayList<String> mOnlineAttaches;

    /**
     * Writes the form state into the caller's bundle itself, so the bundle must not be null and
     * the caller sees the added entry; initArguments later reads "EXTRA_MAP_COOR" from this same
     * bundle.
     */
    public static TargetInfoFragment newInstance(int formState, Bundle bundle) {

        TargetInfoFragment fragment = new TargetInfoFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_SANITATION_CYLJNJSS_INFO3";
        // Read once here, so a later change of the offline mode does not reach this fragment.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof KitchenWasteProposedActivity){
            ((KitchenWasteProposedActivity)activity).formReadly();
        }
    }

  ArrayList<String> currentAttaches = new  ArrayList<>();

    @Override
    public void setData(Map<String, Object> data) {
        super.setData(data);
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        switch (elementCode){
            case "lhyy":
                // Choosing an item labelled "其他" in lhyy shows qtlhyy; any other label, or a
                // cleared choice where item is null, hides it, and the null test also keeps the
                // cast from running on null.
                saveWidgetVisible("qtlhyy",
                        item != null && ((IDictItem)item).getLabel().equals("其他"));
                break;
            case "wsclfs":
                saveWidgetVisible("qtwsclfs",
                        item != null && ((IDictItem)item).getLabel().equals("其他"));
                break;
            case "zqclfsjcl":
                saveWidgetVisible("qtzqclfsjcl",
                        item != null && ((IDictItem)item).getLabel().equals("其他"));
                break;
            case "zzclfsjcl":
                saveWidgetVisible("qtzzclfsjcl",
                        item != null && ((IDictItem)item).getLabel().equals("其他"));
                break;
        }
    }
}
