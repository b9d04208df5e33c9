/*
 * Shows the management information form, code FORM_SANITATION_SHLJNJSS_INFO1, and keeps the
 * building's map coordinate in mCoor. setData fills the widgets from a saved record, turning the
 * dcsj and jhsj timestamps into dates, the points WKT into a coordinate, and status into the check
 * flag. Tapping the sswz location widget opens MapWebEditActivity. A WebAddressEvent arriving on
 * EventBus fills the address and replaces mCoor, and generateFormRecord sends mCoor back as coor.
 * Choosing 其他 in ssztdw shows the qtsszt widget.
 */
package com.ixderio.agmobile.house.liferefusebuilding.view;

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

public class FormManagerMsgFragment extends WatPipeBaseFragment implements WidgetListener {

    private int _formState;
    private boolean isOfflineSubmit;

    public static FormManagerMsgFragment newInstance(int formState, Bundle extras) {
        FormManagerMsgFragment fragment = new FormManagerMsgFragment();
        // The form state is written into the caller's extras bundle, which then becomes the
        // arguments, so the bundle must not be null.
        extras.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is repeated in onViewCreated because onDestroyView unregisters; when the
        // view is rebuilt without a new onCreate, that second call subscribes again. The
        // isRegistered checks prevent a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_SANITATION_SHLJNJSS_INFO1";
        // _formState later decides whether setAddressEditingTips shows an address hint.
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // This is the starting coordinate; setData and map address events may replace it.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);

    }


    /**
     * Pictures handed to this fragment are not kept, because the override has an empty body.
     */
    @Override
    public void setPic(ArrayList<FileBean> pics) {
        //图片
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof LifeRefuseBuildingTabActivity) {
            ((LifeRefuseBuildingTabActivity) activity).formReadly();
        }

