/*
 * Runs the third page of a dangerous-house survey form. It fills the widgets from a saved record,
 * shows or hides dependent follow-up and "other" fields as answers change, and builds the record
 * to save. Total floor area is the map polygon's area times the selected floor count, and it is
 * recomputed when the floor count, the gd text, or a map event changes. Image loaders add server
 * image ids to a shared list, and generateFormRecord reports any id no longer present as a
 * deletion. EventBus registration, made in initArguments and dropped in onDestroyView, brings in
 * map coordinates and area, and the approval-item value that decides whether spcs and spdcmj show
 * as required.
 */
package com.ixderio.agmobile.house.danger.view;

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
import com.ixderio.common.dict.AgDictRepository;
import com.hjq.toast.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：第三部分
 */
public class DangerFormFragment3 extends DangerBaseFormFragment implements WidgetListener {

    // 面积
    private double mMj = 0;
    // 总面积
    private double mAllMj = 0;
    // 层数
    private String csNum = "";

    //坐标
    private String mWeb_Coor;

    /**
     * Last known approval-item value string. setData and onXzxksxEvent write it, and reEdit reads
     * it back to decide whether spcs and spdcmj show as required.
     */
    private String xzqksx;

    //记录用户的修改模式
    private int _formState = 3;

    /**
     * Ids of images loaded from the server through the set…zp methods, kept without duplicates;
     * generateFormRecord works on a copy and treats any id left over after matching as deleted.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    /**
     * Dictionary lookup used only by getGkjnrLabel.
     */
    private AgDictRepository mAgDictRepository = new AgDictRepository();

