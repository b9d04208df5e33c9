/*
 * Drives the first form tab hosted by PumpTabActivity. initArguments reads the task, address and
 * coordinate extras, fixes the form code and registers with EventBus, and onFormLoaded wires the
 * picker and map widgets once the form exists. setData and setPic then fill the form from saved
 * data. The coordinate string mWeb_Coor is state shared by three writers: the EXTRA_MAP_COOR
 * argument, the points WKT converted in setData, and each WebAddressEvent. generateFormRecord
 * writes whichever came last as coor, and the EventBus registration made in initArguments is
 * undone in onDestroyView.
 */
package com.ixderio.agmobile.house.pump.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PumpFragment1 extends PumpBaseFragment implements WidgetListener {
    private String mBuildType;
    protected boolean isSample = false;
    /**
     * Area from the last WebAddressEvent whose area was positive; stays 0.0 until such an event
     * arrives.
     */
    protected double mj;
    /**
     * Coordinate string put into the record as coor; replaced by setData only when points converts
     * without throwing, and by every WebAddressEvent.
     */
    private String mWeb_Coor;
    private String mStatus;
    private DetailAddress mWebAddressBean;
    private String mTaskId;
    private String mBZbh;

    private String mBh;
    /**
     * Ids of the FileBeans last passed to setPic; while it is null or empty, generateFormRecord
     * skips its photo comparison.
     */
    private ArrayList<String> mOnlinePhotos;
    private boolean isAdd;
    private boolean isOfflineSubmit;
    /**
     * Scratch list rebuilt on each generateFormRecord call from mOnlinePhotos.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();
    private String mCoor;

    /**
     * The form state is written into the caller's own Bundle before it is attached, so a Bundle
     * reused for another tab carries the last state written.
     */
    public static PumpFragment1 newInstance(int formState, Bundle args) {
        PumpFragment1 fragment = new PumpFragment1();
        args.putInt(PumpBaseFragment.EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus throws when the same subscriber registers twice, so this check keeps a repeated
        // initArguments call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        mWebAddressBean = (DetailAddress) getArguments().getSerializable("EXTRA_WEB_ADDRESS");
        mBh = getArguments().getString("bh");
        mStatus = getArguments().getString("EXTRA_TASK_STATUS");
        // A missing isAdd argument counts as true.
        isAdd = getArguments().getBoolean("isAdd", true);
        mBuildType = getArguments().getString("fwlb");
        mTaskId = getArguments().getString("EXTRA_TASKID");
        isSample = getArguments().getBoolean("EXTRA_TASK_ISSAMPLE", false);
        // The form code is set after super.initArguments, replacing any value the base set, and a
        // fresh FormRecord is stamped with it.
        mFormCode = "FORM_OUTWATER_INFO21";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Only a PumpTabActivity host is told the form is ready; any other host gets no call.
        if (activity instanceof PumpTabActivity) {
            ((PumpTabActivity) activity).formReadly();
        }

        // In offline mode or offline submission, deleting from the fileList picker is restricted.
        // The url is treated as a local path, and only an image whose file exists on the device is
        // removed. Any other entry stays, and a toast says the placeholder image cannot be
        // deleted.
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("fileList").getView();
            photosfile.setOnImagePickerRemoveListener(new AGImagePicker.OnImagePickerRemoveListener() {
                @Override
                public void onDeleteButtonClick(View view, int pos, String url, ArrayList<String> list) {
                    File file = new File(url);
                    if (file.exists()) {
                        photosfile.removeImage(pos);
                    } else {
                        ToastUtils.show("不可删除占位图");
                    }
                }

            });
        }
        // Tapping the ssjtwz map widget opens MapWebEditActivity. The current coordinate, task id,
        // bh (sent both as EXTRA_CS and as bh), an add-type list holding 9, and a status that
        // falls back to "0" when mStatus is null are put on the IntentLike from
        // getClearIntentLike.
        TextFormMapView webMap = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
        webMap.setFormMapClick(v -> {
            IntentLike intentLike = IntentLike.getClearIntentLike();
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            intentLike.putExtra("EXTRA_MAP_COOR", mWeb_Coor);
            ArrayList<Integer> temTypes = new ArrayList<>();
            temTypes.add(9);
            intentLike.putExtra("EXTRA_ADDTYPES", temTypes);
            intentLike.putExtra("EXTRA_CS", mBh);
            intentLike.putExtra("bh", mBh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("STATUS", mStatus != null ? mStatus.toString() : "0");
            startActivity(intent);
        });
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        Map<String, List<FileBean>> files = formRecord.getFiles();
        // currentPhotos starts as a copy of the online ids, and each id equal to the id of a
        // FileBean in any files entry is removed. What remains are online photos the form no
        // longer holds. For example, ids [a, b, c] against files holding b leave [a, c].
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                Iterator iter = files.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    List<FileBean> fileBeans = (List<FileBean>) entry.getValue();
                    for (FileBean fileBean : fileBeans) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }
        // coor is put before MapUtil.removeMapEmptyValue runs, so that call also sees it.
        values.put("coor", mWeb_Coor);
        MapUtil.removeMapEmptyValue(values);
        return formRecord;
    }

    @Override
    public void setData(Map<String, Object> data) {
        super.setData(data);
        // Each of the six keys keeps an empty-string default when it is missing or maps to null,
        // and the later steps test the value before using it.
        String points = "";
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String village = "";
        for (Map.Entry entry : data.entrySet()) {
            if (TextUtils.equals("points", (String) entry.getKey()) && entry.getValue() != null) {
                points = entry.getValue().toString();
            } else if (TextUtils.equals("province", (String) entry.getKey()) && entry.getValue() != null) {
                province = entry.getValue().toString();
            } else if (TextUtils.equals("city", (String) entry.getKey()) && entry.getValue() != null) {
                city = entry.getValue().toString();
            } else if (TextUtils.equals("xzqdm", (String) entry.getKey()) && entry.getValue() != null) {
                xzqdm = entry.getValue().toString();
            } else if (TextUtils.equals("town", (String) entry.getKey()) && entry.getValue() != null) {
                town = entry.getValue().toString();
            } else if (TextUtils.equals("village", (String) entry.getKey()) && entry.getValue() != null) {
                village = entry.getValue().toString();
            }
        }

        if (!TextUtils.isEmpty(points)) {
            try {
                // If wktToCoor throws, the trace is printed and mWeb_Coor keeps its earlier value.
                mWeb_Coor = SelectParamUtil.wktToCoor(points);
                Log.i("ojc pump 2", mWeb_Coor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each address value goes only into a widget the presenter actually has, so a form lacking
        // one of these fields is left alone.
        if (StringUtil.isNotNull(province)) {
            BaseFormWidget widget = mFormPresenter.getWidget("province");
            if (widget != null) {
                widget.setValue(province);
            }
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if (widget != null) {
                widget.setValue(city);
            }
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget != null) {
                widget.setValue(xzqdm);
            }
        }

        AgDictRepository repository = new AgDictRepository();
        if (StringUtil.isNotNull(town)) {
            repository.getTownLabelByValue(town);
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if (widget != null) {
                widget.setValue(town);
            }
        }
        if (StringUtil.isNotNull(village)) {
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if (widget != null) {
                widget.setValue(village);
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        widget.getElement().getElementCode();
        NewAGMultiCheck isCheck = (NewAGMultiCheck) mFormPresenter.getWidget("status").getView();
        NewAGMultiCheck isAdd = (NewAGMultiCheck) mFormPresenter.getWidget("isAdd").getView();
    }

    @Override
    public void setPic(ArrayList<FileBean> fileBeans) {
        super.setPic(fileBeans);
        // Each call replaces the id list rather than extending it, so generateFormRecord compares
        // only the latest batch; fileBeans must not be null because it is iterated.
        mOnlinePhotos = new ArrayList<>();
        for (FileBean f : fileBeans) {
            String onLineUrlCode = f.getId();
            mOnlinePhotos.add(onLineUrlCode);
        }
    }

    /**
     * 地图编辑完成后的回调，更新面积、位置描述和坐标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        // A null event changes nothing; MAIN thread mode has EventBus deliver on the UI thread,
        // where the widget updates run.
        if (event != null) {
            //面域
            if (event.area > 0) {
                // A zero or negative area leaves the previous mj in place.
                mj = event.area;
            }
            TextFormMapView webMap = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
            // The map's address text is filled in only while ssjtwz is exactly empty, so text
            // already there is kept.
            if (event.webAddressBean != null && "" .equals(webMap.getValue())) {
                mFormPresenter.setWidgetValue("ssjtwz", event.webAddressBean.getDetailAddress());
            }
            // The coordinate is replaced on every event, even when event.coor is null.
            mWeb_Coor = event.coor;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initArguments, so EventBus stops delivering to this
        // fragment once its view is gone.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
