/*
 * Drives the "FORM_GAS_LPG_MANAGE" form. The base fragment loads the form, and this class then
 * fills its widgets from a server record map, turning millisecond timestamps into date text and
 * WKT points into a coordinate string. mCoor is the one location value kept across the fragment's
 * life. It starts from the fragment arguments, is replaced by converted points in setData and by
 * coor from any WebAddressEvent, and is written as "coor" when generateFormRecord builds the
 * record. The fragment registers with EventBus in onCreate or onViewCreated and unregisters in
 * onDestroyView. Tapping the "ssjtwz" map widget starts MapWebEditActivity.
 */
package com.ixderio.agmobile.house.gaslpgstation.view;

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

public class FormGasLpgMsgFragment extends WatPipeBaseFragment implements WidgetListener {
    /**
     * Read from EXTRA_FORM_STATE in initArguments; setAddressEditingTips shows its hint only when
     * this is 1.
     */
    private int _formState;
    private boolean isOfflineSubmit;

    private Geometry mGeometry;
    private String mCoor;
    private String mSewageBh;

    ArrayList<String> currentPhotos = new ArrayList<>();
    private Boolean mIsAdded;//判断是不是添加进来的

    private ArrayList<String> mOnlinePhotos;//在线数据照片
    private String mTaskId;//任务id
    private String mBh;//对应的表的编号
    /**
     * True only when the loaded record has a "status" key whose text is "0"; false for any other
     * status and when the key is absent.
     */
    private boolean isCheck = false;

    ArrayList<String> currentAttaches = new ArrayList<>();
    private ArrayList<String> mOnlineAttaches;//在线数据附件
    private String mStatus;//状态

