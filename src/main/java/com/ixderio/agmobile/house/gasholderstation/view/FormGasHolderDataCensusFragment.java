/*
 * Fragment for the form coded FORM_GAS_HOLDER_DATACENSUS, built on WatPipeBaseFragment's form
 * handling. initArguments binds a new FormRecord to that code. Once the base class reports the
 * form loaded, the fragment registers itself as a widget listener and tells a GasHolderTabActivity
 * host that it is ready. From then on onValueChange shows or hides three supplementary qt-prefixed
 * fields according to the label picked in their paired fields.
 */
package com.ixderio.agmobile.house.gasholderstation.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

/**
 * @description 调压柜数据采集表单
 */

public class FormGasHolderDataCensusFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * The given bundle is changed in place to carry formState and then becomes the fragment's
     * arguments, so it must be non-null.
     */
    public static FormGasHolderDataCensusFragment newInstance(int formState, Bundle bundle) {
        FormGasHolderDataCensusFragment fragment = new FormGasHolderDataCensusFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isOfflineSubmit;

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // The same code is stamped on a new, empty record.
        mFormCode = "FORM_GAS_HOLDER_DATACENSUS";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registers this fragment so the presenter reports widget changes to onValueChange below.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // A host of any other activity type is not notified.
        if (activity instanceof GasHolderTabActivity) {
            ((GasHolderTabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // The element code, not the widget's label, selects the case; codes not listed below are
        // ignored.
        String widgetName = widget.getElement().getElementCode();
        // 选择“无法查明”时显示对应的补充说明控件
        switch (widgetName) {
            case "jzwkzsfyd":
                // Assumes a non-null new value is an IDictItem. Clearing the field hides the
                // supplementary widget.
                saveWidgetVisible("qtjzwkzsfyd", item != null && ((IDictItem) item).getLabel().equals("无法查明"));
                break;
            // Example: picking the item labelled 无法查明 in sfcydzdld shows qtsfcydzdld; picking any
            // other item or clearing the field hides it again.
            case "sfcydzdld":
                saveWidgetVisible("qtsfcydzdld", item != null && ((IDictItem) item).getLabel().equals("无法查明"));

                break;
            case "sfczbldz":
                saveWidgetVisible("qtsfczbldz", item != null && ((IDictItem) item).getLabel().equals("无法查明"));
                break;
        }
    }
}
