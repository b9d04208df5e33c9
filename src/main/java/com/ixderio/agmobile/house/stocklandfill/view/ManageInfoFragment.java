/*
 * Drives the management-status page of the stock landfill form, which is one page of a
 * StockLandFillActivity. initArguments reads the form state and map coordinates. onFormLoaded then
 * hooks up the widgets. setData fills widgets from a saved record map. generateFormRecord writes
 * the page back out. mCoor is the shared location value: it comes from the arguments, from the
 * "points" entry in setData, or from a WebAddressEvent posted on EventBus after the map editor
 * runs, and it is emitted as "coor". The fragment stays registered on EventBus from onCreate or
 * onViewCreated until onDestroyView, which is how map results reach it.
 */
package com.ixderio.agmobile.house.stocklandfill.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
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
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

/**
 * Description: 管理情况页面
 */
public class ManageInfoFragment extends WatPipeBaseFragment implements WidgetListener {
    private String mTaskId;
    ArrayList<String> currentPhotos = new ArrayList<>();
    private boolean isCheck = false;
    ArrayList<String> currentAttaches = new ArrayList<>();
    private String mSewageBh;
    private String mBh;
    private Boolean mIsAdded;

    /**
     * Coordinate string written to the record as "coor" and handed to the map editor; later
     * sources overwrite earlier ones, in whatever order they run.
     */
    private String mCoor;
    private Geometry mGeometry;
    /**
     * Copy of EXTRA_FORM_STATE; setAddressEditingTips shows its hints only when this is 1.
     */
    private int _formState;
    /**
     * Raw "status" from setData, kept as text; the map click sends "0" in its place while it is
     * still null.
     */
    private String mStatus;
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    private boolean isOfflineSubmit;


