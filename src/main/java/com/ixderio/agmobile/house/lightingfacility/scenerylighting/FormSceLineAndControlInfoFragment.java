/*
 * Drives the line and control information form, coded FORM_UBAN_SCENERY_LINEANDCONTROLINFO, on top
 * of the shared water-pipe form fragment. newInstance stores the form state in the argument
 * bundle. initArguments reads it back with the map coordinate and the offline-submit flag, then
 * creates an empty FormRecord carrying the form code. After loading, the fragment registers as
 * widget listener so onValueChange can show or hide the free-text fields paired with two
 * dictionary choices, and it notifies a hosting SceneryLightingTabActivity. generateFormRecord
 * adds the coordinate to the record and recomputes the online photo ids absent from its files.
 */
package com.ixderio.agmobile.house.lightingfacility.scenerylighting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.locationtech.jts.geom.Geometry;

/**
 * 线路控制表单
 *
 */

public class FormSceLineAndControlInfoFragment extends WatPipeBaseFragment implements WidgetListener {

    private int _formState;

    private String mTaskId;//任务ID
    private String mBh;//编号
    private String mSewageBh;
    private String mStatus;
    private Geometry mGeometry;
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    private Boolean mIsAdded;

    private String mCoor;

    private boolean isOfflineSubmit;

    /**
     * Mutates the caller's non-null bundle, which should also hold the EXTRA_MAP_COOR string read
     * in initArguments.
     */
    public static FormSceLineAndControlInfoFragment newInstance(int formState, Bundle args) {
        FormSceLineAndControlInfoFragment fragment = new FormSceLineAndControlInfoFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_UBAN_SCENERY_LINEANDCONTROLINFO";
        mCoor= getArguments().getString("EXTRA_MAP_COOR");
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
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
        // Leaves in currentPhotos only the online ids matching no FileBean id. For example, online
        // ids a and b with a file whose id is b leave just a. Without online photos, the list is
        // not touched.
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

        // Applied after coor is added, so the coordinate is filtered like the other values.
        MapUtil.removeMapEmptyValue(map);
        return record;
    }

    protected void setAddressEditingTips(ICombineView widget, boolean isBuilding) {
        // Only form state 1 gets a tip; isBuilding picks the building-number wording over the
        // door-number wording.
        if (_formState == 1) {
            if (isBuilding) {
                widget.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                widget.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // Branches on the changed widget's element code; any code other than the two below is
        // ignored.
        switch (widget.getElement().getElementCode()) {
            case "gdxtjdfs":
                // The item is cast to IDictItem, so it must be a dictionary entry or null. A null
                // item, or any label other than 其他, passes false for qtgdxtjdfs, while choosing 其他
                // passes true.
                IDictItem dictItem = (IDictItem) item;
                saveWidgetVisible("qtgdxtjdfs", dictItem != null && dictItem.getLabel().equals("其他"));
                break;
            case  "kzfs":
                // Same rule for kzfs: only the 其他 entry passes true for qtkzfs, and clearing or
                // changing the choice passes false again.
                IDictItem kzfs = (IDictItem) item;
                saveWidgetVisible("qtkzfs", kzfs != null && kzfs.getLabel().equals("其他"));
                break;
        }
    }

    @Override
    public void setPic(ArrayList<FileBean> pic) {

    }

    ArrayList<String> currentPhotos = new ArrayList<>();

    private boolean isCheck = false;

    ArrayList<String> currentAttaches = new ArrayList<>();
}
