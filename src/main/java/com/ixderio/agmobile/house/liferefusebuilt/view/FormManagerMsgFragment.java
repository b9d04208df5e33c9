/*
 * Fills and watches the form bound to code FORM_SANITATION_SHLJYJSS_INFO1 and keeps a map
 * coordinate string, mCoor, that flows into the generated record as "coor". mCoor starts from the
 * fragment arguments, is replaced in setData from a WKT "points" value, and is replaced again when
 * a WebAddressEvent arrives on EventBus. Tapping the sswz map widget opens MapWebEditActivity.
 * Text typed into sjgm is forwarded to the host activity through CallBackValue. EventBus
 * registration is tied to the view lifecycle: it is made in onCreate or onViewCreated and dropped
 * in onDestroyView.
 */
package com.ixderio.agmobile.house.liferefusebuilt.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.ixderio.common.common.view.TagAGEditText;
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

public class FormManagerMsgFragment extends WatPipeBaseFragment implements WidgetListener {


    private String mCoor;
    private Geometry mGeometry;
    private String mBh;
    private String mSewageBh;
    private boolean isOfflineSubmit;
    private String mTaskId;
    private String mStatus;
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    private Boolean mIsAdded;
    private int _formState;
    /**
     * Set in initArguments by casting the host activity, so the host must implement CallBackValue
     * or a ClassCastException is thrown there.
     */
    CallBackValue callBackValue;
    /**
     * Rebuilt on each generateFormRecord call: the ids from mOnlinePhotos minus those already
     * present among the record's files.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();
    /**
     * True only when setData loaded a status of exactly "0"; any other status, or no status key at
     * all, makes it false.
     */
    private boolean isCheck = false;
    ArrayList<String> currentAttaches = new ArrayList<>();


