/*
 * Fragment for the station's design-file form. initArguments records the offline-submit flag and
 * binds a new FormRecord to form code FORM_GAS_LPG_DESIGN. Once the form loads, the fragment
 * registers for widget changes and tells its tab activity the form is ready. After that, three
 * dictionary fields each show or hide a companion field.
 */
package com.ixderio.agmobile.house.gaslpgstation.view;

import android.annotation.SuppressLint;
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

/**
 * 档案整编设计文件（管道燃气储罐站）
 */
@SuppressLint("ValidFragment")
public class FormGasLpgDesignFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlinePhotos;
    ArrayList<String> currentPhotos = new ArrayList<>();

    /**
     * The given Bundle is written into and becomes the fragment's arguments, so the caller's
     * bundle carries EXTRA_FORM_STATE afterwards; it must not be null.
     */
    public static FormGasLpgDesignFragment newInstance(int type, Bundle arguments) {
        FormGasLpgDesignFragment lpgFragment = new FormGasLpgDesignFragment();
        arguments.putInt(EXTRA_FORM_STATE, type);
        lpgFragment.setArguments(arguments);
        return lpgFragment;
    }

    @Override
    protected void initArguments() {
        // mFormCode and mRecord are assigned after super.initArguments(), so these values are the
        // ones in effect once this method returns.
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_GAS_LPG_DESIGN";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        // Only a GasLpgTabActivity host is told through formReadly that this form is ready; with
        // any other host the call is skipped.
        FragmentActivity activity = getActivity();
        if (activity instanceof GasLpgTabActivity){
            ((GasLpgTabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // For each of these fields, the companion "qt" field is shown only when the chosen label
        // is "无法查明". A null item hides the companion field; otherwise it must be an IDictItem.
        switch (widget.getElement().getElementCode()) {
            case "jzwkzsfyd":
                saveWidgetVisible("qtjzwkzsfyd", item != null && ((IDictItem) item).getLabel().equals("无法查明"));
                break;
            case "sfcydzdld":
                saveWidgetVisible("qtsfcydzdld", item != null && ((IDictItem) item).getLabel().equals("无法查明"));
                break;
            case "sfczbldz":
                saveWidgetVisible("qtsfczbldz", item != null && ((IDictItem) item).getLabel().equals("无法查明"));
                break;
        }
    }
}
