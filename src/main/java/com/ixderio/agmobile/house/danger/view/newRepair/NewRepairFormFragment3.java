/*
 * Binds a dynamically loaded house form to its widgets, fills it from a record map and returns an
 * edited record. It takes a base area from map arguments, geometry or map events, and multiplies
 * it by the value of the cs widget to fill fwmj. setData and onValueChange apply the same show and
 * hide rules between related fields, and they add or remove per-item image pickers for
 * multi-select codes. The photo setters record the ids of uploaded files in mOnlineFiles, and
 * generateFormRecord submits the ids that are no longer in the form as deletions. EventBus events,
 * which it subscribes to in initArguments, update the area, the coordinates and which fields are
 * marked required.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自动加载表单
 */

public class NewRepairFormFragment3 extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Base area for one floor. It comes from the arguments, from the geometry in setData or from a
     * WebAddressEvent, and computeMj multiplies it by the cs value.
     */
    private double mMj = 0;
    /**
     * Total area last computed by computeMj, or the record's fwmj rounded to two decimals in
     * setData.
     */
    private double mAllMj = 0;
    /**
     * String.valueOf of the cs widget value, as last read by computeMj. It keeps its old value
     * when the cs widget is absent.
     */
    private String csNum = "";

    /**
     * Copy of mFormState, taken when the form finishes loading.
     */
    private int _formState = 3;

    /**
     * Coordinate text from the arguments, from the points geometry or from a WebAddressEvent.
     * generateFormRecord writes it as "coor" when it is not null.
     */
    private String mWeb_Coor;

    // 已上传照片的ID，保存时未保留的作为删除项提交
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    /**
     * Last known value that decides whether spcs and spdcmj are flagged required. It is set by
     * setData and onXzxksxEvent and read again in reEdit.
     */
    private String xzqksx;

    /**
     * Writes the form state into the caller's bundle and then uses that same bundle as the
     * arguments, so the bundle must not be null.
     */
    public static NewRepairFormFragment3 newInstance(int formState, Bundle bundle) {
        NewRepairFormFragment3 fragment = new NewRepairFormFragment3();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Calls super first so the base fields are ready. The registration check stops a second call
     * from registering the same subscriber twice.
     */
    @Override
    protected void initArguments() {
        super.initArguments();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mFormCode = "HN_FORM_DANGER_HOUSE3";
        // Map coordinates, map area and the two numbers come from the arguments. A missing double
        // falls back to 0, so computeMj then yields 0.
        mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        mMj = getArguments().getDouble("EXTRA_MAP_AREA");
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");

        // Starts with an empty record tagged with this form code. setData fills the widgets later.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registers this fragment so that user edits reach onValueChange.
        mFormPresenter.addWidgetListener(this);

        _formState = mFormState;

        if (UserConstant.canShowZdjsQG()) {
            mFormPresenter.getWidget("fwmj").setVisible(true);
        }

        // Fills fwmj with the area known so far, before the user changes anything.
        computeMj();

        BaseFormWidget cs = mFormPresenter.getWidget("cs");
        // The cs widget may not be in the loaded form, so its listener is attached only when it
        // exists. Each selection or deselection recomputes the area.
        if (cs != null) {
            ((AGMultiSpinner) cs.getView()).setOnItemSelectedListener((item, item2, position, addedOrRemoved) -> computeMj());
        }

        BaseFormWidget gd = mFormPresenter.getWidget("gd");
        if (gd != null) {
            ((TagAGEditText) gd.getView()).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // computeMj does not read gd. This callback only refreshes fwmj from the
                    // current cs value and mMj on each keystroke.
                    computeMj();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Final visibility of fwmj depends only on isDanger, whatever the canShowZdjsQG check
        // above decided.
        mFormPresenter.getWidget("fwmj").setVisible(!UserConstant.isDanger);

        // The base class finishes loading only after the area listeners are in place.
        super.onFormLoaded();

        // Assumes the fwjdsj widget exists and that its view is a YearTimePicker.
        YearTimePicker fwjdsj = (YearTimePicker) mFormPresenter.getWidget("fwjdsj").getView();
        fwjdsj.setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {
            @Override
            public void onItemClick(String timeString, long timeMillis) {

                // Stays 0 if parsing fails. In that case only picked times at or before the epoch
                // disable the photo widget.
                long newSjc = 0;
                // SimpleDateFormat uses the device's default time zone, so the cutoff instant
                // moves with that zone.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date2 = sf.parse("2021-05-01 00:00:00");
                    newSjc = date2.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A time at or before the cutoff disables aqjdjlzpFile and shows a toast. A later
                // time enables it again, so the user can correct a pick.
                if (timeMillis <= newSjc) {
                    mFormPresenter.getWidget("aqjdjlzpFile").setEnable(false);
                    ToastUtils.show("不得上传安全鉴定结论照片");//只有2021年以后才有上传安全鉴定结论照片
                } else {
                    mFormPresenter.getWidget("aqjdjlzpFile").setEnable(true);

                }
            }
        });

    }

    /**
     * Runs in three stages. The first handles key-specific visibility and image pickers. The
     * second pushes each value into its widget. The last derives coordinates and area from points
     * after the loop. initFormData turns true only at the end, which lets the jznd handler skip
     * changes made while loading.
     */
    @Override
    public void setData(Map<String, Object> data) {
        String points = "";
        // The fwmj branch puts a value under a key that already exists. That is not a structural
        // change, so the iteration continues normally.
        Iterator it = data.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();

            // The geometry is only kept here. It is converted after the loop, once every widget
            // has its value.
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                points = entry.getValue().toString();
            } else if (TextUtils.equals("fwmj", entry.getKey()) && entry.getValue() != null) {
                String fwmj=StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    // Parses the stored text exactly, then rounds half up, so "12.345" becomes
                    // 12.35. Text that cannot be parsed leaves both the value and mAllMj
                    // unchanged.
                    BigDecimal t = new BigDecimal(fwmj);
                    mAllMj = t.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    data.put("fwmj",String.valueOf(mAllMj));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("sgdw", entry.getKey()) && entry.getValue() != null) {//施工单位
                // A value of "99" reveals qtsgdw. This branch only reveals the field and never
                // hides it.
                if (entry.getValue().toString().equals("99")) {
                    saveWidgetVisible("qtsgdw", true);
                }
            } else if (TextUtils.equals("jglx", entry.getKey()) && entry.getValue() != null) {//承重体系
                // contains is a substring test, so "1", "10" and "1,99" all reveal the four
                // sub-fields. The "99" test on the same string decides qtjglx either way.
                if (entry.getValue().toString().contains("1")) {
                    saveWidgetVisible("czqtcl", true);
                    saveWidgetVisible("lblx", true);
                    saveWidgetVisible("subJglx", true);
                    saveWidgetVisible("kzgz", true);
                }
                if (entry.getValue().toString().contains("99")) {
                    saveWidgetVisible("qtjglx", true);
                }else{
                    saveWidgetVisible("qtjglx", false);
                }
            } else if (TextUtils.equals("czqtcl", entry.getKey()) && entry.getValue() != null) {//承重其他材料
                // Each of these four sub-fields shows or hides its free-text field from a
                // substring test on its own value.
                saveWidgetVisible("qtczqtcl", entry.getValue().toString().contains("4"));
            } else if (TextUtils.equals("lblx", entry.getKey()) && entry.getValue() != null) {//楼板体系
                saveWidgetVisible("qtlblx", entry.getValue().toString().contains("99"));
            } else if (TextUtils.equals("subJglx", entry.getKey()) && entry.getValue() != null) {//下部结构
                saveWidgetVisible("qtsubJglx", entry.getValue().toString().contains("99"));
            } else if (TextUtils.equals("kzgz", entry.getKey()) && entry.getValue() != null) {//与其他结构拉结
                saveWidgetVisible("qtkzgz", entry.getValue().toString().contains("99"));
            } else if (TextUtils.equals("sfgkj", entry.getKey()) && entry.getValue() != null) {//观测点
                // A value of exactly "1" reveals the three follow-up fields. Other values leave
                // them as they are.
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("gkjcs", true);
                    saveWidgetVisible("zhycgzsj", true);
                    saveWidgetVisible("gkjnr", true);
                }
            }else if(TextUtils.equals("gkjnr",entry.getKey()) && entry.getValue()!=null){//监测项目
                // This is an exact match on "99", whereas the edit handler uses contains.
                if(entry.getValue().toString().equals("99")){
                    saveWidgetVisible("qtgkjnr",true);
                }else {
                    saveWidgetVisible("qtgkjnr",false);
                }
            }else if (TextUtils.equals("sfzx", entry.getKey()) && entry.getValue() != null) {//最新排查是否开裂、变形或明显受损
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("zxsfkbztjg", true);
                }
            } else if (TextUtils.equals("zxsfkbztjg", entry.getKey()) && entry.getValue() != null) {
                // Reads sfzx from data directly because the entry order of the map is not fixed.
                // The check matches only when sfzx is stored as the String "1".
                if ("1".equals(data.get("sfzx"))) {
                    if (entry.getValue().toString().equals("1")) {
                        saveWidgetVisible("sfyzysjfa", true);
                    }
                }
            } else if (TextUtils.equals("sfczdzzhyh", entry.getKey()) && entry.getValue() != null) {//是否存在地质灾害隐患
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("yhlx", true);
                }
            } else if (TextUtils.equals("bxss", entry.getKey()) && entry.getValue() != null) {//变形受损
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("bxssbw", true);
                }
            } else if (TextUtils.equals("sfaqjd", entry.getKey()) && entry.getValue() != null) {//是否完成安全鉴定
                if (entry.getValue().toString().equals("1")) {
                    saveWidgetVisible("fwaqJddw", true);
                    saveWidgetVisible("fwaqTyshxydm", true);
                    saveWidgetVisible("fwjdsj", true);
                    saveWidgetVisible("fwaqdj", true);
                }
            } else if (TextUtils.equals("sfhdxzqksx", entry.getKey()) && entry.getValue() != null) {//是否处于限制、禁止使用范围
                // "0" clears both required flags. Any other value makes them required only when
                // xzqksx contains 5, 6 or 7 and the presenter's form state is not 3.
                if (entry.getValue().toString().equals("0")) {
                    mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                    mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
                } else {
                    // A missing key leaves xzqksx null, which falls through to the branch that
                    // clears the flags.
                    xzqksx = null == data.get("xzqksx") ? null : String.valueOf(data.get("xzqksx"));
                    if (xzqksx!=null&&(xzqksx .contains("5") || xzqksx.contains("6") || xzqksx.contains("7")) && mFormPresenter.getFormState() !=3){
                        mFormPresenter.getWidget("spcs").setRequiredVisiable(true);
                        mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);
                    }else{
                        mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                        mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
                    }

                }
            } else if (TextUtils.equals("yhlx", entry.getKey()) && entry.getValue() != null) {
                String values = entry.getValue().toString();
                // Pickers are added only when sfczdzzhyh is "1" in data. For "2,99",
                // dzzhaqyhzpFile_2 is marked necessary and dzzhaqyhzpFile_99 is not, each only if
                // the yhpc_yhlx dictionary has a label for its code.
                if ("1".equals(data.get("sfczdzzhyh"))) {
                    String[] split = values.split(",");
                    for (String value : split) {
                        String itemLabel = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_yhlx", value);
                        if (!TextUtils.isEmpty(itemLabel)) {
                            boolean necessary = value.equals("1") || value.equals("2") || value.equals("3") || value.equals("4");
                            DangerDynamicPicUtil.addImagePickerAfterCheck("地质灾害隐患-" + itemLabel, "dzzhaqyhzpFile_" + value, "qtyhlx", necessary, mFormPresenter);
                        }
                    }
                }
            } else if (TextUtils.equals("bxssbw", entry.getKey()) && entry.getValue() != null) {
                String values = entry.getValue().toString();
                // Works like the yhlx branch, but uses the yhpc_bxssbw dictionary and marks no
                // picker necessary. The branch depends on bxss being the String "1".
                if ("1".equals(data.get("bxss"))) {
                    String[] split = values.split(",");
                    for (String value : split) {
                        String itemLabel = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_bxssbw", value);
                        if (!TextUtils.isEmpty(itemLabel)) {
                            DangerDynamicPicUtil.addImagePickerAfterCheck("变形损伤部位-" + itemLabel, "bxssbwzpFile_" + value, "qtbxssbw", false, mFormPresenter);
                        }
                    }
                }
            }

            // Every key that names a widget gets its value as text. Keys without a widget and null
            // values are skipped.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey().toString());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
            // Runs once per entry and reads data directly, so the sub-fields are revealed whatever
            // the entry order. Here only an exact jglx of "1" triggers them.
            String jglx = (String) data.get("jglx");
            if (jglx != null && jglx.equals("1")) {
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

        // An empty points value keeps the coordinates passed in the arguments.
        if (!TextUtils.isEmpty(points)) {
            try {
                mWeb_Coor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Replaces the base area with the geodesic area of the points geometry. If either call
        // throws, mMj keeps its previous value.
        try {
            mMj = GeodesicUtils.geodesicAreas(JTSGeometryUtil.wktToGeometry(points));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recomputes after mMj changes so that fwmj matches the loaded geometry.
        computeMj();

        initFormData = true;
    }

    /**
     * The base record is built first, then coor and deletePhotoId3 are added to its values. Ids
     * that are still present among the record's files are removed from mOnlineFiles. For example,
     * uploaded ids [a, b, c] with a and c kept produce "b". This mutates mOnlineFiles, so ids that
     * were kept are no longer tracked after the call.
     */
    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        String delFilesIDs = "";
        Map<String, String> values = formRecord.getValues();
        if (StringUtil.isNotNull(mWeb_Coor)) {
            values.put("coor", mWeb_Coor);
        }

        Map files = formRecord.getFiles();
        // Each value in files is treated as a List of FileBean and matched by id against the
        // tracked uploads.
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            Iterator iter = files.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                List<FileBean> tempList = (List<FileBean>) entry.getValue();
                for (FileBean fileBean : tempList) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }
        // Joins the remaining ids with commas in between and none at the end.
        if (mOnlineFiles.size() > 0) {
            StringBuilder delFilesIDsSb = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                delFilesIDsSb.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    delFilesIDsSb.append(",");
                }
            }
            delFilesIDs = delFilesIDsSb.toString();
        }
        // The key is written only when at least one uploaded photo was dropped.
        if (!TextUtils.isEmpty(delFilesIDs)) {
            values.put("deletePhotoId3", delFilesIDs);
        }
        return formRecord;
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
     * Delivered on the main thread because it touches widgets. An area of 0 or less keeps the
     * current base area. The coordinates are replaced on every event, even when coor is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent webAddressEvent) {
        if (webAddressEvent != null) {
            if (webAddressEvent.area > 0) {
                mMj = webAddressEvent.area;
                computeMj();
            }
            this.mWeb_Coor = webAddressEvent.coor;
        }
    }

    /**
     * If access is false, both required flags are cleared. Otherwise the value is stored for
     * reEdit and applies the same 5, 6 or 7 rule as setData, including the check that the form
     * state is not 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXzxksxEvent(XzxksxEvent xzxksxEvent){
        if (!xzxksxEvent.isAccess){
            mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
            mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
        }else{
            xzqksx = xzxksxEvent.xzxksxValue;
            if (!TextUtils.isEmpty(xzxksxEvent.xzxksxValue) && (xzxksxEvent.xzxksxValue .contains("5") || xzxksxEvent.xzxksxValue.contains("6") || xzxksxEvent.xzxksxValue.contains("7")) && mFormPresenter.getFormState() !=3){
                mFormPresenter.getWidget("spcs").setRequiredVisiable(true);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);
            } else{
                mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
                mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
            }
        }
    }


    /**
     * Dispatches on the element code of the edited widget. For jglx, yhlx, bxssbw and zxsfkbztjg,
     * beanData must be a DictItem, because each of those branches casts it. value carries the item
     * label, which is compared with "是", and addedOrRemoved tells whether it was selected.
     */
    @Override
    public void onValueChange(BaseFormWidget changeWidget, Object value, @Nullable Object beanData, boolean addedOrRemoved) {
        String elementCode = changeWidget.getElement().getElementCode();
        if ("sgdw".equals(elementCode)) {//施工单位
            // Casts the widget value to String, so a null value here would fail.
            if (((String) changeWidget.getValue()).equals("99")) {
                saveWidgetVisible("qtsgdw", true);
            } else {
                saveWidgetVisible("qtsgdw", false);
            }
        } else if ("jglx".equals(elementCode)) {//承重体系
            // Order matters. Each free-text field is first set from its sub-field's current value.
            // Then, when the value is not "1", all four are forced hidden together with their
            // parents.
            String valueStr = ((DictItem) beanData).getValue();
            saveWidgetVisible("czqtcl", valueStr.equals("1"));
            saveWidgetVisible("qtczqtcl", ((String) mFormPresenter.getWidget("czqtcl").getValue()).contains("4"));
            saveWidgetVisible("lblx", valueStr.equals("1"));
            saveWidgetVisible("qtlblx", ((String) mFormPresenter.getWidget("lblx").getValue()).contains("99"));
            saveWidgetVisible("subJglx", valueStr.equals("1"));
            saveWidgetVisible("qtsubJglx", ((String) mFormPresenter.getWidget("subJglx").getValue()).contains("99"));
            saveWidgetVisible("kzgz", valueStr.equals("1"));
            saveWidgetVisible("qtkzgz", ((String) mFormPresenter.getWidget("kzgz").getValue()).contains("99"));
            saveWidgetVisible("qtjglx", valueStr.equals("99"));
            if (!valueStr.equals("1")) {
                saveWidgetVisible("qtczqtcl", false);
                saveWidgetVisible("qtlblx", false);
                saveWidgetVisible("qtsubJglx", false);
                saveWidgetVisible("qtkzgz", false);
            }
        } else if (TextUtils.equals("czqtcl", elementCode)) {//承重其它材料
            saveWidgetVisible("qtczqtcl", ((String) changeWidget.getValue()).contains("4"));
        } else if (TextUtils.equals("lblx", elementCode)) {//楼板体系
            saveWidgetVisible("qtlblx", ((String) changeWidget.getValue()).contains("99"));
        } else if (TextUtils.equals("subJglx", elementCode)) {//下部结构
            saveWidgetVisible("qtsubJglx", ((String) changeWidget.getValue()).contains("99"));
        } else if (TextUtils.equals("kzgz", elementCode)) {//与其他结构拉结
            saveWidgetVisible("qtkzgz", ((String) changeWidget.getValue()).contains("99"));
        } else if ("sfgkj".equals(elementCode)) {//观测点
            // The follow-up fields show only when the selected label is "是" and it was added. A
            // deselection or any other label hides all three.
            if ("是".equals(value) && addedOrRemoved) {
                saveWidgetVisible("gkjcs", true);
                saveWidgetVisible("zhycgzsj", true);
                saveWidgetVisible("gkjnr", true);
            } else {
                saveWidgetVisible("gkjcs", false);
                saveWidgetVisible("zhycgzsj", false);
                saveWidgetVisible("gkjnr", false);
            }
        }else if("gkjnr".equals(elementCode)){//监测项目
            saveWidgetVisible("qtgkjnr",((String) changeWidget.getValue()).contains("99"),changeWidget.isVisible());
        } else if ("sfzx".equals(elementCode)) {// 最新排查是否开裂、变形或明显受损
            if ("是".equals(value) && addedOrRemoved) {
                saveWidgetVisible("zxsfkbztjg", true);
            } else {
                saveWidgetVisible("zxsfkbztjg", false);
            }
        } else if ("sfczdzzhyh".equals(elementCode)) {// 是否存在地质灾害隐患
            // On "0", the picker for each previously chosen code is removed and yhlx is cleared.
            // For example, "1,3" removes dzzhaqyhzpFile_1 and dzzhaqyhzpFile_3. A null value
            // removes nothing.
            if (changeWidget.getValue().equals("0")) {
                Object yhlx = mFormPresenter.getWidget("yhlx").getValue();
                String[] split;
                if (yhlx == null) {
                    split = new String[]{};
                } else {
                    split = yhlx.toString().split(",");
                }
                for (String s : split) {
                    mFormPresenter.removeElements("dzzhaqyhzpFile_" + s);
                }
                mFormPresenter.getWidget("yhlx").setValue("");
            }
            // yhlx shows only for a "是" that was added, so any other choice hides it.
            saveWidgetVisible("yhlx", "是".equals(value) && addedOrRemoved);
        } else if ("bxss".equals(elementCode)) {//变形损伤
            // Same clean-up as above, for bxssbw and its bxssbwzpFile_ pickers.
            if (changeWidget.getValue().equals("0")) {
                Object bxssbw = mFormPresenter.getWidget("bxssbw").getValue();
                String[] split;
                if (bxssbw == null) {
                    split = new String[]{};
                } else {
                    split = bxssbw.toString().split(",");
                }
                for (String s : split) {
                    mFormPresenter.removeElements("bxssbwzpFile_" + s);
                }
                mFormPresenter.getWidget("bxssbw").setValue("");
            }
            saveWidgetVisible("bxssbw", "是".equals(value) && addedOrRemoved);
        } else if ("sfaqjd".equals(elementCode)) {//是否完成安全鉴定
            // Unlike setData, this branch also shows or hides aqjdjlzpFile together with the other
            // appraisal fields.
            if ("是".equals(value) && addedOrRemoved) {
                saveWidgetVisible("fwaqJddw", true);
                saveWidgetVisible("fwaqTyshxydm", true);
                saveWidgetVisible("fwjdsj", true);
                saveWidgetVisible("fwaqdj", true);
                saveWidgetVisible("aqjdjlzpFile",true);
            } else {
                saveWidgetVisible("fwaqJddw", false);
                saveWidgetVisible("fwaqTyshxydm", false);
                saveWidgetVisible("fwjdsj", false);
                saveWidgetVisible("fwaqdj", false);
                saveWidgetVisible("aqjdjlzpFile",false);
            }
        } else if ("yhlx".equals(elementCode)) {
            saveWidgetVisible("qtyhlx", ((String) changeWidget.getValue()).contains("99"),changeWidget.isVisible());
            // Only when sfczdzzhyh is "1". The toggled item's code names the picker, and
            // addedOrRemoved decides whether it is added or removed. Codes 1 to 4 make the picker
            // necessary, and the title uses the label from value.
            if (mFormPresenter.getWidget("sfczdzzhyh").getValue().equals("1")) {
                String code = ((DictItem) beanData).getValue();
                boolean necessary = code.equals("1") || code.equals("2") || code.equals("3") || code.equals("4");
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("地质灾害隐患-" + value.toString(),
                        "dzzhaqyhzpFile_" + code, "qtyhlx", necessary, mFormPresenter, addedOrRemoved);
            }
        } else if ("bxssbw".equals(elementCode)) {
            // qtbxssbw follows a "99" substring test. The per-code picker is toggled only when
            // bxss is "1", and it is never necessary.
            saveWidgetVisible("qtbxssbw", ((String) changeWidget.getValue()).contains("99"));
            if (mFormPresenter.getWidget("bxss").getValue().equals("1")) {
                String code = ((DictItem) beanData).getValue();
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("变形损伤部位-" + value.toString(),
                        "bxssbwzpFile_" + code, "qtbxssbw", false, mFormPresenter, addedOrRemoved);
            }
        } else if ("zxsfkbztjg".equals(elementCode)) {
            // sfyzysjfa shows only when the item with code "1" was just selected.
            String id = ((DictItem) beanData).getValue();
            saveWidgetVisible("sfyzysjfa", "1".equals(id) && addedOrRemoved);
        } else if ("jznd".equals(elementCode)) {//建造年代
            //初始化操作，不执行以下操作
            if(initFormData){
                // buildTime is cleared first, so a date outside the new range is not kept. Each
                // jznd code then sets a minimum and maximum on the picker. Code "6" ends at the
                // current time. Other codes leave the range unchanged, but the value is still
                // cleared.
                String valueStr = (String) changeWidget.getValue();
                BaseFormWidget fwzwSjcdeWidget = mFormPresenter.getWidget("buildTime");//房屋竣工时间
                YearTimePicker fwzwSjcdePicker = (YearTimePicker) fwzwSjcdeWidget.getView();
                fwzwSjcdeWidget.setValue("");
                switch (valueStr) {//根据竣工年龄 选择限制竣工时间范围
                    case "1":
                        fwzwSjcdePicker.setMinMillseconds(-2209017600000l);
                        fwzwSjcdePicker.setMaxMillseconds(347040000000l);

                        break;
                    case "2":
                        fwzwSjcdePicker.setMinMillseconds(347126400000l);
                        fwzwSjcdePicker.setMaxMillseconds(662572800000l);

                        break;
                    case "3":
                        fwzwSjcdePicker.setMinMillseconds(662659200000l);
                        fwzwSjcdePicker.setMaxMillseconds(978192000000l);

                        break;
                    case "4":
                        fwzwSjcdePicker.setMinMillseconds(978278400000l);
                        fwzwSjcdePicker.setMaxMillseconds(1293724800000l);

                        break;
                    case "5":
                        fwzwSjcdePicker.setMinMillseconds(1293811200000l);
                        fwzwSjcdePicker.setMaxMillseconds(1451491200000l);

                        break;
                    case "6":
                        fwzwSjcdePicker.setMinMillseconds(1451577600000l);
                        fwzwSjcdePicker.setMaxMillseconds(System.currentTimeMillis());

                        break;

                }


            }

        }

    }

    /**
     * Total area is the cs value times the base area, rounded half up to two decimals. For
     * example, cs "3" and 45.678 give 137.034, which becomes 137.03. fwmj is written only while it
     * is visible. A cs value that is not numeric makes new BigDecimal throw.
     */
    private void computeMj() {
        BaseFormWidget csWidget = mFormPresenter.getWidget("cs");
        if (csWidget != null) {
            csNum = String.valueOf(csWidget.getValue());
        }
        // With no count, the base area is shown rounded to two decimals, with a reference note as
        // the right tag of the fwmj field.
        if (StringUtil.isNull(csNum)) {
            mAllMj = mMj;
            if (mFormPresenter.getWidget("fwmj").isVisible()) {
                BigDecimal tempMj = BigDecimal.valueOf(mAllMj);
                mFormPresenter.setWidgetValue("fwmj", String.valueOf(tempMj.setScale(2, BigDecimal.ROUND_HALF_UP)));
                ((TagAGEditText) mFormPresenter.getWidget("fwmj").getView()).setRightTag("(仅供参考，实际面积以调查填报数据为主)", true);
            }
        } else {
            // An empty string is treated as 0 here, which gives a total of 0.
            BigDecimal csDecimal = new BigDecimal(TextUtils.isEmpty(csNum) ? "0" : csNum);
            BigDecimal mjDecimal = BigDecimal.valueOf(mMj);
            mAllMj = csDecimal.multiply(mjDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (mFormPresenter.getWidget("fwmj").isVisible()) {
                mFormPresenter.setWidgetValue("fwmj", String.valueOf(mAllMj));
            }
        }
    }


    /**
     * The map is keyed by yhlx code. Each file id is tracked once in mOnlineFiles so that
     * generateFormRecord can spot removals. A picker is created and filled only for codes that
     * have a yhpc_yhlx label. Ids are tracked even when no label is found.
     */
    public void setDzzhaqyhzp(Map<String, ArrayList<FileBean>> dzzhaqyhzp) {
        for (Map.Entry<String, ArrayList<FileBean>> entry : dzzhaqyhzp.entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (!mOnlineFiles.contains(fileBean.getId())) {
                    mOnlineFiles.add(fileBean.getId());
                }
            }
            String code = entry.getKey();
            String itemLabel = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_yhlx", code);
            if (!TextUtils.isEmpty(itemLabel)) {
                // Codes 1 to 4 mark the picker necessary, the same rule used in setData and
                // onValueChange.
                boolean necessary = code.equals("1") || code.equals("2") || code.equals("3") || code.equals("4");
                DangerDynamicPicUtil.addImagePickerAfterCheck("地质灾害隐患-" + itemLabel, "dzzhaqyhzpFile_" + code, "qtyhlx", necessary, mFormPresenter);
                BaseFormWidget widget = mFormPresenter.getWidget("dzzhaqyhzpFile_" + code);
                if (widget != null) {
                    NewAGImagePicker imagePicker = (NewAGImagePicker) widget.getView();
                    imagePicker.addImages(entry.getValue());
                }
            }
        }
    }

    /**
     * Works like setDzzhaqyhzp for bxssbw codes, with the yhpc_bxssbw dictionary and no necessary
     * pickers.
     */
    public void setBxssbwzp(Map<String, ArrayList<FileBean>> bxssbwzp) {
        for (Map.Entry<String, ArrayList<FileBean>> entry : bxssbwzp.entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (!mOnlineFiles.contains(fileBean.getId())) {
                    mOnlineFiles.add(fileBean.getId());
                }
            }
            String code = entry.getKey();
            String itemLabel = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_bxssbw", code);
            if (!TextUtils.isEmpty(itemLabel)) {
                DangerDynamicPicUtil.addImagePickerAfterCheck("变形损伤部位-" + itemLabel, "bxssbwzpFile_" + code, "qtbxssbw", false, mFormPresenter);
                BaseFormWidget widget = mFormPresenter.getWidget("bxssbwzpFile_" + code);
                if (widget != null) {
                    NewAGImagePicker imagePicker = (NewAGImagePicker) widget.getView();
                    imagePicker.addImages(entry.getValue());
                }
            }
        }
    }

    /**
     * Tracks each id once, then loads the files into aqjdjlzpFile if that widget exists.
     */
    public void setAqjdjlzp(ArrayList<FileBean> aqjdjlzp) {
        for (FileBean fileBean : aqjdjlzp) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("aqjdjlzpFile");
        if (widget != null) {
            NewAGImagePicker imagePicker = (NewAGImagePicker) widget.getView();
            imagePicker.addImages(aqjdjlzp);
        }
    }

    /**
     * The same pattern applies for fwzmzpFile: ids are tracked without duplicates, then the images
     * are shown.
     */
    public void setFwzmzp(ArrayList<FileBean> fwzmzp) {
        for (FileBean fileBean : fwzmzp) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("fwzmzpFile");
        if (widget != null) {
            NewAGImagePicker imagePicker = (NewAGImagePicker) widget.getView();
            imagePicker.addImages(fwzmzp);
        }
    }

    /**
     * The same pattern applies for fwbmzpFile.
     */
    public void setFwbmzp(ArrayList<FileBean> fwbmzp) {
        for (FileBean fileBean : fwbmzp) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("fwbmzpFile");
        if (widget != null) {
            NewAGImagePicker imagePicker = (NewAGImagePicker) widget.getView();
            imagePicker.addImages(fwbmzp);
        }
    }


    /**
     * The same pattern applies for fwzczpFile.
     */
    public void setFwzczp(ArrayList<FileBean> fwzczp) {
        for (FileBean fileBean : fwzczp) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("fwzczpFile");
        if (widget != null) {
            NewAGImagePicker imagePicker = (NewAGImagePicker) widget.getView();
            imagePicker.addImages(fwzczp);
        }
    }

    /**
     * The same pattern applies for fwyczpFile.
     */
    public void setFwyczp(ArrayList<FileBean> fwyczp) {
        for (FileBean fileBean : fwyczp) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("fwyczpFile");
        if (widget != null) {
            NewAGImagePicker imagePicker = (NewAGImagePicker) widget.getView();
            imagePicker.addImages(fwyczp);
        }
    }

    //验证现场排查界面
    @Override
    public boolean noNeedToInvestigateValidate(boolean next) {


        // Validates the four photo widgets in a fixed order. The first one that fails switches the
        // host pager to index 2, scrolls to that widget and returns false. The method assumes the
        // four widgets exist and that the host activity is a NewRepairFormActivity.
        BaseFormWidget fwzmzpFileWidget = mFormPresenter.getWidget("fwzmzpFile");

        BaseFormWidget fwbmzpFileWidget = mFormPresenter.getWidget("fwbmzpFile");
        BaseFormWidget fwzczpFileWidget = mFormPresenter.getWidget("fwzczpFile");
        BaseFormWidget fwyczpFileWidget = mFormPresenter.getWidget("fwyczpFile");

        if (!fwzmzpFileWidget.validate()) {
            ((NewRepairFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, fwzmzpFileWidget.getView().getTop());
            return false;
        }
        if (!fwbmzpFileWidget.validate()) {
            ((NewRepairFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, fwbmzpFileWidget.getView().getTop());
            return false;
        }

        if (!fwzczpFileWidget.validate()) {
            ((NewRepairFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, fwzczpFileWidget.getView().getTop());
            return false;
        }

        if (!fwyczpFileWidget.validate()) {
            ((NewRepairFormActivity) getActivity()).getViewPager().setCurrentItem(2);
            mScrollView.scrollTo(0, fwyczpFileWidget.getView().getTop());
            return false;
        }
        return true;
    }

    /**
     * Calls super first. It returns early when the presenter is not ready or editing is off, which
     * leaves the flags unchanged. Otherwise it reapplies the 5, 6 or 7 rule to xzqksx, without the
     * form-state check that setData uses.
     */
    @Override
    public void reEdit(boolean canEdit) {
        super.reEdit(canEdit);
        if (mFormPresenter == null) {
            return;
        }
        if(!canEdit) {
            return;
        }

        if (!TextUtils.isEmpty(xzqksx) && (xzqksx .contains("5") || xzqksx.contains("6") || xzqksx.contains("7"))){
            mFormPresenter.getWidget("spcs").setRequiredVisiable(true);
            mFormPresenter.getWidget("spdcmj").setRequiredVisiable(true);
        }else{
            mFormPresenter.getWidget("spcs").setRequiredVisiable(false);
            mFormPresenter.getWidget("spdcmj").setRequiredVisiable(false);
        }

    }
}
