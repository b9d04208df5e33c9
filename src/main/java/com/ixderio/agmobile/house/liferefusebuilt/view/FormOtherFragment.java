/*
 * Fills and watches the form bound to code FORM_SANITATION_SHLJYJSS_INFO4. initArguments prepares
 * an empty FormRecord for that code. onFormLoaded registers this fragment as the widget listener
 * and tells a LifeRefusetabActivity host that the form is ready. From then on, onValueChange shows
 * or hides companion fields according to the label picked in each watched dropdown.
 */
package com.ixderio.agmobile.house.liferefusebuilt.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

public class FormOtherFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;
    private String mCoor;

    /**
     * Writes formState into the caller's own bundle before attaching it, so the same bundle also
     * carries keys such as EXTRA_MAP_COOR.
     */
    public static FormOtherFragment newInstance(int formState, Bundle bundle) {
        FormOtherFragment fragment = new FormOtherFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_SANITATION_SHLJYJSS_INFO4";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        // Relies on the arguments set by newInstance; if the key is absent, mCoor stays null.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();

        //初始化表单监听事件
        mFormPresenter.addWidgetListener(this);
        //通知父类表单界面正常加载
        FragmentActivity activity = getActivity();
        // Only a LifeRefusetabActivity host is told the form is ready; any other host gets no
        // signal.
        if (activity instanceof LifeRefusetabActivity) {
            ((LifeRefusetabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // item is the chosen IDictItem, or null when the selection is cleared, which hides the
        // fields. Most dropdowns show their "qt" field only for the label "无法查明" and hide it
        // for any other label.
        switch (widget.getElement().getElementCode()){
            case "sjsynx":
                String sjsynx = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible( "qtsjsynx" , sjsynx.equals("无法查明"));
                break;
            case "jgsjaqdj":
                String jgsjaqdj = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible( "qtjgsjaqdj" , jgsjaqdj.equals("无法查明"));
                break;
            case "jzwkzsfyd":
                String jzwkzsfyd = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible( "qtjzwkzsfyd" , jzwkzsfyd.equals("无法查明"));
                break;
            case "jzwkzsflb":
                String jzwkzsflb = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible( "qtjzwkzsflb" , jzwkzsflb.equals("无法查明"));
                break;
            case "sfcydzdld":
                String sfcydzdld = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible( "qtsfcydzdld" , sfcydzdld.equals("无法查明"));
                break;
            // This pair toggles two fields at once. "是" shows qtsjfzwfcm and hides sjfz, and "否"
            // does the reverse. Any other label, or a cleared selection, hides both.
            case "sjfzwfcm":
                String sjfzwfcm = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible( "qtsjfzwfcm" , sjfzwfcm.equals("是"));
                saveWidgetVisible( "sjfz" , sjfzwfcm.equals("否"));
                break;
            // Same two-field rule as sjfzwfcm, applied to qtsjxzwfcm and sjxz.
            case "sjxzwfcm":
                String sjxzwfcm = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible( "qtsjxzwfcm" , sjxzwfcm.equals("是"));
                saveWidgetVisible( "sjxz" , sjxzwfcm.equals("否"));
                break;
            case "sfczbldz":
                String sfczbldz = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible( "qtsfczbldz" , sfczbldz.equals("无法查明"));
                break;
            case "sfcyqbscz":
                String sfcyqbscz = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible( "qtsfcyqbscz" , sfcyqbscz.equals("无法查明"));
                break;
        }
    }



}
