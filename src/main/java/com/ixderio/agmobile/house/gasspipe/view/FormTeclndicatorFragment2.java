/*
 * Fragment that drives the dynamic form "FORM_GASSPIPE_PIPE_INFO3" through WatPipeBaseFragment. It
 * stores the form state in the arguments and gives the form code a new FormRecord. Once the form
 * loads, it listens to widget changes and signals a hosting GassPipeTabActivity. Six dictionary
 * fields each toggle a "qt"-prefixed companion field through saveWidgetVisible. The toggle is true
 * only for the labels "其他" and "无法查明".
 */
package com.ixderio.agmobile.house.gasspipe.view;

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
 * 动态表单填写界面
 *
 */
public class FormTeclndicatorFragment2 extends WatPipeBaseFragment implements WidgetListener {

    /**
     * Refreshed from OfflineSubmitManager whenever initArguments runs.
     */
    private boolean isOfflineSubmit;

    public FormTeclndicatorFragment2() {
    }

    /**
     * Writes the state into the caller's own bundle, which therefore must not be null.
     */
    public static FormTeclndicatorFragment2 newInstance(int formState, Bundle bundle) {
        FormTeclndicatorFragment2 fragment = new FormTeclndicatorFragment2();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // Called before assigning the form code and record, so these assignments win over anything
        // the base sets.
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_GASSPIPE_PIPE_INFO3";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        //监听WidgetListener中实现的接口监听表单元素
        mFormPresenter.addWidgetListener(this);
        // A detached fragment gets null here, which fails the instanceof check and skips the
        // notification.
        FragmentActivity activity = getActivity();
        if (activity instanceof GassPipeTabActivity) {
            ((GassPipeTabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(final BaseFormWidget widget, Object value, @Nullable final Object item, boolean isChecked) {
        // Only the six codes below react; other elements change nothing here.
        String code = widget.getElement().getElementCode();
        // 选择“其他”或“无法查明”时显示对应的补充填写项
        switch (code) {
            case "sjsynx":
                // With no selection the label is "", so the companion field gets false; a selected
                // item that is not an IDictItem throws on the cast.
                String sjsynxLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsjsynx", sjsynxLabel.equals("其他") || sjsynxLabel.equals("无法查明") ? true : false);
                break;
            case "jzwkzsfyd":
                String jzwkzsfydLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjzwkzsfyd", jzwkzsfydLabel.equals("其他") || jzwkzsfydLabel.equals("无法查明") ? true : false);
                break;
            case "sfczbldz":
                String sfczbldzLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfczbldz", sfczbldzLabel.equals("其他") || sfczbldzLabel.equals("无法查明") ? true : false);
                break;
            case "sfcydzdld":
                String sfcydzdldLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfcydzdld", sfcydzdldLabel.equals("其他") || sfcydzdldLabel.equals("无法查明") ? true : false);
                break;
            case "sfycyhl":
                String sfycyhlLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfycyhl", sfycyhlLabel.equals("其他") || sfycyhlLabel.equals("无法查明") ? true : false);
                break;
            case "cyfs":
                String cyfsLabel = item == null ? "" : ((IDictItem) item).getLabel();
                // Example: picking "其他" for cyfs calls saveWidgetVisible("qtcyfs", true), while
                // picking any other option passes false.
                saveWidgetVisible("qtcyfs", cyfsLabel.equals("其他") || cyfsLabel.equals("无法查明") ? true : false);
                break;
        }
    }
}
