/*
 * Shows a second survey form on top of WatPipeBaseFragment and shows or hides three free-text
 * widgets according to the label chosen in their paired dictionary field. initArguments sets the
 * form code and an empty FormRecord. onFormLoaded then registers this fragment for widget changes
 * and tells a KitchenWasteProposedActivity host that the form is ready. Unlike TargetInfoFragment,
 * a companion widget here also appears for "无法查明".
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

public class TeclndicatorFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;
    private String mCoor;
    private ArrayList<String> mOnlineAttaches;

    /**
     * The bundle is changed in place and must not be null; newInstance does not copy it.
     */
    public static TeclndicatorFragment newInstance(int formState, Bundle bundle) {

        TeclndicatorFragment fragment = new TeclndicatorFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_SANITATION_CYLJNJSS_INFO2";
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
        // Other host activities are skipped, so the fragment can sit in any activity without a
        // cast failure.
        if (activity instanceof KitchenWasteProposedActivity) {
            ((KitchenWasteProposedActivity) activity).formReadly();
        }
    }

    ArrayList<String> currentAttaches = new ArrayList<>();


    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        // Element codes not listed here have no effect.
        switch (elementCode) {
            case "ztgy":
                // A cleared choice becomes an empty label, so the comparisons below cannot hit a
                // null and the companion is hidden. For example, picking "无法查明" on ztgy shows
                // qtztgy, and picking any other label hides it.
                String ztgyLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtztgy",
                        ztgyLabel.equals("其他")
                                || ztgyLabel.equals("无法查明"));
                break;
            case "wsclfs":
                String wsclfsLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtwsclfs",
                        wsclfsLabel.equals("其他")
                                || wsclfsLabel.equals("无法查明"));
                break;
            case "zqclfsjcl":
                String zqclfsjclLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtzqclfsjcl",
                        zqclfsjclLabel.equals("其他")
                                || zqclfsjclLabel.equals("无法查明"));
                break;

        }
    }
}