    /**
     * Writes the state into the caller's bundle, which must be non-null, and attaches that same
     * bundle as the arguments, so initArguments can read both the state and EXTRA_MAP_COOR from
     * it.
     */
    public static ManageInfoFragment newInstance(int _formState, Bundle bundle) {
        ManageInfoFragment fragment = new ManageInfoFragment();
        bundle.putInt(EXTRA_FORM_STATE, _formState);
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
    protected void initArguments() {
        super.initArguments();
        // Form code that selects this page's form definition; mRecord is created fresh with the
        // same code so it matches.
        mFormCode = "FORM_SANITATION_STOCKLANDFILL_MANAGEINFO";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // The presenter must have built the widgets before the lookups below, so the base call
        // comes first; each getWidget here assumes the form defines that code.
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Tells the host activity that this page's form is ready; when hosted elsewhere the call
        // is skipped.
        if (activity instanceof StockLandFillActivity) {
            ((StockLandFillActivity) activity).formReadly();
        }
        ManageInfoFragment fragmentFillManageInfo = this;
        TextFormMapView formMapView = (TextFormMapView) mFormPresenter.getWidget("tmcwz").getView();
        // Tapping the location field opens MapWebEditActivity. Before that, it puts the
        // coordinates, the single add type 23 and the status into a cleared IntentLike.
        formMapView.setFormMapClick(s -> {
            IntentLike intentLike = IntentLike.getClearIntentLike();
            Intent mapIntent = new Intent(fragmentFillManageInfo.getActivity(), MapWebEditActivity.class);
            intentLike.putExtra("EXTRA_MAP_COOR", mCoor);
            List<Integer> lst = new ArrayList<>();
            lst.add(23);
            intentLike.putExtra("EXTRA_ADDTYPES", (ArrayList) lst);
            intentLike.putExtra("STATUS", mStatus != null ? mStatus.toString() : "0");
            fragmentFillManageInfo.startActivity(mapIntent);
        });
        // Sets 1900-01-01 (parsed in the device time zone) as the earliest value the start-year
        // and end-year pickers accept; a ParseException is only printed, leaving the pickers
        // without that minimum.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse("1900-01-01");
            long defaultStartTime = Long.parseLong(String.valueOf(date.getTime()));
            YearTimePicker year_qysj = (YearTimePicker) mFormPresenter.getWidget("qysj").getView();
            year_qysj.setMinMillseconds(defaultStartTime);
            YearTimePicker year_tysj = (YearTimePicker) mFormPresenter.getWidget("tysj").getView();
            year_tysj.setMinMillseconds(defaultStartTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        // Takes the base record and adds mCoor under "coor".
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> textValues = formRecord.getValues();
        Map fileValues = formRecord.getFiles();
        textValues.put("coor", mCoor);
        // When online photo ids are known, currentPhotos is reset to them and then compared with
        // the id of each FileBean in every file list of the record. A match is removed at the
        // index where it is found.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                Iterator photo_iter = fileValues.entrySet().iterator();
                while (photo_iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) photo_iter.next();
                    List<FileBean> list = (List<FileBean>) entry.getValue();
                    for (FileBean fileBean : list) {
                        for (int j = 0; j < currentPhotos.size(); j++) {
                            if (TextUtils.equals(currentPhotos.get(j), fileBean.getId())) {
                                currentPhotos.remove(j);
                            }
                        }
                    }
                }
            }
        }
        // Runs after coor is added, so the same MapUtil pass covers the coordinate value too.
        MapUtil.removeMapEmptyValue(textValues);
        return formRecord;
    }

    @Override
    public void setData(Map<String, Object> data) {
        String sc = "";
        String az = "";
        String xzqdm = "";
        String town = "";
        String points = "";
        // Each entry is first copied to a widget of the same code, when one exists and the value
        // is non-null. Some keys then get extra handling.
        Iterator iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            BaseFormWidget widget = mFormPresenter.getWidget((String) entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
            // The four time keys hold epoch milliseconds as text and are reformatted in the
            // default time zone. dcsj and jhsj keep the time of day, while qysj and tysj keep only
            // the date. For example, an entry with 86400000 for qysj shows as "1970-01-02" when
            // the zone is UTC.
            if ("dcsj".equals(entry.getKey())) {
                long longtime = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //Calendar安卓里的一个时间类
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(longtime);
                String l = formatter.format(calendar.getTime());
                widget.setValue(l);
            } else if ("jhsj".equals(entry.getKey())) {
                long longtime = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(longtime);
                String l = formatter.format(calendar.getTime());
                widget.setValue(l);
            } else if ("qysj".equals(entry.getKey())) {
                long longtime = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(longtime);
                String l = formatter.format(calendar.getTime());
                widget.setValue(l);
            } else if ("tysj".equals(entry.getKey())) {
                long longtime = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(longtime);
                String l = formatter.format(calendar.getTime());
                widget.setValue(l);
            } else if (TextUtils.equals("province", (CharSequence) entry.getKey())) {
                if (entry.getValue() != null) {
                    sc = entry.getValue().toString();
                }
                continue;
            } else if (TextUtils.equals("city", (CharSequence) entry.getKey())) {
                if (entry.getValue() != null) {
                    az = entry.getValue().toString();
                }
                continue;
            } else if (TextUtils.equals("xzqdm", (CharSequence) entry.getKey())) {
                if (entry.getValue() != null) {
                    xzqdm = entry.getValue().toString();
                }
                continue;
            } else if (TextUtils.equals("town", (CharSequence) entry.getKey())) {
                if (entry.getValue() != null) {
                    town = entry.getValue().toString();
                }
                continue;
            }
            // The WKT text in "points" is converted to mCoor after the loop.
            if (TextUtils.equals("points", (CharSequence) entry.getKey())) {
                if (entry.getValue() != null) {
                    points = entry.getValue().toString();
                }
            }
        }
        // isCheck is true only when "status" is present and equals "0". A missing key or any other
        // value leaves it false.
        if (data.containsKey("status")) {
            mStatus = String.valueOf(data.get("status"));
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }

        if (!TextUtils.isEmpty(points)) {
            try {
                // On a conversion failure the exception is printed and mCoor keeps its earlier
                // value.
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each region value is written only when non-empty and only to a widget the form defines.
        if (StringUtil.isNotNull(sc)) {
            BaseFormWidget szfwFormWidget = mFormPresenter.getWidget("province");
            if (szfwFormWidget != null) {
                szfwFormWidget.setValue(sc);
            }
        }
        if (StringUtil.isNotNull(az)) {
            BaseFormWidget szfwFormWidget = mFormPresenter.getWidget("city");
            if (szfwFormWidget != null) {
                szfwFormWidget.setValue(az);
            }
        }

        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget szfwFormWidget = mFormPresenter.getWidget("xzqdm");
            if (szfwFormWidget != null) {
                szfwFormWidget.setValue(xzqdm);
            }
        }

        AgDictRepository repository = new AgDictRepository();
        if (StringUtil.isNotNull(town)) {
            repository.getTownLabelByValue(town);
            BaseFormWidget szfwFormWidget = mFormPresenter.getWidget("town");
            if (szfwFormWidget != null) {
                szfwFormWidget.setValue(town);
            }
        }

    }

    @Override
    public boolean isNoNeedInvestigate() {
        // Reads the on-site investigation choice and compares it with the value of the dictionary
        // item labelled "不需调查" in LocalDictConfig.investigation1(). The method returns false if no
        // item has that label.
        String xcdcqk = (String) mFormPresenter.getWidget("xcdcqk").getValue();
        List<DictItem> dicts = LocalDictConfig.investigation1();
        for (DictItem dictItem : dicts) {
            if (StringUtil.isTwoStringEqual("不需调查", dictItem.getLabel())) {
                return StringUtil.isTwoStringEqual(xcdcqk,dictItem.getValue());
            }
        }
        return false;
    }

    @Override
    public void setPic(ArrayList<FileBean> pics) {

    }

    protected void setAddressEditingTips(ICombineView addressView, boolean hasHousenumber) {
        // The address hint appears only in form state 1. It asks for a building number when
        // hasHousenumber is true, and for a door number otherwise.
        if (this._formState == 1) {
            if (hasHousenumber) {
                addressView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                addressView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String code = widget.getElement().getElementCode();
        if ("xcdcqk".equals(code)) {
            // bxydcyy is shown only for "不需调查" with isChecked set. Any other value, or isChecked
            // unset, hides it and clears its value.
            if ("不需调查".equals(value) && isChecked) {
                saveWidgetVisible("bxydcyy", true);
            } else {
                saveWidgetVisible("bxydcyy", false);
                mFormPresenter.setWidgetValue("bxydcyy", "");
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // onCreate does not run again when only the view is rebuilt, so registering here as well
        // keeps events arriving; the isRegistered check prevents a double registration.
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the view, so WebAddressEvents posted while no view exists do not reach
        // this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent webAddressEvent) {
        // The detailed address fills tmcwz only while that field is still the empty string, so
        // text the user already entered is kept. mCoor is taken from the event in every case, even
        // without an address bean.
        if (webAddressEvent != null) {
            TextFormMapView formMapView = (TextFormMapView) mFormPresenter.getWidget("tmcwz").getView();
            if (webAddressEvent.webAddressBean != null && "".equals(formMapView.getValue())) {
                mFormPresenter.setWidgetValue("tmcwz", webAddressEvent.webAddressBean.getDetailAddress());
            }
            this.mCoor = webAddressEvent.coor;
        }
    }
}
