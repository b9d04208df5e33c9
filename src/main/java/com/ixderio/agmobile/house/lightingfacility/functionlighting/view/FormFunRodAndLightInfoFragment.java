/*
 * Drives the rod-and-light record form for function lighting. newInstance puts the form state into
 * the arguments. initArguments reads those arguments into fields and creates an empty FormRecord
 * for the fixed form code. onFormLoaded registers this fragment as the widget listener and tells a
 * FunctionLightingTabActivity host that the form is ready. generateFormRecord builds the record
 * through the base class, adds the map coordinate and works out which online photos were dropped,
 * while onValueChange shows or hides free-text widgets as dictionary choices change.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.locationtech.jts.geom.Geometry;

public class FormFunRodAndLightInfoFragment extends WatPipeBaseFragment implements WidgetListener {
    private Geometry mGeometry;

    private String mStatus;

    private Boolean mIsAdded;

    private String mBh;

    private String mTaskId;

    /**
     * Form state read from the arguments; only the value 1 turns on the address tips in
     * setAddressEditingTips.
     */
    private int _formState;

    /**
     * Coordinate string passed in under EXTRA_MAP_COOR and written into every generated record as
     * coor; it is null when the argument was not given.
     */
    private String mCoor;

    private String mSewageBh;

    private boolean isOfflineSubmit;

    /**
     * After generateFormRecord runs, this holds the ids from mOnlinePhotos that match no FileBean
     * id in the record's files: online [a, b] with file a still present leaves [b].
     */
    ArrayList<String> currentPhotos = new ArrayList<>();

    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;

    private boolean isCheck = false;

    ArrayList<String> currentAttaches = new ArrayList<>();
    public static FormFunRodAndLightInfoFragment newInstance(int formState, Bundle bundle) {
        FormFunRodAndLightInfoFragment fragment = new FormFunRodAndLightInfoFragment();
        // Writes the state into the caller's bundle itself, so that same Bundle object becomes
        // this fragment's arguments; a null bundle throws here.
        bundle.putInt(EXTRA_FORM_STATE,formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_UBAN_FUNCTION_LIGHTING_RODANDLIGHTINFO";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        // Bundle.getInt gives 0 when the key is missing, which leaves the address tips off.
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registering here, after the form has loaded, is what routes widget changes into
        // onValueChange.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if(activity instanceof FunctionLightingTabActivity) {
            ((FunctionLightingTabActivity) activity).formReadly();
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();
        // Put into values before removeMapEmptyValue runs, so the coordinate goes through the same
        // pass as every other value.
        values.put("coor",mCoor);
        // With null or empty online photos, currentPhotos keeps whatever the previous call left in
        // it.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                // drop online photos that are still attached to the form
                for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                    for (FileBean fileBean : entry.getValue()) {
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

    protected void setAddressEditingTips(ICombineView addressView, boolean isAdded) {
        // In any other form state the view's error text is left untouched; with state 1, an added
        // record asks for the building number and any other record asks for the door number.
        if (_formState == 1) {
            if (isAdded) {
                addressView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                addressView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String widgetId = widget.getElement().getElementCode();
        // Picking "其他" shows the companion free-text widget, and any other label hides it.
        // item is cast to IDictItem, so these widgets must pass dict items.
        switch (widgetId) {
            case "dgzycz":
                saveWidgetVisible("qtdgzycz",item != null && ((IDictItem)item).getLabel().equals("其他"));
                break;
            case "kzfs":
                saveWidgetVisible("qtkzfs",item != null && ((IDictItem)item).getLabel().equals("其他"));
                break;
            case "dzsbqk":
                saveWidgetVisible("qsrwfcmyySbdzqk",item != null && ((IDictItem)item).getLabel().equals("其他"));
                break;
        }
    }
}
