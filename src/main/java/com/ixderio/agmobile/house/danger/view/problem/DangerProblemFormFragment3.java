/*
 * Drives one page of a multi-page house hazard form loaded with form code HN_FORM_DANGER_HOUSE3.
 * It fills widgets from saved data, shows or hides dependent widgets based on dictionary values,
 * and keeps a total area equal to the map area times the floor count. It also remembers the IDs of
 * photos already on the server so that saving can report which ones were removed. The expected
 * order is newInstance, then initArguments, then onFormLoaded, then setData and the photo setters,
 * then onValueChange while editing, and finally generateFormRecord on save. EventBus events on the
 * main thread update the map area, the coordinates and the spcs/spdcmj required marks, and
 * onDestroyView unregisters.
 */
package com.ixderio.agmobile.house.danger.view.problem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGMultiSpinner;
import com.ixderio.agmobile.house.danger.bean.XzxksxEvent;
import com.ixderio.agmobile.house.danger.util.DangerDynamicPicUtil;
import com.ixderio.agmobile.house.danger.util.FileUtil2;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment2;
import com.ixderio.agmobile.house.danger.view.DangerProblemFormActivity;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.GeodesicUtils;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;
import com.hjq.toast.ToastUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 隐患采集第3个表单
 */

public class DangerProblemFormFragment3 extends DangerBaseFormFragment2 implements WidgetListener {

    /**
     * Per-floor area from the map. It comes from the EXTRA_MAP_AREA argument, the geodesic area of
     * "points" in setData, or a WebAddressEvent, and computeMj multiplies it by the floor count.
     */
    private double mMj = 0;
    /**
     * Last total area computed by computeMj, or read from a saved fwmj value in setData, rounded
     * half-up to two decimals.
     */
    private double mAllMj = 0;
    /**
     * Coordinate string that generateFormRecord writes under "coor" when it is not empty. It comes
     * from the EXTRA_MAP_COOR argument, a converted "points" WKT in setData, or a WebAddressEvent.
     */
    private String mWeb_Coor;
    /**
     * Text of the "cs" widget value as last read by computeMj. It stays an empty string until the
     * first read.
     */
    private String csNum = "";
    /**
     * Copy of mFormState taken when the form finishes loading.
     */
    private int _formState = 3;
    /**
     * IDs of server photos added by the photo setter methods, each kept once. generateFormRecord
     * removes the IDs still present in the form and sends the rest as deletions.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    /**
     * Last known xzqksx value, set from setData or XzxksxEvent. reEdit reads it to restore the
     * spcs/spdcmj required marks.
     */
    private String xzqksx;
    /**
     * Dictionary lookup used only by getGkjnrLabel.
     */
    private AgDictRepository mAgDictRepository = new AgDictRepository();

    /**
     * Writes the form state into the caller's bundle, changing that bundle, and attaches it as the
     * arguments. initArguments later reads EXTRA_MAP_COOR, EXTRA_MAP_AREA, bh and
     * EXTRA_ONLYEDIT_BH from the same bundle.
     */
    public static DangerProblemFormFragment3 newInstance(int formstate, Bundle arg) {
        DangerProblemFormFragment3 fragment = new DangerProblemFormFragment3();
        arg.putInt(EXTRA_FORM_STATE, formstate);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus throws if an object registers twice, so registration is guarded by
        // isRegistered. onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mFormCode = "HN_FORM_DANGER_HOUSE3";
        mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        // Bundle.getDouble returns 0.0 when the key is absent, so a missing map area gives a total
        // area of zero until setData or an event supplies one.
        mMj = getArguments().getDouble("EXTRA_MAP_AREA");
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        // Starts a fresh record tagged with this page's form code. The base class is expected to
        // fill it when the record is generated.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registers this fragment so onValueChange receives widget edits. It runs before
        // super.onFormLoaded.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;

        /** 设置房屋面积可见 **/
        if (UserConstant.canShowZdjsQG()) {
            // Visibility of fwmj is decided twice. This first setting is always overwritten by the
            // isDanger check further down, which runs before super.onFormLoaded.
            mFormPresenter.getWidget("fwmj").setVisible(true);
        }

        // Fills fwmj right away from the argument area, so the field shows a value before any
        // floor count is chosen.
        computeMj();

        BaseFormWidget widgetCS = mFormPresenter.getWidget("cs");
        if (widgetCS != null) {
            ((AGMultiSpinner) widgetCS.getView()).setOnItemSelectedListener((anyValue, itemList, index, stateChanged) -> {
                // Each new floor-count selection recomputes the total area.
                computeMj();

            });
        }
        BaseFormWidget widgetGD = mFormPresenter.getWidget("gd");
        if (widgetGD != null) {
            ((TagAGEditText) widgetGD.getView()).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke in gd reruns the area computation.
                    computeMj();
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // 若为隐患账号,不显示房屋面积
        mFormPresenter.getWidget("fwmj").setVisible(!UserConstant.isDanger);

        super.onFormLoaded();

        ((YearTimePicker)mFormPresenter.getWidget("fwjdsj").getView()).setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {
            @Override
            public void onItemClick(String timeText, long timeMillis) {
                // A time at or before a fixed cutoff, parsed from this hard-coded string with the
                // device's default time zone, disables the aqjdjlzpFile picker and shows a toast;
                // a later time enables it. If parsing fails, the cutoff stays 0, so only times at
                // or before the epoch disable it.
                String Time_Year_Month="2021-05-01 00:00:00";
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date=null;
                long timstap=0;
                try{
                    date= format.parse(Time_Year_Month);
                    timstap= date.getTime();
                }catch (ParseException e){
                    e.printStackTrace();
                }
                if(timeMillis<=timstap){
                    mFormPresenter.getWidget("aqjdjlzpFile").setEnable(false);
                    ToastUtils.show("不得上传安全鉴定结论照片");
                }else {
                    mFormPresenter.getWidget("aqjdjlzpFile").setEnable(true);
                }
            }
        });
    }

