/*
 * Backs the gas station management form: it fixes the form code, fills widgets from a value map in
 * setData, and writes the current coordinate back into the record in generateFormRecord. Tapping
 * the "ssjtwz" map widget opens MapWebEditActivity with the coordinate, number, task id and
 * status. The picked location comes back as a WebAddressEvent, which this fragment receives while
 * registered on the EventBus, from onCreate or onViewCreated until onDestroyView. mCoor is shared
 * by these paths: initArguments sets it from the arguments, setData replaces it from "points",
 * each event replaces it, and generateFormRecord reads it.
 */
package com.ixderio.agmobile.house.gas.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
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
import com.ixderio.common.dict.LocalDictConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

public class FormManagerMsgFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * Working list for generateFormRecord, refilled from mOnlinePhotos on each call and then
     * pruned of ids already attached to the record.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();
    ArrayList<String> currentAttaches = new ArrayList<>();

    /**
     * Coordinate text sent to the map editor and saved as "coor"; whichever of initArguments,
     * setData or the address event ran last decides its value.
     */
    private String mCoor;
    private String mTaskId;
    private String mBh;
    private String mSewageBh;
    private Geometry mGeometry;
    private Boolean mIsAdded;
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;

    /**
     * True only when setData saw status "0"; reset to false when the map has no "status" key.
     */
    private boolean isCheck = false;
    /**
     * Raw status text from setData; while it is still null the map editor receives "0".
     */
    private String mStatus;

    private boolean isOfflineSubmit;

    /**
     * The caller's bundle is written to and becomes this fragment's arguments, so it must not be
     * null and the caller shares it.
     */
    public static FormManagerMsgFragment newInstance(int formState, Bundle bundle) {
        FormManagerMsgFragment fragment = new FormManagerMsgFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view recreated from the back stack does not run onCreate again, so register here too.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_GAS_STATION_MANAGE";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // getArguments() is dereferenced without a check; newInstance always supplies a bundle.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        if (getActivity() instanceof GasStationTabActivity) {
            ((GasStationTabActivity) getActivity()).formReadly();
        }
        // The form definition must contain an "ssjtwz" element, because getWidget's result is used
        // directly and only the view is null-checked.
        TextFormMapView textFormMapView = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
        if (textFormMapView != null) {
            textFormMapView.setFormMapClick((view) -> {
                // extras travel through IntentLike, not through the Intent itself
                IntentLike intentLike = IntentLike.getClearIntentLike();
                Intent i = new Intent(getActivity(), MapWebEditActivity.class);
                intentLike.putExtra("EXTRA_MAP_COOR", mCoor);
                ArrayList<Integer> types = new ArrayList<>();
                // The editor receives a one-element add-type list holding 12, and mBh is sent
                // under both "EXTRA_CS" and "bh".
                types.add(12);
                intentLike.putExtra("EXTRA_ADDTYPES", types);
                intentLike.putExtra("EXTRA_CS", mBh);
                intentLike.putExtra("bh", mBh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", mStatus != null ? mStatus.toString() : "0");
                startActivity(i);
            });
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();
        // The coordinate is put before the empty-value sweep at the end, so a null or empty mCoor
        // goes through that sweep like every other value.
        values.put("coor", mCoor);
        //如果是复用图片,需要移除已经添加进record的obj
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                Iterator<Map.Entry<String, List<FileBean>>> ite = files.entrySet().iterator();
                while (ite.hasNext()) {
                    Map.Entry<String, List<FileBean>> entry = ite.next();
                    List<FileBean> objs = entry.getValue();
                    for (FileBean obj : objs) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            String id = currentPhotos.get(i);
                            if(TextUtils.equals(id, obj.getId())){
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


    @Override
    public void setData(Map<String, Object> map) {

        String points = "";
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String village = "";


        // Each key first sets its widget to String.valueOf(value). The chain below then handles
        // the special keys: the three time keys need a widget and overwrite it with formatted
        // text, while the location keys are captured even when the form has no widget for them.
        for (Map.Entry entry : map.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget((String) entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
            if (TextUtils.equals("dcsj", (String) entry.getKey()) && widget != null && entry.getValue() != null) {
                // The value must be a whole number of epoch milliseconds. Long.valueOf throws
                // NumberFormatException on any other text, and nothing here catches it. The time
                // is formatted in the device's time zone, so "0" shows as the epoch in local time.
                long dateString = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateString);
                String datestr = simpleDateFormat.format(calendar.getTime());
                widget.setValue(datestr);
            } else if (TextUtils.equals("jhsj", (String) entry.getKey()) && widget != null && entry.getValue() != null) {
                long dateString = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateString);
                String datestr = simpleDateFormat.format(calendar.getTime());
                widget.setValue(datestr);
            } else if (TextUtils.equals("jcsj", (String) entry.getKey()) && widget != null && entry.getValue() != null) {
                long dateString = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateString);
                String datestr = simpleDateFormat.format(calendar.getTime());
                widget.setValue(datestr);
            } else if (TextUtils.equals("points", (String) entry.getKey()) && entry.getValue() != null) {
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


        // For example, status "0" gives isCheck true and "1" gives false. A "status" key with a
        // null value becomes the text "null", so isCheck is false.
        if (map.containsKey("status")) {
            mStatus = String.valueOf(map.get("status"));
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }

        // Only non-empty points replace mCoor; if the WKT cannot be converted, the exception is
        // printed and the earlier coordinate stays.
        if (!TextUtils.isEmpty(points)) {
            try {
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtil.isNotNull(province)) {
            BaseFormWidget provinceWidget = mFormPresenter.getWidget("province");
            if (provinceWidget != null) {
                provinceWidget.setValue(province);
            }
        }

        if (StringUtil.isNotNull(city)) {
            BaseFormWidget cityWidget = mFormPresenter.getWidget("city");
            if (cityWidget != null) {
                cityWidget.setValue(city);
            }

        }

        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget cityWidget = mFormPresenter.getWidget("xzqdm");
            if (cityWidget != null) {
                cityWidget.setValue(xzqdm);
            }

        }

        AgDictRepository agDictRepository = new AgDictRepository();
        if (StringUtil.isNotNull(town)) {
            agDictRepository.getTownLabelByValue(town);
            BaseFormWidget townWidget = mFormPresenter.getWidget("town");
            if (townWidget != null) {
                townWidget.setValue(town);
            }

        }
        if (StringUtil.isNotNull(village)) {
            BaseFormWidget cityWidget = mFormPresenter.getWidget("village");
            if (cityWidget != null) {
                cityWidget.setValue(village);
            }

        }

    }


    @Override
    public boolean isNoNeedInvestigate() {
        // The form must contain an "xcdcqk" widget. The first dictionary item labelled 不需调查
        // decides the result: true only when the current value equals that item's value. If no
        // item has that label, the result is false.
        String xcdcqk = (String) mFormPresenter.getWidget("xcdcqk").getValue();
        List<DictItem> pairList = LocalDictConfig.investigation1();
        for (DictItem dictItem : pairList) {
            if (StringUtil.isTwoStringEqual("不需调查", dictItem.getLabel())) {
                if (StringUtil.isTwoStringEqual(xcdcqk, dictItem.getValue())) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // The incoming value is compared with the label text itself. Any other value, or
        // unchecking, hides "bxdcyy" and clears it so no stale reason stays in the record.
        if ("xcdcqk".equals(widget.getElement().getElementCode())) {
            if ("不需调查".equals(value) && isChecked) {
                saveWidgetVisible("bxdcyy", true);
            } else {
                saveWidgetVisible("bxdcyy", false);
                mFormPresenter.setWidgetValue("bxdcyy", "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        // The address fills "ssjtwz" only while its text is empty, so text already entered is
        // kept. mCoor is overwritten with event.coor for every non-null event, even one without an
        // address bean.
        if (event != null) {
            TextFormMapView textFormMapView = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
            if (event.webAddressBean != null) {
                if ("".equals(textFormMapView.getValue())) {
                    mFormPresenter.setWidgetValue("ssjtwz", event.webAddressBean.getDetailAddress());
                }
            }
            mCoor = event.coor;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreate and onViewCreated. The check avoids unregistering a subscriber
        // that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
