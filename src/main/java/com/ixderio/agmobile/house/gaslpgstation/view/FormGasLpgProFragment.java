/*
 * Drives the "FORM_GAS_LPG_PERFORMANCE" form. It sets the form code before loading, tells a
 * hosting GasLpgTabActivity when the form is ready, and shows or hides the free-text companion
 * fields according to the dictionary item picked in five select widgets.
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

@SuppressLint("ValidFragment")
public class FormGasLpgProFragment extends WatPipeBaseFragment implements WidgetListener {
    private boolean isOfflineSubmit;
    ArrayList<String> currentPhotos = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;//在线数据照片

    /**
     * Puts the form state into the caller's bundle and uses that bundle as the arguments, so the
     * bundle must not be null.
     */
    public static FormGasLpgProFragment newInstance(int formState,Bundle bundle){
        FormGasLpgProFragment formGasLpgProFragment = new FormGasLpgProFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        formGasLpgProFragment.setArguments(bundle);
        return formGasLpgProFragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // Assigned after super.initArguments(), so this code and the new FormRecord replace any
        // values the base set.
        mFormCode = "FORM_GAS_LPG_PERFORMANCE";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registers this fragment so onValueChange hears widget changes; this has to wait until
        // the form has loaded.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity mActivity = getActivity();
        if(mActivity instanceof GasLpgTabActivity){
            ((GasLpgTabActivity)mActivity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // Every case casts item to IDictItem, so these fields must hold dictionary values.
        switch (widget.getElement().getElementCode()) {
            case "sfczdzckq": {
                // A null item, as when a selection is cleared, gives an empty label and hides the
                // field. Both "其他" and "无法查明" show qtsfczdzckq.
                String sfczdzckq = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfczdzckq",
                        sfczdzckq.equals("其他") || sfczdzckq.equals("无法查明"));
                break;
            }
            case "gqxs": {
                String szdz = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtgqxs",szdz.equals("其他"));
                break;
            }
            case "wgjc": {
                String qtwgjc = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtwgjc",qtwgjc.equals("其他"));
                break;
            }
            case "cqsswzxjc": {
                // Unlike the other cases, this one compares the dictionary value rather than the
                // label, and only the value "2" shows qsrbwznr.
                String qtcqsswzxjc = item == null ? "" : ((IDictItem) item).getValue();
                saveWidgetVisible("qsrbwznr",qtcqsswzxjc.equals("2"));
                break;
            }
            case "zljzwqk": {
                String qtwwxyllx = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtzljzwqk",qtwwxyllx.equals("其他"));
                break;
            }
        }
    }

}
