/*
 * Shows form FORM_OUTWATER_PIPE_INFO1 and keeps a geometry string, mCoor, alongside it. mCoor
 * starts from the EXTRA_MAP_COOR argument. setData replaces it with a converted "points" value,
 * each WebAddressEvent replaces it with the event's coor, and generateFormRecord writes it into
 * the record as "coor". Tapping the ssjtwz map view starts MapWebEditActivity, and results come
 * back through EventBus, which the fragment joins in initArguments and leaves in onDestroyView. A
 * widget listener toggles bxdcyy, and setData fills date and region widgets from a data map.
 */
package com.ixderio.agmobile.house.pipeline.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

public class FormManagerMsgFragment extends WatPipeBaseFragment implements WidgetListener {


    private String mTaskId;
    private int _formState;//表单状态
    private boolean isOfflineSubmit;
    private String mCoor;//图斑geo
    private String mBh;//图斑编号

    public static FormManagerMsgFragment newInstance(int formState, Bundle bundle) {
        FormManagerMsgFragment formStageFragment = new FormManagerMsgFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        formStageFragment.setArguments(bundle);
        return formStageFragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mFormCode = "FORM_OUTWATER_PIPE_INFO1";
        // getArguments() is not null-checked here; newInstance always sets the arguments.
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // Starting geometry. It is null when the argument is absent and is later replaced by
        // setData or a WebAddressEvent.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");

        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);

        FragmentActivity activity = getActivity();
        if (activity instanceof PipeLineTabActivity) {
            ((PipeLineTabActivity) activity).formReadly();
        }

        // The form must define an ssjtwz widget whose view is a TextFormMapView: getWidget's
        // result is used without a null check, and the cast fails on any other view type.
        BaseFormWidget widget = mFormPresenter.getWidget("ssjtwz");

        TextFormMapView formMapView = (TextFormMapView) widget.getView();

