/*
 * Shows the LPG station design-drawing form. When arguments are read it fixes the form code
 * FORM_GAS_LP_DESIGN on a new FormRecord. Once the base class reports the form loaded, it listens
 * for widget changes and, when hosted by LpGasTabActivity, tells that activity it is ready. Three
 * dict-backed fields each decide whether a matching field prefixed with qt is shown.
 */
package com.ixderio.agmobile.house.gaslpstation.view;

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
 * 液化石油气的 设计图
 *
 */
@SuppressLint("ValidFragment")
public class FormLpGasDesignFragment extends WatPipeBaseFragment implements WidgetListener {
    /**
     * Read once from OfflineSubmitManager in initArguments; later changes to that setting are not
     * seen by this fragment.
     */
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlinePhotos;
    ArrayList<String> currentPhotos = new ArrayList<>();

    /**
     * bundle must be non-null. The form state is written into the caller's own bundle, which then
     * becomes the fragment's arguments.
     */
    public static FormLpGasDesignFragment newInstance(int formState, Bundle bundle) {
        FormLpGasDesignFragment formFragment = new FormLpGasDesignFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        formFragment.setArguments(bundle);
        return formFragment;
    }

    /**
     * super.initArguments runs first, so the form code and fresh FormRecord assigned here are the
     * values left in place afterwards.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_GAS_LP_DESIGN";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        // Only an LpGasTabActivity host is told the form is ready. Under any other activity, or
        // when getActivity returns null, the instanceof check fails and the call is skipped.
        FragmentActivity activity = getActivity();
        if (activity instanceof LpGasTabActivity) {
            ((LpGasTabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object value, @Nullable Object item, boolean isChecked) {
        // For these codes item is null or an IDictItem; null hides the matching "qt" field,
        // which is shown only when the label is exactly "无法查明".
        switch (baseFormWidget.getElement().getElementCode()){
            // Picking the label 无法查明 here shows qtjzwkzsfyd, while any other label or a cleared
            // choice hides it again; element codes not listed fall through and change nothing.
            case "jzwkzsfyd":
                IDictItem iDictItem = (IDictItem)item;
                saveWidgetVisible("qtjzwkzsfyd",iDictItem!=null&&iDictItem.getLabel().equals("无法查明"));
                break;
            case "sfcydzdld":
                iDictItem = (IDictItem)item;
                saveWidgetVisible("qtsfcydzdld",iDictItem!=null&&iDictItem.getLabel().equals("无法查明"));
                break;
            case "sfczbldz":
                iDictItem = (IDictItem)item;
                saveWidgetVisible("qtsfczbldz",iDictItem!=null&&iDictItem.getLabel().equals("无法查明"));
                break;
        }
    }
}
