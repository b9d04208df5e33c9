/*
 * Drives the first page of a house hidden-danger repair form. It fixes the form code, fills the
 * presenter's widgets from a data map, shows or hides dependent fields as choices change, and
 * turns the widgets back into a FormRecord on save. Owner groups (a divider, a role spinner, a
 * name and an ID number) are created at runtime with a numeric suffix. existCqrNumberList records
 * which suffixes exist and is read by the add button, the divider delete listener and
 * generateFormRecord. The map coordinate in mWeb_Coor comes from the arguments, from a points WKT
 * value in setData, or from WebAddressEvent posts. EventBus is registered in initArguments and
 * unregistered in onDestroyView.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.PopupWindow;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.common.Callback;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.danger.bean.CqrInfoBean;
import com.ixderio.agmobile.house.danger.bean.FwytEvent;
import com.ixderio.agmobile.house.danger.bean.TdxzEvent;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.agmobile.house.danger.view.DangerFormActivity;
import com.ixderio.agmobile.house.uploadfacility.moudle.BuildTimeReCallEvent;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.view.AddCqrButton;
import com.ixderio.common.common.view.NewAGDivider;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.hjq.toast.ToastUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onFormLoaded registers this fragment as the presenter's WidgetListener, so onValueChange
 * receives each value change of the form's widgets.
 */
