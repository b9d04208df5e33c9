/*
 * Drives the gas pipe information form shown inside GassPipeTabActivity: it loads form
 * FORM_GASSPIPE_PIPE_INFO1, fills it from server data, reacts to widget changes and builds the
 * record to submit. The map coordinate mCoor ties these steps together. It comes from the fragment
 * arguments, from the points field in setData or from a WebAddressEvent received over EventBus. It
 * is handed to the map page when the address widget is tapped and written into the record as coor.
 * The fragment registers with EventBus while its arguments are read and unregisters when its view
 * is destroyed.
 */
package com.ixderio.agmobile.house.gasspipe.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

public class FormManagerMsgFragment extends WatPipeBaseFragment implements WidgetListener {


    private Boolean mIsAdded;
    private Geometry mGeometry;
    private String mCoor, mBh;
    private int _formState;
    ArrayList<String> currentPhotos = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;
    private boolean isCheck = false;
    ArrayList<String> currentAttaches = new ArrayList<>();
    private ArrayList<String> mOnlineAttaches;
    private String mSewageBh;
    private String mTaskId;
    private String mStatus;

    /**
     * Writes the form state into the given bundle, which becomes the fragment's arguments, so the
     * caller's bundle gains EXTRA_FORM_STATE too.
     */
    public static FormManagerMsgFragment newInstance(int _formState, Bundle bundle) {
        FormManagerMsgFragment watPipeSegmentMainFragment = new FormManagerMsgFragment();
        bundle.putInt(EXTRA_FORM_STATE, _formState);
        watPipeSegmentMainFragment.setArguments(bundle);
        return watPipeSegmentMainFragment;
    }

    private boolean isOfflineSubmit;

