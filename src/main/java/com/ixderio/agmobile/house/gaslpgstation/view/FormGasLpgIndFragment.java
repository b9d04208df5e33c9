/*
 * Fragment for the station's technical-index form. It binds a new FormRecord to form code
 * FORM_GAS_LPG_TECHINDEX and registers for widget changes once loaded. When the host is
 * GasLpgTabActivity, it also reports readiness to it. No field reacts to another, and pictures
 * pushed in through setPic go to its image picker.
 */
package com.ixderio.agmobile.house.gaslpgstation.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;

/**
 * 技术指标表单（管道燃气储罐站）
 */
public class FormGasLpgIndFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlinePhotos;
    ArrayList<String> currentPhotos = new ArrayList<>();

    /**
     * The caller's Bundle is modified with EXTRA_FORM_STATE and reused as the fragment's
     * arguments.
     */
    public static FormGasLpgIndFragment newInstance(int type, Bundle arguments) {
        FormGasLpgIndFragment lpgFragment = new FormGasLpgIndFragment();
        arguments.putInt(EXTRA_FORM_STATE, type);
        lpgFragment.setArguments(arguments);
        return lpgFragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_GAS_LPG_TECHINDEX";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof GasLpgTabActivity){
            ((GasLpgTabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {

    }

    // 将图片加入本表的图集控件（若存在）
    @Override
    public void setPic(ArrayList<FileBean> pictures) {
        if (mFormPresenter.getWidget("photosfile") == null) {
            return;
        }
        // The widget's view is cast to NewAGImagePicker, so a photosfile widget with another view
        // type would throw a ClassCastException here.
        NewAGImagePicker picker = ((NewAGImagePicker) mFormPresenter.getWidget("photosfile").getView());
        picker.addImages(pictures);
    }
}
