/*
 * Backs step three of a multi-page house repair form: it loads the form definition, reacts to
 * widget changes by showing, hiding or requiring dependent fields, and creates or removes one
 * photo picker for each selected hazard type or damage part. initArguments registers for EventBus
 * and reads the map area and coordinates from the arguments. onFormLoaded wires the listeners, and
 * setData then fills the widgets and flips initFormData, after which the jznd handler starts
 * acting. The building area is a shared state: mMj holds the footprint, which computeMj multiplies
 * by the floor count into mAllMj and writes into fwmj. The set*zp methods collect server photo IDs
 * in mOnlineFiles, and generateFormRecord compares them with the photos still in the record to
 * report the deleted ones.
 */
package com.ixderio.agmobile.house.danger.view.repair;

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
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加固表单 步骤3 房屋信息
 *
 */

public class RepairFormFragment3 extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Starts at 3 and is overwritten with mFormState once the form has loaded.
     */
    private int _formState = 3;
    /**
     * mMj is the single-floor footprint area, taken from the arguments, a map event or the WKT
     * points. mAllMj is that area times the floor count, rounded to two decimal places.
     */
    private double mMj = 0, mAllMj = 0;//建筑面积
    /**
     * Last value read from the cs widget; it is kept between computeMj calls, so a missing cs
     * widget leaves the previous count in force.
     */
    private String csNum = "";
    /**
     * When non-empty it is sent as the "coor" value by generateFormRecord.
     */
    private String mWeb_Coor;//网络地图轨迹坐标
    /**
     * Kept so that reEdit can later decide again whether spcs and spdcmj are required.
     */
    private String xzqksx;//是否和地灾普查有行政区时效
    /**
     * IDs of photos already stored on the server, added without duplicates by the set*zp methods;
     * generateFormRecord diffs them against the current files to find deletions.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    /**
     * The bundle must be non-null; the form state is written into the caller's own bundle, which
     * then becomes the fragment's arguments.
     */
    public static RepairFormFragment3 newInstance(int formState, Bundle bundle) {
        RepairFormFragment3 fragment = new RepairFormFragment3();
        bundle.putInt(DangerBaseFormFragment.EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化参数
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        // The isRegistered guard matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This code selects the form definition to load and is also stamped onto the new record
        // below.
        mFormCode = "HN_FORM_DANGER_HOUSE3";

        // 从之前的填写页面获取的轨迹面积坐标数据
        mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        // getDouble returns 0.0 when the key is absent, so the footprint stays zero until a map
        // event or setData supplies an area.
        mMj = getArguments().getDouble("EXTRA_MAP_AREA");
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");

        // A fresh record is tagged with this form's code.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }


    /**
     * Wires the field listeners before calling super.onFormLoaded, so any change made while the
     * base class loads is already handled.
     */
    @Override
    protected void onFormLoaded() {
        // Registers this fragment so that onValueChange receives every widget change on this form.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;

        //权限控制并且使用的单位是全国才显示
        //房屋面积逻辑:（房屋面积=铺底面积*层数）
        if (UserConstant.canShowZdjsQG()) {
            // 只有在自动计算时使用
            mFormPresenter.getWidget("fwmj").setVisible(true);
        }

        computeMj();
        // Changing the floor count in the cs spinner recalculates the total area.
        BaseFormWidget cs_widget = mFormPresenter.getWidget("cs");
        if (cs_widget != null) {
            ((AGMultiSpinner) cs_widget.getView()).setOnItemSelectedListener((spinnerText, item, position, selected) -> {
                computeMj();
            });
        }

        // Any edit to the gd text also triggers a recalculation.
        BaseFormWidget gd_widget = mFormPresenter.getWidget("gd");
        if (gd_widget != null) {
            ((TagAGEditText) gd_widget.getView()).addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    computeMj();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // This runs after the permission check above, so in danger mode fwmj is hidden no matter
        // what canShowZdjsQG returned. computeMj writes fwmj only while it is visible.
        mFormPresenter.getWidget("fwmj").setVisible(!UserConstant.isDanger);//危房模式下隐藏房屋面积

        super.onFormLoaded();

        // The fwjdsj widget is expected to exist; a null lookup here would throw.
        YearTimePicker view = (YearTimePicker) mFormPresenter.getWidget("fwjdsj").getView();
        view.setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {
            @Override
            public void onItemClick(String time, long millseconds) {
                //2021年5月1日
                String dateStr = "2021-05-01 00:00:00";
                // The fixed cutoff is parsed from dateStr in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long stadmin = 0l;
                try {
                    // If parsing fails, stadmin stays 0 and every positive time enables the
                    // picker.
                    stadmin = sdf.parse(dateStr).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The comparison is strict, so a time exactly equal to the cutoff disables
                // aqjdjlzpFile and shows the toast.
                if (millseconds > stadmin) {
                    mFormPresenter.getWidget("aqjdjlzpFile").setEnable(true);
                } else {
                    mFormPresenter.getWidget("aqjdjlzpFile").setEnable(false);
                    ToastUtils.show("不得上传安全鉴定结论照片");
                }
            }
        });
    }

    /**
     * Walks each entry of data, applies the visibility rule for that element code and writes the
     * value into the matching widget. After the loop it turns the WKT points into coordinates and
     * an area and recomputes the total. Setting initFormData last keeps the jznd handler from
     * clearing buildTime while data is loading.
     */
    @Override
    public void setData(Map<String, Object> data) {

        // Stays empty when data has no non-null "points" entry.
        String points = "";
        //将数据设置到表单上并改变相关控件显示
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String elementCode = entry.getKey();
            if (TextUtils.equals("points", elementCode) && entry.getValue() != null) {
                points = entry.getValue().toString();
            } else if (TextUtils.equals("fwmj", elementCode) && entry.getValue() != null) {
                // 设置精度为小数点后两位
                String mj = StringUtil.getNotNullString(entry.getValue(), "");
                // A non-numeric value throws inside the try, is caught, and leaves the value
                // unrounded. For example, 120.456 rounds half-up to 120.46, which is stored in
                // mAllMj and put back into data.
                try {
                    BigDecimal bigDecimal  = new BigDecimal(mj);
                    bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
                    mAllMj = bigDecimal.doubleValue();
                    data.put("fwmj", String.valueOf(mAllMj));
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("sgdw", elementCode) && entry.getValue() != null) {
                String jglx = entry.getValue().toString();
                // This only shows qtsgdw; a value other than "99" does not hide it here.
                if (jglx.equals("99")) {
                    saveWidgetVisible("qtsgdw", true);
                }
            } else if (TextUtils.equals("jglx", elementCode) && entry.getValue() != null) {
                String jglx = entry.getValue().toString();
                // contains is a substring test on the multi-select value, so any value that
                // contains the digit 1, such as "1,99", shows the four structure sub-fields.
                if (jglx.contains("1")) {
                    saveWidgetVisible("czqtcl", true);
                    saveWidgetVisible("lblx", true);
                    saveWidgetVisible("subJglx", true);
                    saveWidgetVisible("kzgz", true);
                }
                if (jglx.contains("99")) {
                    saveWidgetVisible("qtjglx", true);
                } else {
                    saveWidgetVisible("qtjglx", false);
                }
            } else if (TextUtils.equals("czqtcl", elementCode) && entry.getValue() != null) {
                String value = entry.getValue().toString();
                // qtczqtcl is shown only when the czqtcl selection contains "4"; the other
                // sub-fields below use "99".
                saveWidgetVisible("qtczqtcl", value.contains("4"));
            } else if (TextUtils.equals("lblx", elementCode) && entry.getValue() != null) {
                String value = entry.getValue().toString();
                saveWidgetVisible("qtlblx", value.contains("99"));
            } else if (TextUtils.equals("subJglx", elementCode) && entry.getValue() != null) {
                String value = entry.getValue().toString();
                saveWidgetVisible("qtsubJglx", value.contains("99"));
            } else if (TextUtils.equals("kzgz", elementCode) && entry.getValue() != null) {
                String value = entry.getValue().toString();
                saveWidgetVisible("qtkzgz", value.contains("99"));
            } else if (TextUtils.equals("sfgkj", elementCode) && entry.getValue() != null) {
                // Only "1" shows the three sfgkj sub-fields; other values leave their visibility
                // as it was.
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("gkjcs", true);
                    saveWidgetVisible("zhycgzsj", true);
                    saveWidgetVisible("gkjnr", true);
                }
            } else if (TextUtils.equals("gkjnr", elementCode) && entry.getValue() != null) {
                if (entry.getValue().toString().equals("99")) {
                    saveWidgetVisible("qtgkjnr", true);
                } else {
                    saveWidgetVisible("qtgkjnr", false);
                }
            } else if (TextUtils.equals("sfzx", elementCode) && entry.getValue() != null){
                if (entry.getValue().toString().equals("1")){
                    saveWidgetVisible("zxsfkbztjg", true);
                }
            } else if (TextUtils.equals("zxsfkbztjg", elementCode) && entry.getValue() != null){
                if (entry.getValue().toString().equals("1")){
                    saveWidgetVisible("sfyzysjfa", true);
                }
            }  else if (TextUtils.equals("sfczdzzhyh", elementCode) && entry.getValue() != null){
                if (entry.getValue().toString().equals("1")){
                    saveWidgetVisible("yhlx", true);
                }
            } else if (TextUtils.equals("bxss", elementCode) && entry.getValue() != null){
                if (entry.getValue().toString().equals("1")){
                    saveWidgetVisible("bxssbw", true);
                }
            } else if(TextUtils.equals("sfaqjd", elementCode) && entry.getValue() != null){
                if (entry.getValue().toString().equals("1")){
                    saveWidgetVisible("fwaqJddw", true);
                    saveWidgetVisible("fwaqTyshxydm", true);
                    saveWidgetVisible("fwjdsj", true);
                    saveWidgetVisible("fwaqdj", true);
                }
            } else if (TextUtils.equals("sfhdxzqksx", elementCode) && entry.getValue() != null){
                // "0" clears the required mark on both approval fields. Any other value reads
                // xzqksx straight from data, so the result does not depend on which key the loop
                // visits first.
                if (entry.getValue().toString().equals("0")){
                    mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                    mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
                } else {
                    String xzqsx = data.get("xzqksx") == null ? null : String.valueOf(data.get("xzqksx"));
                    this.xzqksx = xzqsx;
                    // Form state 3 never makes them required. For example, xzqksx "2,5" with form
                    // state 1 makes spcs and spdcmj required.
                    if (xzqsx != null && (xzqsx.contains("5") || xzqsx.contains("6") || xzqsx.contains("7")) && mFormPresenter.getFormState() !=  3) {
                        //勾选的值有需要审批才显示
                        mFormPresenter.getWidget("spcs").setRequiredVisiable(true);
                        mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);
                    } else {
                        mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                        mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
                    }
                }
            } else if (TextUtils.equals("yhlx", elementCode) && entry.getValue() != null){
                // yhlx is comma-separated, and each code with a dictionary label gets its own
                // picker named dzzhaqyhzpFile_<code>. For example, "1,3" adds dzzhaqyhzpFile_1 and
                // dzzhaqyhzpFile_3, and both are required.
                String[] split = entry.getValue().toString().split(",");
                List<String> strings = Arrays.asList(split);
                for (String key : strings) {
                    String content = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_yhlx", key);
                    // Codes with no label in the yhpc_yhlx dictionary, including an empty piece,
                    // get no picker.
                    if (TextUtils.isEmpty(content)){
                        continue;
                    }
                    boolean required = key.equals("1") || key.equals("2") || key.equals("3") || key.equals("4");
                    DangerDynamicPicUtil.addImagePickerAfterCheck("地质灾害隐患-" + content, "dzzhaqyhzpFile_" + key, "qtyhlx", required, mFormPresenter);
                }
            } else if (TextUtils.equals("bxssbw", elementCode) && entry.getValue() != null){
                String[] split = entry.getValue().toString().split(",");
                List<String> strings = Arrays.asList(split);
                for (String key : strings) {
                    String content = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_bxssbw", key);
                    if (TextUtils.isEmpty(content)){
                        continue;
                    }
                    // Damage-part photos are never required, unlike the hazard photos for codes 1
                    // to 4.
                    boolean required = false;
                    DangerDynamicPicUtil.addImagePickerAfterCheck("变形损伤部位-" + content, "bxssbwzpFile_" + key, "qtbxssbw", required, mFormPresenter);
                }
            }

            // After the visibility rules run, every entry whose key names a widget gets its value
            // as a string; null values are skipped.
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget(entry.getKey());
            if (baseFormWidget != null) {
                Object value1 = entry.getValue();
                if (value1 != null) {
                    baseFormWidget.setValue(String.valueOf(entry.getValue()));
                }
            }

            String jglxStr = (String) data.get("jglx");
            if (jglxStr != null && jglxStr.equals("1")) {
                String czqtcl = (String) data.get("czqtcl");
                if (czqtcl != null && czqtcl.contains("4")) {
                    saveWidgetVisible("qtczqtcl", true);
                }
                String lblx = (String) data.get("lblx");
                if (lblx != null && lblx.contains("99")) {
                    saveWidgetVisible("qtlblx", true);
                }
                String subJglx = (String) data.get("subJglx");
                if (subJglx != null && subJglx.contains("99")) {
                    saveWidgetVisible("qtsubJglx", true);
                }
                String kzgz = (String) data.get("kzgz");
                if (kzgz != null && kzgz.contains("99")) {
                    saveWidgetVisible("qtkzgz", true);
                }
            }
        }

        //网络地图坐标、面积
        if (!TextUtils.isEmpty(points)) {
            try {
                // A conversion failure is caught and leaves mWeb_Coor as it was, for example the
                // value from the arguments.
                mWeb_Coor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs even when points is empty; any exception is caught and mMj keeps its earlier
        // value.
        try {
            //计算面积
            mMj = GeodesicUtils.geodesicAreas(JTSGeometryUtil.wktToGeometry(points));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recomputing here makes fwmj reflect the area just taken from the points.
        computeMj();
        //表单数据已初始化
        initFormData = true;
    }

    /**
     * Extends the base record with the map coordinates under "coor" and, under "deletePhotoId3",
     * the IDs of server photos that no longer appear in any file list.
     */
    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        if (StringUtil.isNotNull(mWeb_Coor)) {
            values.put("coor", mWeb_Coor);
        }
        //其它图片信息
        Map files = record.getFiles();
        //在线修改的文件
        ArrayList<String> remainFiles = new ArrayList<>(mOnlineFiles);
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            Iterator iterator1 = files.entrySet().iterator();
            while (iterator1.hasNext()) {
                // Files still present in the record are removed from a copy of mOnlineFiles, so what is left
                // are the online files the user removed. For example, online [a, b, c] with a and
                // c still in the record leaves "b".
                Map.Entry entry = (Map.Entry) iterator1.next();
                // Each value in the files map is assumed to be a List<FileBean>; another type
                // would make this cast fail while iterating.
                List<FileBean> fileBeans = (List<FileBean>) entry.getValue();
                for (FileBean file : fileBeans) {
                    for (int i = 0; i < remainFiles.size(); i++) {
                        if (TextUtils.equals(remainFiles.get(i), file.getId())) {
                            remainFiles.remove(i);
                        }
                    }
                }
            }
        }
        // The remaining IDs are joined with commas, for example ["b", "d"] becomes "b,d". When
        // nothing was removed, the key is not written at all.
        String deleteIds = "";
        if (remainFiles.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < remainFiles.size(); i++) {
                stringBuilder.append(remainFiles.get(i));
                if (i != remainFiles.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            deleteIds = stringBuilder.toString();
        }
        if (!TextUtils.isEmpty(deleteIds)) {
            values.put("deletePhotoId3", deleteIds);
        }
        return record;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 网络地图选点数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        // A zero or negative area keeps the earlier footprint and does not recompute.
        if (event != null) {
            if (event.area > 0) {
                mMj = event.area;
                computeMj();
            }
            // The coordinates are replaced even when event.coor is null; generateFormRecord then
            // skips "coor".
            mWeb_Coor = event.coor;
        }
    }

    /**
     * 是否和地灾普查有行政区时效
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXzxksxEvent(XzxksxEvent event) {
        // When access is false, xzqksx is not updated, so reEdit still sees the previous value.
        if (!event.isAccess) {
            mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
            mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
        } else {
            xzqksx = event.xzxksxValue;
            if (!TextUtils.isEmpty(event.xzxksxValue)){
                // An empty value and a set without 5, 6 or 7 both clear the requirement, and form
                // state 3 never sets it.
                if ((event.xzxksxValue.contains("5") || event.xzxksxValue.contains("6") || event.xzxksxValue.contains("7")) && mFormPresenter.getFormState() !=  3){
                    //勾选的值有需要审批才显示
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

    /**
     * Dispatches on the changed widget's element code to keep the dependent fields, photo pickers
     * and date limits in step with the user's choice.
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean checked) {
        String elementCode = widget.getElement().getElementCode();
        if ("sgdw".equals(elementCode)) {
            // The widget value is cast to String and compared exactly with "99".
            if (((String) widget.getValue()).equals("99")) {
                saveWidgetVisible("qtsgdw", true);
            } else {
                saveWidgetVisible("qtsgdw", false);
            }
        } else if ("jglx".equals(elementCode)) {
            // For jglx, item must be a non-null DictItem; its value drives every rule below.
            String jglx = ((DictItem) item).getValue();
            saveWidgetVisible("czqtcl", jglx.equals("1"));
            saveWidgetVisible("qtczqtcl", ((String) mFormPresenter.getWidget("czqtcl").getValue()).contains("4"));
            saveWidgetVisible("lblx", jglx.equals("1"));
            saveWidgetVisible("qtlblx", ((String) mFormPresenter.getWidget("lblx").getValue()).contains("99"));
            saveWidgetVisible("subJglx", jglx.equals("1"));
            saveWidgetVisible("qtsubJglx", ((String) mFormPresenter.getWidget("subJglx").getValue()).contains("99"));
            saveWidgetVisible("kzgz", jglx.equals("1"));
            saveWidgetVisible("qtkzgz", ((String) mFormPresenter.getWidget("kzgz").getValue()).contains("99"));
            saveWidgetVisible("qtjglx", jglx.equals("99"));
            if (!jglx.equals("1")) {
                saveWidgetVisible("qtczqtcl", false);
                saveWidgetVisible("qtlblx", false);
                saveWidgetVisible("qtsubJglx", false);
                saveWidgetVisible("qtkzgz", false);
            }
        } else if (TextUtils.equals("czqtcl", elementCode)) {
            boolean contains = ((String) widget.getValue()).contains("4");
            saveWidgetVisible("qtczqtcl", contains);
        } else if (TextUtils.equals("lblx", elementCode)) {
            boolean contains = ((String) widget.getValue()).contains("99");
            saveWidgetVisible("qtlblx", contains);
        } else if (TextUtils.equals("subJglx", elementCode)) {
            boolean contains = ((String) widget.getValue()).contains("99");
            saveWidgetVisible("qtsubJglx", contains);
        } else if (TextUtils.equals("kzgz", elementCode)) {
            boolean contains = ((String) widget.getValue()).contains("99");
            saveWidgetVisible("qtkzgz", contains);
        } else if ("sfgkj".equals(elementCode)) {
            // Only checking the option labelled 是 shows the three fields; unchecking it or picking
            // anything else hides them.
            if ("是".equals(value) && checked) {
                saveWidgetVisible("gkjcs", true);
                saveWidgetVisible("zhycgzsj", true);
                saveWidgetVisible("gkjnr", true);
            } else {
                saveWidgetVisible("gkjcs", false);
                saveWidgetVisible("zhycgzsj", false);
                saveWidgetVisible("gkjnr", false);
            }

        } else if (TextUtils.equals("gkjnr", elementCode)) {
            boolean contains = ((String) widget.getValue()).contains("99");

            // The parent's own visibility is passed as well, so qtgkjnr follows gkjnr's visibility
            // as well as its value.
            saveWidgetVisible("qtgkjnr", contains, widget.isVisible());
        } else if ("sfzx".equals(elementCode)){
            if ("是".equals(value) && checked) {
                saveWidgetVisible("zxsfkbztjg", true);
            } else {
                saveWidgetVisible("zxsfkbztjg", false);
            }
        } else if ("sfczdzzhyh".equals(elementCode)){
            //选择否时删除已生成的隐患照片控件并清空隐患类型
            if (widget.getValue().equals("0")) {
                // Removes the picker for each previously selected hazard code, then empties yhlx
                // so that those codes cannot recreate their pickers.
                Object yhlx = mFormPresenter.getWidget("yhlx").getValue();
                String[] yhlxValues = (yhlx == null ? new String[0] : yhlx.toString().split(","));
                for (String key : yhlxValues) {
                    mFormPresenter.removeElements("dzzhaqyhzpFile_" + key);
                }
                mFormPresenter.getWidget("yhlx").setValue("");
            }
            // yhlx is shown only when 是 is checked.
            saveWidgetVisible("yhlx", "是".equals(value) && checked ? true : false);
        } else if ("bxss".equals(elementCode)){
            //选择否时删除已生成的部位照片控件并清空变形损伤部位
            if (widget.getValue().equals("0")) {
                // Same cleanup as for yhlx: drop each bxssbwzpFile_<code> picker, then clear
                // bxssbw.
                Object yhlx = mFormPresenter.getWidget("bxssbw").getValue();
                String[] yhlxValues = (yhlx == null ? new String[0] : yhlx.toString().split(","));
                for (String key : yhlxValues) {
                    mFormPresenter.removeElements("bxssbwzpFile_" + key);
                }
                mFormPresenter.getWidget("bxssbw").setValue("");
            }
            saveWidgetVisible("bxssbw", "是".equals(value) && checked ? true : false);
        } else if ("sfaqjd".equals(elementCode)){
            // Checking 是 shows the four appraisal fields and the appraisal photo picker; anything
            // else hides all five.
            if ("是".equals(value) && checked) {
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
        } else if ("yhlx".equals(elementCode)){
            // Each check or uncheck adds or removes one picker. The picker's label uses the item's
            // display text and its name uses the dictionary value; for example, checking value "2"
            // adds dzzhaqyhzpFile_2 as required.
            boolean isVisiable = ((String) widget.getValue()).contains("99");
            saveWidgetVisible("qtyhlx", isVisiable, widget.isVisible());
            String content = ((DictItem) item).getValue();
            boolean required = content.equals("1") || content.equals("2") || content.equals("3") || content.equals("4");
            DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("地质灾害隐患-" + value.toString(), "dzzhaqyhzpFile_" + content, "qtyhlx", required, mFormPresenter, checked);
        } else if ("bxssbw".equals(elementCode)){
            // Same as yhlx, but the damage-part pickers are always optional.
            boolean isVisiable = ((String) widget.getValue()).contains("99");
            saveWidgetVisible("qtbxssbw", isVisiable);
            String content = ((DictItem) item).getValue();
            boolean required = false;
            DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("变形损伤部位-" + value.toString(), "bxssbwzpFile_" + content, "qtbxssbw", required, mFormPresenter, checked);
        } else if ("zxsfkbztjg".equals(elementCode)){
            // sfyzysjfa is shown only when the checked item's value is "1".
            saveWidgetVisible("sfyzysjfa", "1".equals(((DictItem)item).getValue()) && checked ? true : false);
        } else if ("jznd".equals(elementCode) && initFormData){
            String key = (String) widget.getValue();
            BaseFormWidget buildTime = mFormPresenter.getWidget("buildTime");
            //清空值避免超过设置日期后不可输入数据
            YearTimePicker kjxx = (YearTimePicker) buildTime.getView();
            // The old value is cleared before the new bounds are set.
            buildTime.setValue("");
            // A key outside 1 to 6 leaves the previous bounds in place. Case 6 runs up to the
            // current time.
            switch (key) {
                case "1":
                    // 1900-01-01 ~ 1980-12-31
                    kjxx.setMinMillseconds(-2209017600000L);
                    kjxx.setMaxMillseconds(347040000000L);
                    break;
                case "2":
                    // 1981-01-01 ~ 1990-12-31
                    kjxx.setMinMillseconds(347126400000L);
                    kjxx.setMaxMillseconds(662572800000L);
                    break;
                case "3":
                    kjxx.setMinMillseconds(662659200000L);
                    kjxx.setMaxMillseconds(978192000000L);
                    break;
                case "4":
                    kjxx.setMinMillseconds(978278400000L);
                    kjxx.setMaxMillseconds(1293724800000L);
                    break;
                case "5":
                    kjxx.setMinMillseconds(1293811200000L);
                    kjxx.setMaxMillseconds(1451491200000L);
                    break;
                case "6":
                    kjxx.setMinMillseconds(1451577600000L);
                    kjxx.setMaxMillseconds(System.currentTimeMillis());
                    break;
            }
        }
    }

    /**
     * 计算建筑面积
     */
    private void computeMj() {

        // Reads the floor count from cs and sets mAllMj either to the footprint alone or to
        // footprint times floors. The result goes into fwmj only while that field is visible.
        BaseFormWidget cs_widget = mFormPresenter.getWidget("cs");
        if (cs_widget != null) {
            csNum = String.valueOf(cs_widget.getValue());
        }

        //如果层数是空
        if (StringUtil.isNull(csNum)) {
            // With no floor count, the footprint alone is the total, and fwmj gets a hint that the
            // figure is only a reference.
            mAllMj = mMj;

            //如果控制面积显示，则填入铺底面积
            if (mFormPresenter.getWidget("fwmj").isVisible()) {
                // setScale rounds half-up to two places, so 85.333 becomes "85.33".
                mFormPresenter.setWidgetValue("fwmj", String.valueOf(BigDecimal.valueOf(mAllMj).setScale(2, RoundingMode.HALF_UP)));
                ((TagAGEditText) mFormPresenter.getWidget("fwmj").getView()).setRightTag("(仅供参考，实际面积以调查填报数据为主)",true);
            }

        } else {
            // For example, mMj 85.333 with cs "3" gives 255.999, which rounds to 256.0. A
            // non-numeric cs value would make the BigDecimal constructor throw.
            BigDecimal mjDecimal = BigDecimal.valueOf(mMj);
            BigDecimal csDecimal = new BigDecimal(TextUtils.isEmpty(csNum) ? "0" : csNum);
            mAllMj = csDecimal.multiply(mjDecimal).setScale(2, RoundingMode.HALF_UP).doubleValue();

            //如果控制面积显示，则填入建筑面积
            if (mFormPresenter.getWidget("fwmj").isVisible()) {
                // String.valueOf(double) writes, for example, "256.0" instead of the two-place
                // "85.33" form used in the branch above.
                mFormPresenter.setWidgetValue("fwmj", String.valueOf(mAllMj));
            }
        }
    }

    /**
     * 设置地质灾害隐患照片
     */
    public void setDzzhaqyhzp(Map<String, ArrayList<FileBean>> map) {

        // The map is keyed by hazard code. All photo IDs are recorded first, so they count as
        // online even when the code has no label and no picker is created.
        for (Map.Entry<String, ArrayList<FileBean>> entry : map.entrySet()) {
            List<FileBean> fileBeans = entry.getValue();
            for (FileBean file : fileBeans) {
                if (!mOnlineFiles.contains(file.getId())) {
                    mOnlineFiles.add(file.getId());
                }
            }
            String key = entry.getKey();

            String content = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_yhlx", key);
            if (TextUtils.isEmpty(content)){
                continue;
            }
            boolean required = key.equals("1") || key.equals("2") || key.equals("3") || key.equals("4");
            DangerDynamicPicUtil.addImagePickerAfterCheck("地质灾害隐患-" + content, "dzzhaqyhzpFile_" + key, "qtyhlx", required, mFormPresenter);
            // The null check covers the case where no picker with this name exists; otherwise the
            // server photos are added to it.
            BaseFormWidget pic_select_widget = mFormPresenter.getWidget("dzzhaqyhzpFile_" + key);
            if (pic_select_widget != null) {
                NewAGImagePicker picker = (NewAGImagePicker) pic_select_widget.getView();
                picker.addImages(entry.getValue());
            }
        }
    }

    /**
     * 设置变形损伤部位照片
     */
    public void setBxssbwzp(Map<String, ArrayList<FileBean>> map) {
        // Same flow as setDzzhaqyhzp, using the damage-part dictionary and optional pickers.
        for (Map.Entry<String, ArrayList<FileBean>> entry : map.entrySet()) {
            List<FileBean> fileBeans = entry.getValue();
            for (FileBean file : fileBeans) {
                if (!mOnlineFiles.contains(file.getId())) {
                    mOnlineFiles.add(file.getId());
                }
            }
            String key = entry.getKey();

            String content = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_bxssbw", key);
            if (TextUtils.isEmpty(content)){
                continue;
            }
            boolean required = false;
            DangerDynamicPicUtil.addImagePickerAfterCheck("变形损伤部位-" + content, "bxssbwzpFile_" + key, "qtbxssbw", required, mFormPresenter);
            BaseFormWidget pic_select_widget = mFormPresenter.getWidget("bxssbwzpFile_" + key);
            if (pic_select_widget != null) {
                NewAGImagePicker picker = (NewAGImagePicker) pic_select_widget.getView();
                picker.addImages(entry.getValue());
            }
        }
    }

    /**
     * 设置安全鉴定结论照片
     */
    public void setAqjdjlzp(ArrayList<FileBean> fileBeans) {
        // Records the appraisal photo IDs for the delete diff, then shows the photos in the
        // aqjdjlzpFile picker if it exists.
        for (FileBean file : fileBeans) {
            if (!mOnlineFiles.contains(file.getId())) {
                mOnlineFiles.add(file.getId());
            }
        }
        BaseFormWidget pic_select_widget = mFormPresenter.getWidget("aqjdjlzpFile");
        if (pic_select_widget != null) {
            NewAGImagePicker picker = (NewAGImagePicker) pic_select_widget.getView();
            picker.addImages(fileBeans);
        }
    }

    /**
     * 设置房屋正面照照片
     */
    public void setFwzmzp(ArrayList<FileBean> fileBeans) {

        // Same pattern as the other setters: record IDs first, then fill the fwzmzpFile picker.
        for (FileBean file : fileBeans) {
            if (!mOnlineFiles.contains(file.getId())) {
                mOnlineFiles.add(file.getId());
            }
        }
        BaseFormWidget pic_select_widget = mFormPresenter.getWidget("fwzmzpFile");
        if (pic_select_widget != null) {
            NewAGImagePicker picker = (NewAGImagePicker) pic_select_widget.getView();
            picker.addImages(fileBeans);
        }
    }

    /**
     * 设置房屋背面照照片
     */
    public void setFwbmzp(ArrayList<FileBean> bmzpFileBeans) {
        // Records the IDs for the delete diff and fills fwbmzpFile.
        for (FileBean file : bmzpFileBeans) {
            if (!mOnlineFiles.contains(file.getId())) {
                mOnlineFiles.add(file.getId());
            }
        }
        BaseFormWidget pic_select_widget = mFormPresenter.getWidget("fwbmzpFile");
        if (pic_select_widget != null) {
            NewAGImagePicker picker = (NewAGImagePicker) pic_select_widget.getView();
            picker.addImages(bmzpFileBeans);
        }
    }

    /**
     * 设置房屋左侧面照照片
     */
    public void setFwzczp(ArrayList<FileBean> zcmzpFileBeans) {
        // Records the IDs for the delete diff and fills fwzczpFile.
        for (FileBean file : zcmzpFileBeans) {
            if (!mOnlineFiles.contains(file.getId())) {
                mOnlineFiles.add(file.getId());
            }
        }
        BaseFormWidget pic_select_widget = mFormPresenter.getWidget("fwzczpFile");
        if (pic_select_widget != null) {
            NewAGImagePicker picker = (NewAGImagePicker) pic_select_widget.getView();
            picker.addImages(zcmzpFileBeans);
        }
    }

    /**
     * 设置房屋右侧面照照片
     */
    public void setFwyczp(ArrayList<FileBean> ycmzpFileBeans) {
        // Records the IDs for the delete diff and fills fwyczpFile.
        for (FileBean file : ycmzpFileBeans) {
            if (!mOnlineFiles.contains(file.getId())) {
                mOnlineFiles.add(file.getId());
            }
        }
        BaseFormWidget pic_select_widget = mFormPresenter.getWidget("fwyczpFile");
        if (pic_select_widget != null) {
            NewAGImagePicker picker = (NewAGImagePicker) pic_select_widget.getView();
            picker.addImages(ycmzpFileBeans);
        }
    }

    /**
     * Validates the four house photo pickers in the order front, back, left, right. All four
     * widgets must exist. On the first failure it switches the activity's pager to index 2,
     * scrolls to that picker and returns false.
     */
    @Override
    public boolean noNeedToInvestigateValidate(boolean isJd) {
        BaseFormWidget pic_select_widget_1 = mFormPresenter.getWidget("fwzmzpFile");
        BaseFormWidget pic_select_widget_2 = mFormPresenter.getWidget("fwbmzpFile");
        BaseFormWidget pic_select_widget_3 = mFormPresenter.getWidget("fwzczpFile");
        BaseFormWidget pic_select_widget_4= mFormPresenter.getWidget("fwyczpFile");

        if (!pic_select_widget_1.validate()) {
            ((RepairFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, pic_select_widget_1.getView().getTop());
            return false;
        }
        if (!pic_select_widget_2.validate()) {
            ((RepairFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, pic_select_widget_2.getView().getTop());
            return false;
        }
        if (!pic_select_widget_3.validate()) {
            ((RepairFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, pic_select_widget_3.getView().getTop());
            return false;
        }
        if (!pic_select_widget_4.validate()) {
            ((RepairFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, pic_select_widget_4.getView().getTop());
            return false;
        }
        return true;
    }

    /**
     * 重新编辑表单
     */
    @Override
    public void reEdit(boolean isEditRecord) {
        super.reEdit(isEditRecord);
        if (mFormPresenter != null && isEditRecord) {
            if (!TextUtils.isEmpty(xzqksx) && (xzqksx.contains("5") || xzqksx.contains("6") || xzqksx.contains("7"))) {
                //勾选的值有需要审批才显示
                mFormPresenter.getWidget("spcs").setRequiredVisiable(true);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);
            } else {
                mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
            }
        }
    }
}