    @Override
    protected void initArguments() {
        super.initArguments();
        // The isRegistered check stops a repeated initArguments from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The offline flag is read once here, so a later change in OfflineSubmitManager does not
        // reach this fragment.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mFormCode = "FORM_GASSPIPE_PIPE_INFO1";
        // A fresh record carrying the form code is created on every initialisation, replacing any
        // earlier one.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Only a GassPipeTabActivity host is told the form is ready; other hosts get no call.
        if (activity instanceof GassPipeTabActivity) {
            ((GassPipeTabActivity) activity).formReadly();
        }
        TextFormMapView widget = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
        if (widget != null) {

            // Tapping the address widget opens the map editor. The extras go on the IntentLike
            // from getClearIntentLike, not on the Intent, and STATUS falls back to "0" when no
            // status is known.
            widget.setFormMapClick(v -> {
                IntentLike intentLike = IntentLike.getClearIntentLike();
                Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
                //进入地图页的坐标
                intentLike.putExtra("EXTRA_MAP_COOR", mCoor);
                ArrayList<Integer> addTypes = new ArrayList<>();
                addTypes.add(16);
                intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
                //传给地图页的编号
                intentLike.putExtra("EXTRA_CS", mBh);
                intentLike.putExtra("bh", mBh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", mStatus == null ? "0" : mStatus.toString());
                startActivity(intent);
            });
        }
    }

    /**
     * Builds on the parent's record and adds coor before MapUtil.removeMapEmptyValue runs, so the
     * coordinate goes through the same filtering as every other field.
     */
    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();

        Map<String, String> formValues = formRecord.getValues();
        Map<String, List<? extends FileBean>> files = formRecord.getFiles();
        formValues.put("coor", mCoor);

        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<? extends FileBean>> fileBeanEntry : files.entrySet()) {
                    List<? extends FileBean> value = fileBeanEntry.getValue();
                    for (FileBean fileBean : value) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }

                }
            }
        }

        MapUtil.removeMapEmptyValue(formValues);
        return formRecord;
    }

    /**
     * 设置编辑时地址输入框的提示文本,新增和编辑不同
     */
    protected void setAddressEditingTips(ICombineView ssjtwzCombineView, boolean isInAdd) {


        // Hints are set only in form state 1; in any other state the widget keeps its current
        // error text.
        if (_formState == 1) {
            if (isInAdd) {
                //新增
                ssjtwzCombineView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                //编辑
                ssjtwzCombineView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {

        String code = widget.getElement().getElementCode();
        // The pressure level label picks the code passed to changeQylb: 低压 gives 1, 中压 gives 2 and
        // 高压(次高压) gives 3, while a null item or any other label gives 0.
        if (code.equals("qylb")) {
            IDictItem dictItem = (IDictItem) item;
            switch (dictItem == null ? "" : dictItem.getLabel()) {
                case "低压":
                    ((GassPipeTabActivity) getActivity()).changeQylb(1);
                    break;
                case "中压":
                    ((GassPipeTabActivity) getActivity()).changeQylb(2);
                    break;
                case "高压(次高压)":
                    ((GassPipeTabActivity) getActivity()).changeQylb(3);
                    break;
                default:
                    ((GassPipeTabActivity) getActivity()).changeQylb(0);
                    break;

            }
        } else if ("xcdcqk".equals(code)) {
            // Only checking 不需调查 shows the reason field bxdcyy; every other change to xcdcqk hides
            // that field and clears its value, so a hidden reason is not left in the form.
            if ("不需调查".equals(value) && isChecked) {
                saveWidgetVisible("bxdcyy", true);
            } else {
                saveWidgetVisible("bxdcyy", false);
                mFormPresenter.setWidgetValue("bxdcyy", "");
            }
        }
    }


    /**
     * Runs on the main thread because it updates widgets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent webAddressEvent) {
        if (webAddressEvent != null) {

            TextFormMapView widget = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
            // The detailed address is filled in only while the field's value equals an empty
            // string, so text already in the field is not overwritten. The coordinate, though, is
            // always replaced by the event's.
            if (webAddressEvent.webAddressBean != null && "".equals(widget.getValue())) {
                mFormPresenter.setWidgetValue("ssjtwz", webAddressEvent.webAddressBean.getDetailAddress());
            }

            mCoor = webAddressEvent.coor;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in initArguments, so unregistering here stops address events from
        // reaching the fragment after its view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 设置详细信息
     */
    @Override
    public void setData(Map<String, Object> data) {
        // Runs before the loop, so the values set below are applied after whatever the parent
        // sets.
        super.setData(data);
        String points = "";
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String village = "";
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            // jcsj arrives as milliseconds since the epoch; it is parsed as a long and shown as
            // yyyy-MM-dd in the device's default time zone, so a non-numeric value throws
            // NumberFormatException here.
            if (entry.getKey().equals("jcsj")) {
                long timeStamp = Long.parseLong(entry.getValue().toString());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeStamp);
                String date = simpleDateFormat.format(calendar.getTime());
                widget.setValue(date);
            }
            // The else-if chain stores each key in at most one location variable; a null value
            // leaves its variable as an empty string.
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                points = entry.getValue().toString();
            } else if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                points = entry.getValue().toString();
            } else if (TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) {
                province = entry.getValue().toString();
            } else if (TextUtils.equals("city", entry.getKey()) && entry.getValue() != null) {
                city = entry.getValue().toString();
            } else if (TextUtils.equals("xzqdm", entry.getKey()) && entry.getValue() != null) {
                xzqdm = entry.getValue().toString();
            } else if (TextUtils.equals("town", entry.getKey()) && entry.getValue() != null) {
                town = entry.getValue().toString();
            } else if (TextUtils.equals("village", entry.getKey()) && entry.getValue() != null) {
                village = entry.getValue().toString();
            }
        }

        // points holds WKT geometry, which wktToCoor turns into the coordinate string; if the
        // conversion throws, the previous mCoor stays.
        if (!TextUtils.isEmpty(points)) {
            try {
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each location widget is set only when its value is non-empty and the widget exists in
        // this form.
        if(StringUtil.isNotNull(province)){

            BaseFormWidget widget = mFormPresenter.getWidget("province");
            if (widget != null) {
                widget.setValue(province);
            }
        }
        if(StringUtil.isNotNull(city)) {
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if (widget != null) {
                widget.setValue(city);
            }
        }
        if(StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget != null) {
                widget.setValue(xzqdm);
            }
        }
        AgDictRepository agDictRepository = new AgDictRepository();
        if(StringUtil.isNotNull(town)) {
            agDictRepository.getTownLabelByValue(town);
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if (widget != null) {
                widget.setValue(town);
            }
        }

        if(StringUtil.isNotNull(village)) {
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if (widget != null) {
                widget.setValue(village);
            }
        }
    }

}
