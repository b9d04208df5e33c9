/*
 * Form screen for one proposed record, driven by the base class's form presenter with the fixed
 * form code set in initArguments. setData fills widgets from a server data map. generateFormRecord
 * collects the record and adds the current map coordinates as coor. onValueChange shows the qtsszt
 * widget only when sszt is set to the item labelled 其他. The map icon on the sswz widget opens
 * MapWebEditActivity, and the result comes back as a WebAddressEvent on the main thread. That
 * event updates mCoor and fills sswz if it is empty. mCoor is therefore shared state, set from the
 * arguments, from loaded points and from map events.
 */
package com.ixderio.agmobile.house.kitchenwasteproposed.view;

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

public class ManageInfoFragment extends WatPipeBaseFragment implements WidgetListener {


    private boolean isOfflineSubmit;
    private String mBh;
    private String mSewageBh;
    /**
     * Coordinate text sent as coor. It is set from the arguments, from WKT points in setData, and
     * from map events.
     */
    private String mCoor;
    private Geometry mGeometry;
    /**
     * Photo ids compared with the record's file ids in generateFormRecord when this list is
     * non-empty.
     */
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    private String mTaskId;
    /**
     * Status text from the loaded data. It is passed to the map editor as STATUS, which falls back
     * to 0 while unset.
     */
    private String mStatus;
    /**
     * Form state taken from the arguments. The address hints appear only when it is 1.
     */
    private int _formState;
    private Boolean mIsAdded;
    ArrayList<String> currentPhotos = new ArrayList<>();
    /**
     * True only when the loaded status equals the text 0.
     */
    private boolean isCheck = false;
    ArrayList<String> currentAttaches = new ArrayList<>();


