/*
 * Runs the scenery-lighting base-information form page on top of WatPipeBaseFragment.
 * initArguments reads the form state and map coordinates that newInstance placed in the arguments,
 * and it prepares an empty record. onFormLoaded then registers the fragment as widget listener,
 * signals a SceneryLightingTabActivity host and bounds two year-month pickers. setData copies
 * loaded values into widgets: millisecond dates become year-month text, address parts go to their
 * widgets, and a WKT point becomes mCoor, which generateFormRecord writes back as coor.
 * onValueChange shows or hides dependent widgets as choices change.
 */
package com.ixderio.agmobile.house.lightingfacility.scenerylighting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.locationtech.jts.geom.Geometry;

/**
 * Acts as its own WidgetListener, which onFormLoaded registers, so widget changes on this form
 * arrive at onValueChange.
 */
public class FormSceBaseInfoFragment extends WatPipeBaseFragment implements WidgetListener { // 对用独立页面的基本信息

    private String mSewageBh; // 排水户编号
    /**
     * Coordinate text comes first from the EXTRA_MAP_COOR argument, is replaced in setData when a
     * WKT points value converts, and is written out as coor by generateFormRecord.
     */
    private String mCoor;
    /**
     * Holds the raw status from loaded data; only the string "0" makes isCheck true.
     */
    private String mStatus;
    private String mBh;
    private Boolean mIsAdded;
    private String mTaskId;
    /**
     * Comes from EXTRA_FORM_STATE, and only the value 1 enables the hints in
     * setAddressEditingTips.
     */
    private int _formState;
    private Geometry mGeometry;
    private boolean isOfflineSubmit;

    //离线添加照片时，保存的List
    private ArrayList<String> mOnlinePhotos;

    //离线添加附件时，保存的List
    private ArrayList<String> mOnlineAttaches;

    //当前页面最新图片
    ArrayList<String> currentPhotos = new ArrayList<>();

    //当前页面最新附件
    ArrayList<String> currentAttaches = new ArrayList<>();

    /**
     * 是否是审查
     */
    private boolean isCheck = false;

