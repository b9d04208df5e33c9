/*
 * Backs the function-lighting other-info form. initArguments fixes the form code and reads the map
 * coordinate, onFormLoaded registers this fragment as widget listener and notifies a
 * FunctionLightingTabActivity host, and onValueChange swaps which pole-related fields are visible.
 * generateFormRecord adds the coordinate read at setup under coor before empty values are
 * filtered.
 */
package com.ixderio.agmobile.house.lightingfacility.functionlighting.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormFunOtherInfoFragment extends WatPipeBaseFragment implements WidgetListener {

    private ArrayList<String> mOnlinePhotos;
    ArrayList<String> currentPhotos = new ArrayList<>();
    private String mStatus;
    private boolean isCheck = false;

    /**
     * Adds the form state to the caller's bundle, which then becomes the fragment's arguments.
     */
    public static FormFunOtherInfoFragment newInstance(int formState, Bundle bundle) {
        FormFunOtherInfoFragment fragment = new FormFunOtherInfoFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isOfflineSubmit;
    private String mCoor;

    @Override
    protected void initArguments() {
        super.initArguments();
        // Assigned after super.initArguments(), so it replaces any code the base set.
        mFormCode = "FORM_UBAN_FUNCTION_LIGHTING_OTHERINFO";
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
        if (activity instanceof FunctionLightingTabActivity) {
            ((FunctionLightingTabActivity) activity).formReadly();
        }
    }


    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();
        // Nothing in this class replaces mCoor after setup, so this is the argument value or null.
        values.put("coor", mCoor);
        // currentPhotos is refilled from the online ids and entries equal to a record file id are
        // dropped; online x, y with a record file y leaves x.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                    List<FileBean> currentFiles = entry.getValue();
                    for (FileBean fileBean : currentFiles) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }
        // Filtering runs after coor is added, so coor is treated like any form value.
        MapUtil.removeMapEmptyValue(values);
        return record;
    }


    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // TextUtils.equals is null-safe, so an element with no code simply falls through.
        if (TextUtils.equals("gtlx", widget.getElement().getElementCode())) {
            // value must not be null here. ggdyswm and dyswmsjsg show, and gzwgjz hides, only
            // for 普通灯杆 with isChecked; any other case inverts all three.
            if (TextUtils.equals("普通灯杆", value.toString()) && isChecked) {
                // The three fields flip together, so after any gtlx change ggdyswm and dyswmsjsg
                // are never visible alongside gzwgjz.
                setWidgetVisible("ggdyswm", true);
                setWidgetVisible("dyswmsjsg", true);
                setWidgetVisible("gzwgjz", false);
            } else {
                setWidgetVisible("ggdyswm", false);
                setWidgetVisible("dyswmsjsg", false);
                setWidgetVisible("gzwgjz", true);
            }
        }
    }
}
