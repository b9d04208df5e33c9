/*
 * Drives one page of a multi-page house-inspection form: it loads map coordinates and an area from
 * the fragment arguments, fills widgets from saved data and shows or hides dependent fields as
 * dictionary values change. The total area field is kept at floor count times the single-floor
 * area, and it is recomputed whenever the floor widget, the gd text, loaded data or a web map
 * event changes either input. Photo ids loaded from the server are collected by the setXxx
 * methods, and generateFormRecord reports those no longer present as deletions. The calls must
 * come in order: initArguments registers for EventBus, onFormLoaded wires listeners, setData fills
 * values and then sets initFormData, and onDestroyView unregisters.
 */
package com.ixderio.agmobile.house.danger.view.hiddendanger;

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
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.GeodesicUtils;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.hjq.toast.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 农村自建房屋安全排查卡片表单踏勘情况
 */

public class HiddenDangerFormFragment3 extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Coordinate string written to the record under "coor". It comes from the arguments, is
     * replaced by a conversion of loaded WKT, and is overwritten by every web address event.
     */
    private String mWeb_Coor;
    /**
     * Single-floor area. It comes from the arguments, from the geodesic area of loaded WKT, or
     * from a web event with a positive area, and computeMj multiplies it by the floor count.
     */
    private double mMj = 0.0;
    /**
     * Rounded total area that computeMj writes into fwmj. setData also sets it from a saved fwmj
     * value.
     */
    private double mAllMj = 0.0;
    /**
     * Last floor count read from the cs widget. Its empty default makes computeMj fall back to the
     * single-floor area while no count exists.
     */
    private String csNum = "";
    private int _formState = 3;
    /**
     * Ids of server photos added through the setXxx methods. generateFormRecord subtracts the ids
     * still present in the record's files, and the ids left over are the ones to delete.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    /**
     * Last value of the demolition-timing field, stored by setData or by onXzxksxEvent. reEdit
     * reads it to rebuild the required flags of spcs and spdcmj.
     */
    private String xzqksx;

    public HiddenDangerFormFragment3() {
    }

    /**
     * Writes the form state into the caller's own bundle before attaching that bundle, so the
     * caller's bundle also holds EXTRA_FORM_STATE afterwards.
     */
    public static HiddenDangerFormFragment3 newInstance(int formState, Bundle bundle) {
        HiddenDangerFormFragment3 hiddenDangerFormFragment3 = new HiddenDangerFormFragment3();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        hiddenDangerFormFragment3.setArguments(bundle);
        return hiddenDangerFormFragment3;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus throws if an object registers twice, so the check keeps repeated initArguments
        // calls from failing. The matching unregister happens in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Assigned after super.initArguments, so this form code wins over anything the base class
        // set. The code is also copied into the fresh record below.
        mFormCode = "HN_FORM_DANGER_HOUSE3";
        mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        mMj = getArguments().getDouble("EXTRA_MAP_AREA");
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        // Starts each load with an empty record that carries only the form code. Values are
        // gathered later by generateFormRecord.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registers this fragment so widget changes reach onValueChange. It runs before setData
        // can fire any changes.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;

        // computeMj writes fwmj only while fwmj is visible, so this visibility decides whether the
        // first computeMj call fills it. The later setVisible call based on UserConstant.isDanger
        // then overrides it.
        if (UserConstant.canShowZdjsQG()) {
            mFormPresenter.getWidget("fwmj").setVisible(true);
        }
        computeMj();

        // A new floor selection changes the multiplier, so the total is recomputed at once. The
        // listener is attached only if the form defines a cs widget.
        BaseFormWidget csWidget = mFormPresenter.getWidget("cs");
        if (csWidget != null) {
            ((AGMultiSpinner) csWidget.getView()).setOnItemSelectedListener((s, o, i, b) -> {
                computeMj();
            });
        }

        // computeMj does not read gd, so each edit here just recomputes from the current cs value
        // and mMj.
        BaseFormWidget gdWidget = mFormPresenter.getWidget("gd");
        if (gdWidget != null) {
            ((TagAGEditText) gdWidget.getView()).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int before, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int before, int i, int i1) {
                    computeMj();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        mFormPresenter.getWidget("fwmj").setVisible(!UserConstant.isDanger);

        // The base class runs after the listeners and visibility above are in place. Any values it
        // triggers therefore go through this page's handlers.
        super.onFormLoaded();

        //设置不允许上传安全鉴定照片的日期限制
        ((YearTimePicker) mFormPresenter.getWidget("fwjdsj").getView()).setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {
            @Override
            public void onItemClick(String time, long currentTimes) {
                // If parsing the cutoff fails, the value stays 0, and only picked times at or
                // before the epoch disable the picker.
                long disableTimes = 0;
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    disableTimes = fmt.parse("2021-05-01 00:00:00").getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A picked time at or before the cutoff disables the safety-appraisal photo picker
                // and shows a toast. Any later time turns the picker back on.
                if (currentTimes <= disableTimes) {
                    mFormPresenter.getWidget("aqjdjlzpFile").setEnable(false);
                    ToastUtils.show("不得上传安全鉴定结论照片");

                } else {
                    mFormPresenter.getWidget("aqjdjlzpFile").setEnable(true);
                }
            }
        });


    }

    /**
     * Walks every saved key. Some keys first get special handling: a WKT string, rounded area, or
     * showing dependent widgets and dynamic photo pickers. Then any widget with the same code
     * receives the value. Most branches only turn widgets on and rely on their default hidden
     * state otherwise.
     */
    @Override
    public void setData(Map<String, Object> formPage) {
        //从选择图斑后赋值需要单独赋值
        String wkt = "";
        for (Map.Entry<String, Object> entry : formPage.entrySet()) {
            //处理特殊逻辑
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                wkt = entry.getValue().toString();
            } else if (TextUtils.equals("fwmj", entry.getKey()) && entry.getValue() != null) {
                String sValue = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    // Rounds the saved area to two places, for example "123.456" becomes 123.46,
                    // and writes it back into the map. The same key is then written into the
                    // widget with the rounded value; a value that does not parse is left
                    // unchanged.
                    mAllMj = new BigDecimal(sValue).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    formPage.put("fwmj", String.valueOf(mAllMj));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("sgdw", entry.getKey()) && entry.getValue() != null) {
                if (entry.getValue().toString().equals("99")) {
                    saveWidgetVisible("qtsgdw", true);
                }
            } else if (TextUtils.equals("jglx", entry.getKey()) && entry.getValue() != null) {
                // Uses contains, so any jglx value with the digit 1 in it shows the four structure
                // sub-fields. The "other" text field tracks whether 99 is present.
                if (entry.getValue().toString().contains("1")) {//砖混结构
                    saveWidgetVisible("czqtcl", true);
                    saveWidgetVisible("lblx", true);
                    saveWidgetVisible("subJglx", true);
                    saveWidgetVisible("kzgz", true);
                }
                if (entry.getValue().toString().contains("99")) {//其他
                    saveWidgetVisible("qtjglx", true);
                } else {
                    saveWidgetVisible("qtjglx", false);
                }
            } else if (TextUtils.equals("czqtcl", entry.getKey()) && entry.getValue() != null) {//竖向承重构件类型 其他
                saveWidgetVisible("qtczqtcl", entry.getValue().toString().contains("4"));
            } else if (TextUtils.equals("lblx", entry.getKey()) && entry.getValue() != null) {//楼板类型 其他
                saveWidgetVisible("qtlblx", entry.getValue().toString().contains("99"));
            } else if (TextUtils.equals("subJglx", entry.getKey()) && entry.getValue() != null) {//圈梁、构造柱设置 其他
                saveWidgetVisible("qtsubJglx", entry.getValue().toString().contains("99"));
            } else if (TextUtils.equals("kzgz", entry.getKey()) && entry.getValue() != null) {//是否抗震设计 其他
                saveWidgetVisible("qtkzgz", entry.getValue().toString().contains("99"));
            } else if (TextUtils.equals("sfgkj", entry.getKey()) && entry.getValue() != null) {//是否各看见隐患
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("gkjcs", true);
                    saveWidgetVisible("zhycgzsj", true);
                    saveWidgetVisible("gkjnr", true);
                }
            } else if (TextUtils.equals("gkjnr", entry.getKey()) && entry.getValue() != null) {//各看见隐患 其他
                if (entry.getValue().toString().equals("99")) {
                    saveWidgetVisible("qtgkjnr", true);
                } else {
                    saveWidgetVisible("qtgkjnr", false);
                }
            } else if (TextUtils.equals("sfzx", entry.getKey()) && entry.getValue() != null) {//是否装修
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("zxsfkbztjg", true);
                }
            } else if (TextUtils.equals("zxsfkbztjg", entry.getKey()) && entry.getValue() != null) {//装修损坏主体结构
                // The follow-up field is shown only when the map's sfzx value equals the String
                // "1". A numeric value in the map would not match.
                if ("1".equals(formPage.get("sfzx")) && entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("sfyzysjfa", true);
                }
            } else if (TextUtils.equals("sfczdzzhyh", entry.getKey()) && entry.getValue() != null) {//是否存在地质灾害隐患
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("yhlx", true);
                }
            } else if (TextUtils.equals("bxss", entry.getKey()) && entry.getValue() != null) {//有无变形损伤
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("bxssbw", true);
                }
            } else if (TextUtils.equals("sfaqjd", entry.getKey()) && entry.getValue() != null) {//是否安全鉴定
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("fwaqJddw", true);
                    saveWidgetVisible("fwaqTyshxydm", true);
                    saveWidgetVisible("fwjdsj", true);
                    saveWidgetVisible("fwaqdj", true);
                }
            } else if (TextUtils.equals("sfhdxzqksx", entry.getKey()) && entry.getValue() != null) {//是否纳入拆迁范围
                // With "0" both fields lose their required mark. Otherwise the mark depends on the
                // timing codes and on the form state, the same way as in onXzxksxEvent.
                if (entry.getValue().toString().equals("0")) {//如果选择否，则这两个必填不需要验证
                    mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                    mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
                } else {//是否纳入拆迁
                    // Stored so that reEdit can later recompute the required marks without
                    // reloading data.
                    xzqksx = formPage.get("xzqksx") == null ? null : String.valueOf(formPage.get("xzqksx"));//选择区块时机
                    if (!TextUtils.isEmpty(xzqksx)) {
                        if (xzqksx.contains("5") || xzqksx.contains("6") || xzqksx.contains("7")) {//当选择是且1至3年内拆迁、3至5年内拆迁、5年以上拆迁时，则这两个必填才需要验证
                            // Form state 3 never marks these two fields as required, even when the
                            // timing value qualifies.
                            if (mFormPresenter.getFormState() != 3) {//待上报
                                mFormPresenter.getWidget("spcs").setRequiredVisiable(true);
                                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);
                            } else {
                                mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
                            }
                        } else {
                            mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                            mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
                        }
                    } else {
                        mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                        mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
                    }
                }
            } else if (TextUtils.equals("yhlx", entry.getKey()) && entry.getValue() != null) {
                // Only when sfczdzzhyh is "1" does it split the comma list into pickers. For "1,3"
                // it adds dzzhaqyhzpFile_1 and dzzhaqyhzpFile_3, both required because codes 1 to
                // 4 are. Codes with no dictionary label are skipped.
                String value = entry.getValue().toString();
                if ("1".equals(formPage.get("sfczdzzhyh"))) {
                    String[] valuesplit = value.split(",");
                    for (String s : valuesplit) {
                        String yhlxName = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_yhlx", s);
                        if (!TextUtils.isEmpty(yhlxName)) {
                            boolean isRequired = s.equals("1") || s.equals("2") || s.equals("3") || s.equals("4");
                            DangerDynamicPicUtil.addImagePickerAfterCheck("地质灾害隐患-" + yhlxName, "dzzhaqyhzpFile_" + s, "qtyhlx", isRequired, mFormPresenter);
                        }
                    }
                }
            } else if (TextUtils.equals("bxssbw", entry.getKey()) && entry.getValue() != null) {
                // Builds one bxssbwzpFile_ picker per listed code with a label, but only when bxss
                // is "1". These pickers are never required.
                String value = entry.getValue().toString();
                if ("1".equals(formPage.get("bxss"))) {
                    String[] valuesplit = value.split(",");
                    for (String s : valuesplit) {
                        String bxssbwName = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_bxssbw", s);
                        if (!TextUtils.isEmpty(bxssbwName)) {
                            DangerDynamicPicUtil.addImagePickerAfterCheck("变形损伤部位-" + bxssbwName, "bxssbwzpFile_" + s, "qtbxssbw", false, mFormPresenter);
                        }
                    }
                }
            }

            // Runs for every key after the special handling, so a dynamic picker created above can
            // also receive its value if a matching key comes later.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }

            // Runs inside the loop, once per entry. Unlike the contains check above, it needs jglx
            // to equal "1" exactly before it shows the "other" fields from the map's raw values.
            String jglx = (String) formPage.get("jglx");
            if (jglx != null && jglx.equals("1")) {//砖混结构
                String czqtcl = (String) formPage.get("czqtcl");//竖向承重构件类型 其他
                if (czqtcl != null && czqtcl.contains("4")) {
                    saveWidgetVisible("qtczqtcl", true);
                }

                String lblx = (String) formPage.get("lblx");//楼板类型
                if (lblx != null && lblx.contains("99")) {
                    saveWidgetVisible("qtlblx", true);
                }

                String subJglx = (String) formPage.get("subJglx");
                if (subJglx != null && subJglx.contains("99")) {
                    saveWidgetVisible("qtsubJglx", true);
                }
                String kzgz = (String) formPage.get("kzgz");//是否抗震设计 其他
                if (kzgz != null && kzgz.contains("99")) {
                    saveWidgetVisible("qtkzgz", true);
                }

            }

        }

        // Converts the WKT to the coordinate format. On failure the earlier coordinates stay.
        if (!TextUtils.isEmpty(wkt)) {
            try {
                mWeb_Coor = SelectParamUtil.wktToCoor(wkt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs only when wkt is present. If parsing or the area call throws, the exception is caught
        // before the assignment, so mMj keeps its earlier value: the map area from the arguments
        // or the last web event.
        if (!TextUtils.isEmpty(wkt)) {
            try {
                mMj = GeodesicUtils.geodesicAreas(JTSGeometryUtil.wktToGeometry(wkt));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Recomputes only with a positive area, so with no area the fwmj value loaded from the
        // data stays as it is.
        if (mMj > 0) {
            computeMj();
        }

        //所有赋值完后点改变监听
        initFormData = true;
    }

    /**
     * Adds the coordinates and a comma-joined list of server photo ids that no longer appear in
     * any file list of the record. For example, online ids [a, b, c] with files holding a and c
     * give "b".
     */
    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        //图斑范围
        String online = "";//在线ID
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        Map<String, String> map = formRecord.getValues();
        if (StringUtil.isNotNull(mWeb_Coor)) {
            map.put("coor", mWeb_Coor);
        }
        Map<String, List<FileBean>> actionFilepaths = formRecord.getFiles();
        //得到文件就删除选择过的现场隐患照片在线文件
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            // This edits a local copy of mOnlineFiles, so the field keeps every id for later
            // calls.
            Iterator<Map.Entry<String, List<FileBean>>> entries = actionFilepaths.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, List<FileBean>> entry = entries.next();
                for (FileBean path : entry.getValue()) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        //删除同ID文件
                        if (TextUtils.equals(mOnlineFiles.get(i), path.getId())) {
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }
        // Joins the remaining ids with commas and no trailing comma. When nothing is left,
        // deletePhotoId3 is not written at all.
        if (mOnlineFiles.size() > 0) {
            StringBuilder sOnline = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                sOnline.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    sOnline.append(",");
                }
            }
            online = sOnline.toString();
        }
        if (!TextUtils.isEmpty(online)) {
            map.put("deletePhotoId3", online);
        }

        return formRecord;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pairs with the registration in initArguments, so events are not delivered to a fragment
     * whose view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent webAddressEvent) {
        // A positive area replaces mMj and recomputes the total. The coordinates are overwritten
        // on every event, even when the area is not positive.
        if (webAddressEvent != null) {
            //根据相关参数计算面积
            if (webAddressEvent.area > 0) {
                mMj = webAddressEvent.area;
                computeMj();
            }
            //web传过来的坐标
            mWeb_Coor = webAddressEvent.coor;
        }
    }

    /**
     * 是否纳入拆迁范围改变后的 事件接收
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXzxksxEvent(XzxksxEvent event) {
        // Repeats the required-mark logic of setData for a live change. isAccess false clears both
        // marks whatever the timing value is.
        if (!event.isAccess) {
            mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
            mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
        } else {
            // Saved before the checks, so reEdit sees the latest value even when it is empty.
            xzqksx = event.xzxksxValue;
            if (!TextUtils.isEmpty(event.xzxksxValue)) {
                if (event.xzxksxValue.contains("5") || event.xzxksxValue.contains("6") || event.xzxksxValue.contains("7")) {//当选择是且1至3年内拆迁、3至5年内拆迁、5年以上拆迁时，则这两个必填才需要验证
                    if (mFormPresenter.getFormState() != 3) {//待上报
                        mFormPresenter.getWidget("spcs").setRequiredVisiable(true);
                        mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);
                    } else {
                        mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                        mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
                    }
                } else {
                    mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                    mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
                }
            } else {
                mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget changedWidget, Object value, @Nullable Object item, boolean isChecked) {
        // Each branch keys off the changed widget's element code. Many branches cast widget values
        // to String, and item to DictItem, for the selectable fields.
        String elementCode = changedWidget.getElement().getElementCode();
        if ("sgdw".equals(elementCode)) {//施工单位
            if (((String) changedWidget.getValue()).equals("99")) {//其他
                saveWidgetVisible("qtsgdw", true);
            } else {
                saveWidgetVisible("qtsgdw", false);
            }
        } else if ("jglx".equals(elementCode)) {//结构类型
            // Shows the four structure sub-fields only for code "1". Their "other" fields follow
            // the current sub-values, then are forced off whenever the code is not "1", so stale
            // "other" fields never stay visible.
            String dictvalue = ((DictItem) item).getValue();
            saveWidgetVisible("czqtcl", dictvalue.equals("1"));
            saveWidgetVisible("qtczqtcl", ((String) mFormPresenter.getWidget("czqtcl").getValue()).contains("4"));//竖向承重构件类型 其他
            saveWidgetVisible("lblx", dictvalue.equals("1"));
            saveWidgetVisible("qtlblx", ((String) mFormPresenter.getWidget("lblx").getValue()).contains("99"));//楼板类型 其他
            saveWidgetVisible("subJglx", dictvalue.equals("1"));
            saveWidgetVisible("qtsubJglx", ((String) mFormPresenter.getWidget("subJglx").getValue()).contains("99"));//圈梁、构造柱设置 其他
            saveWidgetVisible("kzgz", dictvalue.equals("1"));
            saveWidgetVisible("qtkzgz", ((String) mFormPresenter.getWidget("kzgz").getValue()).contains("99"));//是否抗震设计 其他
            saveWidgetVisible("qtjglx", dictvalue.equals("99"));//其他
            if (!dictvalue.equals("1")) {
                saveWidgetVisible("qtczqtcl", false);
                saveWidgetVisible("qtlblx", false);
                saveWidgetVisible("qtsubJglx", false);
                saveWidgetVisible("qtkzgz", false);
            }


        } else if (TextUtils.equals("czqtcl", elementCode)) {//竖向承重构件类型 其他
            saveWidgetVisible("qtczqtcl", ((String) changedWidget.getValue()).contains("4"));
        } else if (TextUtils.equals("lblx", elementCode)) {//楼板类型 其他
            saveWidgetVisible("qtlblx", ((String) changedWidget.getValue()).contains("99"));
        } else if (TextUtils.equals("subJglx", elementCode)) {//圈梁、构造柱设置 其他
            saveWidgetVisible("qtsubJglx", ((String) changedWidget.getValue()).contains("99"));
        } else if (TextUtils.equals("kzgz", elementCode)) {//是否抗震设计 其他
            saveWidgetVisible("qtkzgz", ((String) changedWidget.getValue()).contains("99"));
        } else if ("sfgkj".equals(elementCode)) {//是否各看见隐患
            // Compares against the option label rather than a code. It also needs isChecked, so
            // unchecking the label hides the three fields.
            if ("是".equals(value) && isChecked) {
                saveWidgetVisible("gkjcs", true);
                saveWidgetVisible("zhycgzsj", true);
                saveWidgetVisible("gkjnr", true);
            } else {
                saveWidgetVisible("gkjcs", false);
                saveWidgetVisible("zhycgzsj", false);
                saveWidgetVisible("gkjnr", false);
            }
        } else if ("gkjnr".equals(elementCode)) {//各看见隐患 其他
            // The three-argument form also passes whether gkjnr itself is visible, so the "other"
            // field can take its parent's visibility into account.
            saveWidgetVisible("qtgkjnr", ((String) changedWidget.getValue()).contains("99"), changedWidget.isVisible());
        } else if ("sfzx".equals(elementCode)) {//是否装修
            if ("是".equals(value) && isChecked) {
                saveWidgetVisible("zxsfkbztjg", true);
            } else {
                saveWidgetVisible("zxsfkbztjg", false);
            }
        } else if ("sfczdzzhyh".equals(elementCode)) {//是否存在地质灾害隐患
            // Switching to "0" removes each dynamic photo picker named by the current yhlx list,
            // for example "1,3" removes dzzhaqyhzpFile_1 and dzzhaqyhzpFile_3. It then clears yhlx
            // so the same pickers are not rebuilt.
            if (changedWidget.getValue().equals("0")) {
                Object yhlxValue = mFormPresenter.getWidget("yhlx").getValue();
                String[] yhlxarr = yhlxValue == null ? new String[]{} : yhlxValue.toString().split(",");
                for (String yhlx : yhlxarr) {
                    mFormPresenter.removeElements("dzzhaqyhzpFile_" + yhlx);
                }
                mFormPresenter.getWidget("yhlx").setValue("");
            }
            saveWidgetVisible("yhlx", !"是".equals(value) || !isChecked ? false : true);
        } else if ("bxss".equals(elementCode)) {//有无变形损伤
            // The same clean-up as for sfczdzzhyh, applied to the bxssbwzpFile_ pickers and the
            // bxssbw list.
            if (changedWidget.getValue().equals("0")) {
                Object bxssbwValue = mFormPresenter.getWidget("bxssbw").getValue();
                String[] bxssbwarr = bxssbwValue == null ? new String[]{} : bxssbwValue.toString().split(",");
                for (String bxssbw : bxssbwarr) {
                    mFormPresenter.removeElements("bxssbwzpFile_" + bxssbw);
                }
                mFormPresenter.getWidget("bxssbw").setValue("");
            }
            saveWidgetVisible("bxssbw", !"是".equals(value) || !isChecked ? false : true);
        } else if ("sfaqjd".equals(elementCode)) {//是否安全鉴定
            // Unlike the sfaqjd branch in setData, the photo picker aqjdjlzpFile is shown and
            // hidden here too.
            if ("是".equals(value) && isChecked) {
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
        } else if ("yhlx".equals(elementCode)) {//隐患类型
            saveWidgetVisible("qtyhlx", ((String) changedWidget.getValue()).contains("99"), changedWidget.isVisible());
            // Adds or removes one picker per toggled dictionary item according to isChecked. The
            // picker title uses the displayed value, and codes 1 to 4 make it required.
            if (mFormPresenter.getWidget("sfczdzzhyh").getValue().equals("1")) {//是否存在地灾隐患
                String dictvalue = ((DictItem) item).getValue();
                boolean isRequired = dictvalue.equals("1") || dictvalue.equals("2") || dictvalue.equals("3") || dictvalue.equals("4");
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("地质灾害隐患-" + value.toString(), "dzzhaqyhzpFile_" + dictvalue, "qtyhlx", isRequired, mFormPresenter, isChecked);
            }
        } else if ("bxssbw".equals(elementCode)) {//变形损伤部位
            saveWidgetVisible("qtbxssbw", ((String) changedWidget.getValue()).contains("99"));
            if (mFormPresenter.getWidget("bxss").getValue().equals("1")) {//有无变形损伤
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("变形损伤部位-" + value.toString(), "bxssbwzpFile_" + ((DictItem) item).getValue(), "qtbxssbw", false, mFormPresenter, isChecked);
            }
        } else if ("zxsfkbztjg".equals(elementCode)) {//装修是否可变主体结构
            // Shows sfyzysjfa only while the checked item's code is "1".
            saveWidgetVisible("sfyzysjfa", !"1".equals(((DictItem) item).getValue()) || !isChecked ? false : true);
        } else if ("jznd".equals(elementCode) && initFormData) {//建造年代
            String value1 = (String) changedWidget.getValue();
            BaseFormWidget buildTime = mFormPresenter.getWidget("buildTime");
            YearTimePicker buildTimegetview = (YearTimePicker) buildTime.getView();
            // Clears the previous date before narrowing the picker's range, so a date outside the
            // new range is not kept.
            buildTime.setValue("");
            //设置时间范围
            switch (value1) {
                case "1":
                    buildTimegetview.setMinMillseconds(-2209017600000L);
                    buildTimegetview.setMaxMillseconds(347040000000L);
                    break;
                case "2":
                    buildTimegetview.setMinMillseconds(347126400000L);
                    buildTimegetview.setMaxMillseconds(662572800000L);
                    break;
                case "3":
                    buildTimegetview.setMinMillseconds(662659200000L);
                    buildTimegetview.setMaxMillseconds(978192000000L);
                    break;
                case "4":
                    buildTimegetview.setMinMillseconds(978278400000L);
                    buildTimegetview.setMaxMillseconds(1293724800000L);
                    break;
                case "5":
                    buildTimegetview.setMinMillseconds(1293811200000L);
                    buildTimegetview.setMaxMillseconds(1451491200000L);
                    break;
                case "6":
                    buildTimegetview.setMinMillseconds(1451577600000L);
                    buildTimegetview.setMaxMillseconds(System.currentTimeMillis());
                    break;
            }
        }
    }

    /**
     * Builds the total area from the cs floor count and mMj. For example, a count of "3" and mMj
     * of 120.456 give 361.368, rounded to 361.37. It writes fwmj only while fwmj is visible.
     */
    private void computeMj() {
        BaseFormWidget csWidget = mFormPresenter.getWidget("cs");
        if (csWidget != null) {
            csNum = String.valueOf(csWidget.getValue());
        }

        // With no floor count, the single-floor area is used alone and a reference-only tag is
        // added beside the field.
        if (StringUtil.isNull(csNum)) {
            mAllMj = mMj;
            if (mFormPresenter.getWidget("fwmj").isVisible()) {
                mFormPresenter.setWidgetValue("fwmj", String.valueOf(BigDecimal.valueOf(mAllMj).setScale(2, RoundingMode.HALF_UP)));
                ((TagAGEditText) mFormPresenter.getWidget("fwmj").getView()).setRightTag("(仅供参考，实际面积以调查填报数据为主)", true);
            }
        } else {
            // Empty text counts as 0. A count that is not numeric makes the BigDecimal constructor
            // throw.
            mAllMj = new BigDecimal(TextUtils.isEmpty(csNum) ? "0" : csNum).multiply(BigDecimal.valueOf(mMj)).setScale(2, RoundingMode.HALF_UP).doubleValue();
            if (mFormPresenter.getWidget("fwmj").isVisible()) {
                mFormPresenter.setWidgetValue("fwmj", String.valueOf(mAllMj));
            }
        }

    }

    /**
     * Records every photo id as online, then builds the labelled picker for each hazard code and
     * loads its images. Codes with no dictionary label are skipped after their ids are recorded.
     */
    public void setDzzhaqyhzp(Map<String, ArrayList<FileBean>> pathMap) {
        for (Map.Entry<String, ArrayList<FileBean>> entry : pathMap.entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (!mOnlineFiles.contains(fileBean.getId())) {
                    mOnlineFiles.add(fileBean.getId());
                }
            }
            String yhlxid = entry.getKey();
            String yhlxName = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_yhlx", yhlxid);
            if (TextUtils.isEmpty(yhlxName)) continue;
            boolean isRequired = yhlxid.equals("1") || yhlxid.equals("2") || yhlxid.equals("3") || yhlxid.equals("4");
            DangerDynamicPicUtil.addImagePickerAfterCheck("地质灾害隐患-" + yhlxName, "dzzhaqyhzpFile_" + yhlxid, "qtyhlx", isRequired, mFormPresenter);
            BaseFormWidget fileWidget = mFormPresenter.getWidget("dzzhaqyhzpFile_" + yhlxid);
            if (fileWidget != null) {
                ((NewAGImagePicker) fileWidget.getView()).addImages(entry.getValue());
            }
        }

    }

    /**
     * Follows the same pattern as setDzzhaqyhzp for the bxssbwzpFile_ pickers, which are never
     * required.
     */
    public void setBxssbwzp(Map<String, ArrayList<FileBean>> pathMap) {
        for (Map.Entry<String, ArrayList<FileBean>> entry : pathMap.entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (!mOnlineFiles.contains(fileBean.getId())) {
                    mOnlineFiles.add(fileBean.getId());
                }
            }
            String bxssbwId = entry.getKey();
            String bxssbwName = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_bxssbw", bxssbwId);
            if (TextUtils.isEmpty(bxssbwName)) continue;
            DangerDynamicPicUtil.addImagePickerAfterCheck("变形损伤部位-" + bxssbwName, "bxssbwzpFile_" + bxssbwId, "qtbxssbw", false, mFormPresenter);
            BaseFormWidget fileWidget = mFormPresenter.getWidget("bxssbwzpFile_" + bxssbwId);
            if (fileWidget != null) {
                ((NewAGImagePicker) fileWidget.getView()).addImages(entry.getValue());
            }
        }

    }

    /**
     * Records the ids, then loads the images into the fixed aqjdjlzpFile picker if the form has
     * one.
     */
    public void setAqjdjlzp(ArrayList<FileBean> pathList) {
        for (FileBean fileBean : pathList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget fileWidget = mFormPresenter.getWidget("aqjdjlzpFile");
        if (fileWidget != null) {
            ((NewAGImagePicker) fileWidget.getView()).addImages(pathList);
        }
    }

    /**
     * Follows the same id recording and image loading as setAqjdjlzp, for the fwzmzpFile picker.
     */
    public void setFwzmzp(ArrayList<FileBean> pathList) {
        for (FileBean fileBean : pathList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget fileWidget = mFormPresenter.getWidget("fwzmzpFile");
        if (fileWidget != null) {
            ((NewAGImagePicker) fileWidget.getView()).addImages(pathList);
        }
    }


    /**
     * Follows the same pattern for the fwbmzpFile picker.
     */
    public void setFwbmzp(ArrayList<FileBean> pathList) {
        for (FileBean fileBean : pathList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget fileWidget = mFormPresenter.getWidget("fwbmzpFile");
        if (fileWidget != null) {
            ((NewAGImagePicker) fileWidget.getView()).addImages(pathList);
        }
    }


    /**
     * Follows the same pattern for the fwzczpFile picker.
     */
    public void setFwzczp(ArrayList<FileBean> pathList) {
        for (FileBean fileBean : pathList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget fileWidget = mFormPresenter.getWidget("fwzczpFile");
        if (fileWidget != null) {
            ((NewAGImagePicker) fileWidget.getView()).addImages(pathList);
        }
    }


    /**
     * Follows the same pattern for the fwyczpFile picker.
     */
    public void setFwyczp(ArrayList<FileBean> pathList) {
        for (FileBean fileBean : pathList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget fileWidget = mFormPresenter.getWidget("fwyczpFile");
        if (fileWidget != null) {
            ((NewAGImagePicker) fileWidget.getView()).addImages(pathList);
        }
    }

    @Override
    public boolean noNeedToInvestigateValidate(boolean popTip) {
        BaseFormWidget fwzmzpFile = mFormPresenter.getWidget("fwzmzpFile");
        BaseFormWidget fwbmzpFile = mFormPresenter.getWidget("fwbmzpFile");
        BaseFormWidget fwzczpFile = mFormPresenter.getWidget("fwzczpFile");
        BaseFormWidget fwyczpFile = mFormPresenter.getWidget("fwyczpFile");
        if (!fwzmzpFile.validate()) {
            ((HiddenDangerFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, fwzmzpFile.getView().getTop());
            return false;
        }
        if (!fwbmzpFile.validate()) {
            ((HiddenDangerFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, fwbmzpFile.getView().getTop());
            return false;
        }
        if (!fwzczpFile.validate()) {
            ((HiddenDangerFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, fwzczpFile.getView().getTop());
            return false;
        }
        if (!fwyczpFile.validate()) {
            ((HiddenDangerFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, fwyczpFile.getView().getTop());
            return false;
        }
        return true;
    }

    @Override
    public void reEdit(boolean isHasEdit) {
        super.reEdit(isHasEdit);
        if (mFormPresenter == null || !isHasEdit) {
            return;
        }
        if (!TextUtils.isEmpty(xzqksx)) {
            if (xzqksx.contains("5") || xzqksx.contains("6") || xzqksx.contains("7")) {//当选择是且1至3年内拆迁、3至5年内拆迁、5年以上拆迁时，则这两个必填才需要验证
                mFormPresenter.getWidget("spcs").setRequiredVisiable(true);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);
            } else {
                mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
            }
        } else {
            mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
            mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
        }
    }
}