    /**
     * The form state is written into the caller's Bundle alongside its other extras under
     * EXTRA_FORM_STATE, so args must be non-null, and reusing one Bundle keeps only the last
     * state.
     */
    public static DangerFormFragment3 newInstance(int formSate, Bundle args) {
        DangerFormFragment3 fragment = new DangerFormFragment3();
        args.putInt(EXTRA_FORM_STATE, formSate);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initArguments() {
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice, and initArguments may run more than once for one instance.
        super.initArguments();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFormCode = "HN_FORM_DANGER_HOUSE3";
        mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        // Bundle.getDouble returns 0.0 when the key is absent, so without a map area the computed
        // total stays zero until setData or a WebAddressEvent supplies one.
        mMj = getArguments().getDouble("EXTRA_MAP_AREA");
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        // A fresh record is created on each call, so nothing from a previous record survives into
        // this one.
        mRecord =  new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registers this fragment so onValueChange receives every widget change on the page.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        // The later visibility call below, based on UserConstant.isDanger, sets fwmj again and
        // decides its final state.
        if (UserConstant.canShowZdjsQG()) {
            mFormPresenter.getWidget("fwmj").setVisible(true);
        }
        // Runs once before any listener is attached, so the area field is filled from the
        // passed-in map area as soon as the form loads.
        computeMj();
        BaseFormWidget csWidget = mFormPresenter.getWidget("cs");
        // Each floor selection reruns computeMj, which multiplies the stored polygon area by the
        // newly chosen count.
        if(csWidget!=null) {
            ((AGMultiSpinner) csWidget.getView()).setOnItemSelectedListener((selectedString, item, position, isChecked) -> computeMj());
        }

        BaseFormWidget gnFsyeWidget = mFormPresenter.getWidget("gd");
        // Every keystroke in gd reruns computeMj; computeMj itself reads only the cs widget and
        // the stored area, not gd.
        if(gnFsyeWidget!=null){
            TagAGEditText mGdEditText = (TagAGEditText)gnFsyeWidget.getView();
            mGdEditText.addTextChangedListener(new TextWatcher() {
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
        mFormPresenter.getWidget("fwmj").setVisible(!UserConstant.isDanger);


        super.onFormLoaded();
        // Picking an appraisal time at or before 2021-05-01 00:00:00 (parsed in the device's
        // default time zone) disables the aqjdjlzpFile photo field and shows a toast; any later
        // time enables it again.
        BaseFormWidget yearTimePickerWidget = mFormPresenter.getWidget("fwjdsj");
        ((YearTimePicker) yearTimePickerWidget.getView()).setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {
            @Override
            public void onItemClick(String currentTimeString, long currentTime) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long compareTime = 0;
                try {
                    // The string is fixed, so parsing should succeed; if it failed, compareTime
                    // would stay 0 and only times at or before the epoch would disable the field.
                    compareTime = format.parse("2021-05-01 00:00:00").getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (currentTime <= compareTime) {
                    mFormPresenter.getWidget("aqjdjlzpFile").setEnable(false);
                    ToastUtils.show("不得上传安全鉴定结论照片");
                } else {
                    mFormPresenter.getWidget("aqjdjlzpFile").setEnable(true);
                }
            }
        });
    }

    @Override
    public void setData(Map<String, Object> values) {
        // Stays empty when the record has no non-null points entry; the geometry parse near the
        // end is wrapped in try, so mMj then keeps its earlier value.
        String spotsStr = "";

        //特殊处理
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {//一个地址绑定了一个坐标
                //设置坐标
                spotsStr = entry.getValue().toString();
            } else if (TextUtils.equals("fwmj", entry.getKey()) && entry.getValue() != null) {
                String temp = StringUtil.getNotNullString(entry.getValue(),"");
                //保留了2位小数
                try {
                    // Rounds half-up to two places, e.g. "123.456" becomes 123.46, and writes it
                    // back under the same key so the widget write below receives the rounded text;
                    // non-numeric text is caught and left unchanged.
                    mAllMj = new BigDecimal(temp).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    values.put("fwmj", String.valueOf(mAllMj));
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("sgdw", entry.getKey()) && entry.getValue() != null) {//施工单位为其他 则出现“其他”
                // Only shows qtsgdw here; a value other than "99" does not hide it in this loop.
                if (entry.getValue().toString().equals("99")) {//其他
                    saveWidgetVisible("qtsgdw", true);
                }
            } else if (TextUtils.equals("jglx", entry.getKey()) && entry.getValue() != null) {//结构类型包含框架则出现框架相关栏目
                // contains tests the raw string, so any value with the character 1 in it, such as
                // "1,99", shows all four frame-related fields.
                if (entry.getValue().toString().contains("1")) {//框架
                    saveWidgetVisible("czqtcl", true);//框架承受其他结构
                    saveWidgetVisible("lblx", true);//梁板类型
                    saveWidgetVisible("subJglx", true);//二级结构类型
                    saveWidgetVisible("kzgz", true);//构造柱
                }

                if (entry.getValue().toString().contains("99")) {//结构类型其他
                    saveWidgetVisible("qtjglx", true);
                } else {
                    saveWidgetVisible("qtjglx", false);
                }
            } else if (TextUtils.equals("czqtcl", entry.getKey()) && entry.getValue() != null) {//框架承受其他结构-其他
                saveWidgetVisible("qtczqtcl", entry.getValue().toString().contains("4"));//是否展示其他
            } else if (TextUtils.equals("lblx", entry.getKey()) && entry.getValue() != null) {//梁板类型-其他
                saveWidgetVisible("qtlblx", entry.getValue().toString().contains("99"));
            } else if (TextUtils.equals("subJglx", entry.getKey()) && entry.getValue() != null) {//二级结构类型-其他
                saveWidgetVisible("qtsubJglx", entry.getValue().toString().contains("99"));
            } else if (TextUtils.equals("kzgz", entry.getKey()) && entry.getValue() != null) {//构造柱
                saveWidgetVisible("qtkzgz", entry.getValue().toString().contains("99"));
            } else if (TextUtils.equals("sfzx", entry.getKey()) && entry.getValue() != null) {
                if (entry.getValue().toString().equals("1")) {//是
                    saveWidgetVisible("zxsfkbztjg", true);
                }
            } else if (TextUtils.equals("zxsfkbztjg", entry.getKey()) && entry.getValue() != null) {
                // values.get returns Object, so only a String "1" under sfzx matches here; an
                // Integer 1 would not.
                if ("1".equals(values.get("sfzx")) && entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("sfyzysjfa", true);
                }
            } else if (TextUtils.equals("sfaqjd", entry.getKey()) && entry.getValue() != null) {//是否安全鉴定 是的话展示安全鉴定相关栏目
                if (entry.getValue().toString().equals("1")) {//是
                    saveWidgetVisible("fwaqJddw", true);//房屋安全鉴定单位
                    saveWidgetVisible("fwaqTyshxydm", true);//统一社会信用代码
                    saveWidgetVisible("fwjdsj", true);//房屋鉴定时间
                    saveWidgetVisible("fwaqdj", true);//房屋安全等级
                }
            } else if (TextUtils.equals("sfhdxzqksx", entry.getKey()) && entry.getValue() != null) {
                // A "0" answer makes both approval fields optional regardless of xzqksx; the other
                // branch also stores xzqksx in the field for later use by reEdit.
                if (entry.getValue().toString().equals("0")) {
                    mFormPresenter.getWidget("spcs").setRequiredVisiable(false);//审批层数
                    mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);//审批单层面积
                } else {
                    String xzqksx = null;
                    if (values.get("xzqksx") != null) {
                        xzqksx = String.valueOf(values.get("xzqksx"));
                    }
                    this.xzqksx = xzqksx;
                    // Because && binds tighter than ||, the fields stay optional when xzqksx is
                    // null, when it holds none of 5, 6 or 7, or when the form state is 3. For
                    // example, "2,6" in state 1 makes them required, while the same value in state
                    // 3 does not.
                    if (xzqksx == null || (!xzqksx.contains("5") && !xzqksx.contains("6") && !xzqksx.contains("7") || mFormPresenter.getFormState() == 3)) {
                        mFormPresenter.getWidget("spcs").setRequiredVisiable(false);//审批层数
                        mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);//审批单层面积
                    } else {
                        mFormPresenter.getWidget("spcs").setRequiredVisiable(true);//审批层数
                        mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);//审批单层面积
                    }
                }
            } else if (TextUtils.equals("yhlx", entry.getKey()) && entry.getValue() != null) {
                String yhlx = entry.getValue().toString();
                // Dynamic pickers are built only when sfczdzzhyh is the String "1". Each
                // comma-separated value with a label in yhpc_yhlx gets a picker keyed
                // dzzhaqyhzpFile_<value>, and values without a label are skipped.
                if ("1".equals(values.get("sfczdzzhyh"))) {
                    String[] split = yhlx.split(",");
                    for (String dictValue : split) {
                        String label = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_yhlx", dictValue);
                        if (TextUtils.isEmpty(label)) {
                            continue;
                        }
                        // Values 1 through 4 pass true and every other value passes false; for
                        // "2,99", if both have labels, picker 2 gets true and picker 99 gets
                        // false.
                        boolean isFiveWithManual = dictValue.equals("1") || dictValue.equals("2") || dictValue.equals("3") || dictValue.equals("4");
                        DangerDynamicPicUtil.addImagePickerAfterCheck("地质灾害隐患-" + label, "dzzhaqyhzpFile_" + dictValue, "qtyhlx", isFiveWithManual, mFormPresenter);
                    }
                }
            } else if (TextUtils.equals("bxssbw", entry.getKey()) && entry.getValue() != null) {
                String bxssbw = entry.getValue().toString();
                // Same scheme as yhlx but uses dictionary yhpc_bxssbw and key
                // bxssbwzpFile_<value>, with the flag always false.
                if ("1".equals(values.get("bxss"))) {
                    String[] split = bxssbw.split(",");
                    for (String dictValue : split) {
                        String label = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_bxssbw", dictValue);
                        if (TextUtils.isEmpty(label)) {
                            continue;
                        }
                        boolean isFiveWithManual = false;
                        DangerDynamicPicUtil.addImagePickerAfterCheck("变形损伤部位-" + label, "bxssbwzpFile_" + dictValue, "qtbxssbw", isFiveWithManual, mFormPresenter);
                    }
                }
            }

            //进行赋值操作
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            // This runs for every entry, special-cased or not: any non-null value goes into the
            // widget with the same key as text, and keys without a widget are ignored.
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }

        //特殊处理结束后再处理
        String jglx = (String) values.get("jglx");
        // Unlike the loop's contains test, this pass requires jglx to be exactly "1" before it
        // shows the frame sub-fields' "other" inputs.
        if (jglx != null && jglx.equals("1")) {

            String czqtcl = (String) values.get("czqtcl");
            if (czqtcl != null && czqtcl.contains("4")) {//其他
                saveWidgetVisible("qtczqtcl", true);//框架承受其他结构-其他
            }

            String lblx = (String) values.get("lblx");
            if (lblx != null && lblx.contains("99")) {//其他
                saveWidgetVisible("qtlblx", true);//梁板其他
            }

            String subJglx = (String) values.get("subJglx");
            if (subJglx != null && subJglx.contains("99")) {//其他
                saveWidgetVisible("qtsubJglx", true);//二级结构类型其他
            }

            String kzgz = (String) values.get("kzgz");
            if (kzgz != null && kzgz.contains("99")) {//其他
                saveWidgetVisible("qtkzgz", true);//构造柱其他
            }
        }


        //施工单位为其他 则出现“其他”
        String sgdw = (String) values.get("sgdw");
        if (sgdw != null && sgdw.equals("99")) {//其他
            saveWidgetVisible("qtsgdw", true);
        }

        String sfczdzzhyh = null;
        if (values.get("sfczdzzhyh") != null) {
            sfczdzzhyh = String.valueOf(values.get("sfczdzzhyh"));
        }
        if (sfczdzzhyh != null && sfczdzzhyh.equals("1")) {//是否存在地质灾害隐患 是
            saveWidgetVisible("yhlx", true);//灾害隐患类型

            String yhlx = (String) values.get("yhlx");
            if (yhlx != null && yhlx.contains("99")) {//其他
                saveWidgetVisible("qtyhlx", true);
            }
        }


        String bxss = (String) values.get("bxss");
        if (bxss != null && bxss.equals("1")) {//房屋是否存在变形损伤 是
            saveWidgetVisible("bxssbw", true);//变形损伤部位

            String bxssbw = (String) values.get("bxssbw");
            if (bxssbw != null && bxssbw.contains("99")) {//其他
                saveWidgetVisible("qtbxssbw", true);
            }
        }


        String sfgkj = (String) values.get("sfgkj");
        // The three follow-up fields are shown only from here, because onValueChange shows them
        // only for user-made changes.
        if (sfgkj != null && sfgkj.equals("1")) {
            saveWidgetVisible("gkjcs", true);
            saveWidgetVisible("zhycgzsj", true);
            saveWidgetVisible("gkjnr", true);

            String gkjnr = (String) values.get("gkjnr");
            if (gkjnr != null && gkjnr.contains("99")) {//包含其他
                saveWidgetVisible("qtgkjnr", true);//其他
            }
        }

        String jznd = (String) values.get("jznd");
        // Restricts the buildTime picker to the range belonging to the saved jznd value; any value
        // outside 1–6 gets the current time as both bounds.
        if (jznd != null) {
            BaseFormWidget buildTimeWidget = mFormPresenter.getWidget("buildTime");
            YearTimePicker yearTimePicker = (YearTimePicker) buildTimeWidget.getView();
            yearTimePicker.setMinMillseconds(getMinMillisecondByDictValue(jznd));
            yearTimePicker.setMaxMillseconds(getMaxMillisecondByDictValue(jznd));
        }



        if (!TextUtils.isEmpty(spotsStr)) {
            try {
                // Converts the polygon WKT into the coordinate string that generateFormRecord
                // later saves under coor.
                mWeb_Coor = SelectParamUtil.wktToCoor(spotsStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            // Replaces the area passed in the arguments with the geodesic area of the saved
            // polygon, so the computed total follows the record's geometry.
            mMj = GeodesicUtils.geodesicAreas(JTSGeometryUtil.wktToGeometry(spotsStr));//自动计算面积
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after both the area and the cs widget value are set, so the floor count from the
        // record is used.
        computeMj();

        // From here on a jznd change clears buildTime and sets a new range; before this, jznd
        // writes made by setData itself leave buildTime alone.
        initFormData = true;
    }

    /**
     * Lower bound for the buildTime picker for each jznd value. Each bound is exactly 86,400,000
     * ms (one day) after the previous value's upper bound in getMaxMillisecondByDictValue, so the
     * ranges don't overlap; any unknown value returns the current time.
     */
    private long getMinMillisecondByDictValue(String jznd) {
        switch (jznd) {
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
            default:
                return System.currentTimeMillis();
        }
    }

    /**
     * Upper bound paired with getMinMillisecondByDictValue. Value 6 and any unknown value end at
     * the current time, which is read at the moment of the call.
     */
    private long getMaxMillisecondByDictValue(String jznd) {
        switch (jznd) {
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
                return System.currentTimeMillis();
            default:
                return System.currentTimeMillis();
        }
    }


    @Override
    public FormRecord generateFormRecord() {
        // Starts from the base class's record and adds coor only when mWeb_Coor passes
        // StringUtil.isNotNull.
        FormRecord formRecord = super.generateFormRecord();
        String deleteImageRealIds = "";
        //数据存储
        Map<String, String> values = formRecord.getValues();
        //坐标
        if (StringUtil.isNotNull(mWeb_Coor)) {
            values.put("coor", mWeb_Coor);
        }
        //图片
        Map<String, List<FileBean>> files = formRecord.getFiles();
        // A copy is changed, so every call starts from the full list.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        //原始照片 和 更新后的列表遍历
        for (Map.Entry<String, List<FileBean>> obj : files.entrySet()) {
            // For each file, its id is first removed from the copy; this happens before the skip
            // below, so a kept image counts as still present even when its name is not rewritten.
            for (FileBean fileBean : obj.getValue()) {
                if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {//仍保留的线上图片不删除
                            mOnlineFiles.remove(i);
                        }
                    }
                }
                // Keys for which FileUtil2.getUndeLineString returns an empty string get no
                // renaming.
                if (TextUtils.isEmpty(FileUtil2.getUndeLineString(obj.getKey()))) {
                    continue;
                }
                //处理名称含_的情况
                if (obj.getKey().contains("bxssbwzpFile") || obj.getKey().contains("dzzhaqyhzpFile")) {
                    if (!TextUtils.isEmpty(fileBean.getName())) {//加下标
                        // Removing existing underscores first leaves the added one as the only
                        // underscore in the name. For example, "img_1.jpg" becomes "img1", then
                        // "_", then the helper's result for the key, then ".jpg".
                        String oName = fileBean.getName().replace("_", "");
                        String suffix = "." + FileUtil2.getFileSuffix(oName);
                        String target = "_" + FileUtil2.getUndeLineString(obj.getKey()) + suffix;
                        fileBean.setName(oName.replace(suffix, target));
                    }
                }
            }
        }
        //遍历剩余的元素为需要删除的历史图片id
        if (mOnlineFiles.size() > 0) {
            // Ids still in the copy have no matching file left; they are joined with commas, e.g.
            // online [a,b,c] with files a and c present gives "b".
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                ids.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    ids.append(",");
                }
            }
            deleteImageRealIds = ids.toString();
        }
        if (!TextUtils.isEmpty(deleteImageRealIds)) {
            // The key is written only when at least one id remains, so a record with nothing
            // deleted has no deletePhotoId3 entry.
            values.put("deletePhotoId3", deleteImageRealIds);
        }
        return formRecord;
    }


    /**
     * Only delegates; this page adds no handling of its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initArguments so events stop arriving once the view is
        // gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it updates widgets through computeMj.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null) {
            // Only a positive area replaces mMj and triggers a recompute. The coordinates are
            // replaced in every case, so a null coor means generateFormRecord adds no coor.
            if (event.area > 0) {
                mMj = event.area;
                computeMj();
            }
            mWeb_Coor = event.coor;
        }
    }

    /**
     * Runs on the main thread because it changes widgets. It follows the same rule as setData: not
     * required when access is denied, when the value is empty, when it holds none of 5, 6 or 7, or
     * when the form state is 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXzxksxEvent(XzxksxEvent event) {
        if (!event.isAccess) {
            mFormPresenter.getWidget("spcs").setRequiredVisiable(false);//审批层数
            mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);//审批单层面积
        } else {
            // Stored before the check so reEdit later sees the latest selection.
            xzqksx = event.xzxksxValue;
            String xzxksxValue = event.xzxksxValue;
            if (TextUtils.isEmpty(xzxksxValue) || (!xzxksxValue.contains("5") && !xzxksxValue.contains("6") && !xzxksxValue.contains("7") || mFormPresenter.getFormState() == 3)) {
                mFormPresenter.getWidget("spcs").setRequiredVisiable(false);//审批层数
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);//审批单层面积
            } else {
                mFormPresenter.getWidget("spcs").setRequiredVisiable(true);//审批层数
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);//审批单层面积
            }
        }
    }

    /**
     * 值发生变化
     *
     * @param widget
     * @param beforeValue
     * @param selectItemObj
     * @param userInteract 是否是用户交互的值变化
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object beforeValue, @Nullable Object selectItemObj, boolean userInteract) {
        // Dispatches on the changed widget's element code; each branch keeps that field's
        // dependent fields in step with its new value.
        String elementCode = widget.getElement().getElementCode();
        if ("sgdw".equals(elementCode)) {//施工单位为其他 则出现“其他”
            // Requires a non-null value, since equals is called on it; "99" shows qtsgdw, anything
            // else hides it.
            if (widget.getValue().equals("99")) {//其他
                saveWidgetVisible("qtsgdw", true);
            } else {
                saveWidgetVisible("qtsgdw", false);
            }
        } else if ("jglx".equals(elementCode)) {//结构类型为框架则出现框架相关栏目
            // selectItemObj must be a DictItem here. The frame sub-fields show only for exactly
            // "1", and each "other" input follows its parent's current value. For any other value
            // all four "other" inputs are hidden again; for example, "99" shows only qtjglx.
            String itemValue = ((DictItem)selectItemObj).getValue();

            saveWidgetVisible("czqtcl", itemValue.equals("1"));//框架承受其他结构
            saveWidgetVisible("qtczqtcl", ((String) mFormPresenter.getWidget("czqtcl").getValue()).contains("4"));


            saveWidgetVisible("lblx", itemValue.equals("1"));//梁板类型
            saveWidgetVisible("qtlblx", ((String) mFormPresenter.getWidget("lblx").getValue()).contains("99"));//梁板类型


            saveWidgetVisible("subJglx", itemValue.equals("1"));//二级结构类型
            saveWidgetVisible("qtsubJglx", ((String) mFormPresenter.getWidget("subJglx").getValue()).contains("99"));//二级结构类型


            saveWidgetVisible("kzgz", itemValue.equals("1"));//构造柱
            saveWidgetVisible("qtkzgz", ((String) mFormPresenter.getWidget("kzgz").getValue()).contains("99"));//构造柱


            saveWidgetVisible("qtjglx", itemValue.equals("99"));//其他
            if (!itemValue.equals("1")) {//不是框架 关联的其他栏目都隐藏
                saveWidgetVisible("qtczqtcl",false);
                saveWidgetVisible("qtlblx",false);
                saveWidgetVisible("qtsubJglx",false);
                saveWidgetVisible("qtkzgz",false);
            }

        } else if (TextUtils.equals("czqtcl", elementCode)) {//框架承受其他结构-其他
            saveWidgetVisible("qtczqtcl", ((String)widget.getValue()).contains("4"));//是否展示其他
        } else if (TextUtils.equals("lblx", elementCode)) {//梁板类型-其他
            saveWidgetVisible("qtlblx", ((String)widget.getValue()).contains("99"));//是否展示其他
        } else if (TextUtils.equals("subJglx", elementCode)) {//二级结构类型-其他
            saveWidgetVisible("qtsubJglx", ((String)widget.getValue()).contains("99"));//是否展示其他
        } else if (TextUtils.equals("kzgz", elementCode)) {//构造柱-其他
            saveWidgetVisible("qtkzgz", ((String)widget.getValue()).contains("99"));//是否展示其他
        } else if ("sfgkj".equals(elementCode)) {
            // Only a user-made change to "1" shows the three fields, and qtgkjnr then follows
            // whether gkjnr contains "99". A change with userInteract false, or any other value,
            // hides all four.
            if (widget.getValue().equals("1") && userInteract) {
                saveWidgetVisible("gkjcs", true);
                saveWidgetVisible("zhycgzsj", true);
                saveWidgetVisible("gkjnr", true);


                String gkjnr = ((String) mFormPresenter.getWidget("gkjnr").getValue());
                saveWidgetVisible("qtgkjnr", gkjnr.contains("99"));//其他

            } else {
                saveWidgetVisible("gkjcs", false);
                saveWidgetVisible("zhycgzsj", false);
                saveWidgetVisible("gkjnr", false);
                saveWidgetVisible("qtgkjnr", false);//其他
            }
        } else if ("gkjnr".equals(elementCode)) {//包含其他
            String gkjnr = ((String) widget.getValue());
            saveWidgetVisible("qtgkjnr", gkjnr.contains("99"), widget.isVisible());//其他 可能是初始化结束后的隐藏填充显示
        } else if ("sfzx".equals(elementCode)) {
            // Tests beforeValue against the label 是 rather than the widget value, and acts only on
            // user changes. Otherwise zxsfkbztjg and sfyzysjfa both hide.
            if ("是".equals(beforeValue) && userInteract) {//是
                saveWidgetVisible("zxsfkbztjg", true);
                String result = ((String) mFormPresenter.getWidget("zxsfkbztjg").getValue());
                // sfyzysjfa shows when the current zxsfkbztjg value contains "1".
                saveWidgetVisible("sfyzysjfa", result.contains("1"));
            } else {
                saveWidgetVisible("zxsfkbztjg", false);
                saveWidgetVisible("sfyzysjfa", false);
            }
        } else if ("sfczdzzhyh".equals(elementCode)) {//是否存在地质灾害隐患 要显示  灾害隐患类型 ;否则隐藏
            if (widget.getValue().equals("1")) {//是
                saveWidgetVisible("yhlx", true);//灾害隐患类型
                String yhlx = ((String) mFormPresenter.getWidget("yhlx").getValue());
                saveWidgetVisible("qtyhlx", yhlx.contains("99"));//其他

            } else {
                saveWidgetVisible("yhlx", false);//灾害隐患类型
                saveWidgetVisible("qtyhlx", false);//其他
                // The dynamic pickers are removed while yhlx still holds its selections; clearing
                // yhlx first would leave no values to build the dzzhaqyhzpFile_ keys from.
                Object yhlxObj = mFormPresenter.getWidget("yhlx").getValue();
                String[] split = yhlxObj == null ? new String[0] : yhlxObj.toString().split(",");
                for (String dictValue : split) {
                    mFormPresenter.removeElements("dzzhaqyhzpFile_" + dictValue);
                }
                mFormPresenter.getWidget("yhlx").setValue("");
            }
        } else if ("bxss".equals(elementCode)) {//房屋是否存在变形损伤 要显示
            if (widget.getValue().equals("1")) {//是
                saveWidgetVisible("bxssbw", true);//变形损伤部位
                String bxssbw = ((String) mFormPresenter.getWidget("bxssbw").getValue());
                saveWidgetVisible("qtbxssbw", bxssbw.contains("99"));//其他

            } else {
                saveWidgetVisible("bxssbw", false);//变形损伤部位
                saveWidgetVisible("qtbxssbw", false);//其他
                // Same order as for yhlx: remove each bxssbwzpFile_<value> picker first, then
                // clear bxssbw.
                Object bxssbwObj = mFormPresenter.getWidget("bxssbw").getValue();
                String[] split = bxssbwObj == null ? new String[0] : bxssbwObj.toString().split(",");
                for (String dictValue : split) {
                    mFormPresenter.removeElements("bxssbwzpFile_" + dictValue);
                }
                mFormPresenter.getWidget("bxssbw").setValue("");
            }
        } else if ("sfaqjd".equals(elementCode)) {//是否进行安全鉴定 是
            // Follows the sfzx pattern: the appraisal fields and the aqjdjlzpFile photo field show
            // only when beforeValue is 是 and the change came from the user.
            if ("是".equals(beforeValue) && userInteract) {//状态初始化不要显示
                saveWidgetVisible("fwaqJddw", true);//房屋安全鉴定单位
                saveWidgetVisible("fwaqTyshxydm", true);//统一社会信用代码
                saveWidgetVisible("fwjdsj", true);//房屋鉴定时间
                saveWidgetVisible("fwaqdj", true);//房屋安全等级

                saveWidgetVisible("aqjdjlzpFile", true);
            } else {
                saveWidgetVisible("fwaqJddw", false);//房屋安全鉴定单位
                saveWidgetVisible("fwaqTyshxydm", false);//统一社会信用代码
                saveWidgetVisible("fwjdsj", false);//房屋鉴定时间
                saveWidgetVisible("fwaqdj", false);//房屋安全等级

                saveWidgetVisible("aqjdjlzpFile", false);
            }
        } else if ("yhlx".equals(elementCode)) {
            // qtyhlx follows "99" in the whole value string, and the widget's current visibility
            // is passed along as the third argument.
            boolean isShow = ((String) widget.getValue()).contains("99");
            saveWidgetVisible("qtyhlx", isShow, widget.isVisible());//其他

            // selectItemObj is taken as the single toggled DictItem. Its value picks the picker
            // key, and beforeValue supplies the label text; values 1 through 4 pass true as the
            // flag.
            if (mFormPresenter.getWidget("sfczdzzhyh").getValue().equals("1")) {
                DictItem dictItem = (DictItem) selectItemObj;
                String dictValue = dictItem.getValue();
                boolean isFiveWithManual = dictValue.equals("1") || dictValue.equals("2") || dictValue.equals("3") || dictValue.equals("4");
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("地质灾害隐患-" + beforeValue.toString(), "dzzhaqyhzpFile_" + dictValue, "qtyhlx", isFiveWithManual, mFormPresenter, userInteract);
            }


        } else if ("bxssbw".equals(elementCode)) {//房屋是否存在变形损伤部位-其他
            String bxssbw = ((String) widget.getValue());
            saveWidgetVisible("qtbxssbw", bxssbw.contains("99"));//是否展示其他

            // Same as yhlx, but gated on bxss being "1" and with the flag always false.
            if (mFormPresenter.getWidget("bxss").getValue().equals("1")) {
                DictItem dictItem = (DictItem)selectItemObj;
                String dictValue = dictItem.getValue();
                boolean isFiveWithManual = false;
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("变形损伤部位-" + beforeValue.toString(), "bxssbwzpFile_" + dictValue, "qtbxssbw", isFiveWithManual, mFormPresenter, userInteract);
            }


        } else if ("zxsfkbztjg".equals(elementCode)) {
            //处理特殊逻辑：sfyzysjfa
            DictItem dictItem = (DictItem)selectItemObj;
            // sfyzysjfa shows only when the toggled item is "1", sfzx is "1", and the change came
            // from the user; any other combination hides it.
            saveWidgetVisible("sfyzysjfa", "1".equals(dictItem.getValue()) && mFormPresenter.getWidget("sfzx").getValue().equals("1") && userInteract);
        } else if ("jznd".equals(elementCode)) {//建造年代变化时重置建造时间范围
            // Before setData finishes, setData sets the range itself and keeps the saved build
            // time; after that, each jznd change empties buildTime before the new bounds are
            // applied.
            if (initFormData) {//表单初始化之后
                String value = (String) widget.getValue();
                BaseFormWidget buildTimeWidget = mFormPresenter.getWidget("buildTime");
                YearTimePicker yearTimePicker = (YearTimePicker) buildTimeWidget.getView();
                buildTimeWidget.setValue("");
                yearTimePicker.setMinMillseconds(getMinMillisecondByDictValue(value));
                yearTimePicker.setMaxMillseconds(getMaxMillisecondByDictValue(value));
            }
        }
    }

    /**
     * 计算总面积
     */
    private void computeMj() {
        //计算面积
        BaseFormWidget csWidget = mFormPresenter.getWidget("cs");
        // Multiplies the polygon area mMj by the floor count read from cs, e.g. cs "3" and mMj
        // 120.5 give 361.50, stored as 361.5. If cs is missing, csNum keeps its previous value.
        if(csWidget!=null) {
            Object csVal = csWidget.getValue();
            csNum = String.valueOf(csVal);
        }
        //用户没有选择层数
        if(StringUtil.isNull(csNum)) {
            // With no floor count, the total is just the polygon area. A visible fwmj gets it as a
            // two-decimal string, e.g. 88.456 becomes "88.46", plus the reference-only tag.
            mAllMj = mMj;
            //面积栏可见时填入自动计算的面积
            if (mFormPresenter.getWidget("fwmj").isVisible()) {
                String mjStr = ""+BigDecimal.valueOf(mAllMj).setScale(2, RoundingMode.HALF_UP);
                mFormPresenter.setWidgetValue("fwmj",mjStr);

                ((TagAGEditText) mFormPresenter.getWidget("fwmj").getView()).setRightTag("(仅供参考，实际面积以调查填报数据为主)",true);
            }
        }else {
            // csNum is parsed by BigDecimal, so it must be a plain number string in this branch;
            // the result is rounded half-up to two places.
            mAllMj = new BigDecimal(TextUtils.isEmpty(csNum) ? "0" : csNum).multiply(BigDecimal.valueOf(mMj)).setScale(2, RoundingMode.HALF_UP).doubleValue();
            if (mFormPresenter.getWidget("fwmj").isVisible()) {
                // Written only when fwmj is visible, and without the reference tag.
                mFormPresenter.setWidgetValue("fwmj", String.valueOf(mAllMj));
            }
        }

    }




    public void setDzzhaqyhzp(Map<String, ArrayList<FileBean>> dzzhaqyhzp){
        // The map is keyed by yhlx dictionary value. For each entry all image ids are recorded,
        // then a picker is created if the value has a label, and the images are added to it.
        for (Map.Entry<String, ArrayList<FileBean>> obj : dzzhaqyhzp.entrySet()) {
            for (FileBean fileBean : obj.getValue()) {
                if (!mOnlineFiles.contains(fileBean.getId())) {//记录线上图片id
                    mOnlineFiles.add(fileBean.getId());
                }

            }
            String dictValue = obj.getKey();
            String label = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_yhlx", dictValue);
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            boolean isFiveWithManual = dictValue.equals("1") || dictValue.equals("2") || dictValue.equals("3") || dictValue.equals("4");
            // Builds the picker before looking it up, so the lookup below finds it for every
            // labelled value.
            DangerDynamicPicUtil.addImagePickerAfterCheck("地质灾害隐患-" + label, "dzzhaqyhzpFile_" + dictValue, "qtyhlx", isFiveWithManual, mFormPresenter);
            BaseFormWidget widget = mFormPresenter.getWidget("dzzhaqyhzpFile_" + dictValue);
            if (widget != null) {//返回来的图片数据
                ((NewAGImagePicker) widget.getView()).addImages(obj.getValue());

            }
        }
    }


    public void setBxssbwzp(Map<String, ArrayList<FileBean>> dzzhaqyhzp){
        // Same flow as setDzzhaqyhzp for bxssbw values: dictionary yhpc_bxssbw, key
        // bxssbwzpFile_<value>, and the flag always false.
        for (Map.Entry<String, ArrayList<FileBean>> obj : dzzhaqyhzp.entrySet()) {
            for (FileBean fileBean : obj.getValue()) {
                if (!mOnlineFiles.contains(fileBean.getId())) {//记录线上图片id
                    mOnlineFiles.add(fileBean.getId());
                }

            }
            String dictValue = obj.getKey();
            String label = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_bxssbw", dictValue);
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            boolean isFiveWithManual = false;
            DangerDynamicPicUtil.addImagePickerAfterCheck("变形损伤部位-" + label, "bxssbwzpFile_" + dictValue, "qtbxssbw", isFiveWithManual, mFormPresenter);
            BaseFormWidget widget = mFormPresenter.getWidget("bxssbwzpFile_" + dictValue);
            if (widget != null) {//返回来的图片数据
                ((NewAGImagePicker) widget.getView()).addImages(obj.getValue());

            }
        }
    }

    public void setAqjdjlzp(ArrayList<FileBean> imageList){
        // Records ids before filling the fixed aqjdjlzpFile picker, so generateFormRecord can tell
        // which of them the user later removed.
        for (FileBean fileBean : imageList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {//记录线上图片id
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("aqjdjlzpFile");
        if (widget != null) {
            ((NewAGImagePicker) widget.getView()).addImages(imageList);
        }

    }

    /**
     * Same as setAqjdjlzp, but for the fwzmzpFile picker.
     */
    public void setFwzmzp(ArrayList<FileBean> imageList){
        for (FileBean fileBean : imageList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {//记录线上图片id
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("fwzmzpFile");
        if (widget != null) {
            ((NewAGImagePicker) widget.getView()).addImages(imageList);
        }

    }

    /**
     * Same as setAqjdjlzp, but for the fwbmzpFile picker.
     */
    public void setFwbmzp(ArrayList<FileBean> imageList){
        for (FileBean fileBean : imageList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {//记录线上图片id
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("fwbmzpFile");
        if (widget != null) {
            ((NewAGImagePicker) widget.getView()).addImages(imageList);
        }

    }

    /**
     * Same as setAqjdjlzp, but for the fwzczpFile picker.
     */
    public void setFwzczp(ArrayList<FileBean> imageList){
        for (FileBean fileBean : imageList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {//记录线上图片id
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("fwzczpFile");
        if (widget != null) {
            ((NewAGImagePicker) widget.getView()).addImages(imageList);
        }

    }

    /**
     * Same as setAqjdjlzp, but for the fwyczpFile picker.
     */
    public void setFwyczp(ArrayList<FileBean> imageList){
        for (FileBean fileBean : imageList) {
            if (!mOnlineFiles.contains(fileBean.getId())) {//记录线上图片id
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("fwyczpFile");
        if (widget != null) {
            ((NewAGImagePicker) widget.getView()).addImages(imageList);
        }

    }

    @Override
    public boolean noNeedToInvestigateValidate(boolean showTip) {
        //房屋证明照片
        BaseFormWidget baseFormWidget = mFormPresenter.getWidget("fwzmzpFile");
        // Only the fwzmzpFile widget is checked. On failure the pager moves to index 2 and scrolls
        // to that widget's top, then false is returned.
        boolean validate = baseFormWidget.validate();
        if (!validate) {
            //转到第三部分
            ((DangerFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            //并转到“房屋证明照片”处
            mScrollView.scrollTo(0, baseFormWidget.getView().getTop());
            return false;
        }
        return true;
    }


    @Override
    public void reEdit(boolean checked) {
        // When checked, this reapplies the required state from the stored xzqksx; unlike setData
        // and onXzxksxEvent, it does not look at the form state.
        super.reEdit(checked);
        if(mFormPresenter!=null&&checked){
            if (TextUtils.isEmpty(xzqksx) || (!xzqksx.contains("5") && !xzqksx.contains("6") && !xzqksx.contains("7"))) {
                mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
            } else {
                mFormPresenter.getWidget("spcs").setRequiredVisiable(true);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);
            }
        }
    }

    @Override
    public boolean validate(boolean isLast, boolean saveRecord) {

        // Only delegates to the base class.
        return super.validate(isLast, saveRecord);
    }

    /**
     * Hiding only toggles visibility; the title is set and the view scrolled only when showing.
     */
    private void showErrorTip(String errorTip, boolean show) {
        BaseFormWidget errorTipWidget = mFormPresenter.getWidget("error_tip");
        errorTipWidget.setVisible(show);
        if (show) {
            errorTipWidget.setTitle(errorTip);
            scrollTo(errorTipWidget);
        }
    }

    private void hideErrorTip() {
        mFormPresenter.getWidget("error_tip").setVisible(false);
    }

    /**
     * Walks the arguments in order and returns the yhpc_gkjnr label of the first value in the set
     * 2, 3, 5, 7, 10, 11, e.g. ("1","5","2") gives the label for "5"; with no match or no
     * arguments it returns null.
     */
    private String getGkjnrLabel(String... vals) {
        for (String val : vals) {
            switch (val) {
                case "2":
                case "3":
                case "5":
                case "7":
                case "10":
                case "11":
                    return mAgDictRepository.getLabelByParentTypeCodeAndValue("yhpc_gkjnr", val);
                default:
            }
        }
        return null;
    }
}