    /**
     * Stores formState in the caller's own extras bundle, which must be non-null, and hands that
     * same bundle to the fragment as its arguments.
     */
    public static FormSceBaseInfoFragment newInstance(int formState, Bundle extras) {
        FormSceBaseInfoFragment fragment = new FormSceBaseInfoFragment();
        extras.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(extras);
        return fragment;
    }


    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // The form code selects which form definition loads, and an empty FormRecord carrying that
        // code is ready before any data arrives.
        mFormCode = "FORM_UBAN_SCENERY_LIGHTING_BASEINFO";
        Bundle args = getArguments();
        _formState = args.getInt(EXTRA_FORM_STATE);
        mCoor = args.getString("EXTRA_MAP_COOR");
        // 初始化空数据
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);

        FragmentActivity activity = getActivity();
        // Only a SceneryLightingTabActivity host is told the form is ready; any other host gets no
        // signal.
        if (activity instanceof SceneryLightingTabActivity) {
            SceneryLightingTabActivity watPipeTabActivity = (SceneryLightingTabActivity) activity;
            watPipeTabActivity.formReadly();
        }

        try {
            // Both year-month pickers get the same earliest selectable month, parsed from the
            // fixed string in the device's default time zone; the catch is there only because
            // parse declares a checked exception.
            String date = "1900-01";
            long millSeconds = Long.parseLong(String.valueOf(new SimpleDateFormat("yyyy-MM").parse(date).getTime()));
            YearTimePicker picker = (YearTimePicker) mFormPresenter.getWidget("jssj").getView();
            picker.setMinMillseconds(millSeconds);
            picker = (YearTimePicker) mFormPresenter.getWidget("yjyysj").getView();
            picker.setMinMillseconds(millSeconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<? extends FileBean>> file = record.getFiles();

        values.put("coor", mCoor);

        //离线添加照片
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            // currentPhotos is rebuilt from the offline photo ids, then any id that matches a
            // FileBean id in any of the record's file lists is removed, e.g. ids [a, b] with a
            // record file of id b leave [a]. A null or empty mOnlinePhotos leaves currentPhotos as
            // it was.
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            //去除重复照片
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<? extends FileBean>> entry : file.entrySet()) {
                    for (FileBean fileBean : entry.getValue()) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {//当图片重复，即删除
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }
        }
        MapUtil.removeMapEmptyValue(values);
        return record;
    }

    @Override
    public void setData(Map<String, Object> data) {
        // super.setData fills the widgets first; the loop then gathers address parts into locals
        // and rewrites the two date widgets.
        super.setData(data);
        //添加地址信息：省、市、XX、XX、XX
        String address = "";
        String province = "";
        String city = "";
        String district = "";
        String town = "";
        String village = "";

        Set<Map.Entry<String, Object>> sets = data.entrySet();
        for (Map.Entry<String, Object> entry : sets) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            // Each address key is only captured here and skipped with continue; its widget is set
            // after the loop, and a null value leaves that part empty.
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                address = entry.getValue().toString();
                continue;
            }
            if (TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) {
                province = entry.getValue().toString();
                continue;
            }
            if (TextUtils.equals("city", entry.getKey()) && entry.getValue() != null) {
                city = entry.getValue().toString();
                continue;
            }
            if (TextUtils.equals("xzqdm", entry.getKey()) && entry.getValue() != null) {
                district = entry.getValue().toString();
                continue;
            }
            if (TextUtils.equals("town", entry.getKey()) && entry.getValue() != null) {
                town = entry.getValue().toString();
                continue;
            }
            if (TextUtils.equals("village", entry.getKey()) && entry.getValue() != null) {
                village = entry.getValue().toString();
                continue;
            }
            if (TextUtils.equals("jssj", entry.getKey())) {
                // jssj arrives as epoch milliseconds in text and is shown as year-month in the
                // device's time zone, so a null or non-numeric value throws here.
                Long dateLong = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateLong);
                widget.setValue(format.format(calendar.getTime()));
                continue;
            }
            if (TextUtils.equals("yjyysj", entry.getKey())) {
                Long dateLong = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateLong);
                widget.setValue(format.format(calendar.getTime()));
                continue;
            }
        }
        // The points value is WKT; when conversion fails, the exception is printed and mCoor keeps
        // its earlier value, such as the one from the arguments.
        if (!TextUtils.isEmpty(address)) {
            try {
                // 地址wkt转换成地图坐标
                mCoor = SelectParamUtil.wktToCoor(address);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 是否审查
        if (data.containsKey("status")) {
            mStatus = String.valueOf(data.get("status"));
            // isCheck is true only when the string form of status is exactly "0"; e.g. "1" or a
            // missing status gives false.
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }


        // Each address part is written only when StringUtil.isNotNull accepts it and the form has
        // that widget; otherwise the widget keeps what super set.
        if (StringUtil.isNotNull(province)) {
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
        if (StringUtil.isNotNull(district)) {
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget != null) {
                widget.setValue(district);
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


    /**
     * Shows an address-format hint through the widget's error text, and only while _formState is
     * 1: building addresses are asked for down to the building number, others down to the door
     * number.
     */
    protected void setAddressEditingTips(ICombineView addrWidget, boolean isBuilding) {
        if (_formState == 1) {
            if (isBuilding) {
                addrWidget.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                addrWidget.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        //场站类别
        if (TextUtils.equals("czlb", elementCode)) {
            // Exactly one of gqxs1 to gqxs4 ends up visible. The three named station types map to
            // gqxs1, gqxs2 and gqxs3, and any other value, or an unchecked one, shows gqxs4; e.g.
            // checking 天然气储配站 shows only gqxs2.
            if (TextUtils.equals("天然气门站", value.toString()) && isChecked) {
                setWidgetVisible("gqxs1", true);
                setWidgetVisible("gqxs2", false);
                setWidgetVisible("gqxs3", false);
                setWidgetVisible("gqxs4", false);
            } else if (TextUtils.equals("天然气储配站", value.toString()) && isChecked) {
                setWidgetVisible("gqxs1", false);
                setWidgetVisible("gqxs2", true);
                setWidgetVisible("gqxs3", false);
                setWidgetVisible("gqxs4", false);
            } else if (TextUtils.equals("液化石油气储配站", value.toString()) && isChecked) {
                setWidgetVisible("gqxs1", false);
                setWidgetVisible("gqxs2", false);
                setWidgetVisible("gqxs3", true);
                setWidgetVisible("gqxs4", false);
            } else {
                setWidgetVisible("gqxs1", false);
                setWidgetVisible("gqxs2", false);
                setWidgetVisible("gqxs3", false);
                setWidgetVisible("gqxs4", true);
            }
        }

        // 选择“其他”时显示补充描述
        else if (TextUtils.equals("yhms", elementCode)) {
            // Unless 其他 is checked, qtyhms is hidden and emptied, so text typed earlier does not
            // remain in it.
            if (TextUtils.equals("其他", value.toString()) && isChecked) {
                setWidgetVisible("qtyhms", true);
            } else {
                setWidgetVisible("qtyhms", false);
                mFormPresenter.getWidget("qtyhms").setValue("");
            }
        }
        // 现场调查情况
        else if (TextUtils.equals("xcdcqk", elementCode)) {
            // The value object itself, not its string form, is compared with 不需调查; bz stays
            // visible only for that checked choice and is otherwise hidden and cleared.
            if ("不需调查".equals(value) && isChecked) {
                saveWidgetVisible("bz", true);
            } else {
                saveWidgetVisible("bz", false);
                mFormPresenter.setWidgetValue("bz", "");
            }
        }

    }


}
