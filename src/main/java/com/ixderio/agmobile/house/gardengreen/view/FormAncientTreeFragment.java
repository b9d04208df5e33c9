/*
 * Backs the ancient and famous tree survey form, FORM_CITY_OLDTREES_INFO, on top of the water-pipe
 * base fragment. initArguments reads the form state and map coordinate from the Bundle that
 * newInstance fills, and creates an empty record with the form code. Once the form loads, the
 * fragment becomes its own widget listener and tells a GardenGreenTabActivity host that it is
 * ready. From then on, onValueChange shows or hides qxsj, and generateFormRecord reconciles the
 * online photo list against the record's files before removing empty values.
 */
package com.ixderio.agmobile.house.gardengreen.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * 古树名木调查页面
 */

public class FormAncientTreeFragment extends WatPipeBaseFragment implements WidgetListener {
    private boolean isOfflineSubmit;
    private String mBh;
    private String mStatus;
    private String mTaskId;
    ArrayList<String> currentPhotos = new ArrayList<>();
    ArrayList<String> currentAttaches = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    private int _formState;
    private Geometry mGeometry;
    private String mSewageBh;
    private String mCoor;
    private Boolean mIsAdded;
    private boolean isCheck = false;


    /**
     * The caller's Bundle is changed in place and must not be null; initArguments later reads
     * EXTRA_FORM_STATE back from it.
     */
    public static FormAncientTreeFragment newInstance(int formState, Bundle args) {
        FormAncientTreeFragment rainfallFragment = new FormAncientTreeFragment();

        args.putInt(EXTRA_FORM_STATE, formState);
        rainfallFragment.setArguments(args);

        return rainfallFragment;
    }


    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_CITY_OLDTREES_INFO";
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        // A new record is created with the same code as mFormCode, so the record and the form stay
        // matched.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();

        // The listener is added only after the form has loaded, so widget changes reach
        // onValueChange; formReadly is skipped when the host is any other activity.
        mFormPresenter.addWidgetListener(this);
        if (getActivity() instanceof GardenGreenTabActivity) {
            ((GardenGreenTabActivity) getActivity()).formReadly();

        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();

        // currentPhotos is rebuilt from mOnlinePhotos, and any id that also appears in the
        // record's files is removed; for example, online [a,b,c] with a file bean of id b leaves
        // [a,c].
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                //根据fileId，删除fileids里面Fileid相同的数据
                Iterator<Map.Entry<String, List<FileBean>>> entries = files.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, List<FileBean>> entry = entries.next();
                    List<FileBean> fileBeanList = entry.getValue();
                    for (FileBean fileBean : fileBeanList) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }

        }
        // Only values is cleaned of empty entries; files is returned as super built it.
        MapUtil.removeMapEmptyValue(values);
        return record;
    }

    protected void setAddressEditingTips(ICombineView formText, boolean isDetailAddress) {
        // Tips are set only in form state 1; isDetailAddress chooses the building-level example
        // over the door-number one.
        if (_formState == 1) {
            if (isDetailAddress) {
                formText.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else
                formText.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        switch (elementCode) {
            case "sfqx":
                // For sfqx, item must be an IDictItem; qxsj is shown only for the label 是 and
                // hidden for any other label.
                IDictItem dictItem = (IDictItem) item;
                String checkedValue = dictItem.getLabel();
                if (checkedValue.equals("是")) {
                    saveWidgetVisible("qxsj", true);
                } else {
                    saveWidgetVisible("qxsj", false);
                }
                break;
            default:
                break;
        }
    }
}
