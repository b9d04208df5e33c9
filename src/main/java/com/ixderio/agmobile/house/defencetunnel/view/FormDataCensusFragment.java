package com.ixderio.agmobile.house.defencetunnel.view;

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
 * 人防工程普查信息
 * */
public class FormDataCensusFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * Sets the form code and a fresh empty record after the base arguments are read, so this tab
     * always starts with a record for FORM_CIVIL_DEFENCE_INFO3.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_CIVIL_DEFENCE_INFO3";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    private boolean isOfflineSubmit;


    /**
     * The listener is added only after the form has loaded, because the presenter's widgets exist
     * from then on. Only a DefenceTabActivity host is told the form is ready; other hosts are not
     * notified.
     */
    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof DefenceTabActivity) {
            ((DefenceTabActivity) fragmentActivity).formReadly();
        }
    }

    /**
     * The caller's bundle is changed in place: EXTRA_FORM_STATE is added to it. args must be
     * non-null.
     */
    public static FormDataCensusFragment newInstance(int _formState, Bundle args) {

        FormDataCensusFragment formDataCensusFragment = new FormDataCensusFragment();
        args.putInt(EXTRA_FORM_STATE, _formState);
        formDataCensusFragment.setArguments(args);
        return formDataCensusFragment;
    }

    /**
     * Shows the free-text "qt…" companion field when the user picks "无法查明" or "其他", and hides it
     * for any other label. item is cast to IDictItem and dereferenced, so these elements must
     * always deliver a non-null dictionary item.
     */
    @Override
    public void onValueChange(BaseFormWidget formWidget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = formWidget.getElement().getElementCode();
        switch (elementCode) {
            case "sjsynx":
                String lable = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsjsynx", lable.equals("无法查明") || (lable.equals("其他")));
                break;
            case "jgsjaqdj":
                String lable2 = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjgsjaqdj", lable2.equals("无法查明") || (lable2.equals("其他")));
                break;
            case "jzwkzsflb":
                String lable5 = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjzwkzsflb", lable5.equals("无法查明") || (lable5.equals("其他")));
                break;
            case "jzwkzsfyd":
                String lable3 = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjzwkzsfyd", lable3.equals("无法查明") || (lable3.equals("其他")));
                break;
            case "sfcydzdld":
                String lable4 = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfcydzdld", lable4.equals("无法查明") || (lable4.equals("其他")));
                break;
            // This is a yes/no pair. "是" shows qtsjfzwfcm and "否" shows sjfz. Any other label
            // hides both fields.
            case "sjfzwfcm":
                String lable6 = ((IDictItem) item).getLabel();
                boolean select = lable6.equals("是");
                saveWidgetVisible("qtsjfzwfcm", select);
                saveWidgetVisible("sjfz", lable6.equals("否"));
                break;
            // This follows the same rule as sjfzwfcm. "是" reveals qtsjxzwfcm, "否" reveals sjxz,
            // and anything else hides both.
            case "sjxzwfcm":
                String lable7 = ((IDictItem) item).getLabel();
                boolean select2 = lable7.equals("是");
                saveWidgetVisible("qtsjxzwfcm", select2);
                saveWidgetVisible("sjxz", lable7.equals("否"));
                break;
            case "sfczbldz":
                String lable8 = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfczbldz", lable8.equals("无法查明") || (lable8.equals("其他")));
                break;
            case "sfcyqbscz":
                String lable9 = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfcyqbscz", lable9.equals("无法查明") || (lable9.equals("其他")));
                break;
        }
    }
}