    @Override
    public void setData(Map<String, Object> dataMap) {
        String web_coor = "";
        for (Map.Entry entry : dataMap.entrySet()) {
            // "points" holds a WKT geometry. It is kept for coordinate conversion and area
            // calculation after the loop.
            if (TextUtils.equals("points", (String) entry.getKey()) && entry.getValue() != null) {
                web_coor = entry.getValue().toString();
            } else if (TextUtils.equals("fwmj", (String) entry.getKey()) && entry.getValue() != null) {
                String allmj = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    // Rounds half-up to two decimals and writes the result back, so the generic
                    // copy below shows the rounded value, for example "123.456" becomes 123.46. A
                    // non-numeric value throws inside the try, which leaves both the map and
                    // mAllMj unchanged.
                    mAllMj = new BigDecimal(allmj).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    dataMap.put("fwmj", String.valueOf(mAllMj));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }  else if (TextUtils.equals("sgdw", (String) entry.getKey()) && entry.getValue() != null) {
                if (entry.getValue().toString().equals("99")) {
                    saveWidgetVisible("qtsgdw", true);
                }
            } else if (TextUtils.equals("jglx", (String) entry.getKey()) && entry.getValue() != null) {
                // Substring test on the raw value. A multi-value string such as "1,99" turns on
                // the four structure widgets and also qtjglx.
                if(entry.getValue().toString().contains("1")) {
                    saveWidgetVisible("czqtcl", true);

                    saveWidgetVisible("lblx", true);
                    saveWidgetVisible("subJglx", true);
                    saveWidgetVisible("kzgz", true);
                }

                if(entry.getValue().toString().contains("99")) {
                    saveWidgetVisible("qtjglx", true);
                }else {
                    saveWidgetVisible("qtjglx", false);
                }
            } else if (TextUtils.equals("czqtcl", (String) entry.getKey()) && entry.getValue() != null) {
                // Visibility of each qt companion follows whether its parent value contains the
                // "other" code: "4" for czqtcl and "99" for the others.
                saveWidgetVisible("qtczqtcl", entry.getValue().toString().contains("4"));
            } else if (TextUtils.equals("lblx", (String) entry.getKey()) && entry.getValue() != null) {
                saveWidgetVisible("qtlblx", entry.getValue().toString().contains("99"));
            } else if (TextUtils.equals("subJglx", (String) entry.getKey()) && entry.getValue() != null) {
                saveWidgetVisible("qtsubJglx", entry.getValue().toString().contains("99"));
            } else if (TextUtils.equals("kzgz", (String) entry.getKey()) && entry.getValue() != null) {
                saveWidgetVisible("qtkzgz", entry.getValue().toString().contains("99"));
            } else if(TextUtils.equals("sfzx", (String) entry.getKey()) && entry.getValue() != null) {
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("zxsfkbztjg", true);
                }
            } else if (TextUtils.equals("zxsfkbztjg", (String) entry.getKey()) && entry.getValue() != null) {
                // sfzx is compared with the map's object through equals, so only a String "1"
                // there allows sfyzysjfa to appear.
                if ("1".equals(dataMap.get("sfzx"))) {
                    if (entry.getValue().toString().equals("1")) {
                        saveWidgetVisible("sfyzysjfa", true);
                    }
                }
            } else if (TextUtils.equals("sfaqjd", (String) entry.getKey()) && entry.getValue() != null) {
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("fwaqJddw", true);
                    saveWidgetVisible("fwaqTyshxydm", true);
                    saveWidgetVisible("fwjdsj", true);
                    saveWidgetVisible("fwaqdj", true);
                }
            }else if (TextUtils.equals("sfhdxzqksx", (String) entry.getKey()) && entry.getValue() != null) {
                // "0" clears the required marks on spcs and spdcmj. Any other value stores xzqksx
                // and marks both required only if it contains 5, 6 or 7 and the form state is not
                // 3. For example, "2,6" in state 1 marks them required.
                if (entry.getValue().toString().equals("0")) {
                    mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                    mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
                }else {
                    String xzqksxText = null;
                    if (dataMap.get("xzqksx") != null) {
                        xzqksxText = String.valueOf(dataMap.get("xzqksx"));
                    }
                    xzqksx = xzqksxText;
                    if (xzqksx != null && (xzqksx.contains("5")||xzqksx.contains("6")||xzqksx.contains("7"))  && mFormPresenter.getFormState()!=3) {
                        mFormPresenter.getWidget("spcs").setRequiredVisiable(true);
                        mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);
                    }else {
                        mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                        mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
                    }
                }
            } else if (TextUtils.equals("yhlx", (String) entry.getKey()) && entry.getValue() != null) {
                // Only when sfczdzzhyh is "1". Each comma-separated yhlx value that has a label in
                // the yhpc_yhlx dictionary gets its own picker "dzzhaqyhzpFile_<value>". Values 1
                // to 4 make that picker required, so "2,8" gives a required _2 and an optional _8.
                String content = entry.getValue().toString();
                if ("1".equals(dataMap.get("sfczdzzhyh"))) {

                    String[] values = content.split(",");
                    for (String item : values) {
                        String yhlxLabel = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_yhlx", item);
                        if (!TextUtils.isEmpty(yhlxLabel)) {
                            boolean needNecessary = item.equals("1") || item.equals("2") || item.equals("3") || item.equals("4") ? true : false;
                            DangerDynamicPicUtil.addImagePickerAfterCheck("地质灾害隐患-" + yhlxLabel,
                                    "dzzhaqyhzpFile_" + item, "qtyhlx",
                                    needNecessary,
                                    mFormPresenter);
                        }
                    }
                }
            } else if (TextUtils.equals("bxssbw", (String) entry.getKey()) && entry.getValue() != null) {
                // Same pattern for bxssbw under bxss "1": pickers named "bxssbwzpFile_<value>"
                // that are never required.
                String content = entry.getValue().toString();
                if ("1".equals(dataMap.get("bxss"))) {
                    String[] values = content.split(",");
                    for (String item : values) {
                        String bxssbwLabel = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_bxssbw", item);
                        if (!TextUtils.isEmpty(bxssbwLabel)) {
                            DangerDynamicPicUtil.addImagePickerAfterCheck("变形损伤部位-" + bxssbwLabel,
                                    "bxssbwzpFile_" + item,
                                    "qtbxssbw",
                                    false,
                                    mFormPresenter);
                        }
                    }
                }
            }
            // Generic copy for every key, run after the key's own dependency handling. Keys
            // without a matching widget and null values are skipped.
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget((String) entry.getKey());
            if (baseFormWidget != null && entry.getValue()!=null) {
                baseFormWidget.setValue(String.valueOf(entry.getValue()));
            }
        }

        // Second pass, needed because a dependent key can be visited before its parent in the
        // loop. Here jglx must equal "1" exactly, and the casts require these values to be
        // Strings.
        String jglx = (String) dataMap.get("jglx");
        if(jglx!=null && jglx.equals("1")) {
            String czqtcl = (String) dataMap.get("czqtcl");
            if(czqtcl!=null && czqtcl.contains("4")) {
                saveWidgetVisible("qtczqtcl", true);
            }

            String lblx = (String) dataMap.get("lblx");
            if(lblx!=null && lblx.contains("99")) {
                saveWidgetVisible("qtlblx", true);
            }

            String sub_jglx = (String) dataMap.get("subJglx");
            if(sub_jglx!=null && sub_jglx.contains("99")) {
                saveWidgetVisible("qtsubJglx", true);
            }

            String kzgz = (String) dataMap.get("kzgz");
            if(kzgz!=null && kzgz.contains("99")) {
                saveWidgetVisible("qtkzgz", true);
            }
        }

        String sgdw = (String) dataMap.get("sgdw");
        if (sgdw!=null && sgdw.equals("99")) {
            saveWidgetVisible("qtsgdw", true);
        }

        String sfhdczdzzhyh = null;
        if (dataMap.get("sfczdzzhyh") != null) {
            // Converted with String.valueOf, so non-String values are accepted here, unlike the
            // direct casts nearby.
            sfhdczdzzhyh = String.valueOf(dataMap.get("sfczdzzhyh"));
        }
        if (sfhdczdzzhyh != null && sfhdczdzzhyh.equals("1")) {
            saveWidgetVisible("yhlx", true);
            String yhlx = (String) dataMap.get("yhlx");
            if (yhlx!=null && yhlx.contains("99")){
                saveWidgetVisible("qtyhlx", true);
            }
        }

        String bxss = (String) dataMap.get("bxss");

        if (bxss != null && bxss.equals("1")) {
            saveWidgetVisible("bxssbw", true);
            String bxssbw = (String) dataMap.get("bxssbw");
            if (bxssbw!=null && bxssbw.contains("99")){
                saveWidgetVisible("qtbxssbw", true);
            }
        }

        String sfgkj = (String) dataMap.get("sfgkj");
        if(sfgkj!=null && sfgkj.equals("1")) {
            saveWidgetVisible("gkjcs", true);
            saveWidgetVisible("zhycgzsj", true);
            saveWidgetVisible("gkjnr", true);

            String gkjnr = (String) dataMap.get("gkjnr");
            if(gkjnr!=null && gkjnr.contains("99")) {
                saveWidgetVisible("qtgkjnr", true);
            }
        }

        /** 根据建设年代,限制可选时间范围 **/
        String jznd = (String) dataMap.get("jznd");
        // The jznd code limits the buildTime picker to a range. An unrecognised code sets both
        // bounds to the current time.
        if (jznd != null) {
            YearTimePicker mTimePickerView = (YearTimePicker) mFormPresenter.getWidget("buildTime").getView();
            long minMillseconds = getMinMillisecondByDictValue(jznd);
            mTimePickerView.setMinMillseconds(minMillseconds);
            mTimePickerView.setMaxMillseconds(getMaxMillisecondByDictValue(jznd));
        }

        if (!TextUtils.isEmpty(web_coor)) {
            try {
                // If conversion throws, mWeb_Coor keeps the value from the arguments or an earlier
                // event.
                mWeb_Coor = SelectParamUtil.wktToCoor(web_coor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** 计算地图面积 **/
        try {
            // If geometry parsing or the area calculation throws, mMj keeps its earlier value and
            // computeMj uses that.
            mMj = GeodesicUtils.geodesicAreas(JTSGeometryUtil.wktToGeometry(web_coor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        computeMj();
        // From here on, onValueChange handles jznd changes by clearing buildTime. Before this
        // point, loading jznd does not wipe the picker.
        initFormData = true;

        // 若 "aqyhcp" 字段数据不为空
        if (dataMap.get("aqyhcp") != null) {
            // A loaded aqyhcp value locks the whole checkbox group.
            NewAGMultiCheck multiCheck = ((NewAGMultiCheck) mFormPresenter.getWidget("aqyhcp").getView());
            // 设置图标
            multiCheck.setIconTo(NewAGMultiCheck.ICON_CANNOT_MODIFY);
            // 禁用单击事件
            multiCheck.disableItemList();
        }

        // 若 "bxss" 字段数据不为空
        if (dataMap.get("bxss") != null) {
            NewAGMultiCheck multiCheck = ((NewAGMultiCheck) mFormPresenter.getWidget("bxss").getView());
            // 设置图标
            multiCheck.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
            // A loaded "0" disables only the "0" item, so the user can still choose another item.
            // Any other loaded value disables the whole list.
            if ("0".equals(dataMap.get("bxss"))) {
                multiCheck.setDisableItemListByValue(Arrays.asList("0"));
            } else {
                if (dataMap.get("bxss") != null) {
                    // 禁用单击事件
                    multiCheck.disableItemList();
                }
            }
        }

        // 若 "sfaqjd" 字段数据不为空
        if (dataMap.get("sfaqjd") != null) {
            NewAGMultiCheck multiCheck = ((NewAGMultiCheck) mFormPresenter.getWidget("sfaqjd").getView());
            // 设置图标
            multiCheck.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
            // Same locking rule as bxss, applied to sfaqjd.
            if ("0".equals(dataMap.get("sfaqjd"))) {
                multiCheck.setDisableItemListByValue(Arrays.asList("0"));
            } else {
                if (dataMap.get("sfaqjd") != null) {
                    // 禁用单击事件
                    multiCheck.disableItemList();
                }
            }
        }


    }

    @Override
    public FormRecord generateFormRecord() {
        // The base class builds the values and files. This override adds the coordinates, renames
        // dynamic photos and lists server photos no longer present.
        FormRecord record = super.generateFormRecord();
        ArrayList<String> onlineFiles = mOnlineFiles;
        // Works on a copy and restores the original list at the end. This way each save starts
        // from the full set of loaded IDs instead of one already reduced by an earlier save.
        mOnlineFiles = new ArrayList<>(onlineFiles);
        String deletePhotoIds = "";
        Map<String, String> mapData = record.getValues();
        if (StringUtil.isNotNull(mWeb_Coor)) {
            mapData.put("coor", mWeb_Coor);
        }

        // Each file whose ID matches a loaded server ID removes that ID. The IDs left at the end
        // belong to photos that are no longer in the form.
        for (Map.Entry<String, List<? extends FileBean>> entry : record.getFiles().entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                            // 存在照片id相同的则移除,最后剩余的则是要删除
                            mOnlineFiles.remove(i);
                        }
                    }
                }

                // For dynamic photo keys, underscores are removed from the file name, then "_"
                // plus the text FileUtil2.getUndeLineString returns for the key is inserted before
                // the extension. If that text is X and the suffix is jpg, "a_b.jpg" becomes
                // "ab_X.jpg". String.replace changes every occurrence of ".jpg" in the name.
                if (!TextUtils.isEmpty(FileUtil2.getUndeLineString(entry.getKey()))) {
                    if (entry.getKey().contains("bxssbwzpFile") || entry.getKey().contains("dzzhaqyhzpFile")) {
                        if (!TextUtils.isEmpty(fileBean.getName())) {
                            String fileName = fileBean.getName().replace("_", "");
                            String suffix = FileUtil2.getFileSuffix(fileName);
                            suffix = "." + suffix;

                            fileName = fileName.replace(suffix, "_" + FileUtil2.getUndeLineString(entry.getKey()) + suffix);
                            fileBean.setName(fileName);
                        }
                    }
                }
            }
        }

        if (mOnlineFiles.size() > 0) {
            // Joins the remaining IDs with commas, for example ["a","b"] gives "a,b". The result
            // is sent only when it is not empty.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                stringBuilder.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            deletePhotoIds = stringBuilder.toString();
        }

        if (!TextUtils.isEmpty(deletePhotoIds)) {
            mapData.put("deletePhotoId3", deletePhotoIds);
        }


        // Puts back the untouched list captured at the start.
        mOnlineFiles = onlineFiles;
        return record;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Balances the registration made in initArguments.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent webAddressEvent) {
        // Runs on the main thread. Only a positive area replaces mMj and recomputes the total, but
        // the coordinates are always replaced, even with null.
        if (webAddressEvent != null) {
            if (webAddressEvent.area > 0) {
                mMj = webAddressEvent.area;
                computeMj();
            }
            mWeb_Coor = webAddressEvent.coor;
        }
    }

    /**
     * 根据事件更新 spcs、spdcmj 的必填状态
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXzxksxEvent(XzxksxEvent xzxksxEvent) {
        // When isAccess is false, both marks are cleared and xzqksx keeps its old value. Otherwise
        // the value is stored and the same 5/6/7 rule as setData applies, skipped when the form
        // state is 3.
        if (!xzxksxEvent.isAccess){
            mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
            mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
        }else {
            xzqksx = xzxksxEvent.xzxksxValue;
            if (!TextUtils.isEmpty(xzxksxEvent.xzxksxValue) && (xzxksxEvent.xzxksxValue.contains("5")||xzxksxEvent.xzxksxValue.contains("6")||xzxksxEvent.xzxksxValue.contains("7")) && mFormPresenter.getFormState()!= 3){
                mFormPresenter.getWidget("spcs").setRequiredVisiable(true);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);
            }else {
                mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object newValue, @Nullable Object o, boolean isFromUserOperate) {
        // Dispatches on the element code. The jglx, yhlx, bxssbw and zxsfkbztjg branches cast the
        // third argument to DictItem, so those widgets must pass one.
        String elCode = baseFormWidget.getElement().getElementCode();
        if ("sgdw".equals(elCode)) {
            if (baseFormWidget.getValue().equals("99")) {
                saveWidgetVisible("qtsgdw", true);
            } else {
                saveWidgetVisible("qtsgdw", false);
            }
        } else if ("jglx".equals(elCode)) {
            // jglx "1" shows the four structure widgets, and each companion follows its widget's
            // current value. Any other value then hides all four companions. For example,
            // switching to "2" while lblx holds "99" first shows qtlblx, then hides it in the
            // final block.
            String jgjjxx = ((DictItem) o).getValue();
            if (jgjjxx.equals("1")) {
                saveWidgetVisible("czqtcl", true);
            } else {
                saveWidgetVisible("czqtcl", false);
            }

            if (((String) mFormPresenter.getWidget("czqtcl").getValue()).contains("4")){
                saveWidgetVisible("qtczqtcl", true);
            } else {
                saveWidgetVisible("qtczqtcl", false);
            }

            if (jgjjxx.equals("1")) {
                saveWidgetVisible("lblx", true);
            } else {
                saveWidgetVisible("lblx", false);
            }

            if (((String) mFormPresenter.getWidget("lblx").getValue()).contains("99")){
                saveWidgetVisible("qtlblx", true);
            } else {
                saveWidgetVisible("qtlblx", false);
            }

            if (jgjjxx.equals("1")) {
                saveWidgetVisible("subJglx", true);
            } else {
                saveWidgetVisible("subJglx", false);
            }

            if (((String) mFormPresenter.getWidget("subJglx").getValue()).contains("99")){
                saveWidgetVisible("qtsubJglx", true);
            } else {
                saveWidgetVisible("qtsubJglx", false);
            }

            if (jgjjxx.equals("1")) {
                saveWidgetVisible("kzgz", true);
            } else {
                saveWidgetVisible("kzgz", false);
            }

            if (((String) mFormPresenter.getWidget("kzgz").getValue()).contains("99")){
                saveWidgetVisible("qtkzgz", true);
            } else {
                saveWidgetVisible("qtkzgz", false);
            }

            // Independent of the "1" rule, "99" alone shows qtjglx.
            if (jgjjxx.equals("99")) {
                saveWidgetVisible("qtjglx", true);
            } else {
                saveWidgetVisible("qtjglx", false);
            }

            if (!jgjjxx.equals("1")) {
                saveWidgetVisible("qtczqtcl", false);
                saveWidgetVisible("qtlblx", false);
                saveWidgetVisible("qtsubJglx", false);
                saveWidgetVisible("qtkzgz", false);
            }

        }  else if ("czqtcl".equals(elCode)) {
            if (((String) baseFormWidget.getValue()).contains("4")){
                saveWidgetVisible("qtczqtcl", true);
            } else {
                saveWidgetVisible("qtczqtcl", false);
            }
        } else if ("lblx".equals(elCode)) {
            if (((String) baseFormWidget.getValue()).contains("99")){
                saveWidgetVisible("qtlblx", true);
            } else {
                saveWidgetVisible("qtlblx", false);
            }
        } else if ("subJglx".equals(elCode)) {
            if (((String) baseFormWidget.getValue()).contains("99")){
                saveWidgetVisible("qtsubJglx", true);
            } else {
                saveWidgetVisible("qtsubJglx", false);
            }
        } else if ("kzgz".equals(elCode)) {
            if (((String) baseFormWidget.getValue()).contains("99")){
                saveWidgetVisible("qtkzgz", true);
            } else {
                saveWidgetVisible("qtkzgz", false);
            }
        } else if ("sfgkj".equals(elCode)) {
            // Shown only for value "1" set by the user. Any programmatic change hides the four
            // widgets, and setData's later sfgkj block shows them again from the data map.
            if (baseFormWidget.getValue().equals("1") && isFromUserOperate) {
                saveWidgetVisible("gkjcs", true);
                saveWidgetVisible("zhycgzsj", true);
                saveWidgetVisible("gkjnr", true);
                if (((String) mFormPresenter.getWidget("gkjnr").getValue()).contains("99")){
                    saveWidgetVisible("qtgkjnr", true);
                } else {
                    saveWidgetVisible("qtgkjnr", false);
                }
            } else {
                saveWidgetVisible("gkjcs", false);
                saveWidgetVisible("zhycgzsj", false);
                saveWidgetVisible("gkjnr", false);
                saveWidgetVisible("qtgkjnr", false);
            }
        }else if ("gkjnr".equals(elCode)){
            boolean visible = baseFormWidget.isVisible();
            if (((String) baseFormWidget.getValue()).contains("99")){
                // Passes gkjnr's own current visibility as the third argument, so the companion's
                // state is tied to whether gkjnr itself is shown.
                saveWidgetVisible("qtgkjnr", true, visible);
            } else {
                saveWidgetVisible("qtgkjnr", false, visible);
            }

        } else if ("sfzx".equals(elCode)) {
            // Compares the displayed label in newValue, not the dictionary code, and reacts only
            // to user changes.
            if ("是".equals(newValue) && isFromUserOperate) {
                saveWidgetVisible("zxsfkbztjg", true);
                if (((String) mFormPresenter.getWidget("zxsfkbztjg").getValue()).contains("1")){
                    saveWidgetVisible("sfyzysjfa", true);
                } else {
                    saveWidgetVisible("sfyzysjfa", false);
                }
            } else {
                saveWidgetVisible("zxsfkbztjg", false);
                saveWidgetVisible("sfyzysjfa", false);
            }
        } else if ("sfczdzzhyh".equals(elCode)) {
            // Leaving "1" hides yhlx and removes one picker for each selected yhlx value, for
            // example "1,3" removes _1 and _3. yhlx is cleared afterwards because the removal
            // reads its value first.
            if (baseFormWidget.getValue().equals("1")) {
                saveWidgetVisible("yhlx", true);
                if (((String) mFormPresenter.getWidget("yhlx").getValue()).contains("99")){
                    saveWidgetVisible("qtyhlx", true);
                } else {
                    saveWidgetVisible("qtyhlx", false);
                }

            } else {
                saveWidgetVisible("yhlx", false);
                saveWidgetVisible("qtyhlx", false);
                Object value = mFormPresenter.getWidget("yhlx").getValue();
                String[] valueList;
                if (value == null) {
                    valueList = new String[]{};
                } else {
                    valueList = value.toString().split(",");
                }
                for (String item : valueList) {
                    mFormPresenter.removeElements("dzzhaqyhzpFile_" + item);
                }
                mFormPresenter.getWidget("yhlx").setValue("");
            }
        } else if ("yhlx".equals(elCode)) {
            boolean visibility = baseFormWidget.isVisible();
            // Updates the companion, then adds or removes the picker for the single changed item,
            // labelled from newValue. Codes 1 to 4 make it required.
            if (((String) baseFormWidget.getValue()).contains("99")){
                saveWidgetVisible("qtyhlx", true, visibility);
            } else {
                saveWidgetVisible("qtyhlx", false, visibility);
            }

            if (mFormPresenter.getWidget("sfczdzzhyh").getValue().equals("1")) {
                String yhlx = ((DictItem) o).getValue();
                boolean needNecessary = yhlx.equals("1") || yhlx.equals("2") || yhlx.equals("3") || yhlx.equals("4") ? true : false;
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("地质灾害隐患-" + newValue.toString(),
                        "dzzhaqyhzpFile_" + yhlx, "qtyhlx",
                        needNecessary, mFormPresenter, isFromUserOperate);
            }
        }else if ("bxssbw".equals(elCode)) {
            if (((String) baseFormWidget.getValue()).contains("99")){
                saveWidgetVisible("qtbxssbw", true);
            } else {
                saveWidgetVisible("qtbxssbw", false);
            }

            // Pickers are added or removed only while bxss is "1", and they are never required.
            if (mFormPresenter.getWidget("bxss").getValue().equals("1")) {
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("变形损伤部位-" + newValue.toString(),
                        "bxssbwzpFile_" + ((DictItem) o).getValue(), "qtbxssbw",
                        false, mFormPresenter, isFromUserOperate);
            }
        } else if ("bxss".equals(elCode)) {
            // Same hide, remove and clear order as sfczdzzhyh, applied to bxssbw and its pickers.
            if (baseFormWidget.getValue().equals("1")) {
                saveWidgetVisible("bxssbw", true);
                if (((String) mFormPresenter.getWidget("bxssbw").getValue()).contains("99")){
                    saveWidgetVisible("qtbxssbw", true);
                } else {
                    saveWidgetVisible("qtbxssbw", false);
                }
            } else {
                saveWidgetVisible("bxssbw", false);
                saveWidgetVisible("qtbxssbw", false);
                Object value = mFormPresenter.getWidget("bxssbw").getValue();
                String[] valueList;
                if (value == null) {
                    valueList = new String[]{};
                } else {
                    valueList = value.toString().split(",");
                }
                for (String item : valueList) {
                    mFormPresenter.removeElements("bxssbwzpFile_" + item);
                }
                mFormPresenter.getWidget("bxssbw").setValue("");
            }

            // A non-user change while mDangerInfoDetail holds a bxss value puts that stored value
            // back, so programmatic updates cannot override it.
            if (!isFromUserOperate && mDangerInfoDetail.getBxss() != null) {
                baseFormWidget.setValue(mDangerInfoDetail.getBxss());
            }


        }
        else if ("sfaqjd".equals(elCode)) {
            // Five safety-check widgets are shown only when the label "是" comes from the user. A
            // non-user change hides them, then restores the stored sfaqjd value.
            if ("是".equals(newValue) && isFromUserOperate) {
                saveWidgetVisible("fwaqJddw", true);
                saveWidgetVisible("fwaqTyshxydm", true);
                saveWidgetVisible("fwjdsj", true);
                saveWidgetVisible("fwaqdj", true);
                saveWidgetVisible("aqjdjlzpFile", true);
            } else {
                saveWidgetVisible("fwaqJddw", false);
                saveWidgetVisible("fwaqTyshxydm", false);
                saveWidgetVisible("fwjdsj", false);
                saveWidgetVisible("fwaqdj", false);
                saveWidgetVisible("aqjdjlzpFile", false);
            }
            if (!isFromUserOperate && mDangerInfoDetail.getSfaqjd() != null) {
                baseFormWidget.setValue(mDangerInfoDetail.getSfaqjd());
            }

        } else if ("zxsfkbztjg".equals(elCode)) {
            // sfyzysjfa appears only when the chosen code is "1", sfzx holds "1" and the change
            // comes from the user.
            if ("1".equals(((DictItem) o).getValue()) && mFormPresenter.getWidget("sfzx").getValue().equals("1") && isFromUserOperate) {
                saveWidgetVisible("sfyzysjfa", true);
            } else {
                saveWidgetVisible("sfyzysjfa", false);
            }
        } else if("jznd".equals(elCode) && initFormData) {
            String jznd = (String) baseFormWidget.getValue();
            BaseFormWidget widgetBuildTime = mFormPresenter.getWidget("buildTime");
            YearTimePicker mTimePickerView = (YearTimePicker) widgetBuildTime.getView();
            // Clears buildTime before narrowing its range, so a previously chosen time outside the
            // new jznd range does not remain.
            widgetBuildTime.setValue("");
            long minMillseconds = getMinMillisecondByDictValue(jznd);
            mTimePickerView.setMinMillseconds(minMillseconds);
            mTimePickerView.setMaxMillseconds(getMaxMillisecondByDictValue(jznd));
        }
    }

    /**
     * 计算总面积
     */
    private void computeMj() {
        // If cs has no value, the total is the map area, shown rounded with a reference-only tag.
        // Otherwise total = cs × mMj, rounded half-up, for example cs "3" and mMj 40.125 give
        // 120.375, shown as 120.38. fwmj is written only while visible, but mAllMj is always
        // updated.
        BaseFormWidget widgetCS = mFormPresenter.getWidget("cs");
        if (widgetCS != null) {
            csNum = String.valueOf(widgetCS.getValue());
        }
        if (StringUtil.isNull(csNum)) {
            mAllMj = mMj;
            if (mFormPresenter.getWidget("fwmj").isVisible()) {
                mFormPresenter.setWidgetValue("fwmj", String.valueOf(BigDecimal.valueOf(mAllMj).setScale(2,BigDecimal.ROUND_HALF_UP)));
                ((TagAGEditText) mFormPresenter.getWidget("fwmj").getView()).setRightTag("(仅供参考，实际面积以调查填报数据为主)", true);

            }
        } else {
            // A non-numeric cs value makes the BigDecimal constructor throw, and nothing here
            // catches it.
            BigDecimal csDecimal = new BigDecimal(TextUtils.isEmpty(csNum) ? "0" : csNum);

            mAllMj = csDecimal.multiply(BigDecimal.valueOf(mMj)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            if (mFormPresenter.getWidget("fwmj").isVisible()) {
                mFormPresenter.setWidgetValue("fwmj", String.valueOf(mAllMj));
            }
        }
    }


    /**
     * 地质灾害隐患照片
     */
    public void setDzzhaqyhzp(Map<String, ArrayList<FileBean>> fileBeanList) {
        // Keys are yhlx codes. IDs are recorded before the label check, so photos under an
        // unlabelled code still count as online and are reported as deleted on save, since no
        // picker holds them.
        for (Map.Entry<String, ArrayList<FileBean>> entry : fileBeanList.entrySet()) {
            // 数据填充
            for (FileBean fileBean : entry.getValue()) {
                if (!mOnlineFiles.contains(fileBean.getId())) {
                    mOnlineFiles.add(fileBean.getId());
                }
            }

            String yhlx = entry.getKey();
            String yhlxLabel = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_yhlx", yhlx);
            if (TextUtils.isEmpty(yhlxLabel)) {
                continue;
            }
            boolean needNecessary = yhlx.equals("1") || yhlx.equals("2") || yhlx.equals("3") || yhlx.equals("4") ? true : false;
            // The picker must be created before the lookup below finds it and receives the images.
            DangerDynamicPicUtil.addImagePickerAfterCheck("地质灾害隐患-" + yhlxLabel,
                    "dzzhaqyhzpFile_" + yhlx, "qtyhlx",
                    needNecessary,
                    mFormPresenter);
            BaseFormWidget widgetDzzhaqyhzp = mFormPresenter.getWidget("dzzhaqyhzpFile_" + yhlx);
            if (null != widgetDzzhaqyhzp) {
                ((NewAGImagePicker) widgetDzzhaqyhzp.getView()).addImages(entry.getValue());
            }
        }

    }

    /**
     * 变形损伤部位照片
     */
    public void setBxssbwzp(Map<String, ArrayList<FileBean>> fileBeanList) {
        // Same flow as setDzzhaqyhzp with yhpc_bxssbw codes and optional pickers.
        for (Map.Entry<String, ArrayList<FileBean>> entry : fileBeanList.entrySet()) {
            // 数据填充
            for (FileBean fileBean : entry.getValue()) {
                if (!mOnlineFiles.contains(fileBean.getId())) {
                    mOnlineFiles.add(fileBean.getId());
                }
            }

            String bxssbw = entry.getKey();

            String bxssbwLabel = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_bxssbw", bxssbw);
            if (TextUtils.isEmpty(bxssbwLabel)) {
                continue;
            }
            DangerDynamicPicUtil.addImagePickerAfterCheck("变形损伤部位-" + bxssbwLabel,
                    "bxssbwzpFile_" + bxssbw, "qtbxssbw",
                    false, mFormPresenter);
            BaseFormWidget widgetBxssbwzp = mFormPresenter.getWidget("bxssbwzpFile_" + bxssbw);
            if (null != widgetBxssbwzp) {
                ((NewAGImagePicker) widgetBxssbwzp.getView()).addImages(entry.getValue());
            }
        }
    }

    /**
     * 安全鉴定结论.
     */
    public void setAqjdjlzp(ArrayList<FileBean> fileBeanList) {
        // Records the server IDs first so generateFormRecord can detect removals, then shows the
        // images if the aqjdjlzpFile widget exists.
        for (FileBean fileBean : fileBeanList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }

        BaseFormWidget baseFormWidget = mFormPresenter.getWidget("aqjdjlzpFile");
        if (null != baseFormWidget) {
            ((NewAGImagePicker) baseFormWidget.getView()).addImages(fileBeanList);
        }
    }

    public void setFwzmzp(ArrayList<FileBean> fileBeanList) {
        // Same record-then-display pattern for fwzmzpFile.
        for (FileBean fileBean : fileBeanList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }

        BaseFormWidget baseFormWidget = mFormPresenter.getWidget("fwzmzpFile");
        if (null != baseFormWidget) {
            ((NewAGImagePicker) baseFormWidget.getView()).addImages(fileBeanList);
        }
    }

    public void setFwbmzp(ArrayList<FileBean> fileBeanList) {
        // Same record-then-display pattern for fwbmzpFile.
        for (FileBean fileBean : fileBeanList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }

        BaseFormWidget baseFormWidget = mFormPresenter.getWidget("fwbmzpFile");
        if (null != baseFormWidget) {
            ((NewAGImagePicker) baseFormWidget.getView()).addImages(fileBeanList);
        }
    }

    public void setFwzczp(ArrayList<FileBean> fileBeanList) {
        // Same record-then-display pattern for fwzczpFile.
        for (FileBean fileBean : fileBeanList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }

        BaseFormWidget baseFormWidget = mFormPresenter.getWidget("fwzczpFile");
        if (null != baseFormWidget) {
            ((NewAGImagePicker) baseFormWidget.getView()).addImages(fileBeanList);
        }
    }

    public void setFwyczp(ArrayList<FileBean> fileBeanList) {
        // Same record-then-display pattern for fwyczpFile.
        for (FileBean fileBean : fileBeanList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }

        BaseFormWidget baseFormWidget = mFormPresenter.getWidget("fwyczpFile");
        if (null != baseFormWidget) {
            ((NewAGImagePicker) baseFormWidget.getView()).addImages(fileBeanList);
        }
    }


    /**
     * 判断是否不用调查,校验 fwzmzpFile 字段
     *
     * @param noNeedToInvestigate true:不用调查，false：需要调查
     */
    @Override
    public boolean noNeedToInvestigateValidate(boolean noNeedToInvestigate) {

        // The argument is not read; only fwzmzpFile is validated. On failure the host, which must
        // be a DangerProblemFormActivity, switches its pager to index 2 and scrolls to that
        // widget.
        BaseFormWidget dengjirenFwbdcBar = mFormPresenter.getWidget("fwzmzpFile");
        boolean validate = dengjirenFwbdcBar.validate();
        if (!validate) {
            ((DangerProblemFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, dengjirenFwbdcBar.getView().getTop());
            return false;
        }

        return true;
    }

    /**
     * 重新编辑时根据 xzqksx 更新 spcs、spdcmj 的必填状态
     */
    @Override
    public void reEdit(boolean status) {
        // The base class runs first. Before the form is loaded there is nothing to update. When
        // status is true, the 5/6/7 rule applies without the form-state check used elsewhere. When
        // false, the marks are left as they are.
        super.reEdit(status);
        if (mFormPresenter == null) {
            return;
        }

        if (status) {
            if (!TextUtils.isEmpty(xzqksx) && (xzqksx.contains("5")||xzqksx.contains("6")||xzqksx.contains("7"))){
                mFormPresenter.getWidget("spcs").setRequiredVisiable(true);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);
            }else {
                mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
            }

        }


    }

    // 按建设年代字典值返回可选时间下限
    private long getMinMillisecondByDictValue(String dictValue) {
        // Lower bound for each construction-period code, in epoch milliseconds. Any other code
        // gives the current time.
        switch(dictValue) {

            case "1":
                return -2209017600000L;
            case "2":
                return 347126400000L;
            case "3":
                return 662659200000L;
            case "4":
                return 978278400000L;
            case "5":
                return 1293811200000L;
            case "6":
                return 1451577600000L;
        }

        return System.currentTimeMillis();

    }

    // 按建设年代字典值返回可选时间上限
    private long getMaxMillisecondByDictValue(String dictValue) {
        // Upper bound for each code. Code "6" and unknown codes give the current time, so the
        // range ends now.
        switch(dictValue) {

            case "1":
                return 347040000000L;

            case "2":
                return 662572800000L;

            case "3":
                return 978192000000L;
            case "4":
                return 1293724800000L;
            case "5":
                return 1451491200000L;
            case "6":
                // 不限制最大值
                return System.currentTimeMillis();

        }
        return System.currentTimeMillis();
    }


    /**
     * 表单验证
     */
    @Override
    public boolean validate(boolean showingErrorPopup, boolean scrollToView, boolean isShowToast) {
        // Adds nothing to the base validation and keeps the same arguments.
        return super.validate(showingErrorPopup, scrollToView, isShowToast);
    }

    /**
     * 显示错误信息栏
     */
    private void showErrorTip(String title, boolean scrollToErrorTip) {
        // The tip's visibility follows the flag. The title and the scroll are applied only when it
        // is shown.
        BaseFormWidget widgetErrTip = mFormPresenter.getWidget("error_tip");
        widgetErrTip.setVisible(scrollToErrorTip);
        if (scrollToErrorTip) {
            widgetErrTip.setTitle(title);
            scrollTo(widgetErrTip);
        }
    }

    /**
     * 隐藏错误信息栏
     *
     */
    private void hideErrorTip() {
        // Hides the shared tip widget whatever its current state.
        BaseFormWidget widgetErrTip = mFormPresenter.getWidget("error_tip");
        widgetErrTip.setVisible(false);
    }

    /**
     * 返回参数中首个为 2、3、5、7、10、11 的值在 "yhpc_gkjnr" 字典中的 label, 都不是则返回 null
     */
    private String getGkjnrLabel(String... value) {

        // Arguments are checked in order, so the first matching one wins. Calling with no
        // arguments returns null, and a null element makes the String switch throw
        // NullPointerException.
        for (String item : value) {
            switch(item) {
                case "2":
                case "3":
                case "5":
                case "7":
                case "10":
                case "11":
                    return mAgDictRepository.getLabelByParentTypeCodeAndValue("yhpc_gkjnr", item);
            }
        }

        return null;
    }
}
