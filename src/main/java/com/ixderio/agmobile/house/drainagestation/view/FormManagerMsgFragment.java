/*
 * Fragment for one drainage-station form with form code FORM_OUTWATER_INFO21. The caller passes a
 * form state through newInstance, and initArguments reads it back together with a map coordinate.
 * Once the form is loaded, the fragment listens to its widgets and tells a
 * DrainageStationTabActivity host that it is ready. When a record is built, the coordinate is
 * added to the values and the list of remaining online photo ids is recomputed against the
 * record's files. Data passed to setData sets a check flag from its status.
 */
package com.ixderio.agmobile.house.drainagestation.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import java.util.List;
import java.util.Map;

import org.locationtech.jts.geom.Geometry;

public class FormManagerMsgFragment extends WatPipeBaseFragment implements WidgetListener {
    private String mCoor;
    private Geometry mGeometry;
    private Boolean mIsAdded;
    private int _formState;
    private boolean isOfflineSubmit;
    ArrayList<String> currentPhotos = new ArrayList<>();
    private String mBh;
    private String mSewageBh;
    private String mTaskId;
    private String mStatus;
    private boolean isCheck = false;
    ArrayList<String> currentAttaches = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;

    /**
     * The caller's bundle is changed in place, gaining the form state, and becomes the fragment's
     * arguments, so it must not be null.
     */
    public static FormManagerMsgFragment newInstance(int formState, Bundle bundle) {
        FormManagerMsgFragment fragment = new FormManagerMsgFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The record is replaced with a new one carrying this form code, so state from the
        // superclass's record is not kept.
        mFormCode = "FORM_OUTWATER_INFO21";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // May be null if the caller's bundle has no "EXTRA_MAP_COOR" entry; generateFormRecord
        // still puts it under "coor".
        mCoor= getArguments().getString("EXTRA_MAP_COOR");
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Listener registration waits for the loaded form, because mFormPresenter must already
        // hold the widgets.
        mFormPresenter.addWidgetListener(this);
        //表单设置好了
        FragmentActivity activity = getActivity();
        // Hosts of other types are not notified, so the fragment can also sit in other activities.
        if (activity instanceof DrainageStationTabActivity) {
            ((DrainageStationTabActivity) activity).formReadly();
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();
        values.put("coor", mCoor);

        // Keep only the online photos that are no longer present in the form's files
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            // Rebuilt from mOnlinePhotos on each call, so repeated calls don't pile up results.
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<FileBean>> m : files.entrySet()) {
                    for (FileBean bean : m.getValue()) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            // Example: online ids [a, b, c] with a file whose id is b leaves [a,
                            // c].
                            if (TextUtils.equals(currentPhotos.get(i), bean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }

        // Runs after "coor" is put, so the coordinate entry is also subject to this cleanup.
        MapUtil.removeMapEmptyValue(values);
        return record;
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {

    }

    @Override
    public void setData(Map<String, Object> data) {
        if (data.containsKey("status")) {
            mStatus = String.valueOf(data.get("status"));
            // The status is compared as text, so an Integer 0 gives "0" and true, and a null value
            // gives "null" and false.
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }
    }

    /**
     * Nothing is shown unless the form state is 1; hasHouseNum picks the building-level hint over
     * the door-number hint.
     */
    protected void setAddressEditingTips(ICombineView addrView, boolean hasHouseNum) {
        // 1: form is in editing state
        if (_formState == 1) {
            if (hasHouseNum) {
                addrView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                addrView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public void setPic(ArrayList<FileBean> pics) {

    }
}
