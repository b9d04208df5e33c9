/*
 * Hosts the form with code FORM_OUTWATER_INFO11 and links its "ssjtwz" location field to a web map
 * editor. initArguments reads the Bundle built by newInstance, registers on EventBus and creates
 * an empty FormRecord. onFormLoaded then subscribes to widget changes, tells a
 * SewageStationTabActivity host that the form is ready, and makes "ssjtwz" open
 * MapWebEditActivity. WebAddressEvent replies update mCoor and may fill that field, and
 * generateFormRecord writes mCoor into the saved values. The EventBus registration lasts until
 * onDestroyView.
 */
package com.ixderio.agmobile.house.sewagestation.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGFindResult;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

public class FormManagerMsgFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * Geometry of the feature picked in "ssjtwz", captured only in offline mode (see
     * onValueChange).
     */
    private Geometry mGeometry;
    //地图和web关联信息
    private String mCoor;
    private String mBh;
    private String mSewageBh;

    private Boolean mIsAdded;  //是否新增记录

    private String mTaskId, mStatus;

    //附件
    private ArrayList<String> mOnlinePhotos, mOnlineAttaches;
    ArrayList<String> currentPhotos = new ArrayList<>(), currentAttaches = new ArrayList<>();

    private int _formState; //新增或修改

    //地址关联web
    private DetailAddress mWebAddressBean;

    private boolean isCheck = false;

    //是否支持离线
    private boolean isOfflineSubmit;

    /**
     * Writes formState into the caller's own Bundle, so that Bundle is changed, then uses it as
     * the arguments; initArguments reads the value back into _formState.
     */
    public static FormManagerMsgFragment newInstance(int formState, Bundle data) {
        FormManagerMsgFragment f = new FormManagerMsgFragment();
        data.putInt(EXTRA_FORM_STATE, formState);
        f.setArguments(data);
        return f;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // call harmless.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFormCode = "FORM_OUTWATER_INFO11";
        _formState = getArguments().getInt(EXTRA_FORM_STATE);

        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mWebAddressBean = (DetailAddress)getArguments().getSerializable("EXTRA_WEB_ADDRESS");

        mBh = getArguments().getString("bh");
        mSewageBh = getArguments().getString("EXTRA_ONLYEDIT_BH");

        // A missing "isAdd" key counts as a new record.
        mIsAdded = getArguments().getBoolean("isAdd", true);
        mTaskId = getArguments().getString("EXTRA_TASKID");

        // Each call starts from an empty record tagged with the form code, so earlier values are
        // not kept.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Only a SewageStationTabActivity host is told the form is ready; other hosts get no
        // signal.
        if(activity instanceof SewageStationTabActivity){
            ((SewageStationTabActivity) activity).formReadly();
        }

        //点击地址时打开web编辑地址
        ((TextFormMapView) (mFormPresenter.getWidget("ssjtwz").getView())).setFormMapClick(v -> {
            IntentLike intentLike = IntentLike.getClearIntentLike();
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            intentLike.putExtra("EXTRA_MAP_COOR", mCoor);
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(8);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("EXTRA_CS", mBh);
            intentLike.putExtra("bh", mBh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("STATUS", mStatus != null ? mStatus.toString() : "0");
            startActivity(intent);
        });

    }

    @Override
    public FormRecord generateFormRecord() {
        // The base record is changed in place through its values and files maps and then returned.
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();

        values.put("coor", mCoor);

        // currentPhotos ends up holding the ids of online photos that appear among none of the
        // record's files. For example, online ids [a, b] with only b in files leaves [a]. The list
        // is left untouched when there are no online photos.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                    List<FileBean> entryList = entry.getValue();
                    for (FileBean fileBean : entryList)
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId()))
                                currentPhotos.remove(i);
                        }
                }
            }
        }

        // Cleanup runs last so it also covers the coor value just added.
        MapUtil.removeMapEmptyValue(values);
        return record;
    }

    /**
     * Only form state 1 gets a hint. true asks for an address down to the building number, false
     * down to the door number.
     */
    protected void setAddressEditingTips(ICombineView view, boolean canAddHuanhao) {
        if (_formState == 1) {
            if (canAddHuanhao)
                view.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            else
                view.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String code = widget.getElement().getElementCode();
        // Geometry is captured only when the global offline flag or the offline-submit setting is
        // on; value must then be an AGSelectParam.
        if(code.equals("ssjtwz") && (HouseUrlManager.OFFLINE || isOfflineSubmit) ){
            AGFindResult selectFeature = ((AGSelectParam)value).getAgFindResult();
            if(selectFeature !=null){
                mGeometry = selectFeature.getGeometry();
            }
        }
    }


    /**
     * Runs on the main thread because it touches form widgets. The web address fills "ssjtwz" only
     * while that field is still empty, so an address already entered is kept, but every non-null
     * event replaces mCoor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if(event != null) {
            TextFormMapView textFormMapView = (TextFormMapView) (mFormPresenter.getWidget("ssjtwz").getView());
            if(event.webAddressBean != null && "".equals(textFormMapView.getValue())) {
                mFormPresenter.setWidgetValue("ssjtwz",event.webAddressBean.getDetailAddress());
            }
            mCoor = event.coor;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in initArguments, so a destroyed view
        // gets no further address events.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