    public static FormManagerMsgFragment newInstance(int formState, Bundle bundle) {
        FormManagerMsgFragment fragment = new FormManagerMsgFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and again in onViewCreated when the view is rebuilt; unregistered in
        // onDestroyView. The check avoids a second register of the same subscriber.
        super.onCreate(savedInstanceState);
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
        callBackValue = (CallBackValue) getActivity();
        mFormCode = "FORM_SANITATION_SHLJYJSS_INFO1";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        // Read back by setAddressEditingTips, which shows hints only when this equals 1.
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);


    }


    /**
     * Lets the host receive the sjgm text each time it changes to a non-blank value.
     */
    public interface CallBackValue {
        void SendMessageValue(String charSequence);
    }



    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        //初始化表单监听事件
        mFormPresenter.addWidgetListener(this);
        //通知父类表单界面正常加载
        FragmentActivity activity = getActivity();
        if (activity instanceof LifeRefusetabActivity) {
            ((LifeRefusetabActivity) activity).formReadly();
        }

        ((TextFormMapView) mFormPresenter.getWidget("sswz").getView()).setFormMapClick(s -> {
            // The extras are put on the IntentLike holder, not on the Intent object that starts
            // the activity.
            IntentLike intentLike = IntentLike.getClearIntentLike();
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            intentLike.putExtra("EXTRA_MAP_COOR", mCoor);
            ArrayList pointArrayList = new ArrayList<>();
            pointArrayList.add(20);
            intentLike.putExtra("EXTRA_ADDTYPES", pointArrayList);
            // Falls back to "0" when setData has not loaded a status.
            String status = mStatus != null ? mStatus.toString() : "0";
            //传递状态过去
            intentLike.putExtra("STATUS", status);
            startActivity(intent);
        });
        ( (TagAGEditText) mFormPresenter.getWidget("sjgm").getView()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text is not forwarded, so clearing the field leaves the
                // host with the last non-blank value.
                if (s.toString().trim().length() > 0) {
                    callBackValue.SendMessageValue(s.toString());
                }
            }
        });
    }


    @Override
    public FormRecord generateFormRecord() {
        // 获取表单的值
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> onlineForm = formRecord.getValues();
        Map<String, List<FileBean>> onlineFiles = formRecord.getFiles();

        // Adds the current coordinate string, so the latest map pick or loaded points value is
        // what gets saved.
        onlineForm.put("coor", mCoor);


        // The photo filtering runs only when mOnlinePhotos holds at least one id.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);


            if ( currentPhotos != null && currentPhotos.size() > 0) {
                Iterator iterator = onlineFiles.entrySet().iterator();//获取value集合
                while (iterator.hasNext()) {
                    // Each file list in the record is scanned, and any id that matches a bean id
                    // is dropped. For example, mOnlinePhotos [a, b] with a file bean b leaves
                    // currentPhotos as [a].
                    Map.Entry<String, List<FileBean>> e = (Map.Entry<String, List<FileBean>>) iterator.next();
                    List<FileBean> arrayList = e.getValue();
                    for (FileBean bean : arrayList) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), bean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }
        //去除键值对的值为空的键
        MapUtil.removeMapEmptyValue(onlineForm);
        return formRecord;
    }


    @Override
    public void setData(Map<String, Object> map) {

        String points = "";
        String xzqMC = "";
        String xjdMC = "";
        String xzqdm = "";
        String zhldm = "";
        String xjddm = "";
        // Each entry with a widget and a non-null value is first set as its plain text. The time
        // keys below then overwrite that text with a formatted date.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());

            if (widget != null) {
                if (entry.getValue() != null) {
                    widget.setValue(String.valueOf(entry.getValue()));
                }
            }
            // dcsj and jhsj are epoch milliseconds shown as "yyyy-MM-dd HH:mm:ss" in the device's
            // default time zone; jcsj below keeps only "yyyy-MM-dd".
            if (TextUtils.equals("dcsj", entry.getKey())) {
                long time = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat date_format = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                widget.setValue(date_format
                        .format(calendar.getTime()));

            } else if (TextUtils.equals("jhsj", entry.getKey())) {
                long time = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat date_format = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                widget.setValue(date_format
                        .format(calendar.getTime()));

            } else if (TextUtils.equals("jcsj", entry.getKey())) {
                long time = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                widget.setValue(date_format
                        .format(calendar.getTime()));
            } else if (TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) {
                xzqMC = entry.getValue().toString();
            } else if (TextUtils.equals("city", entry.getKey()) && entry.getValue() != null) {
                xzqdm = entry.getValue().toString();
            } else if (TextUtils.equals("xzqdm", entry.getKey()) && entry.getValue() != null) {
                zhldm = entry.getValue().toString();
            } else if (TextUtils.equals("town", entry.getKey()) && entry.getValue() != null) {
                xjdMC = entry.getValue().toString();
            } else if (TextUtils.equals("village", entry.getKey()) && entry.getValue() != null) {
                xjddm = entry.getValue().toString();
            }

            // Kept separately because it is a WKT geometry string, which is converted into the
            // coordinate format after the loop.
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                points = entry.getValue().toString();
            }
        }


        // mStatus is replaced only when the key exists, while isCheck is recomputed on every call.
        if (map.containsKey("status")) {
            mStatus = String.valueOf(map.get("status"));
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }

        // If the WKT conversion fails, the stack trace is printed and mCoor keeps its earlier
        // value.
        if (!TextUtils.isEmpty(points)) {
            try {
                mCoor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtil.isNotNull(xzqMC)) {
            BaseFormWidget province1 = mFormPresenter.getWidget("province");
            if (province1 != null) {
                province1.setValue(xzqMC);
            }
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget city = mFormPresenter.getWidget("city");
            if (city != null) {
                city.setValue(xzqdm);
            }
        }
        if (StringUtil.isNotNull(zhldm)) {
            BaseFormWidget xzqdm1 = mFormPresenter.getWidget("xzqdm");
            if (xzqdm1 != null) {
                xzqdm1.setValue(zhldm);
            }
        }
        AgDictRepository agDictRepository = new AgDictRepository();

        if (StringUtil.isNotNull(xjdMC)) {
            agDictRepository.getTownLabelByValue(xjdMC);
            BaseFormWidget countryside = mFormPresenter.getWidget("town");
            if (countryside != null) {
                countryside.setValue(xjdMC);
            }
        }
        if (StringUtil.isNotNull(xjddm)) {
            BaseFormWidget village = mFormPresenter.getWidget("village");
            if (village != null) {
                village.setValue(xjddm);
            }
        }
    }


    /**
     * Acts only in form state 1. needToHouseNum chooses which of the two hint texts is shown as
     * the widget's error text.
     */
    protected void setAddressEditingTips(ICombineView addressEt, boolean needToHouseNum) {

        if (_formState == 1) {
            if (needToHouseNum)
                addressEt.setErrorText("(\u5730\u5740\u9700\u8981\u5177\u4f53\u5230\u697c\u53f7\uff0c\u5982\uff1aXX\u8def\uff08\u8857/\u5df7\uff09XX\u53f7XX\u5c0f\u533a\u540dXX\u5e62)");
            else
                addressEt.setErrorText("(\u5730\u5740\u9700\u8981\u5177\u4f53\u5230\u95e8\u724c\u53f7\uff0c\u5982\uff1aXX\u8def\uff08\u8857/\u5df7\uff09XX\u53f7)");
        }

    }


    /**
     * Widget changes on this form need no extra handling.
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
    }


    /**
     * Runs on the main thread because it updates a form widget.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent addressEvent) {
        if (addressEvent != null) {
            TextFormMapView ssdzwz = (TextFormMapView) mFormPresenter.getWidget("sswz").getView();
            // The address is written only when sswz is still empty, so text the user already
            // entered is not overwritten. mCoor is replaced whenever the event is non-null, even
            // if the address is not applied.
            if (addressEvent.webAddressBean != null && "".equals(ssdzwz.getValue())) {
                mFormPresenter.setWidgetValue("sswz", addressEvent.webAddressBean.getDetailAddress());
            }
            mCoor = addressEvent.coor;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check makes this safe to reach when registration never happened.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Pictures handed over by the base class are ignored on this form.
     */
    @Override
    public void setPic(ArrayList<FileBean> pics) {
    }


}
