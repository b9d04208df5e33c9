package com.ixderio.agmobile.house.pipeline.view;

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
 * Form page for FORM_OUTWATER_PIPE_INFO2. It toggles follow-up fields from dictionary answers.
 */
public class FormGeneralPropertyFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;

    /**
     * The caller's bundle is modified in place and must not be null.
     */
    public static FormGeneralPropertyFragment newInstance(int formState, Bundle bundle) {
        FormGeneralPropertyFragment formStageFragment = new FormGeneralPropertyFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        formStageFragment.setArguments(bundle);
        return formStageFragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        mFormCode = "FORM_OUTWATER_PIPE_INFO2";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Only a PipeLineTabActivity host is told that the form is ready.
        if(activity instanceof PipeLineTabActivity){
            ((PipeLineTabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // These fields deliver an IDictItem. A null item (answer cleared) hides the follow-up fields.
        switch (widget.getElement().getElementCode()) {
            case "mggxwgjc":
                IDictItem bean = (IDictItem) item;
                String label = bean == null ? "" : bean.getLabel();
                // The follow-up field is shown only when the answer is "无法查明" or "其他".
                saveWidgetVisible("qtmggxwgjc", label.equals("无法查明")|| label.equals("其他"));
                break;
            case "sfczdzckq":
                IDictItem bean2 = (IDictItem) item;
                String label2 = bean2 == null ? "" : bean2.getLabel();
                saveWidgetVisible("qtsfczdzckq", label2.equals("无法查明")|| label2.equals("其他"));
                break;
            case "gxyxsfykdq":
                IDictItem bean3 = (IDictItem) item;
                String label3 = bean3 == null ? "" : bean3.getLabel();
                saveWidgetVisible("qtgxyxsfykdq", label3.equals("无法查明")|| label3.equals("其他"));
                // The three detail fields are shown only when the answer is "是".
                saveWidgetVisible("gxyxsfykdqkdq", label3.equals("是"));
                saveWidgetVisible("gxyxsfykdqmj", label3.equals("是"));
                saveWidgetVisible("gxyxsfykdqtj", label3.equals("是"));
                break;
                default:
                    break;
        }
    }
}