    /**
     * Writes the form state into the caller's bundle and attaches that same bundle as the
     * arguments, so the bundle must not be null; it is also where initArguments looks for
     * EXTRA_MAP_COOR.
     */
    public static FormGasLpgMsgFragment newInstance(int formState,Bundle bundle){
        FormGasLpgMsgFragment formGasLpgMsgFragment = new FormGasLpgMsgFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        formGasLpgMsgFragment.setArguments(bundle);
        return formGasLpgMsgFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated also registers, and EventBus throws if a subscriber registers twice, so
        // each registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Set after super.initArguments(), so this form code and the fresh FormRecord replace
        // whatever the base set.
        mFormCode = "FORM_GAS_LPG_MANAGE";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();

        // Lets onValueChange receive changes from every widget of the loaded form.
        mFormPresenter.addWidgetListener(this);

        FragmentActivity mActivity = getActivity();
        // The tab activity is told the form is ready only when it is a GasLpgTabActivity; other
        // hosts get no call.
        if(mActivity instanceof GasLpgTabActivity){
            ((GasLpgTabActivity)mActivity).formReadly();
        }
        // Assumes the form defines "ssjtwz" and that its view is a TextFormMapView.
        TextFormMapView tv_address_input = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
        if (tv_address_input != null) {
            tv_address_input.setFormMapClick(formMapView -> {
                IntentLike intentLike = IntentLike.getClearIntentLike();
                Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
                intentLike.putExtra("EXTRA_MAP_COOR", mCoor);
                ArrayList<Integer> list = new ArrayList<>();
                list.add(15);
                intentLike.putExtra("EXTRA_ADDTYPES", list);
                intentLike.putExtra("EXTRA_CS", mBh);
                intentLike.putExtra("bh", mBh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                // Falls back to "0" when setData never saw a "status" key.
                intentLike.putExtra("STATUS", mStatus == null ? "0" : mStatus.toString());
                startActivity(intent);
            });
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> maps = record.getValues();
        Map<String, List<FileBean>> filesMap = record.getFiles();

        // Overwrites any "coor" value the base put in the map with the current mCoor.
        maps.put("coor", mCoor);

        // Leaves in currentPhotos the online photo ids that match no FileBean id in the record's
        // files, e.g. online [a, b] with a file whose id is b leaves [a].
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : filesMap.entrySet()) {
                    List<FileBean> value = entry.getValue();
                    for (FileBean fileBean : value) {
                        for (int i = 0; i < (currentPhotos.size()); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }

        // 去除空值
        MapUtil.removeMapEmptyValue(maps);

        return record;
    }

    /**
     * 设置照片
     */
    @Override
    public void setPic(ArrayList<FileBean> fileBeen) {

    }

    /**
     * 设置相应数据
     *
     * @param formData 表单数据
     */
    @Override
    public void setData(Map<String, Object> formData) {
        // Region codes are collected during the loop and applied afterwards.
        String wktPoints = "";
        String sheng="";//省份编号
        String shi="";//地市编号
        String xian="";//区县编号
        String xiang="";//乡镇编号
        String cun="";//村编号

        for (Map.Entry<String, Object> entry : formData.entrySet()) {
            // Any key with a matching widget first gets its raw value; the date keys below then
            // replace it with formatted text.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
            // The value must be a numeric string of epoch milliseconds, or Long.valueOf throws
            // NumberFormatException. It is formatted in the device's default time zone.
            if("dcsj".equals(entry.getKey())){
                long sendTime=Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(sendTime);
                String dateString=format.format(c.getTime());
                widget.setValue(dateString);
            }
           else if("jhsj".equals(entry.getKey())){
                long sendTime=Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(sendTime);
                String dateString=format.format(c.getTime());
                // The form has no jhsj field, so there may be no widget for it.
                if (widget != null) {
                    widget.setValue(dateString);
                }
            }
          else  if("jcsj".equals(entry.getKey())){
                // Unlike dcsj and jhsj, jcsj keeps only the date part.
                long sendTime=Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(sendTime);
                String dateString=format.format(c.getTime());
                widget.setValue(dateString);
            }
            // The WKT text is only stored here; it is converted to mCoor after the loop.
            if  (TextUtils.equals("points", entry.getKey())) {
                if (entry.getValue() != null) {
                    wktPoints = entry.getValue().toString();
                }
            }
            else if (TextUtils.equals("points", entry.getKey())) {
                if (entry.getValue() != null) {
                    wktPoints = entry.getValue().toString();
                }
            }
            else if (TextUtils.equals("province", entry.getKey())) {
                if (entry.getValue() != null) {
                    sheng = entry.getValue().toString();
                }
            }
            else if (TextUtils.equals("city", entry.getKey())) {
                if (entry.getValue() != null) {
                    shi = entry.getValue().toString();
                }
            }
            else if (TextUtils.equals("xzqdm", entry.getKey())) {
                if (entry.getValue() != null) {
                    xian = entry.getValue().toString();
                }
            }
            else if (TextUtils.equals("town", entry.getKey())) {
                if (entry.getValue() != null) {
                    xiang = entry.getValue().toString();
                    }
            }
            else if (TextUtils.equals("village", entry.getKey())) {
                if (entry.getValue() != null) {
                    cun = entry.getValue().toString();
                }
            }
        }

        // String.valueOf turns a null status into "null", so isCheck is then false.
        if (formData.containsKey("status")) {
            mStatus = String.valueOf(formData.get("status"));
            isCheck = TextUtils.equals("0",mStatus);
        } else {
            isCheck = false;
        }

        // If conversion throws, the exception is printed and mCoor keeps its earlier value, such
        // as the one from the arguments.
        if (!TextUtils.isEmpty(wktPoints)) {
            try {
                mCoor = SelectParamUtil.wktToCoor(wktPoints);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These widgets already received their raw values in the loop; setting them again here
        // applies province, city, county, town and village in that fixed order, whatever order the
        // map iterates in.
        if (StringUtil.isNotNull(sheng)){
            BaseFormWidget widget = mFormPresenter.getWidget("province");
            if (widget != null) {
                widget.setValue(sheng);
            }
        }
        if (StringUtil.isNotNull(shi)){
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if (widget != null) {
                widget.setValue(shi);
            }
        }
        if (StringUtil.isNotNull(xian)){
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget != null) {
                widget.setValue(xian);
            }
        }
        AgDictRepository repository =new AgDictRepository();
        if (StringUtil.isNotNull(xiang)){
            repository.getTownLabelByValue(xiang);
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if (widget != null) {
                widget.setValue(xiang);
            }
        }
        if (StringUtil.isNotNull(cun)){
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if (widget != null) {
                widget.setValue(cun);
            }
        }
    }


    /**
     * Shows the hint only when _formState is 1 and otherwise leaves cb unchanged;
     * hasBuildingNumber chooses between the building-level and the door-number-level address
     * example.
     */
    protected void setAddressEditingTips(ICombineView cb, boolean hasBuildingNumber) {
        if (this._formState != 1) {
        } else {
            if (hasBuildingNumber) {
                cb.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                cb.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }
    /**
     *公共属性，控件值改变监听
     * @param widget
     * @param value
     * @param item
     * @param isChecked
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // bxdcyy stays visible only if value is "不需调查" and isChecked is set. Any
        // other change hides bxdcyy and clears it.
        String code=widget.getElement().getElementCode();
        if("xcdcqk".equals(code)){  //现场调查情况
            if("不需调查".equals(value)&&isChecked){
                saveWidgetVisible("bxdcyy",true);
            }else {
                saveWidgetVisible("bxdcyy",false);
                // Emptying the value means a reason entered earlier does not linger in the hidden
                // field.
                mFormPresenter.setWidgetValue("bxdcyy", "");
            }
        }

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreate does not run again when the view is rebuilt after onDestroyView unregistered,
        // so this is where events resume for the new view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the registration made in onCreate or onViewCreated, so a destroyed view no
        // longer receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Runs on the main thread because it reads and writes form widgets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null) {
            TextFormMapView tv_address = (TextFormMapView) mFormPresenter.getWidget("ssjtwz").getView();
            // The detail address fills "ssjtwz" only while the field is empty, so text the user
            // typed is kept. The coordinate below is replaced on every event, even when
            // webAddressBean is null.
            if (event.webAddressBean != null && "".equals(tv_address.getValue())) {
                mFormPresenter.setWidgetValue("ssjtwz", event.webAddressBean.getDetailAddress());
            }
            mCoor = event.coor;
        }
    }

}
