/*
 * Shows form FORM_OUTWATER_PIPE_INFO2 through WatPipeBaseFragment with a fresh FormRecord. Once
 * the base class reports the form loaded, it starts listening to widget changes and tells a
 * hosting PipeLineTabActivity that the form is ready. Value changes on three dictionary fields
 * show or hide their follow-up fields through saveWidgetVisible.
 */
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

public class FormGeneralPropertyFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;

    /**
     * The formState is written into the caller's own Bundle, which then becomes this fragment's
     * arguments.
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

        // Assigned after super.initArguments() returns, so these values take precedence over
        // anything it set.
        mFormCode = "FORM_OUTWATER_PIPE_INFO2";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Widget changes reach onValueChange only after this registration.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Hosts other than PipeLineTabActivity get no readiness call.
        if(activity instanceof PipeLineTabActivity){
            ((PipeLineTabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // These fields deliver an IDictItem. A null item (answer cleared) hides the follow-up fields.
        switch (widget.getElement().getElementCode()) {
            case "mggxwgjc":
                IDictItem mggxwgjcItem = (IDictItem) item;
                String mggxwgjcLabel = mggxwgjcItem == null ? "" : mggxwgjcItem.getLabel();
                // Example: label "其他" shows qtmggxwgjc and label "是" hides it; only "无法查明" and
                // "其他" show it.
                saveWidgetVisible("qtmggxwgjc", mggxwgjcLabel.equals("无法查明")|| mggxwgjcLabel.equals("其他"));
                break;
            case "sfczdzckq":
                IDictItem sfczdzckqItem = (IDictItem) item;
                String sfczdzckqLabel = sfczdzckqItem == null ? "" : sfczdzckqItem.getLabel();
                saveWidgetVisible("qtsfczdzckq", sfczdzckqLabel.equals("无法查明")|| sfczdzckqLabel.equals("其他"));
                break;
            // This answer drives four fields: the qt field follows the same 无法查明/其他 rule, while
            // gxyxsfykdqkdq, gxyxsfykdqmj and gxyxsfykdqtj show only for "是". For example, "否"
            // hides all four.
            case "gxyxsfykdq":
                IDictItem gxyxsfykdqItem = (IDictItem) item;
                String gxyxsfykdqLabel = gxyxsfykdqItem == null ? "" : gxyxsfykdqItem.getLabel();
                saveWidgetVisible("qtgxyxsfykdq", gxyxsfykdqLabel.equals("无法查明")|| gxyxsfykdqLabel.equals("其他"));
                saveWidgetVisible("gxyxsfykdqkdq", gxyxsfykdqLabel.equals("是"));
                saveWidgetVisible("gxyxsfykdqmj", gxyxsfykdqLabel.equals("是"));
                saveWidgetVisible("gxyxsfykdqtj", gxyxsfykdqLabel.equals("是"));
                break;
                default:
                    break;
        }
    }
}
