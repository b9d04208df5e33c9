/*
 * Drives the landfill management-information form and its map location. Coordinates start from the
 * EXTRA_MAP_COOR argument and can be replaced by the points field in setData or by a
 * WebAddressEvent from the map editor. They are written into each generated record as coor.
 * Tapping the tmcwz map field opens MapWebEditActivity, and results come back through EventBus,
 * which is registered in onCreate and onViewCreated and released in onDestroyView. setData formats
 * the dcsj and jhsj millisecond values as text and keeps the status that the map launch passes on.
 */
package com.ixderio.agmobile.house.sanitarylandfill.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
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

public class ManageInfoFragment extends WatPipeBaseFragment implements WidgetListener {
    private Geometry mGeometry;
    private String mCoor;
    private Boolean mIsAdded;
    //是否离线提交
    private boolean isOfflineSubmit;
    private String mBh;
    private String mSewageBh;
    private String mTaskId;
    //表单状态
    private int _formState;
    //在线照片数据
    private ArrayList<String> mOnlinePhotos;
    //当前最新的照片列表
    ArrayList<String> currentPhotos = new ArrayList<>();
    private ArrayList<String> mOnlineAttaches;
    /**
     * True only when setData saw a status of exactly 0; a record without status resets it to
     * false.
     */
    private boolean isCheck = false;
    /**
     * Holds the last status text from setData and is not reset when a later record has no status.
     */
    private String mStatus;
    //当前资料的最新的附件列表
    ArrayList<String> currentAttaches = new ArrayList<>();

    /**
     * formState is written into the passed Bundle, which then becomes the fragment's arguments.
     */
    public static ManageInfoFragment newInstance(int formState, Bundle extras) {
        ManageInfoFragment fragment = new ManageInfoFragment();
        extras.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(extras);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard matters because registration runs again from onViewCreated, and
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here as well restores the subscription when the view is recreated after
        // onDestroyView unregistered it while the fragment itself lived on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_SANITATION_SANITARYLANDFILL_MANAGEINFO";

        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        // Copied from the EXTRA_FORM_STATE argument set in newInstance; only setAddressEditingTips
        // reads it.
        _formState = getArguments().getInt(EXTRA_FORM_STATE);

        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);

        FragmentActivity activity = getActivity();
        if (activity instanceof SanitaryLandFillActivity) {
            ((SanitaryLandFillActivity) activity).formReadly();
        }

