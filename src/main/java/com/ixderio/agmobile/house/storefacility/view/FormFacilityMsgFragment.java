/*
 * Shows and edits the form coded "FORM_OUTWATER_INFO31" through the form machinery of
 * WatPipeBaseFragment. initArguments registers the fragment with EventBus and reads the form
 * state, offline flag and starting coordinate from the arguments. onFormLoaded then attaches the
 * value listener and makes the "ssjtwz" map widget open MapWebEditActivity. A WebAddressEvent
 * posted back on the main thread fills that address widget when it is empty and replaces mCoor.
 * setData may also set mCoor from a "points" WKT value, and generateFormRecord writes it out as
 * "coor". onDestroyView undoes the EventBus registration.
 */
package com.ixderio.agmobile.house.storefacility.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

public class FormFacilityMsgFragment extends WatPipeBaseFragment implements WidgetListener {
    private Geometry mGeometry;
    private Boolean mIsAdded;
    /**
     * Form state passed to newInstance; setAddressEditingTips shows its hints only when this
     * equals 1.
     */
    private int _formState;
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    ArrayList<String> currentPhotos = new ArrayList<>();
    private boolean isCheck = false;
    /**
     * Coordinate string written by initArguments, setData and onWebAdressEvent, with the last
     * writer winning; it is handed to the map editor and stored as "coor".
     */
    private String mCoor;
    ArrayList<String> currentAttaches = new ArrayList<>();
    /**
     * Raw "status" value taken in setData; while it is still null the map editor is given "0".
     */
    private String mStatus;
    private String mBh;
    private String mSewageBh;
    private boolean isOfflineSubmit;
    private String mTaskId;
    /**
     * The form state is written into the caller's own bundle, which then becomes the fragment's
     * arguments, so extras must not be null.
     */
    public static FormFacilityMsgFragment newInstance(final int formState, Bundle extras) {
        FormFacilityMsgFragment fragment = new FormFacilityMsgFragment();
        extras.putInt(EXTRA_FORM_STATE, formState);

        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The guard is needed because EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);

        }
        // The form code and a new FormRecord carrying it are set after super.initArguments(), so
        // these are the values in place once this method returns.
        this.mFormCode = "FORM_OUTWATER_INFO31";
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        // The offline flag is read once here and is not refreshed later in this class.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();

        // Registering here is what lets onValueChange receive widget changes once the form exists.
        mFormPresenter.addWidgetListener(this);
        //如果是在新表单中形势，将formReadly事件返回到activity
        if (getActivity() instanceof StoreFacilityTabActivity){
            ((StoreFacilityTabActivity)getActivity()).formReadly();
        }
        // This assumes the loaded form contains an "ssjtwz" widget whose view is a
        // TextFormMapView.
        TextFormMapView textFormMapView = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
        if (textFormMapView != null) {
            textFormMapView.setFormMapClick(formMap -> {
                // The extras go into the cleared IntentLike holder rather than onto
                // aimpActivityIntent itself.
                IntentLike intentLike = IntentLike.getClearIntentLike();
                Intent aimpActivityIntent = new Intent(getActivity(), MapWebEditActivity.class);
                intentLike.putExtra("EXTRA_MAP_COOR", mCoor);
                ArrayList<Integer> addTypeList = new ArrayList<>();
                addTypeList.add(10);
                intentLike.putExtra("EXTRA_ADDTYPES", addTypeList);
                intentLike.putExtra("EXTRA_CS",mBh);
                intentLike.putExtra("bh",mBh);
                intentLike.putExtra("EXTRA_TASKID",mTaskId);
                // mStatus is already a String, and a fragment that never received a status sends
                // "0".
                intentLike.putExtra("STATUS",mStatus==null?"0":mStatus.toString());

                startActivity(aimpActivityIntent);
            });
        }

    }

    @Override
    public void setPic(ArrayList<FileBean> pics) {

    }

    /**
     * 生成表单数据
     *
     * @return
     */
    @Override
    public FormRecord generateFormRecord() {
        // The base record's values and files maps are changed in place, so the returned record
        // carries the additions below.
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> formData = formRecord.getValues();
        Map<String, List<FileBean>> attachesMap = formRecord.getFiles();

        // "coor" is added before the empty-value pass below, so it goes through that same pass.
        formData.put("coor", mCoor);

        // Online photo ids are copied into currentPhotos, and ids that match a file id in any
        // attachment list are removed. For example, online [a, b] with a file whose id is a leaves
        // [b].
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0){
                Iterator<Map.Entry<String, List<FileBean>>> iterator = attachesMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<FileBean>> next = iterator.next();
                    List<FileBean> value = next.getValue();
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
        // Stripping runs last, after every value above has been put in.
        MapUtil.removeMapEmptyValue(formData);
        return formRecord;
    }

    @Override
    public void setData(Map<String, Object> map) {
        // After the base class applies the map, each key that matches a widget gets its value as a
        // string.
        super.setData(map);
        String wktCoor = "";
        String xzqdm = "";
        String province = "";
        String city = "";
        String town = "";
        String village = "";
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue()!=null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
            // "jcsj" is read as epoch milliseconds and shown as year-month only. For example, 0
            // shows as "1970-01" on a device set to UTC.
            if (TextUtils.equals("jcsj", entry.getKey())){
                long  time=   Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                widget.setValue(format.format(calendar.getTime()));
            }
            // "dcsj" and "jhsj" get a full date-time, which overwrites the raw number the widget
            // was given above.
            if (TextUtils.equals("dcsj", entry.getKey())){
                long  time=   Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                widget.setValue(format.format(calendar.getTime()));
            }else if (TextUtils.equals("jhsj", entry.getKey())){
                long  time=   Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                widget.setValue(format.format(calendar.getTime()));
            }

            // WKT points and address parts are only collected inside the loop and applied after
            // it, so later widget setting cannot overwrite them.
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                wktCoor = entry.getValue().toString();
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
        // isCheck is true only for the exact text "0". A present key whose value is null becomes
        // "null", and a missing key resets isCheck to false.
        if (map.containsKey("status")) {
            mStatus = String.valueOf(map.get("status"));
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }

        // 坐标获取
        if (!TextUtils.isEmpty(wktCoor)) {
            // If the conversion fails, the error is only logged and mCoor keeps its earlier value
            // from the arguments or an event.
            try {
                mCoor = SelectParamUtil.wktToCoor(wktCoor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each address part is written again only when StringUtil judges it non-null and the form
        // has that widget.
        if (StringUtil.isNotNull(province)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("province");
            if (formWidget != null) formWidget.setValue(province);
        }

        if (StringUtil.isNotNull(city)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("city");
            if (formWidget != null) formWidget.setValue(city);
        }

        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("xzqdm");
            if (formWidget != null) formWidget.setValue(xzqdm);
        }

        AgDictRepository mAgDictRepository = new AgDictRepository();
        if (StringUtil.isNotNull(town)) {
            mAgDictRepository.getTownLabelByValue(town);
            BaseFormWidget formWidget = mFormPresenter.getWidget("town");
            if (formWidget != null) formWidget.setValue(town);
        }

        if (StringUtil.isNotNull(village)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("village");
            if (formWidget != null) formWidget.setValue(village);
        }
    }

    /**
     * 设置提示编辑的样式
     *
     * @param view
     * @param showFlatNumber 是否显示房号编辑
     */
    protected void setAddressEditingTips(ICombineView view, boolean showFlatNumber) {
        // In any other form state the view is left untouched. showFlatNumber picks the
        // building-level example over the door-number one.
        if (_formState == 1) {
            // 增加修改时门牌和房号的提示方式
            if (showFlatNumber) {
                view.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                view.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget formWidget, Object value, @Nullable Object item, boolean isChecked) {
        // bxdcyy is shown only for "不需调查" with isChecked set. Any other value, or isChecked unset,
        // hides it and also clears its value, so no stale reason is submitted.
        if ("xcdcqk".equals(formWidget.getElement().getElementCode())) {
            if ("不需调查".equals(value) && isChecked) {
                saveWidgetVisible("bxdcyy", true);
            } else {
                saveWidgetVisible("bxdcyy", false);
                mFormPresenter.setWidgetValue("bxdcyy", "");
            }
        }
    }

    //subscribe
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event){
        // This runs on the main thread, so widgets can be updated directly.
        if (event!=null){

            TextFormMapView textFormMapView = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
            // Only an empty address widget is filled, which keeps text the user typed. The
            // coordinate below is replaced even when the event has no address bean.
            if (event.webAddressBean != null && "".equals(textFormMapView.getValue())){
                mFormPresenter.setWidgetValue("ssjtwz",event.webAddressBean.getDetailAddress());
            }
            mCoor = event.coor;

        }
    }
    //关闭eventbus
    @Override
    public void onDestroyView() {
        // Unregistering stops WebAddressEvent delivery to a fragment whose views are gone.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
