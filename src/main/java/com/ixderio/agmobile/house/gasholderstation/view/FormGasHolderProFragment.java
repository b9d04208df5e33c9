/*
 * Drives the gas holder performance form (code FORM_GAS_HOLDER_PERFORMANCE). initArguments sets
 * the form code, the offline-submit flag and an empty record. onFormLoaded registers the fragment
 * as widget listener and tells a GasHolderTabActivity host that the form is ready. onValueChange
 * then shows or hides the free-text follow-up field that goes with each of five choice fields.
 */
package com.ixderio.agmobile.house.gasholderstation.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FormGasHolderProFragment extends WatPipeBaseFragment implements WidgetListener{

    ArrayList<String> currentPhotos = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;
    private boolean isOfflineSubmit;

    /**
     * Writes formState into the caller's Bundle, so that Bundle must be non-null and is changed in
     * place.
     */
    public static FormGasHolderProFragment newInstance(int formState, Bundle arguments) {
        FormGasHolderProFragment formGasHolderProFragment = new FormGasHolderProFragment();
        arguments.putInt(EXTRA_FORM_STATE, formState);
        formGasHolderProFragment.setArguments(arguments);
        return formGasHolderProFragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();//是否离线提交
        mFormCode = "FORM_GAS_HOLDER_PERFORMANCE";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Without this registration onValueChange never runs, and the follow-up fields keep their
        // initial visibility.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof GasHolderTabActivity) {
            ((GasHolderTabActivity) activity).formReadly();
        }
    }


    /**
     * For example, checking 其他 ("other") on gqxs shows qtgqxs, and unchecking it or picking
     * another option hides it. Hidden fields are not cleared here. value.toString() requires a
     * non-null value for all five codes.
     */
    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = baseFormWidget.getElement().getElementCode();
        if(TextUtils.equals("gqxs", elementCode)){
            if(TextUtils.equals("其他", value.toString())&&isChecked){
                setWidgetVisible("qtgqxs",true);
            }else{
                setWidgetVisible("qtgqxs",false);
            }
        }
        if(TextUtils.equals("cqsswzxjc", elementCode)){
            // This pair is triggered by 不完整 ("incomplete") rather than 其他.
            if(TextUtils.equals("不完整", value.toString())&&isChecked){
                setWidgetVisible("qsrbwznr",true);
            }else{
                setWidgetVisible("qsrbwznr",false);
            }
        }
        if(TextUtils.equals("wgjc", elementCode)){
            if(TextUtils.equals("其他", value.toString())&&isChecked){
                setWidgetVisible("qtwgjc",true);
            }else{
                setWidgetVisible("qtwgjc",false);
            }
        }
        if(TextUtils.equals("zljzwqk", elementCode)){
            if(TextUtils.equals("其他", value.toString())&&isChecked){
                setWidgetVisible("qtzljzwqk",true);
            }else{
                setWidgetVisible("qtzljzwqk",false);
            }
        }
        if(TextUtils.equals("sfczdzckq", elementCode)){
            // This pair is triggered by 无法查明 ("cannot be determined") rather than 其他.
            if(TextUtils.equals("无法查明", value.toString())&&isChecked){
                setWidgetVisible("qtsfczdzckq",true);
            }else{
                setWidgetVisible("qtsfczdzckq",false);
            }
        }
    }
}