        ((TextFormMapView) mFormPresenter.getWidget("tmcwz").getView()).setFormMapClick(view -> {

            IntentLike mIntentLike = IntentLike.getClearIntentLike();
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            // The current mCoor is sent, so a location picked earlier through a WebAddressEvent or
            // loaded from points is what the editor gets.
            mIntentLike.putExtra("EXTRA_MAP_COOR", mCoor);
            ArrayList<Integer> mSelectedWebTypes = new ArrayList<>();
            mSelectedWebTypes.add(22);
            mIntentLike.putExtra("EXTRA_ADDTYPES", mSelectedWebTypes);
            // A status not yet set by setData is sent as 0.
            mIntentLike.putExtra("STATUS", mStatus != null ? mStatus.toString() : "0");  //传递状态


            startActivity(intent);
        });

    }

    /**
     * Left empty, so value changes on this form change no other widgets.
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {

    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        Map<String, List<FileBean>> files = formRecord.getFiles();

        // coor carries mCoor as it stands when the record is built: the argument, the setData
        // points, or the latest map event.
        values.put("coor", mCoor);

        // 从已有照片中去掉仍在表单中的照片
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            // currentPhotos is rebuilt from mOnlinePhotos on every call, so removals from an
            // earlier call do not carry over.
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                Iterator iterator = files.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<FileBean>> entry = (Map.Entry) iterator.next();
                    List<FileBean> files1 = entry.getValue();
                    // Photo ids are compared with FileBean ids across each file group in the
                    // record, and matched ids are taken out of currentPhotos.
                    for (FileBean filebean : files1) {
                        for (int j = 0; j < currentPhotos.size(); j++) {
                            if (TextUtils.equals(currentPhotos.get(j), filebean.getId())) {
                                currentPhotos.remove(j);
                            }

                        }
                    }
                }
            }
        }


        // 过滤掉所有为空的值
        MapUtil.removeMapEmptyValue(values);

        return formRecord;
    }

    @Override
    public void setData(Map<String, Object> data) {

        String points = "";
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";

        for (Map.Entry entry : data.entrySet()) {

            BaseFormWidget widget = mFormPresenter.getWidget((String) entry.getKey());
            if (widget != null && entry.getValue() != null) {
                // Every non-null value first goes to its widget as raw text; the branches below
                // then overwrite dcsj and jhsj and collect the address parts.
                widget.setValue(String.valueOf(entry.getValue()));
            }

            if (TextUtils.equals("dcsj", (String) entry.getKey()) && widget != null && entry.getValue() != null) {
                // dcsj holds epoch milliseconds, and a non-numeric value makes Long.valueOf throw
                // NumberFormatException out of setData. The text uses the device's default time
                // zone.
                long dcsj = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(dcsj);
                String dateSrt = format.format(cal.getTime());
                widget.setValue(dateSrt);

            } else if (TextUtils.equals("jhsj", (String) entry.getKey()) && widget != null && entry.getValue() != null) {
                // jhsj is converted the same way as dcsj, replacing the raw number written just
                // above.
                long jhsj = Long.valueOf(entry.getValue().toString());

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(jhsj);
                String dateSrt = format.format(cal.getTime());

                widget.setValue(dateSrt);
            } else {
                // The four address parts are only collected here and written after the loop, once
                // every entry has been read.
                if (TextUtils.equals("province", (String) entry.getKey()) && entry.getValue() != null) {

                    province = entry.getValue().toString();

                } else if (TextUtils.equals("city", (String) entry.getKey()) && entry.getValue() != null) {

                    city = entry.getValue().toString();

                } else if (TextUtils.equals("xzqdm", (String) entry.getKey()) && entry.getValue() != null) {

                    xzqdm = entry.getValue().toString();

                } else if (TextUtils.equals("town", (String) entry.getKey()) && entry.getValue() != null) {

                    town = entry.getValue().toString();
                }
            }


            // points is kept as WKT text and turned into coordinates after the loop.
            if (TextUtils.equals("points", (String) entry.getKey()) && entry.getValue() != null) {
                points = entry.getValue().toString();
            }
        }

        if (data.containsKey("status")) {
            mStatus = String.valueOf(data.get("status"));
            // String.valueOf turns a null status into the text null, which leaves isCheck false
            // like any value other than 0.
            isCheck = TextUtils.equals("0", mStatus);
        }else {
            isCheck = false;
        }

        if (!TextUtils.isEmpty(points)) {
            try {
                // If conversion throws, the trace is printed and mCoor keeps its earlier value.
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each part is written only when StringUtil.isNotNull accepts the collected text and the
        // matching widget exists.
        if (StringUtil.isNotNull(province)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("province");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(province);
            }
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget cityFormWidget = mFormPresenter.getWidget("city");
            if (cityFormWidget != null) {
                cityFormWidget.setValue(city);
            }
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget xzqdmFormWidget = mFormPresenter.getWidget("xzqdm");
            if (xzqdmFormWidget != null) {
                xzqdmFormWidget.setValue(xzqdm);
            }
        }
        if (StringUtil.isNotNull(town)) {
            BaseFormWidget townFormWidget = mFormPresenter.getWidget("town");
            if (townFormWidget != null) {
                townFormWidget.setValue(town);
            }
        }

    }


    @Override
    public void setPic(ArrayList<FileBean> onlineRecordFiles) {


    }

    protected void setAddressEditingTips(ICombineView combineView, boolean is) {
        // Hints are set only in form state 1; in any other state the error text is left as it is.
        if (_formState == 1) {
            // A true is picks the building-level example address, and false picks the door-number
            // example.
            if (is) {
                combineView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                combineView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreate and onViewCreated, so no events reach the fragment after its
        // view is gone.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets the handler touch form widgets directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent webAddressEvent) {
        if (webAddressEvent != null) {
            TextFormMapView mapFormWidget = (TextFormMapView) mFormPresenter.getWidget("tmcwz").getView();

            if (webAddressEvent.webAddressBean != null) {
                // The returned detail address fills tmcwz only while its value is the empty
                // string, so an address already entered is kept.
                if ("".equals(mapFormWidget.getValue())) {
                    mFormPresenter.setWidgetValue("tmcwz", webAddressEvent.webAddressBean.getDetailAddress());
                }
            }

            // mCoor takes the event's coordinates even when no address bean came with it, and even
            // when that value is null.
            mCoor = webAddressEvent.coor;
        }
    }
}