        //点击地址时打开地图编辑页
        if (formMapView != null) {
            formMapView.setFormMapClick(view -> {
                // The map parameters go onto the IntentLike returned by getClearIntentLike, not
                // onto the Intent itself, which is started with no extras.
                IntentLike mapParams = IntentLike.getClearIntentLike();
                Intent openWebAddressTakeIntent = new Intent(getActivity(), MapWebEditActivity.class);
                mapParams.putExtra("EXTRA_MAP_COOR", mCoor);
                ArrayList<Integer> capabilityList = new ArrayList<>();
                capabilityList.add(11);
                mapParams.putExtra("EXTRA_ADDTYPES", capabilityList);
                mapParams.putExtra("EXTRA_CS", mBh);
                mapParams.putExtra("bh", mBh);
                mapParams.putExtra("EXTRA_TASKID",mTaskId);
                // mStatus falls back to "0" when it is null.
                mapParams.putExtra("STATUS",mStatus!=null?mStatus.toString() : "0");
                startActivity(openWebAddressTakeIntent);
            });
        }
    }

    /**
     * Rebuilt on each generateFormRecord call. It holds online photo ids that no longer appear
     * among the record's files.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();

    private boolean isCheck = false;
    ArrayList<String> currentAttaches = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    private String mSewageBh;
    private String mStatus;
    private Boolean mIsAdded;
    private Geometry mGeometry;


    /**
     * Adds coor to the base record and works out which previously uploaded photos are no longer in
     * the form. Example: mOnlinePhotos [a, b, c] and a file list holding an item with id b leave
     * currentPhotos as [a, c]. The returned record itself only gains coor before
     * MapUtil.removeMapEmptyValue is applied to its values.
     */
    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        Map<String, List<? extends FileBean>> files = formRecord.getFiles();

        values.put("coor", mCoor);
        // With no online photos nothing is recomputed, so currentPhotos keeps its previous
        // contents.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<? extends FileBean>> item : files.entrySet()) {
                    List<? extends FileBean> readyList = item.getValue();
                    for (FileBean readyItem : readyList) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), readyItem.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }

        // Runs after coor is added, so coor passes through the same filtering as the form values.
        MapUtil.removeMapEmptyValue(values);
        return formRecord;
    }

    /**
     * The hint appears only in form state 1, and isSubAddress chooses the building-level example
     * over the door-number one. In any other state the view's error text is left untouched.
     */
    protected void setAddressEditingTips(ICombineView iCombineView, boolean isSubAddress) {
        if (_formState == 1) {
            if (isSubAddress) {
                iCombineView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                iCombineView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String code = widget.getElement().getElementCode();
        switch (code) {
            case "xcdcqk":
                // This compares value, not item. bxdcyy is shown only when value is "不需调查" and
                // isChecked is set; otherwise it is hidden and cleared.
                if ("不需调查".equals(value) && isChecked) {
                    saveWidgetVisible("bxdcyy", true);
                } else {
                    saveWidgetVisible("bxdcyy", false);
                    // Clearing as well as hiding means a hidden bxdcyy keeps no earlier reason
                    // text in the form.
                    mFormPresenter.setWidgetValue("bxdcyy", "");
                }
                break;
        }
    }

    @Override
    public void setData(Map<String, Object> data) {
        super.setData(data);
        String points = "";  //坐标
        String province = "";//省
        String city = "";    //市
        String xzqdm = ""; //区
        String town = "";    //街道
        String village = ""; //社区

        for (Map.Entry<String, Object> item : data.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(item.getKey());
            // kssyny and jcny must hold whole-number epoch milliseconds as text; a value such as
            // "abc" makes Long.parseLong throw out of setData. Without a matching widget these
            // keys fall through to the checks below and are ignored.
            if (TextUtils.equals("kssyny", item.getKey()) && item.getValue() != null&&widget != null  ) {
                widget.setValue(getDateToString(Long.parseLong(item.getValue().toString())));
                continue;
            } else if (TextUtils.equals("jcny", item.getKey()) && item.getValue() != null && widget != null) {
                widget.setValue(getDateToString(Long.parseLong(item.getValue().toString())));
                continue;
            }
            // Region values are only collected here and applied after the loop in a fixed order:
            // province, city, xzqdm, town, village.
            if (TextUtils.equals("points", item.getKey()) && item.getValue() != null) {
                points = item.getValue().toString();
            } else if (TextUtils.equals("province", item.getKey()) && item.getValue() != null) {
                province = item.getValue().toString();
            } else if (TextUtils.equals("city", item.getKey()) && item.getValue() != null) {
                city = item.getValue().toString();
            } else if (TextUtils.equals("xzqdm", item.getKey()) && item.getValue() != null) {
                xzqdm = item.getValue().toString();
            } else if (TextUtils.equals("town", item.getKey()) && item.getValue() != null) {
                town = item.getValue().toString();
            } else if (TextUtils.equals("village", item.getKey()) && item.getValue() != null) {
                village = item.getValue().toString();
            } else if (TextUtils.equals("points", item.getKey()) && item.getValue() != null) {
                points = item.getValue().toString();
            }
        }

        //处理坐标
        if (!TextUtils.isEmpty(points)) {
            // A failed conversion is only logged, so mCoor keeps its earlier value, such as the
            // one taken from the arguments.
            try {
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //处理省市区街道社区
        if (StringUtil.isNotNull(province)) {
            // Each region widget is set only when its value is non-empty by StringUtil.isNotNull
            // and the form has that widget.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent webAddressEvent) {
        if (webAddressEvent == null) {
            return;
        }

        // Same requirement as in onFormLoaded: ssjtwz must exist and its view must be a
        // TextFormMapView.
        BaseFormWidget ssjtwzWidget = mFormPresenter.getWidget("ssjtwz");
        TextFormMapView formMapView = (TextFormMapView) ssjtwzWidget.getView();
        if (webAddressEvent.webAddressBean != null) {
            if ("".equals(formMapView.getValue())) {
                mFormPresenter.setWidgetValue("ssjtwz", webAddressEvent.webAddressBean.getDetailAddress());
            }
        }
        mCoor = webAddressEvent.coor;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initArguments and stops event delivery once the view is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
