/*
 * Shows the form with code FORM_CITY_OLDTREES_INFO on top of WatPipeBaseFragment, whose form
 * fields (mFormCode, mRecord, mFormPresenter) it fills and uses. newInstance stores the form state
 * in the bundle, initArguments reads it back along with the map coordinate, and once the form has
 * loaded the fragment registers itself as widget listener and tells an OldTreeTabActivity host
 * that the form is ready. While editing, picking the item labelled 是 in sfqx or sfjdlk shows the
 * dependent field qxsj or jdlkbh, and generateFormRecord tracks which online photos have left the
 * form.
 */
package com.ixderio.agmobile.house.oldtree.view;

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

public class FormOldTreeFragment extends WatPipeBaseFragment implements WidgetListener {
    ArrayList<String> currentPhotos = new ArrayList<>();
    ArrayList<String> currentAttaches = new ArrayList<>();

    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;

    private String mTaskId;
    private String mBh;
    private String mCoor;
    private String mSewageBh;
    private Boolean mIsAdded;
    private Geometry mGeometry;
    private String mStatus;
    private int _formState;

    private boolean isCheck = false;
    private boolean isOfflineSubmit;

    /**
     * state is written into the caller's bundle, so the bundle must be non-null and is changed;
     * initArguments later reads it back as _formState.
     */
    public static FormOldTreeFragment newInstance(int state, Bundle bundle) {
        FormOldTreeFragment fragment = new FormOldTreeFragment();
        bundle.putInt(WatPipeBaseFragment.EXTRA_FORM_STATE, state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_CITY_OLDTREES_INFO";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        Bundle bundle = this.getArguments();
        mCoor = bundle.getString("EXTRA_MAP_COOR");
        _formState = bundle.getInt(WatPipeBaseFragment.EXTRA_FORM_STATE);
        // Each call replaces mRecord with a new FormRecord carrying this form code, dropping any
        // record built before.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof OldTreeTabActivity) {
            ((OldTreeTabActivity) activity).formReadly();
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<? extends FileBean>> files = record.getFiles();
        // currentPhotos is rebuilt from mOnlinePhotos, then every id still present among the
        // record's files is removed, leaving the online photos no longer in the form; for example
        // ids a, b and c with files a and c leave only b.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<? extends FileBean>> entry : files.entrySet()) {
                    List<? extends FileBean> list = entry.getValue();
                    for (FileBean fileBean : list) {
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

    protected void setAddressEditingTips(ICombineView combineView, boolean isBuilding) {

        // The address hint is only shown when _formState is 1: building addresses ask for a
        // building number, others for a door number.
        if (_formState == 1) {
            if (isBuilding) {
                combineView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                combineView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }

    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // Only the elements sfqx and sfjdlk react here; any other element code passes through the
        // switch with no effect.
        switch (widget.getElement().getElementCode()) {
            case "sfqx": {
                IDictItem val = (IDictItem) item;
                // qxsj is shown only when the chosen item's label is 是; a null item or any other
                // label hides it.
                saveWidgetVisible("qxsj", val != null && "是".equals(val.getLabel()));
                break;
            }
            case "sfjdlk":{
                IDictItem val = (IDictItem) item;
                saveWidgetVisible("jdlkbh", val != null && "是".equals(val.getLabel()));
                break;
            }

        }
    }

}