    /**
     * formState is stored into the given args, which are changed in place and must not be null.
     */
    public static ManageInfoFragment newInstance(int formState, Bundle args) {
        ManageInfoFragment manageInfoFragment = new ManageInfoFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        manageInfoFragment.setArguments(args);
        return manageInfoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded because onViewCreated registers too, and EventBus rejects a
        // second registration of the same subscriber.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The form code is fixed. The record starts empty with only that code set.
        mFormCode = "FORM_SANITATION_CYLJNJSS_INFO1";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // The starting coordinates come from EXTRA_MAP_COOR. getArguments must not be null, which
        // newInstance ensures.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        _formState = getArguments().getInt(EXTRA_FORM_STATE);

        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);

    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // The listener is attached only after the form loads, when the widgets exist. The host
        // activity is notified only when it is a KitchenWasteProposedActivity.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof KitchenWasteProposedActivity) {
            ((KitchenWasteProposedActivity) activity).formReadly();
        }
        //厨房地址放大图标，点击跳转到地图编辑界面
        TextFormMapView widget = (TextFormMapView) mFormPresenter.getWidget("sswz").getView();
        // Opens the map editor, putting the current coordinates, add type 25 and the status (0
        // when unset) on the IntentLike obtained from getClearIntentLike.
        widget.setFormMapClick(view ->  {
                IntentLike intentLike = IntentLike.getClearIntentLike();
                Intent intent = new Intent(getActivity(),MapWebEditActivity.class);
                intentLike.putExtra("EXTRA_MAP_COOR",mCoor);
                ArrayList<Integer> addTypes = new ArrayList<>();
                addTypes.add(25);
                intentLike.putExtra("EXTRA_ADDTYPES",addTypes);
                intentLike.putExtra("STATUS",mStatus!=null?mStatus.toString():"0");
                startActivity(intent);

        });
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();

        Map<String,List<? extends FileBean>> files = record.getFiles();
        // mCoor overwrites any coor the base record held, so the latest map pick is sent.
        values.put("coor", mCoor);
        // currentPhotos is rebuilt from the online ids. Then each id that equals a file id in the
        // record's file lists is removed.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<? extends FileBean>> entry :files.entrySet()){
                    List<? extends FileBean> list = entry.getValue();
                    for (FileBean fileBean : list){
                        for (int i=0;i<currentPhotos.size();i++){
                            if (TextUtils.equals(currentPhotos.get(i),fileBean.getId())){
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
    public void setData(Map<String, Object> data) {
        String points = "";
        String province = "";
        String city = "";
        String district = "";
        String town = "";
        String village = "";

        // Every key that names a widget sets that widget from the value's text. Dates, points and
        // address keys are then handled below.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
            // dcsj and jhsj hold epoch milliseconds and are re-set as yyyy-MM-dd HH:mm:ss text in
            // the device time zone; for example, 0 shows as 1970-01-01 00:00:00 in UTC.
            if (TextUtils.equals("dcsj", entry.getKey())){
                long currentDate = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(currentDate);
                String currentDateString = simpleDate.format(c.getTime());
                widget.setValue(currentDateString);
            }else {
                if (TextUtils.equals("jhsj", entry.getKey())){
                    long currentDate = Long.valueOf(entry.getValue().toString());
                    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(currentDate);
                    String currentDateString = simpleDate.format(c.getTime());
                    widget.setValue(currentDateString);
                }else {
                    // Address parts are collected here and set after the loop. The xzqdm key fills
                    // the district value.
                    if (TextUtils.equals("points", entry.getKey())) {
                        if (entry.getValue() != null) {
                            points = entry.getValue().toString();
                        }
                    } else if (TextUtils.equals("province", entry.getKey())) {
                        if (entry.getValue() != null) {
                            province = entry.getValue().toString();
                        }
                    } else if (TextUtils.equals("city", entry.getKey())) {
                        if (entry.getValue() != null) {
                            city = entry.getValue().toString();
                        }
                    } else if (TextUtils.equals("xzqdm", entry.getKey())) {
                        if (entry.getValue() != null) {
                            district = entry.getValue().toString();
                        }
                    } else if (TextUtils.equals("town", entry.getKey())) {
                        if (entry.getValue() != null) {
                            town = entry.getValue().toString();
                        }
                    } else if (TextUtils.equals("village", entry.getKey())) {
                        if (entry.getValue() != null) {
                            village = entry.getValue().toString();
                        }
                    }
                }

            }
            // points is read again outside the date branches, so it is captured whichever branch
            // ran.
            if (TextUtils.equals("points", entry.getKey())) {
                if (entry.getValue() != null) {
                    points = entry.getValue().toString();
                }
            }
        }
        // mStatus keeps its earlier value when the data has no status key, but isCheck is reset to
        // false.
        if (data.containsKey("status")){
            mStatus = String.valueOf(data.get("status"));
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }
        // Loaded WKT points replace mCoor through SelectParamUtil.wktToCoor. If the conversion
        // fails, the exception is only printed and mCoor is left unchanged.
        if (!TextUtils.isEmpty(points)) {
            try {
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // yjtcsj is converted from epoch milliseconds by getDateToString, which replaces the raw
        // value set in the loop.
        if (data.containsKey("yjtcsj")){
            BaseFormWidget widget = mFormPresenter.getWidget("yjtcsj");
            if (widget != null){
                widget.setValue(getDateToString(Long.parseLong(data.get("yjtcsj").toString())));
            }
        }

        //回填省市区乡镇数据
        if (StringUtil.isNotNull(province)){
            BaseFormWidget widget = mFormPresenter.getWidget("province");
            if (widget != null){
                widget.setValue(province);
            }
        }
        if (StringUtil.isNotNull(city)){
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if (widget != null){
                widget.setValue(city);
            }
        }
        if (StringUtil.isNotNull(district)){
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget != null){
                widget.setValue(district);
            }
        }
        AgDictRepository agDictRepository = new AgDictRepository();
        if (StringUtil.isNotNull(town)) {
            agDictRepository.getTownLabelByValue(town);
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if (widget != null){
                widget.setValue(town);
            }
        }
        if (StringUtil.isNotNull(village)){
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if (widget != null){
                widget.setValue(village);
            }
        }
    }

    @Override
    public void setPic(ArrayList<FileBean> onlinePics) {
    }

    /**
     * Shows an address hint as the error text only when _formState is 1. The hint gives a
     * building-level example when addFloor is true and a door-number example otherwise.
     */
    protected void setAddressEditingTips(ICombineView combineView, boolean addFloor) {
        if (_formState == 1) {
            String tips = addFloor ? "(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)" : "(地址需要具体到门牌号，如：XX路（街/巷）XX号)";
            combineView.setErrorText(tips);
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // Choosing the item labelled 其他 in sszt shows qtsszt. Any other item, or a null item,
        // hides it.
        if ("sszt".equals(widget.getElement().getElementCode()) ) {
            IDictItem dictItem = (IDictItem) item;
            boolean isBoolean = false;
            if (dictItem != null && dictItem.getLabel().equals("其他")) {
                isBoolean = true;
            }

            saveWidgetVisible("qtsszt", isBoolean);
        }

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers again when the view is recreated, because onDestroyView unregisters while the
        // fragment instance lives on.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
       // This unregister pairs with the registration in onCreate and onViewCreated.
       if(EventBus.getDefault().isRegistered(this)){
           EventBus.getDefault().unregister(this);
       }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event){
        if(event != null){
            TextFormMapView view = (TextFormMapView) mFormPresenter.getWidget("sswz").getView();
            // The picked address fills sswz only while it is still empty, so text already entered
            // is kept. mCoor is updated whether or not the event carries an address.
            if(event.webAddressBean != null && "".equals(view.getValue())){
                mFormPresenter.setWidgetValue("sswz",event.webAddressBean.getDetailAddress());
            }
            mCoor = event.coor;
        }
    }
}
