/*
 * Edits the form coded "FORM_OUTWATER_INFO32" through WatPipeBaseFragment. initArguments sets the
 * form code, a fresh record, the offline flag and the starting coordinate. onFormLoaded registers
 * the fragment as widget listener and reports readiness when hosted by StoreFacilityTabActivity.
 * From then on, onValueChange shows or hides three companion fields.
 */
package com.ixderio.agmobile.house.storefacility.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;

public class FormFacilityProFragment extends WatPipeBaseFragment implements WidgetListener {

    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    ArrayList<String> currentAttaches = new ArrayList<>();
    private String mCoor;
    private boolean isOfflineSubmit;
    /**
     * The form state is stored in the caller's bundle, which becomes the arguments, so extras must
     * not be null.
     */
    public static FormFacilityProFragment newInstance(final int formState, Bundle extras) {
        FormFacilityProFragment fragment = new FormFacilityProFragment();
        extras.putInt(EXTRA_FORM_STATE, formState);

        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        this.mFormCode = "FORM_OUTWATER_INFO32";
        // The offline flag is read once, when the arguments are processed.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();

        // Without this registration, onValueChange never runs and the companion fields keep their
        // initial visibility.
        mFormPresenter.addWidgetListener(this);
        //如果是在新表单中形势，将formReadly事件返回到activity
        if (getActivity() instanceof StoreFacilityTabActivity){
            ((StoreFacilityTabActivity)getActivity()).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget formWidget, Object value, @Nullable Object item, boolean isChecked) {
        // For these three codes, item is an IDictItem, or null when nothing is selected.
        // The companion "qt…" field is shown only for the labels "其他" or "无法查明"
        // and is hidden for any other label or when nothing is selected.
        switch (formWidget.getElement().getElementCode()) {
            case "jgxs":
                IDictItem singleValue = (IDictItem) item;
                // For example, label "其他" shows qtjgxs and label "是" hides it. A hidden companion
                // keeps its value, because nothing here clears it.
                saveWidgetVisible("qtjgxs", singleValue != null && (singleValue.getLabel().equals("其他") || singleValue.getLabel().equals("无法查明")) ? true : false);
                break;
            case "wgjc":
                saveWidgetVisible("qtwgjc", item != null && (((IDictItem) item).getLabel().equals("其他") || ((IDictItem) item).getLabel().equals("无法查明")) ? true : false);
                break;
            case "sfczdzckq":
                saveWidgetVisible("qtsfczdzckq", item != null && (((IDictItem) item).getLabel().equals("无法查明") || ((IDictItem) item).getLabel().equals("其他")) ? true : false);
                break;

        }
    }

}
