/*
 * Shows the LPG station technical-index form. When arguments are read it binds the form code
 * FORM_GAS_LP_TECHINDEX to a new FormRecord. After the form loads, it registers for widget changes
 * and notifies an LpGasTabActivity host that it is ready. Pictures passed to setPic are added to
 * the form's photosfile image picker.
 */
package com.ixderio.agmobile.house.gaslpstation.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;

/**
 * 液化石油气的 技术指标表单
 *
 */
public class FormLpGasIndFragment extends WatPipeBaseFragment implements WidgetListener {
    /**
     * Read once from OfflineSubmitManager in initArguments and not refreshed afterwards.
     */
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlinePhotos;
    ArrayList<String> currentPhotos = new ArrayList<>();

    /**
     * Writes the form state into the caller's bundle, which must be non-null, and uses that same
     * bundle as the arguments.
     */
    public static FormLpGasIndFragment newInstance(int formState, Bundle bundle) {
        FormLpGasIndFragment formFragment = new FormLpGasIndFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        formFragment.setArguments(bundle);
        return formFragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_GAS_LP_TECHINDEX";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof LpGasTabActivity) {
            ((LpGasTabActivity) activity).formReadly();
        }
    }

    /**
     * Registered in onFormLoaded, but no field change is acted on.
     */
    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object value, @Nullable Object item, boolean isChecked) {

    }

    @Override
    public void setPic(ArrayList<FileBean> pics) {
        // Returns without effect while the form has no photosfile widget; otherwise that widget's
        // view must be a NewAGImagePicker for the cast to succeed.
        if (mFormPresenter.getWidget("photosfile") == null) return;
        ((NewAGImagePicker) mFormPresenter.getWidget("photosfile").getView()).addImages(pics);
    }

}
