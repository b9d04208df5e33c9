/*
 * Drives the form with code FORM_GAS_LP_PERFORMANCE on the shared water-pipe form fragment.
 * initArguments sets the form code and a fresh record. onFormLoaded registers the fragment as
 * widget listener and signals a hosting LpGasTabActivity. onValueChange then shows or hides each
 * qt* follow-up field from the dictionary item chosen in its parent widget.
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

@SuppressLint("ValidFragment")
public class FormLpGasProFragment extends WatPipeBaseFragment implements WidgetListener{
    /**
     * Read once from OfflineSubmitManager in initArguments.
     */
    private boolean isOfflineSubmit;

    //在线图片
    private ArrayList<String> mOnlinePhotos;

    ArrayList<String> currentPhotos = new ArrayList<>();

    /**
     * Puts formState into the caller's bundle and uses that bundle as the arguments, so it must
     * not be null.
     */
    public static FormLpGasProFragment newInstance(int formState, Bundle bundle) {
        FormLpGasProFragment fragment = new FormLpGasProFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();

        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        mFormCode = "FORM_GAS_LP_PERFORMANCE";//表单编号

        // Each initArguments call starts from an empty record carrying only the form code.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }


    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // The listener is added after super.onFormLoaded, once the form's widgets exist, so
        // onValueChange receives their changes.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // formReadly is called only when the host is LpGasTabActivity.
        if(activity instanceof LpGasTabActivity){
            ((LpGasTabActivity)activity).formReadly();
        }
    }

    /**
     * For these codes, isSelect is null or an IDictItem; a null hides the qt* field.
     * Each qt* field is visible only while its label is 其他, and qtsfczdzckq is also visible for
     * 无法查明.
     */
    @Override
    public void onValueChange(BaseFormWidget formWidget, Object value, @Nullable Object item, boolean isChecked) {
        //选择“其他”等选项时显示对应的补充说明项
        switch (formWidget.getElement().getElementCode()) {
            case "gqxs":
                saveWidgetVisible("qtgqxs", item != null && ((IDictItem) item).getLabel().equals("其他"));
                break;

            case "wgjc":
                saveWidgetVisible("qtwgjc", item != null && ((IDictItem) item).getLabel().equals("其他"));
                break;

            case "zljzwqk":
                // A null item maps to an empty label, so the comparison below is safe and the
                // field is hidden.
                String zljzwqkLabel = item == null ? "" : ((IDictItem) item).getLabel();
                boolean isother = zljzwqkLabel.equals("其他");
                saveWidgetVisible("qtzljzwqk", isother);
                break;

            case "sfczdzckq":
                String sfczdzckqLabel = item == null ? "" : ((IDictItem) item).getLabel();
                // E.g. choosing 无法查明 shows qtsfczdzckq, while any other label, or clearing the
                // choice, hides it.
                boolean iscunzai = sfczdzckqLabel.equals("其他") || sfczdzckqLabel.equals("无法查明");
                saveWidgetVisible("qtsfczdzckq", iscunzai);
                break;

        }

    }



}