public class NewRepairFormFragment1 extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Last value taken from the sfzghfw spinner, set whether the item was checked or unchecked; it
     * is sent together with curTdxz in a TdxzEvent.
     */
    private String curSfzfw;

    /**
     * Last tdxz dictionary value seen by onValueChange, recorded on both check and uncheck.
     */
    private String curTdxz;

    //地图选择位置 经纬度坐标
    private String mWeb_Coor;

    //共用的房屋面积
    private double mMj = 0;

    /**
     * fwmj from setData, rounded to two decimals with HALF_UP; for example 123.455 becomes 123.46,
     * and the rounded text is written back into the data map under fwmj.
     */
    private double mAllMj = 0;

    /**
     * Read from the fwlb argument and put under EXTRA_FWLB when the map field is clicked.
     */
    private String mBuildType;

    private String csNum = "";

    // 存在的产权人编号列表,添加时使用，因为产权人中widget的命名每个都是唯一的，removeWidget删除的时候根据名称删除
    private List<String> existCqrNumberList = new ArrayList<>();


    //文件上传成功后的ID集合，用来判断是否这个文件是否在线文件
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    //存放表单状态
    private int _formState = 3;

    /**
     * Owners from the last setData call. reSetCqrData replays them onto the widgets with suffixes
     * 0 to size-1, which requires those groups to have been created in that order.
     */
    List<CqrInfoBean> cqrInfoList = new ArrayList<>();

    /**
     * Cleared at the end of setData.
     */
    boolean isFirstTime  = true;//记录是否第一次返回数据

    /**
     * Puts formState into the caller's own extras bundle under EXTRA_FORM_STATE and uses that same
     * bundle as the fragment arguments, so the passed Bundle is modified.
     */
    public static NewRepairFormFragment1 newInstance(int formState, Bundle extras) {
        NewRepairFormFragment1 fragment = new NewRepairFormFragment1();
        extras.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * The isRegistered check matters because EventBus throws when an object that is already
     * subscribed registers again.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFormCode = "HN_FORM_HIDDEN_DANGER_HOUSE1";
        mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        // Bundle.getDouble returns 0.0 when the key is absent, so a missing area leaves mMj at
        // zero.
        mMj = getArguments().getDouble("EXTRA_MAP_AREA");
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mBuildType = getArguments().getString("fwlb");
        // A fresh record that carries only the form code; the field values are collected later by
        // generateFormRecord.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Listeners are attached before super.onFormLoaded runs, and the seed owner suffix is
        // recorded before it, so the base class continues with the custom wiring already in place.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;

        // Precondition: the form defines yhfwbh with a TextFormMapView. The widget is fetched and
        // cast without a null check.
        TextFormMapView mapViewFormWidget = (TextFormMapView) mFormPresenter.getWidget("yhfwbh").getView();
        // On a map click it fills a cleared IntentLike with the current coordinate, a single mark
        // mode 0, the read-only flag, the record numbers and the building type, then starts
        // MapWebEditActivity.
        mapViewFormWidget.setFormMapClick(s -> {
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR", mWeb_Coor);
            ArrayList<Integer> types = new ArrayList<>();
            int markMode = 0;
            types.add(markMode);
            intentLike.putExtra("EXTRA_ADDTYPES", types);
            intentLike.putExtra("EXTRA_READONLY",true);
            intentLike.putExtra("bh", mBh);
            intentLike.putExtra("EXTRA_ONLYEDIT_BH",mFWBh);
            intentLike.putExtra("EXTRA_FWLB",mBuildType);
            getActivity().startActivity(intent);
        });

        UserConstant.canShowZdjsQG();

        // Runs once when the form loads. After that the cs and gd watchers and onWebAdressEvent
        // call it again when their inputs change.
        computeMj();


        //层数
        BaseFormWidget csWidget = mFormPresenter.getWidget("cs");
        // The layer-count field triggers the area step after every edit, through afterTextChanged.
        if (csWidget != null) {
            ((AGEditText) csWidget.getView()).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                        computeMj();

                }
            });
        }

        //跟地相连面积
        BaseFormWidget gdWidget = mFormPresenter.getWidget("gd");
        // The ground-connected area field triggers the area step from onTextChanged rather than
        // from afterTextChanged.
        if (gdWidget != null) {
            ((TagAGEditText) gdWidget.getView()).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    computeMj();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }



        // 初始化产权人
        // 添加产权人
        existCqrNumberList.add("0");
        // Suffix 0 was just recorded for the owner group defined in the form itself. Extra groups
        // take the number returned by AddCqrButton.
        BaseFormWidget addCqrFormWidget = mFormPresenter.getWidget("addCqrButton");
        if (addCqrFormWidget != null) {
            AddCqrButton addCqrButton = (AddCqrButton) addCqrFormWidget.getView();
            addCqrButton.setCqrOnClickListener(et -> {
                // The cap counts every recorded suffix, including 0. With suffixes 0 to 19
                // present, size is 20, so the next click only shows the toast and no group is
                // added.
                if (existCqrNumberList.size() >= 20) {
                    ToastUtil.longToast(getContext(), "户主信息已达20户上限，无法继续添加");
                } else {
                    // The button hands out the suffix, and addCqrWidget records it in
                    // existCqrNumberList before building that group's elements.
                    int number = addCqrButton.addAndReturnCqrNumber();
                    addCqrWidget(number);
                }
            });
        }
        super.onFormLoaded();

    }
    /**
     * After the base re-edit, the owner values are written again so the ID fields pick up the
     * input type that fits the new state.
     */
    @Override
    public void reEdit(boolean once) {
        super.reEdit(once);
        reSetCqrData();
    }
    /**
     * Requires widgets cqrOrSyr{i}, cqr{i} and sfzh{i} for every index in cqrInfoList. It gets
     * them by position, not through existCqrNumberList.
     */
    public void reSetCqrData(){
        if(cqrInfoList != null && !cqrInfoList.isEmpty() ){
            for(int i=0;i<cqrInfoList.size();i++){
                CqrInfoBean cqrInfoItem = cqrInfoList.get(i);

                mFormPresenter.getWidget("cqrOrSyr" + i).setValue(cqrInfoItem.getCqrOrSyr());
                mFormPresenter.getWidget("cqr" + i).setValue(cqrInfoItem.getCqr());
                // The ID number is shown as plain text only when its widget is enabled and the
                // form state is not 3. Otherwise it is masked as a password field.
                if(mFormPresenter.getWidget("sfzh" + i).isEnable() && mFormState != 3) {
                    mFormPresenter.getWidget("sfzh" + i).setTextInputType("text");
                } else {
                    mFormPresenter.getWidget("sfzh" + i).setTextInputType("textPassword");
                }
                mFormPresenter.getWidget("sfzh" + i).setValue(cqrInfoItem.getSfzh());
            }
        }

    }

    /**
     * Normalises the map, then walks it once. Some keys only cause side effects (visibility,
     * dictionary reloads, owner groups). Location and dcmj values are buffered and written after
     * the loop. Every key that reaches the end of an iteration and matches a widget also gets its
     * value as a string.
     */
    @Override
    public void setData(Map<String, Object> datas) {
        // Afterwards both keys are present, with null when they were absent. The widget loop skips
        // null values, so they set nothing on the widgets.
        if (!datas.containsKey("fwbh")) {
            datas.put("fwbh", null);
        }
        if (!datas.containsKey("yhfwbh")) {
            datas.put("yhfwbh", null);
        }
        // The server id is renamed to id_yh while editing. generateFormRecord maps it back to id
        // when saving.
        if (datas.containsKey("id")) {
            datas.put("id_yh", datas.get("id"));
            datas.remove("id");
        }
        // Buffers for the values written after the loop. They start empty so that the isNotNull
        // checks below skip keys that never arrived.
        String province = "", city = "",xzqdm = "",town = "",village = "",mj ="",pcsj="",drPcsj ="",points ="";

        for (Map.Entry<String, Object> entry : datas.entrySet()) {
            if (TextUtils.equals("points", entry.getKey()) && null != entry.getValue()) {
                points = entry.getValue().toString();
            } else if (TextUtils.equals("pcsj", entry.getKey()) && null != entry.getValue()) {
                String pcsjStr = StringUtil.getNotNullString(entry.getValue(), "");
                pcsj = "";
                try {
                    pcsj = TimeUtil.parseTimeStamp(Long.parseLong(pcsjStr));
                } catch (Exception e) {

                }
            } else if (TextUtils.equals("drPcsj", entry.getKey()) && null != entry.getValue()) {
                String drPcsjStr = StringUtil.getNotNullString(entry.getValue(), "");
                drPcsj = "";
                try {
                    drPcsj = TimeUtil.parseTimeStamp(Long.parseLong(drPcsjStr));
                } catch (Exception e) {

                }
            } else if (TextUtils.equals("fwmj", entry.getKey()) && null != entry.getValue()) {
                String mjStr = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    BigDecimal b = new BigDecimal(mjStr);
                    mAllMj = b.setScale(2, RoundingMode.HALF_UP).doubleValue();
                    datas.put("fwmj", String.valueOf(mAllMj));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("dcmj", entry.getKey()) && null != entry.getValue()) {
                mj = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    BigDecimal b = new BigDecimal(mj);
                    mj = String.valueOf(b.setScale(2, RoundingMode.HALF_UP));
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("buildTime", entry.getKey()) && null != entry.getValue()) {
                String value = String.valueOf(entry.getValue());
                BuildTimeReCallEvent event = new BuildTimeReCallEvent(value, null);
                EventBus.getDefault().post(event);
            } else if (TextUtils.equals("province", entry.getKey()) && null != entry.getValue()) {
                province = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("city", entry.getKey()) && null != entry.getValue()) {
                city = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("xzqdm", entry.getKey()) && null != entry.getValue()) {
                xzqdm = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("town", entry.getKey()) && null != entry.getValue()) {
                town = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("village", entry.getKey()) && null != entry.getValue()) {
                village = entry.getValue().toString();
                continue;
            }else if (TextUtils.equals("fwyt", entry.getKey()) && null != entry.getValue()) {
                String value = entry.getValue().toString();
                if(value.equals("1") || value.equals("3")){
                    saveWidgetVisible("fwczrs", true);
                }
            } else if (TextUtils.equals("jzgn", entry.getKey()) && null != entry.getValue()) {
            } else if (TextUtils.equals("tdxz", entry.getKey()) && null != entry.getValue()) {
                String value = entry.getValue().toString();
                if(!value.isEmpty()) {
                    saveWidgetVisible("tdxzxflx", true);
                }

                if (value.equals("1")) {
                    List<DictItem> dictItems = mFormPresenter.getDictItemsOrTreeItems("yhpc_gytd");
                    mFormPresenter.getWidget("tdxzxflx").initData(dictItems);
                } else if (value.equals("2")) {
                    List<DictItem> dictItems = mFormPresenter.getDictItemsOrTreeItems("yhpc_jttd");
                    mFormPresenter.getWidget("tdxzxflx").initData(dictItems);
                }
            }
            else if (TextUtils.equals("tdxzxflx", entry.getKey()) && null != entry.getValue()) {
                String value = entry.getValue().toString();
                if (value.equals("99")) {
                    saveWidgetVisible("qttdxzxflx", true);
                } else {
                    saveWidgetVisible("qttdxzxflx", false);
                }
            }
            else if (TextUtils.equals("sfzghfw", entry.getKey()) && null != entry.getValue()) {
                String value = entry.getValue().toString();
                if (value.equals("1")) {
                    List<DictItem> dictItems = mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy1");
                    mFormPresenter.getWidget("szqy").initData(dictItems);
                } else if(value.equals("0")){
                    List<DictItem> dictItems = mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy2");
                    mFormPresenter.getWidget("szqy").initData(dictItems);
                }
            }else if (TextUtils.equals("owners", entry.getKey()) && null != entry.getValue()) {
                cqrInfoList = (List<CqrInfoBean>) entry.getValue();

                if (cqrInfoList != null && !cqrInfoList.isEmpty()) {
                    int sumCqr = cqrInfoList.size();

                    BaseFormWidget cqrBtn = mFormPresenter.getWidget("addCqrButton");

                    if (cqrBtn != null) {
                        if (sumCqr >= 1) {
                            ((AddCqrButton) cqrBtn.getView()).setCqrNumber(sumCqr - 1);
                        }
                    }

                    for (int i = 0; i < sumCqr; i++) {
                        CqrInfoBean cqrInfoItem = cqrInfoList.get(i);

                        if (i != 0) {
                            addCqrWidget(i);
                        }

                        mFormPresenter.getWidget("cqrOrSyr" + i).setValue(cqrInfoItem.getCqrOrSyr());
                        mFormPresenter.getWidget("cqr" + i).setValue(cqrInfoItem.getCqr());
                        if(mFormPresenter.getWidget("sfzh" + i).isEnable() && mFormState != 3) {
                            mFormPresenter.getWidget("sfzh" + i).setTextInputType("text");
                        } else {
                            mFormPresenter.getWidget("sfzh" + i).setTextInputType("textPassword");
                        }
                        mFormPresenter.getWidget("sfzh" + i).setValue(cqrInfoItem.getSfzh());

                    }
                }
            }

            // The generic step runs for every key that did not continue above, including keys
            // already handled by a branch. String.valueOf turns numbers and lists into their text
            // form.
            BaseFormWidget searlize = mFormPresenter.getWidget(entry.getKey());
            if (searlize != null && null != entry.getValue()) {
                searlize.setValue(String.valueOf(entry.getValue()));
            }
        }

        if (com.ixderio.agmobile.common.lib.validate.StringUtil.isNotNull(province)) {
            BaseFormWidget searlize = mFormPresenter.getWidget("province");
            if (searlize != null) {
                searlize.setValue(province);
            }
        }

        if (com.ixderio.agmobile.common.lib.validate.StringUtil.isNotNull(city)) {
            BaseFormWidget searlize = mFormPresenter.getWidget("city");
            if (searlize != null) {
                searlize.setValue(city);
            }
        }

        if (com.ixderio.agmobile.common.lib.validate.StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget searlize = mFormPresenter.getWidget("xzqdm");
            if (searlize != null) {
                searlize.setValue(xzqdm);
            }
        }

        if (com.ixderio.agmobile.common.lib.validate.StringUtil.isNotNull(town)) {
            BaseFormWidget searlize = mFormPresenter.getWidget("town");
            if (searlize != null) {
                searlize.setValue(town);
            }
        }

        if (com.ixderio.agmobile.common.lib.validate.StringUtil.isNotNull(village)) {
            BaseFormWidget searlize = mFormPresenter.getWidget("village");
            if (searlize != null) {
                searlize.setValue(village);
            }
        }

        // Writes the rounded dcmj text buffered in the loop, or the raw text if rounding failed.
        if (com.ixderio.agmobile.common.lib.validate.StringUtil.isNotNull(mj)) {
            BaseFormWidget searlize = mFormPresenter.getWidget("dcmj");
            if (searlize != null) {
                searlize.setValue(mj);
            }
        }
        // Overwrites the raw timestamp set during the loop with the formatted time.
        if (com.ixderio.agmobile.common.lib.validate.StringUtil.isNotNull(pcsj)) {
            BaseFormWidget searlize = mFormPresenter.getWidget("pcsj");
            if (searlize != null) {
                searlize.setValue(pcsj);
            }
        }
        if (com.ixderio.agmobile.common.lib.validate.StringUtil.isNotNull(drPcsj)) {
            BaseFormWidget searlize = mFormPresenter.getWidget("drPcsj");
            if (searlize != null) {
                searlize.setValue(drPcsj);
            }
        }

        // The reason field is visible only when pcqk holds "0". A null value becomes the text
        // "null" through String.valueOf, so it hides the field.
        if (TextUtils.equals("0", String.valueOf(mFormPresenter.getWidget("pcqk").getValue()))) {
            saveWidgetVisible("bxypcyy", true);
        } else {
            saveWidgetVisible("bxypcyy", false);
        }


        // Converts the WKT points into the coordinate format used for coor. If conversion fails,
        // the earlier coordinate stays.
        if (!TextUtils.isEmpty(points)) {
            try {
                mWeb_Coor = SelectParamUtil.wktToCoor(points);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Uses a substring test, so any szqy text containing 99 shows the other-region field.
        String szqy = (String) datas.get("szqy");
        if (null != szqy && szqy.contains("99")) {
            saveWidgetVisible("qtszqy",true);
        }

        // Set only after loading, so the pcqk handler shows its dialog and red tag for the user's
        // own choices and not while saved data is replayed.
        initFormData = true;
        isFirstTime = false;

        //orgRank为1时，给镇、村的下拉框添加数据
        if("1".equals(UserConstant.orgRank) ){
            if(province != null && city != null && xzqdm != null && town != null && village != null){
                setTownAndVillage(province,city,xzqdm,town,village);
            }
        }
    }

    /**
     * Records each file id once in mOnlineFiles, then appends the files to the fwytzmzpFile picker
     * if that widget exists.
     */
    public void setFwytzmPic(ArrayList<FileBean> files) {
        for (FileBean file : files) {
            if (!mOnlineFiles.contains(file.getId())) {
                mOnlineFiles.add(file.getId());
            }
        }

        BaseFormWidget fwappFile = mFormPresenter.getWidget("fwytzmzpFile");
        if (null != fwappFile) {
            NewAGImagePicker wqzzcAccessoryWidget = (NewAGImagePicker) fwappFile.getView();
            wqzzcAccessoryWidget.addImages(files);
        }
    }

    /**
     * Starts from the base record and reshapes its value map for the server. The steps below
     * rename, drop or add keys, and collapse the owner groups into a single owners JSON entry.
     */
    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, Object> datas = formRecord.getValues();
        // The survey time is never sent back from this page.
        if(datas.containsKey("pcsj")){
            datas.remove("pcsj");
        }

        // An empty bh is dropped instead of being sent as an empty string. The value must be a
        // String or the cast fails.
        if(datas.containsKey("bh") && TextUtils.isEmpty((String) datas.get("bh"))){
            datas.remove("bh");
        }
        // Reverses the id to id_yh rename from setData. An empty id_yh is removed without creating
        // id.
        if(datas.containsKey("id_yh")){
            if (StringUtil.isNotEmpty((String) datas.get("id_yh"))) {
                datas.put("id", datas.get("id_yh"));
            }
            datas.remove("id_yh");
        }
        // coor is added only when a coordinate is known.
        if (com.ixderio.agmobile.common.lib.validate.StringUtil.isNotNull(mWeb_Coor)) {
            datas.put("coor", mWeb_Coor);
        }

        //设置组路号
        Object zuQg = mFormPresenter.getWidget("zuQg").getValue();
        Object luQg = mFormPresenter.getWidget("luQg").getValue();
        Object haoQg = mFormPresenter.getWidget("haoQg").getValue();

        StringBuilder hahaha = new StringBuilder();

        if (zuQg != null && StringUtil.isNotEmpty(zuQg.toString())) {
            hahaha.append(zuQg);
            hahaha.append("组");
        }
        if (luQg != null && StringUtil.isNotEmpty(luQg.toString())) {
            hahaha.append(luQg);
            hahaha.append("路(街、巷)");
        }
        if (haoQg != null && StringUtil.isNotEmpty(haoQg.toString())) {
            hahaha.append(haoQg);
            hahaha.append("号");
        }
        datas.put("address" ,hahaha.toString());



        User user = LoginManager.getInstance().getCurrentUser();
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(HouseApplication.getHouseApplicationContext());
        // Status 1 writes the surveyor fields. The phone comes from the stored moible preference,
        // else the user's mobile, else getDingtalkAccount. The name comes from the userName
        // preference, else the user's name.
        if(DangerFormActivity.qzStatus !=null && DangerFormActivity.qzStatus.equals("1")){
            String moible  = sharedPreferencesUtil.getString("moible","");
            if(StringUtil.isNull(moible)){
                if(!TextUtils.isEmpty(user.getUserMobile())){
                    moible = user.getUserMobile();
                }else if(!TextUtils.isEmpty(user.getDingtalkAccount())){
                    moible = user.getDingtalkAccount();
                }
            }
            String userName = "";
            if(TextUtils.isEmpty(sharedPreferencesUtil.getString("userName",""))){
                userName = user.getUserName();
            }else{
                userName = sharedPreferencesUtil.getString("userName","未知用户");
            }
            datas.put("pcrdh",moible);
            datas.put("pcr",userName);

        }else if (DangerFormActivity.qzStatus !=null && DangerFormActivity.qzStatus.equals("2")){
            String moible  = sharedPreferencesUtil.getString("moible","");

            if(StringUtil.isNull(moible)){
                if(!TextUtils.isEmpty(user.getUserMobile())){
                    moible = user.getUserMobile();
                }else if(!TextUtils.isEmpty(user.getDingtalkAccount())){
                    moible = user.getDingtalkAccount();
                }
            }

            String userName = "";
            if(TextUtils.isEmpty(sharedPreferencesUtil.getString("userName",""))){
                userName = user.getUserName();
            }else{
                userName = sharedPreferencesUtil.getString("userName","未知用户");
            }

        }else if (DangerFormActivity.qzStatus !=null && DangerFormActivity.qzStatus.equals("3")){
            String userName1 = "";
            if(TextUtils.isEmpty(sharedPreferencesUtil.getString("userName",""))){
                userName1 = user.getUserName();
            }else{
                userName1 = sharedPreferencesUtil.getString("userName","未知用户");
            }

        }

        // 将各产权人的控件值组装为owners，并移除单独的产权人字段
        List<CqrInfoBean> datas2 = new ArrayList<>();
        // One CqrInfoBean per recorded suffix, in the order the suffixes were added. A deleted
        // group's suffix is no longer in the list, so its keys are ignored. Each value must be a
        // String or null.
        for (String cqrNumber : existCqrNumberList) {
            datas2.add(new CqrInfoBean(
                    (String) datas.get("cqrOrSyr" + cqrNumber),
                    (String) datas.get("cqr" + cqrNumber),
                    (String) datas.get("sfzh" + cqrNumber)));
        }
        // Owners are sent as one JSON string.
        datas.put("owners", GsonUtils.getJson(datas2));
        // The per-group keys are removed so that only the combined owners entry reaches the
        // record.
        for (String cqrNumber : existCqrNumberList) {
            datas.remove("tip_cqr" + cqrNumber);
            datas.remove("cqrOrSyr" + cqrNumber);
            datas.remove("cqr" + cqrNumber);
            datas.remove("sfzh" + cqrNumber);
        }


        return formRecord;
    }

    /**
     * Dispatches on the element code. For tdxz, tdxzxflx, fwyt and sfzghfw, o1 is cast to
     * DictItem. pcqk and bxypcyy compare o with label text. tdxz and tdxzxflx are tested
     * independently; the rest form a single else-if chain.
     */
    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object o, @Nullable Object o1, boolean isChecked) {
        String elcode = baseFormWidget.getElement().getElementCode();
        if ("tdxz".equals(elcode)) {
            DictItem dic = (DictItem) o1;
            String tdxzValue = dic.getValue();

            // Checking a land type shows and reloads the sub-type list, clears its selection and
            // hides the other-subtype field. Unchecking only hides the sub-type field.
            if (isChecked) {
                saveWidgetVisible("tdxzxflx", true);

                if ("1".equals(tdxzValue)) {
                    List<DictItem> dictItems = mFormPresenter.getDictItemsOrTreeItems("yhpc_gytd");
                    mFormPresenter.getWidget("tdxzxflx").initData(dictItems);
                } else if ("2".equals(tdxzValue)) {
                    List<DictItem> dictItems = mFormPresenter.getDictItemsOrTreeItems("yhpc_jttd");
                    mFormPresenter.getWidget("tdxzxflx").initData(dictItems);
                }

                mFormPresenter.getWidget("tdxzxflx").setValue("");
                mFormPresenter.getWidget("tdxzxflx").setValue("");
                saveWidgetVisible("qttdxzxflx", false);
            } else {
                saveWidgetVisible("tdxzxflx", false);
            }
            curTdxz = tdxzValue;
        }
        if ("tdxzxflx".equals(elcode)) {
            // Unchecking a sub-type hides the free-text field and returns early, so the DictItem
            // cast below runs only for checked items.
            if (!isChecked) {
                saveWidgetVisible("qttdxzxflx", false);
                return;
            }

            DictItem dic = (DictItem) o1;
            String tdxzValue = dic.getValue();
            String tdxzLable = dic.getLabel();
            // 99 opens the free-text field. Choosing the item with this exact label instead posts
            // a TdxzEvent with the last land type, planning-range value and "1", and leaves
            // qttdxzxflx visibility unchanged.
            if ("99".equals(tdxzValue)) {
                saveWidgetVisible("qttdxzxflx", true);
            } else if ("国有农场、林场、种场、渔场等用地".equals(tdxzLable)) {
                EventBus.getDefault().post(new TdxzEvent(curTdxz,curSfzfw,"1"));
            } else {
                saveWidgetVisible("qttdxzxflx", false);
            }
        }
        if ("fwyt".equals(elcode)) {
            DictItem dic = (DictItem) o1;
            String fwytValue  = dic.getValue();
            if (isChecked) {
                // An event is posted only when the host is a DangerFormActivity. For example, use
                // 3 posts true and shows fwczrs, use 1 posts false, hides jzgn and qtjzgn and
                // shows fwczrs, and use 2 posts true and hides fwczrs.
                if (fwytValue.equals("2") || fwytValue.equals("3")) {
                    if(getActivity() instanceof DangerFormActivity){
                        EventBus.getDefault().post(new FwytEvent(true));
                    }

                } else {
                    saveWidgetVisible("jzgn", false);
                    setWidgetVisible("qtjzgn", false);


                    if(getActivity() instanceof DangerFormActivity){
                        EventBus.getDefault().post(new FwytEvent(false));
                    }
                }

                if (fwytValue.equals("1") || fwytValue.equals("3")) {
                    saveWidgetVisible("fwczrs", true);
                }else{
                    saveWidgetVisible("fwczrs", false);
                }
            }
        }
         else if ("sfzghfw".equals(elcode)) {
           // 是否在规划范围
            DictItem dic = (DictItem) o1;
            // Recorded before the isChecked test, so an uncheck also updates curSfzfw.
            String isSfzghfwValue  = dic.getValue();
            curSfzfw = isSfzghfwValue;
            // Each checked planning answer resets the region: the options are reloaded, the
            // selection is cleared and qtszqy is hidden.
            if (isChecked) {
                List<DictItem> dictItems;

                if ("1".equals(isSfzghfwValue)) {
                    dictItems = mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy1");
                    mFormPresenter.getWidget("szqy").initData(dictItems);
                    mFormPresenter.getWidget("szqy").setValue("");
                } else if ("0".equals(isSfzghfwValue)) {
                    dictItems = mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy2");
                    mFormPresenter.getWidget("szqy").initData(dictItems);
                    mFormPresenter.getWidget("szqy").setValue("");
                }
                saveWidgetVisible("qtszqy", false);
                mFormPresenter.getWidget("szqy").setValue("");
            }

        }else if ("szqy".equals(elcode)) {
            // 所在区域   其他区域
            String szqyValue = mFormPresenter.getWidget("szqy").getValue()==null?"":mFormPresenter.getWidget("szqy").getValue().toString();
            // Substring match, the same rule setData uses, so a multi-value text that contains 99
            // keeps qtszqy open.
            if(szqyValue.contains("99")){
                saveWidgetVisible("qtszqy",true);
            }else{
                saveWidgetVisible("qtszqy",false);
            }
        }
        else if ("pcqk".equals(elcode)) {
            // 排查情况   不需要调查

            NewAGMultiCheck view = (NewAGMultiCheck)baseFormWidget.getView();
            // Matches on the label text. The reason field opens at once, while the blocking dialog
            // and the red warning appear only after initFormData is set, so loading saved data
            // stays silent.
            if ("不需要排查".equals(o) && isChecked) {
                saveWidgetVisible("bxypcyy", true);
                reSetVisible("qtbxypcyy");
                if (initFormData) {
                    DialogUtil.MessageBoxCannotCancel(getActivity(),"提示","您已选择不需要调查，所有排查指标将不保存，仅保存拍摄的照片和上传的文件。",(dialog, which) -> {
                        dialog.dismiss();
                    });
                    view.setRedtagText("您已选择不需要调查，所有排查指标将不保存，仅保存拍摄的照片和上传的文件。");
                }
            } else {
                saveWidgetVisible("bxypcyy", false);
                setWidgetVisible("qtbxypcyy", false);
                if (initFormData) {
                    view.setRedtagText("");
                }
            }
        }
        else if ("bxypcyy".equals(elcode)) {
            // 不需要排查原因  其他不在本次排查情况
            if ("其他不在本次排查情况(需要填写说明)".equals(o) && isChecked) {
                saveWidgetVisible("qtbxypcyy", true);
            } else {
                saveWidgetVisible("qtbxypcyy", false);
            }
        }
    }


    /**
     * Pairs with the registration in initArguments, so no events reach a fragment whose view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it changes fields and widgets. A non-positive area is
     * ignored, while the coordinate is always replaced, including by null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null) {
            if (event.area > 0) {
                mMj = event.area;
                computeMj();
            }
            mWeb_Coor = event.coor;
        }
    }


    /**
     * A visit counts as existing once pcqk has any non-empty value. The value must be a String.
     */
    @Override
    public boolean isSceneExist() {
        return !StringUtil.isEmpty((String) mFormPresenter.getWidget("pcqk").getValue());
    }

    /**
     * pcqk "0" means no investigation is needed.
     */
    @Override
    public boolean isNoNeedInvestigate() {
        return StringUtil.isTwoStringEqual("0", (String) mFormPresenter.getWidget("pcqk").getValue());
    }


    /**
     * Applies only when pcqk is "0". It checks the region first, then road and number (only when
     * isValidate), then the reason. The first failure shows its toast and returns false.
     */
    @Override
    public boolean noNeedToInvestigateValidate(boolean isValidate) {
        //选择不需要调查，需要校验行政区划、路号和不需要调查原因

        if (StringUtil.isTwoStringEqual("0", (String) mFormPresenter.getWidget("pcqk").getValue())) {
            // province uses the widget's own validation, while the other levels only need
            // non-empty text after string concatenation.
            boolean isTrueXzqy = mFormPresenter.getWidget("province").validate()
                    && StringUtil.isNotNull(mFormPresenter.getWidget("city").getValue() + "")
                    && StringUtil.isNotNull(mFormPresenter.getWidget("xzqdm").getValue() + "")
                    && StringUtil.isNotNull(mFormPresenter.getWidget("town").getValue() + "")
                    && StringUtil.isNotNull(mFormPresenter.getWidget("village").getValue() + "")
                    && (!isValidate || StringUtil.isNotNull(mFormPresenter.getWidget("village").getValue() + ""));
            // xzqy holds the bxypcyy reason text.
            String xzqy = mFormPresenter.getWidget("bxypcyy").getValue() + "";
            boolean premisesGpsXzqy = true;
            if(isValidate){
                premisesGpsXzqy = StringUtil.isNotNull(mFormPresenter.getWidget("haoQg").getValue() + "") &&  StringUtil.isNotNull(mFormPresenter.getWidget("luQg").getValue() + "");
            }



            // The toast wording depends on isValidate, but both cases block the save.
            if (!isTrueXzqy) {
                String str = "请填写完整的省、市、区县、街镇";
                if(isValidate){
                    str = "请填写完整的行政区划";
                }
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), str);
                return false;
            }else if(!premisesGpsXzqy){
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请填写完整的路(街、巷)、号");
                return false;
            } else if (!StringUtil.isNotNull(xzqy)) {
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请填写不需要调查原因");
                return false;
            }
        }

        return true;
    }

    private void setJzgnCheckDismissLisener(Callback callback){
        final NewAGMultiCheck view = (NewAGMultiCheck) mFormPresenter.getWidget("jzgn").getView();
        final PopupWindow.OnDismissListener oldListener = getNewAGMultiCheckDismistener(view);
        view.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(oldListener != null){
                    oldListener.onDismiss();
                }
                if(callback != null){
                    callback.onCallback();
                }
            }
        });
    }

    private PopupWindow.OnDismissListener getNewAGMultiCheckDismistener(NewAGMultiCheck obj) {
        Class<?> clazz = obj.getClass();
        Field field = null;
        try {
            field = clazz.getSuperclass().getDeclaredField("onDismissListener");
            field.setAccessible(true);
            return (PopupWindow.OnDismissListener) field.get(obj);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A present village widget with an empty non-null value switches the pager to page 0, toasts
     * and blocks the save. A null value falls through to the base check. The host must be a
     * NewRepairFormActivity.
     */
    @Override
    public boolean isSaveValidate() {
        BaseFormWidget view = mFormPresenter.getWidget("village");
        if(view!=null && view.getValue()!=null && TextUtils.isEmpty(view.getValue().toString())){
            ((NewRepairFormActivity)getActivity()).getViewPager().setCurrentItem(0);
            ToastUtils.show("请选择村(社区)");
            return false;
        }
        return super.isSaveValidate();
    }

    /**
     * Takes the trailing digits of the divider's name as the suffix. For example, tip_cqr3 yields
     * 3, its four elements are removed and "3" leaves existCqrNumberList. A name without trailing
     * digits changes nothing.
     */
    public NewAGDivider.NewAGDividerDeleteLisener dividerDeleteListener = s -> {
        // 使用正则表达式提取字符串结尾的数字
        Pattern p = Pattern.compile("(\\d+)$");
        Matcher m = p.matcher(s);
        if (m.find( )) {
            String cqrNumber = m.group(1);

            mFormPresenter.removeElements("tip_cqr" + cqrNumber);
            mFormPresenter.removeElements("cqrOrSyr" + cqrNumber);
            mFormPresenter.removeElements("cqr" + cqrNumber);
            mFormPresenter.removeElements("sfzh" + cqrNumber);

            existCqrNumberList.remove(cqrNumber);
        }
    };

    /**
     * Records the suffix, then adds the divider, role, name and ID elements one by one against the
     * addCqrButton anchor. Only groups created here get the divider delete listener.
     */
    private void addCqrWidget(int i) {
        existCqrNumberList.add(String.valueOf(i));
        List<Element> elements = getCqrElements(i);
        for (Element element : elements) {
            mFormPresenter.addElements("addCqrButton", 1, element);
        }
        BaseFormWidget cqrWidget = mFormPresenter.getWidget("tip_cqr" + i);
        if (cqrWidget != null && cqrWidget.getView() != null) {
            ((NewAGDivider)cqrWidget.getView()).setDeleteListener(dividerDeleteListener);
        }
    }

    /**
     * Fifteen characters: a non-zero digit, five digits, two year digits, month 01 to 12, a day,
     * two digits, and a digit or X. The lookahead rejects values that start with fifteen 1s.
     */
    private String sfz_dl15 = "^((?!111111111111111)([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]))$";
    /**
     * Eighteen characters: a non-zero digit, five digits, a year starting 18, 19 or 20, month 01
     * to 12, day 01 to 31, three digits, and a digit or X.
     */
    private String sfz_dl18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}" +
                    "(\\d|[xX])$";
    /**
     * One letter (optionally after a space) or two letters, six digits, and a final 0 to 9 or A,
     * optionally in parentheses.
     */
    private String sfz_hk = "^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(\\([0-9aA]\\)|[0-9aA])$";
    /**
     * One letter followed by nine digits.
     */
    private String  sfz_tw = "^[a-zA-Z][0-9]{9}$";
    private String sfz_am = "^[1|5|7][0-9]{6}\\([0-9Aa]\\)$";

    /**
     * Fields are editable only when the host activity exists and its state is not 3.
     */
    private List<Element> getCqrElements(int i) {
        NewRepairFormActivity activity = (NewRepairFormActivity) getActivity();
        boolean isCanModify = false;
        if(activity!=null){
            int finalState = activity.getFormState();
            if(finalState != 3){
                isCanModify = true;
            }
        }

        String dynamicNumber = String.valueOf(i);
        List<Element> elements = new ArrayList<>();
        // Divider that heads the group. addCqrWidget attaches the delete listener to its view, and
        // its name ends in the suffix that the listener parses.
        Element cqrElement = new ElementBuilder("tip_cqr" + dynamicNumber)
                                .widget(new WidgetBuilder("DIVIDER_GROUP2")     // 添加单独的分割条
                                        .title("户主信息")
                                        .isRequired(false)
                                        .isEnable(isCanModify)
                                        .build())
                                .build();
        elements.add(cqrElement);



        // Required single-choice spinner filled from the yhpc_cqr_or_syr dictionary.
        Element sydwfzrLabelElement2 = new ElementBuilder("cqrOrSyr" + dynamicNumber)
                .widget(new WidgetBuilder("spinner")
                        .title("产权人/使用人")
                        .isRequired(true)
                        .maxLimit(1)
                        .dictTypeCode("yhpc_cqr_or_syr")
                        .hint("请选择")
                        .isEnable(isCanModify)
                        .build())
                .build();
        elements.add(sydwfzrLabelElement2);



        // Required name of up to five Chinese characters.
        Element sydwfzrLabelElement3 = new ElementBuilder("cqr" + dynamicNumber)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("姓名")
                        .isRequired(true)
                        .regex("^[\\u4e00-\\u9fa5]{0,5}$")
                        .regexRemark("请填写正确的姓名，必须为汉字，最多5字")
                        .isEnable(isCanModify)
                        .build())
                .build();
        elements.add(sydwfzrLabelElement3);


        // The ID pattern accepts an empty value through (^$) or any one of the five number shapes.
        Element sydwfzrLabelElement4 = new ElementBuilder("sfzh" + dynamicNumber)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("身份证号")
                        .isRequired(true)
                        .regex("(^$)|(" + sfz_dl18 + ")|(" + sfz_dl15 + ")|(" + sfz_hk + ")|(" + sfz_am + ")|(" + sfz_tw + ")")
                        .regexRemark("请输入正确身份证号")
                        .hint("请输入身份证号")
                        .isEnable(isCanModify)
                        .build())
                .build();
        elements.add(sydwfzrLabelElement4);


        return elements;
    }

    /**
     * Called on load, after layer-count and ground-area edits, and after a map event that carries
     * a positive area.
     */
    private void computeMj() {
    }

}
