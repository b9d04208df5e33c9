/*
 * Drives the landfill nature-information form: it binds the nature form code to a new FormRecord
 * and, after the form loads, listens to three dictionary widgets. Picking 无法查明 or 其他 on any of
 * them shows the input whose code is that element code prefixed with qt, and any other choice
 * hides it.
 */
package com.ixderio.agmobile.house.sanitarylandfill.view;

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

public class NatureInfoFragment extends WatPipeBaseFragment implements WidgetListener {

    private String mCoor;
    //是否离线提交
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlineAttaches;
    ArrayList<String> currentAttaches = new ArrayList<>();

    /**
     * formState is written into the passed Bundle, which then becomes the arguments.
     */
    public static NatureInfoFragment newInstance(int formState, Bundle bundle) {
        NatureInfoFragment fragment = new NatureInfoFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initArguments() {
        super.initArguments();

        mFormCode = "FORM_SANITATION_SANITARYLANDFILL_NATUREINFO";

        // The offline flag is read once, when the arguments are set up.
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
        // Only a SanitaryLandFillActivity host is told the form is ready.
        if (activity instanceof SanitaryLandFillActivity) {
            ((SanitaryLandFillActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        switch (widget.getElement().getElementCode()) {
            case "jzwwgjc":
            case "slyclgjgcj":
            case "sfcydzckq":
                // 选择“无法查明”或“其他”时显示对应的 qt 输入项
                String sfcydzckq = item == null ? null : ((IDictItem) item).getLabel();
                // A cleared selection leaves the label null; putting the constants first in equals
                // keeps that from throwing and hides the qt input. Example: sfcydzckq set to 其他
                // shows qtsfcydzckq.
                saveWidgetVisible("qt" + widget.getElement().getElementCode(), "无法查明".equals(sfcydzckq) || "其他".equals(sfcydzckq));
                break;
        }
    }
}
