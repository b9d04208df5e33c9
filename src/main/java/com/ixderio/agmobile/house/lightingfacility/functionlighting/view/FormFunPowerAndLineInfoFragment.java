/*
 * Handles the function-lighting power-and-line form: it fixes the form code and reads the map
 * coordinate and form state from the arguments. Once the form is loaded, it listens to widget
 * changes and notifies a FunctionLightingTabActivity host. generateFormRecord writes the
 * coordinate under coor and trims currentPhotos against the record's files. setAddressEditingTips
 * uses the stored form state, and onValueChange shows a companion field for one selection.
 */
package com.ixderio.agmobile.house.lightingfacility.functionlighting.view;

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

public class FormFunPowerAndLineInfoFragment extends WatPipeBaseFragment implements WidgetListener {
    private Geometry mGeometry;
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    private Boolean mIsAdded;
    private String mSewageBh;
    ArrayList<String> currentPhotos = new ArrayList<>();
    private String mStatus;
    private boolean isCheck = false;
    ArrayList<String> currentAttaches = new ArrayList<>();
    private String mTaskId;

    /**
     * The given bundle gains the form state and is reused as the arguments, so it must be
     * non-null.
     */
    public static FormFunPowerAndLineInfoFragment newInstance(int formState, Bundle bundle) {
        FormFunPowerAndLineInfoFragment fragment = new FormFunPowerAndLineInfoFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isOfflineSubmit;
    private String mBh;
    private String mCoor;
    private int _formState;

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_UBAN_FUNCTION_LIGHTING_POWERANDLINEINFO";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        // Read once here; setAddressEditingTips compares it with 1, and a missing key yields 0.
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Other host types, and a null activity, skip the ready call.
        if (activity instanceof FunctionLightingTabActivity) {
            ((FunctionLightingTabActivity) activity).formReadly();
        }
    }


    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();
        // mCoor is whatever the arguments held, possibly null, and is written before empty values
        // are filtered.
        values.put("coor", mCoor);
        // When online ids exist, each currentPhotos entry matching a record file id is dropped;
        // online p, q, r with record files p and r leaves q. Without online ids the list keeps its
        // previous contents.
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
        MapUtil.removeMapEmptyValue(values);
        return record;
    }


    /**
     * Shows a hint only when the stored form state is 1. roomNumber true picks the building-number
     * wording and false the door-number wording, and other states leave the text untouched.
     */
    protected void setAddressEditingTips(ICombineView combineView, boolean roomNumber) {
        int currentState = _formState;
        if (currentState == 1) {
            if (roomNumber) {
                combineView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");

            } else {
                combineView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");

            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        switch (elementCode) {
            // The switch has one case, so any other element code is ignored.
            case "gdxtjdfs":
                // item is an IDictItem, or null when the selection is cleared. qtgdxtjdfs is
                // visible only while the label is exactly 其他.
                saveWidgetVisible("qtgdxtjdfs", item != null && ((IDictItem) item).getLabel().equals("其他"));
                break;

        }
    }
}
