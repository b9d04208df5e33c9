/*
 * Drives the form coded "FORM_INCINERATION_DOMESTICWASTE_INFO2" on top of WatPipeBaseFragment.
 * initArguments reads the offline flag, the map coordinate and the form state from the arguments,
 * then creates an empty record for that code. onFormLoaded registers the fragment as a widget
 * listener and tells a hosting WasteBurningActivity that the form is ready. generateFormRecord
 * builds on the base record and adds the coordinate under "coor" before empty values are stripped.
 * setAddressEditingTips shows an address hint only in form state 1.
 */
package com.ixderio.agmobile.house.wasteburning.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.locationtech.jts.geom.Geometry;

public class BuildInfoFragment extends WatPipeBaseFragment implements WidgetListener{
    ArrayList<String> currentPhotos = new ArrayList<>();
    private String mStatus;
    private int _formState;
    private boolean isCheck = false;
    private String mCoor;
    private Geometry mGeometry;
    private String mBh;
    private String mSewageBh;
    private Boolean mIsAdded;
    private String mTaskId;
    ArrayList<String> currentAttaches = new ArrayList<>();
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlineAttaches;
    private ArrayList<String> mOnlinePhotos;

    /**
     * Writes the state into the caller's own Bundle under EXTRA_FORM_STATE before attaching it, so
     * that Bundle object is changed too. initArguments later reads the state back into _formState.
     */
    public static BuildInfoFragment newInstance(int state, Bundle arguments) {
        BuildInfoFragment f = new BuildInfoFragment();
        arguments.putInt(EXTRA_FORM_STATE, state);
        f.setArguments(arguments);
        return f;
    }

    @Override
    protected void initArguments() {
        // The base call runs first, so the form code and record set below replace any that the
        // base call assigned.
        super.initArguments();
        mFormCode = "FORM_INCINERATION_DOMESTICWASTE_INFO2";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // getString returns null when the caller did not supply "EXTRA_MAP_COOR", and
        // generateFormRecord then puts that null under "coor".
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        // setAddressEditingTips is the only method that reads this state.
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Only after the form is loaded does the presenter exist to take the listener.
        mFormPresenter.addWidgetListener(this);
        // Only a WasteBurningActivity host is told that the form is ready. Any other host gets no
        // call.
        if(getActivity() instanceof WasteBurningActivity){
            ((WasteBurningActivity)getActivity()).formReadly();
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        // Values and files are added to the maps of the base record in place, so the returned
        // record is the same object the base call built.
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();
        values.put("coor",mCoor);
        // currentPhotos is refilled from the online photo ids. Then each id that equals a FileBean
        // id in any of the record's file lists is removed. Example: online ids ["a","b"] and one
        // file list with a bean whose id is "a" leave currentPhotos as ["b"].
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                Iterator<?> iterator = files.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<FileBean>> entry = (Map.Entry<String, List<FileBean>>) iterator.next();
                    List<FileBean> fileBeanList = entry.getValue();
                    for (FileBean fileBeanItem : fileBeanList) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBeanItem.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }
        // Runs after "coor" is put, so the coordinate goes through the same empty-value pass as
        // the form values.
        MapUtil.removeMapEmptyValue(values);
        return record;
    }



    @Override
    public void onValueChange(BaseFormWidget wiget, Object value, @Nullable Object item, boolean isChecked) {
    }

    /**
     * 地址列的编辑标识
     * @param view
     * @param isBuilding
     */
    protected void setAddressEditingTips(ICombineView view,boolean isBuilding) {
        // In any state other than 1, the widget's error text is left as it was.
        if (_formState == 1) {
            // isBuilding only chooses which of the two fixed hint texts is shown.
            if (isBuilding){
                view.setErrorText("(\u5730\u5740\u9700\u8981\u5177\u4f53\u5230\u697c\u53f7\uff0c\u5982\uff1aXX\u8def\uff08\u8857/\u5df7\uff09XX\u53f7XX\u5c0f\u533a\u540dXX\u5e62)");
            }
            else{
                view.setErrorText("(\u5730\u5740\u9700\u8981\u5177\u4f53\u5230\u95e8\u724c\u53f7\uff0c\u5982\uff1aXX\u8def\uff08\u8857/\u5df7\uff09XX\u53f7)");
            }
        }
    }




}