        // The sswz widget must exist and be a TextFormMapView, or this call and cast fail when the
        // form loads.
        TextFormMapView sszt = (TextFormMapView) mFormPresenter.getWidget("sswz").getView();
        sszt.setFormMapClick(view -> {
            // The coordinate, the address-type list and the status are put on this IntentLike, not
            // on the Intent that is started.
            IntentLike intentLike = IntentLike.getClearIntentLike();
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            intentLike.putExtra("EXTRA_MAP_COOR", mCoor);
            ArrayList<Integer> keys = new ArrayList<>();
            // The list holds a single address type, 21.
            keys.add(21);
            intentLike.putExtra("EXTRA_ADDTYPES", keys);
            // STATUS falls back to "0" until setData has read a status.
            intentLike.putExtra("STATUS", (mStatus != null ? (mStatus).toString() : "0"));
            startActivity(intent);
        });
    }


    @Override
    public FormRecord generateFormRecord() {
        // Starts from the base record, then puts coor from mCoor into the values map before
        // MapUtil.removeMapEmptyValue runs over that map.
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<? extends FileBean>> files = record.getFiles();


        //坐标
        values.put("coor", mCoor);

        // currentPhotos is rebuilt from mOnlinePhotos, and ids that match a file in the record are
        // then removed, leaving online photos the record no longer lists. For example, online [p1,
        // p2, p3] with a record file of id p2 leaves [p1, p3]. When there are no online photos,
        // currentPhotos is left as it was.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);

            if (currentPhotos != null && currentPhotos.size() > 0) {

                for (Map.Entry<String, List<? extends FileBean>> entry : files.entrySet()) {
                    for (FileBean fileBean : entry.getValue()) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }

        //移除空值
        MapUtil.removeMapEmptyValue(values);

        return record;
    }

    /**
     * Holds the ids of online photos that generateFormRecord found unmatched by the record's
     * files.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;
    private boolean isCheck = false;

    @Override
    public void setData(Map<String, Object> formRecordValues) {

        // Region and points values are collected during the loop and applied after it; they stay
        // empty strings when the record lacks them.
        String points = "";
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String village = "";

        for (Map.Entry<String, Object> entry : formRecordValues.entrySet()) {
            // Each key that names a widget gets its value as text; for dcsj and jhsj that text is
            // overwritten with a formatted date just below.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }

            //处理时间
            if (TextUtils.equals("dcsj", entry.getKey())) {
                long timeStamp = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeStamp);
                String date = format.format(calendar.getTime());
                widget.setValue(date);
            } else if (TextUtils.equals("jhsj", entry.getKey())) {
                long timeStamp = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeStamp);
                String date = format.format(calendar.getTime());
                widget.setValue(date);
            }

            //逆推区划已确定域为映射代码的组件
            if (TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) {
                province = entry.getValue().toString();
            }
            if (TextUtils.equals("city", entry.getKey()) && entry.getValue() != null) {
                city = entry.getValue().toString();
            }

            if (TextUtils.equals("xzqdm", entry.getKey()) && entry.getValue() != null) {
                xzqdm = entry.getValue().toString();
            }
            if (TextUtils.equals("town", entry.getKey()) && entry.getValue() != null) {
                town = entry.getValue().toString();
            }
            if (TextUtils.equals("village", entry.getKey()) && entry.getValue() != null) {
                village = entry.getValue().toString();
            }
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {

                points = entry.getValue().toString();

            }
        }

        // isCheck is true only for status "0". A missing key clears it but leaves mStatus as it
        // was.
        if (formRecordValues.containsKey("status")) {
            Object status = formRecordValues.get("status");
            mStatus = String.valueOf(status);
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }


        // A points WKT replaces mCoor. If the conversion throws, the stack trace is printed and
        // mCoor keeps its previous value.
        if (!TextUtils.isEmpty(points))
            try {
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }

        // The collected region codes are set again after the loop in the fixed order province,
        // city, xzqdm, town, village, whatever order the map iterated in.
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

        AgDictRepository agDictRepositor = new AgDictRepository();
        if (StringUtil.isNotNull(town)) {
            agDictRepositor.getTownLabelByValue(town);
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if (widget != null)
                widget.setValue(town);
        }

        if (StringUtil.isNotNull(village)) {
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if (widget != null)
                widget.setValue(village);
        }


    }

    /**
     * Sets a hint only when _formState is 1: building-number wording when hasDetailBuildingNoItem
     * is true, door-number wording otherwise.
     */
    protected void setAddressEditingTips(ICombineView combineView, boolean hasDetailBuildingNoItem) {
        if (_formState == 1) {
            if (hasDetailBuildingNoItem)
                //设置地址说明
                combineView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            else
                combineView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
        }
    }

    private Boolean mIsAdded;
    private ArrayList<String> mOnlineAttaches;
    private Geometry mGeometry;
    private String mTaskId;
    /**
     * Written by initArguments, setData and onWebAdressEvent; read by the map tap handler and
     * generateFormRecord.
     */
    private String mCoor;
    private String mBh;
    ArrayList<String> currentAttaches = new ArrayList<>();
    /**
     * The last status read by setData, passed as STATUS when the map opens.
     */
    private String mStatus;
    private String mSewageBh;

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        // Choosing "其他" shows qtsszt and any other label hides it. item is an IDictItem, or
        // null when the selection is cleared, which hides it too.
        if ("ssztdw".equals(elementCode)) {
            IDictItem rainSource = (IDictItem) item;
            String rainSourceSelectedLabel = rainSource == null ? "" : rainSource.getLabel();
            if (rainSourceSelectedLabel.equals("其他")) {
                saveWidgetVisible("qtsszt", true);
            } else {
                saveWidgetVisible("qtsszt", false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration made in onCreate and onViewCreated.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. The address text is filled only while sswz is empty, so an
     * address already entered is kept. mCoor, however, is replaced on every non-null event, even
     * one without an address bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null) {
            TextFormMapView sszt = (TextFormMapView) mFormPresenter.getWidget("sswz").getView();
            if (event.webAddressBean != null && "".equals(sszt.getValue())) {
                mFormPresenter.setWidgetValue("sswz", event.webAddressBean.getDetailAddress());
            }
            mCoor = event.coor;
        }
    }

}
