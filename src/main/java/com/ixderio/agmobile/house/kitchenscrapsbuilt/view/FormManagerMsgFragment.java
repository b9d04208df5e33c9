/*
 * Drives the first form, code FORM_SANITATION_CYLJYJSS_INFO1: it loads a saved record into its
 * widgets, lets the user pick a location on a web map, and adds the coordinate to the record it
 * builds. setData copies record values into widgets, turns millisecond dates into text and
 * converts the WKT "points" value into mCoor. A click on the "sswz" field opens
 * MapWebEditActivity. The picked result comes back as a WebAddressEvent through EventBus and
 * updates mCoor and, if it is still empty, the address text. generateFormRecord then writes mCoor
 * into the record as "coor". The EventBus subscription is kept from onCreate or onViewCreated
 * until onDestroyView.
 */
package com.ixderio.agmobile.house.kitchenscrapsbuilt.view;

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


    /**
     * The form state taken from the arguments; setAddressEditingTips shows its hints only when it
     * is 1.
     */
    private int _formState;
    private String mBh;
    private String mTaskId;
    private String mSewageBh;
    private Geometry mGeometry;
    /**
     * Only the "0" status sets this flag; it is recomputed on every setData call.
     */
    private Boolean mIsAdded;
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    /**
     * The map coordinate shared by the map launcher, the address event handler, setData and
     * generateFormRecord; whichever of them ran last decides the value that is submitted.
     */
    private String mCoor;
    /**
     * A working copy refilled from mOnlinePhotos in generateFormRecord and then trimmed there.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();
    ArrayList<String> currentAttaches = new ArrayList<>();
    /**
     * The record's status as text. It is null until a record with a "status" key is loaded, and
     * then the map launcher sends "0".
     */
    private String mStatus;

    private boolean isOfflineSubmit;

    public static FormManagerMsgFragment newInstance(int formState, Bundle bundle) {
        FormManagerMsgFragment fragment = new FormManagerMsgFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isCheck = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration is guarded in both onCreate and onViewCreated, so whichever runs first
        // subscribes and the other call does nothing; registering twice would make EventBus throw.
        super.onCreate(savedInstanceState);
        //注册订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The same form state that newInstance put into the bundle.
        _formState = getArguments().getInt(EXTRA_FORM_STATE);

        mFormCode = "FORM_SANITATION_CYLJYJSS_INFO1";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);

    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Although onValueChange does nothing on this form, the registration keeps the listener
        // wiring the same as on the other forms.
        mFormPresenter.addWidgetListener(this);



        FragmentActivity activity = getActivity();
        if (activity instanceof KitchenScrapsTabActivity) {
            KitchenScrapsTabActivity buildActivity = (KitchenScrapsTabActivity) activity;
            buildActivity.formReadly();
        }

        // The "sswz" widget must exist and its view must be a TextFormMapView, or this cast fails
        // once the form loads.
        TextFormMapView textView = (TextFormMapView) mFormPresenter.getWidget("sswz").getView();
        textView.setFormMapClick(view -> {
            // The coordinate, the address type list (holding only 24) and the status are set on
            // the IntentLike object, not on the Intent passed to startActivity.
            IntentLike intentLike = IntentLike.getClearIntentLike();
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            intentLike.putExtra("EXTRA_MAP_COOR", mCoor);
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(24);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            // Defaults to "0" when no record status has been loaded yet.
            intentLike.putExtra("STATUS", mStatus != null ? mStatus.toString() : "0");

            startActivity(intent);
        });

    }


    @Override
    public FormRecord generateFormRecord() {
        // The base record is extended in place, so the values and files maps read here are the
        // ones returned.
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        Map<String, List<FileBean>> files = formRecord.getFiles();

        // mCoor is added last, so it holds the latest map pick or the coordinate converted in
        // setData.
        values.put("coor", mCoor);

        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            // Photos from mOnlinePhotos are dropped from currentPhotos when a FileBean in the
            // record has the same id. For example, online photos [a, b, c] with a file whose id is
            // b leave [a, c].
            if (currentPhotos != null && currentPhotos.size() > 0)
                for (Map.Entry<String, List<FileBean>> fileId : files.entrySet()) {
                    List<FileBean> fileBean = fileId.getValue();
                    for (FileBean dd : fileBean) {
                        for (int u = 0; u < currentPhotos.size(); u++) {
                            if (TextUtils.equals(currentPhotos.get(u), dd.getId())) {
                                currentPhotos.remove(u);
                            }
                        }
                    }
                }
        }

        // This runs after "coor" is added, so that entry also passes through it.
        MapUtil.removeMapEmptyValue(values);

        return formRecord;
    }

    @Override
    public void setData(Map<String, Object> record) {

        String coor = "";
        String xzqdm = "";
        String town = "";
        String village = "";
        String province="";
        String city="";
        // First pass: any key that names a widget gets its value as a string, and then the special
        // keys below are handled.
        for (Map.Entry<String, Object> sb : record.entrySet()) {

            BaseFormWidget widget = mFormPresenter.getWidget(sb.getKey());
            if (widget != null && sb.getValue() != null) {
                widget.setValue(String.valueOf(sb.getValue()));
            }

            // For "dcsj" and "jhsj", the value must be a numeric string of epoch milliseconds and
            // the widget must exist. The raw number just set is replaced by the time formatted in
            // the device's default time zone.
            if (TextUtils.equals("dcsj", sb.getKey())) {
                String v = sb.getValue().toString();
                long aLong = Long.valueOf(v);
                SimpleDateFormat        mYearDateTimePicker = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(aLong);
                widget.setValue(mYearDateTimePicker.format(mCalendar.getTime()));

            } else if (TextUtils.equals("jhsj", sb.getKey())) {
                String v = sb.getValue().toString();
                long aLong = Long.valueOf(v);
                SimpleDateFormat        mYearDateTimePicker = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(aLong);
                widget.setValue(mYearDateTimePicker.format(mCalendar.getTime()));

            }else if (TextUtils.equals("jcny", sb.getKey())) {//检测年月
                String v = sb.getValue().toString();
                long aLong = Long.valueOf(v);
                SimpleDateFormat        mYearDateTimePicker = new SimpleDateFormat("yyyy-MM-dd");
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(aLong);
                widget.setValue(mYearDateTimePicker.format(mCalendar.getTime()));

            }else {
                // These keys are collected for use after the loop rather than applied here.
                if (TextUtils.equals("points", sb.getKey()) && sb.getValue()!=null) {
                    coor = sb.getValue().toString();
                } else if (TextUtils.equals("province",sb.getKey()) && sb.getValue()!=null) {
                    province = sb.getValue().toString();
                } else if (TextUtils.equals("city",sb.getKey()) && sb.getValue()!=null) {
                    city = sb.getValue().toString();
                } else if (TextUtils.equals("xzqdm",sb.getKey()) && sb.getValue()!=null) {
                    xzqdm = sb.getValue().toString();
                } else if (TextUtils.equals("town",sb.getKey()) && sb.getValue()!=null) {
                    town = sb.getValue().toString();
                } else if (TextUtils.equals("village",sb.getKey()) && sb.getValue()!=null) {
                    village = sb.getValue().toString();
                }
                if (TextUtils.equals("points", sb.getKey()) && sb.getValue()!=null) {
                    coor = sb.getValue().toString();
                }
            }

        }

        // When the record has no "status", mStatus keeps any earlier value, while isCheck is reset
        // to false.
        if (record.containsKey("status")) {
            mStatus = String.valueOf(record.get("status"));
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }

        // The "points" value is taken as WKT and turned into the coordinate text. If the
        // conversion throws, the stack trace is printed and mCoor keeps its previous value.
        if (!TextUtils.isEmpty(coor)) {
            try {
                mCoor = SelectParamUtil.wktToCoor(coor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Province, city, region code, town and village are set again once the loop has filled
        // every other widget, and only when the collected value is not null.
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
        AgDictRepository agDictRepository = new AgDictRepository();
        if (StringUtil.isNotNull(town)) {
            // The label is looked up, but the town widget is then set to the raw town value.
            agDictRepository.getTownLabelByValue(town);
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

    /**
     * 表单状态为 1 时，提示地址需要填写到的具体程度
     */
    protected void setAddressEditingTips(ICombineView addView, boolean buildNo) {
        // For any other form state the error text is left untouched; buildNo chooses the
        // building-level hint over the door-number hint.
        if (_formState == 1) {
            if (buildNo) {
                addView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                addView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // No field on this form changes visibility; the element code is read and nothing else
        // happens.
        widget.getElement().getElementCode();
    }

    @Override
    public void setPic(ArrayList<FileBean> files) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here; onViewCreated registers again when the view is recreated. The guard skips the call when
        // the fragment is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so widget updates in the handler are made on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null) {
            TextFormMapView textView = (TextFormMapView) mFormPresenter.getWidget("sswz").getView();
            // The picked address fills "sswz" only while the field is an empty string, so text
            // already in the field is kept; mCoor is replaced on every event, even one without an
            // address.
            if (event.webAddressBean != null && "".equals(textView.getValue())) {
                mFormPresenter.setWidgetValue("sswz", event.webAddressBean.getDetailAddress());
            }
            mCoor = event.coor;

        }
    }
}
