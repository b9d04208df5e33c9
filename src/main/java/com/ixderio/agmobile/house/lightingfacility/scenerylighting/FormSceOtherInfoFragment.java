/*
 * Drives the miscellaneous scenery lighting form, coded FORM_UBAN_SCENERY_LIGHTING_OTHERNFO, on
 * the shared water-pipe form fragment. initArguments takes the map coordinate and offline-submit
 * flag and creates an empty FormRecord with the form code. It never reads the form state back, and
 * this form has no address tips. After loading, the fragment registers as widget listener and
 * notifies a hosting SceneryLightingTabActivity. generateFormRecord adds the coordinate under coor
 * and recomputes the online photo ids missing from the record's files.
 */
package com.ixderio.agmobile.house.lightingfacility.scenerylighting;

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

/**
 * 其他表单
 *
 */

public class FormSceOtherInfoFragment extends WatPipeBaseFragment implements WidgetListener {

    private String mStatus;
    private ArrayList<String> mOnlinePhotos;

    private String mCoor;

    private boolean isOfflineSubmit;

    /**
     * The caller's bundle is changed in place and must be non-null.
     */
    public static FormSceOtherInfoFragment newInstance(int formState, Bundle args) {
        FormSceOtherInfoFragment fragment = new FormSceOtherInfoFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_UBAN_SCENERY_LIGHTING_OTHERNFO";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor= getArguments().getString("EXTRA_MAP_COOR");
        mRecord=new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);

        FragmentActivity activity = getActivity();
        if (activity instanceof SceneryLightingTabActivity) {
            ((SceneryLightingTabActivity) activity).formReadly();
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();

        Map<String, String> map = record.getValues();
        Map<String, List<FileBean>> fileBeanMap = record.getFiles();

        map.put("coor",mCoor);
        // currentPhotos keeps only online ids not matched by any FileBean id. For example, ids a
        // and b against a file with id a leave b.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : fileBeanMap.entrySet()) {
                    List<FileBean> listBeans = entry.getValue();
                    for (FileBean bean : listBeans) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), bean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }

        // Runs after coor is put, so the coordinate passes through the same empty-value filter.
        MapUtil.removeMapEmptyValue(map);
        return record;
    }


    /**
     * No widget in this form reacts to value changes.
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {

    }

    ArrayList<String> currentPhotos = new ArrayList<>();

    private boolean isCheck = false;
}
