package com.ixderio.agmobile.house.road.view;

import android.text.TextUtils;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.view.NewAGHelpInfoTextInterval;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class RoadFormFragment extends AgFormFragment implements WidgetListener {

    protected boolean initFormData;
    private String roadPhotoid;
    private String mStatus;
    private String dczc;

    /**
     * Maps true to state 2 and false to state 3 on both the presenter and mFormState, so the two
     * always agree. With no presenter yet this does nothing.
     */
    public void reEdit(boolean isReadyonlyCase){
        if(mFormPresenter ==null){
            return;
        }
        // 2: 编辑, 3: 只读
        mFormPresenter.setFormState(isReadyonlyCase?2:3);
        mFormState = isReadyonlyCase? 2: 3;
        // When sfjfhx is "1", zzfjdcdkd is forced to "0" and locked, so the user cannot enter a
        // width for it.
        if(mFormCode== "FROM_ROAD_SECTION_FRAGMENT_INFO"){
            if(TextUtils.equals("1",(String) mFormPresenter.getWidget("sfjfhx").getValue())){
                mFormPresenter.setWidgetValue("zzfjdcdkd","0");
                mFormPresenter.getWidget("zzfjdcdkd").setEnable(false);
            }
        }
        // Each unit-name field (jsdw, sjdw and their _unmainroad twins) is shown only while its
        // yes/no field is visible, non-empty and not "1". An empty answer hides the name field.
        if (mFormCode == "FROM_ROADSECTION_INFO"|| mFormCode== "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            BaseFormWidget widget1 = mFormPresenter.getWidget("jsdwyw");
            String data = (String) widget1.getValue();
            if(widget1.isVisible()  && !StringUtil.isNull(data) && !"1".equals(data)) {
                mFormPresenter.getWidget("jsdw").setVisible(true);
            }else{
                mFormPresenter.getWidget("jsdw").setVisible(false);
            }
            BaseFormWidget widget12 = mFormPresenter.getWidget("jsdwyw_unmainroad");
            String data1 = (String) widget12.getValue();
            if(widget12.isVisible() && !StringUtil.isNull(data1) && !"1".equals(data1)) {
                mFormPresenter.getWidget("jsdw_unmainroad").setVisible(true);
            }else{
                mFormPresenter.getWidget("jsdw_unmainroad").setVisible(false);
            }
            BaseFormWidget widget2= mFormPresenter.getWidget("sjdwyw");
            String data2 = (String) widget2.getValue();
            if(widget2.isVisible() && !StringUtil.isNull(data2) && !"1".equals(data2)) {
                mFormPresenter.getWidget("sjdw").setVisible(true);
            }else{
                mFormPresenter.getWidget("sjdw").setVisible(false);
            }
            BaseFormWidget widget22 = mFormPresenter.getWidget("sjdwyw_unmainroad");
            String data3 = (String) widget22.getValue();
            if(widget22.isVisible() && !StringUtil.isNull(data3) && !"1".equals(data3)) {
                mFormPresenter.getWidget("sjdw_unmainroad").setVisible(true);
            }else{
                mFormPresenter.getWidget("sjdw_unmainroad").setVisible(false);
            }
        }
    }

    /**
     * 校验红线宽度区间
     */
    public void checkHXKD() {
        NewAGHelpInfoTextInterval view = (NewAGHelpInfoTextInterval) mFormPresenter.getWidget("hxkd").getView();
        if (view != null) {
            view.helpValidate(() -> {
                // The -1 limit keeps trailing empty parts, so "3," gives ["3", ""] and ",5" gives
                // ["", "5"]. Without it "3," gives one element and split[1] throws.
                String[] split = view.getValue().split(",", -1);
                String min = split[0];
                String max = split[1];

                // Double.parseDouble accepts "3." and ".5", so a leading or trailing dot has to be
                // rejected here before any parsing.
                if(!TextUtils.isEmpty(min)&&(min.endsWith(".")||min.startsWith("."))){
                    view.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view.showErrorText(true);
                    return;
                }

                if(!TextUtils.isEmpty(max)&&(max.endsWith(".")||max.startsWith("."))){
                    view.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view.showErrorText(true);
                    return;
                }

                // The order check runs before the range checks, so min 120 with max 50 reports
                // "最小值不可大于最大值" rather than the range message. It applies only when both ends are
                // filled.
                if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && Double.parseDouble(max) < Double.parseDouble(min)) {
                    view.setErrorText("最小值不可大于最大值");
                    view.showErrorText(true);
                    return;
                }
                // Both bounds are exclusive: 0 and 100 fail, while 0.1 and 99.9 pass. An empty end
                // is not checked, so "," passes.
                if (!TextUtils.isEmpty(min) && (Double.parseDouble(min) <= 0 || Double.parseDouble(min) >= 100)) {
                    view.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view.showErrorText(true);
                    return;
                }
                if (!TextUtils.isEmpty(max) && (Double.parseDouble(max) <= 0 || Double.parseDouble(max) >= 100)) {
                    view.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view.showErrorText(true);
                    return;
                }

                // The error is cleared only after every check has passed.
                view.showErrorText(false);
            });
        }
        // Same rules as hxkd, applied to the non-main-road red line width.
        NewAGHelpInfoTextInterval view2 = (NewAGHelpInfoTextInterval) mFormPresenter.getWidget("hxkd_unmainroad").getView();
        if (view2 != null) {
            view2.helpValidate(() -> {
                String[] split = view2.getValue().split(",", -1);
                String min = split[0];
                String max = split[1];

                if(!TextUtils.isEmpty(min)&&(min.endsWith(".")||min.startsWith("."))){
                    view2.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view2.showErrorText(true);
                    return;
                }

                if(!TextUtils.isEmpty(max)&&(max.endsWith(".")||max.startsWith("."))){
                    view2.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view2.showErrorText(true);
                    return;
                }

                if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && Double.parseDouble(max) < Double.parseDouble(min)) {
                    view2.setErrorText("最小值不可大于最大值");
                    view2.showErrorText(true);
                    return;
                }
                if (!TextUtils.isEmpty(min) && (Double.parseDouble(min) <= 0 || Double.parseDouble(min) >= 100)) {
                    view2.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view2.showErrorText(true);
                    return;
                }
                if (!TextUtils.isEmpty(max) && (Double.parseDouble(max) <= 0 || Double.parseDouble(max) >= 100)) {
                    view2.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view2.showErrorText(true);
                    return;
                }
                view2.showErrorText(false);
            });
        }

    }

    /**
     * Fills widgets from data2 according to mFormCode. Every branch ends by setting initFormData.
     */
    public void setData2(Map<String, Object> data2) {
        if (mFormCode == "FROM_ROADFACILITY_INFO") {
            for (Map.Entry<String, Object> d2 : data2.entrySet()) {
                // If several keys contain "photo", roadPhotoid keeps the last one in map iteration
                // order.
                if (d2.getKey().contains("photo")) {
                    roadPhotoid = d2.getKey();
                }

                BaseFormWidget widget1 = mFormPresenter.getWidget(d2.getKey());
                if (widget1 != null && d2.getValue() != null) {
                    if (String.valueOf(d2.getValue()).equals("0")) {
                        widget1.setValue("0");
                    } else {
                        widget1.setValue(String.valueOf(d2.getValue()));
                    }
                }
            }
        }else if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            new ArrayList<>();

            Iterator<Map.Entry<String, Object>> iterator = data2.entrySet().iterator();
            String minHxkd = null;
            String maxHxkd = null;
            while (iterator.hasNext()) {
                Map.Entry<String, Object> d2 = iterator.next();
                BaseFormWidget widget1 = mFormPresenter.getWidget(d2.getKey());
                if(d2.getKey().equals("minHxkd")){
                    minHxkd = String.valueOf(d2.getValue());
                }
                if(d2.getKey().equals("maxHxkd")){
                    maxHxkd = String.valueOf(d2.getValue());
                }

                // sectionLength is never written from data2. Other keys only fill widgets that are
                // still empty, so values already in the form win. The sjdwyw/jsdwyw keys always
                // overwrite.
                if (widget1 != null && d2.getValue() != null && !d2.getKey().equals("sectionLength")) {
                    if(!d2.getKey().contains("sjdwyw")&&!d2.getKey().contains("jsdwyw")) {
                        if(StringUtil.isNull(String.valueOf(widget1.getValue()))) {
                            widget1.setValue(String.valueOf(d2.getValue()));
                        }
                    }else{
                        widget1.setValue(String.valueOf(d2.getValue()));
                    }
                }

                //以tcrq的年份作为zjycdzxsj选择器的最小时间
                if (widget1 != null && d2.getValue() != null && d2.getKey().equals("tcrq")) {
                    BaseFormWidget widget2 = mFormPresenter.getWidget("zjycdzxsj");
                        if (widget2 != null) {
                            YearTimePicker view = (YearTimePicker) widget2.getView();
                            if(!TextUtils.isEmpty(d2.getValue().toString())) {
                                // The pattern reads only a leading year, so "2015" gives 1 January
                                // 2015 00:00 in the default time zone. If parsing fails, the
                                // exception is logged and the picker minimum stays unchanged.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                                String date = d2.getValue().toString();
                                try {
                                    view.setMinMillseconds(simpleDateFormat.parse(date).getTime());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                }

                //以tcrq_unmainroad的年份作为zjycdzxsj_unmainroad选择器的最小时间
                if (widget1 != null && d2.getValue() != null && d2.getKey().equals("tcrq_unmainroad")) {
                    BaseFormWidget widget2 = mFormPresenter.getWidget("zjycdzxsj_unmainroad");
                    if (widget2 != null) {
                        YearTimePicker view = (YearTimePicker) widget2.getView();
                        if(!TextUtils.isEmpty(d2.getValue().toString())) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                            String date = d2.getValue().toString();
                            try {
                                view.setMinMillseconds(simpleDateFormat.parse(date).getTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }

                }
                // A non-empty unit name forces its yes/no field to "0". Whether this beats the
                // map's own jsdwyw/sjdwyw value depends on which entry is iterated last. A
                // non-String value throws ClassCastException, which is caught and logged.
                try {
                    if (d2.getKey().equals("jsdw") && !TextUtils.isEmpty((String) d2.getValue())) {
                        mFormPresenter.getWidget("jsdwyw").setValue("0");
                    }else if (d2.getKey().equals("sjdw") && !TextUtils.isEmpty((String) d2.getValue())){
                        mFormPresenter.getWidget("sjdwyw").setValue("0");
                    }else if (d2.getKey().equals("jsdw_unmainroad") && !TextUtils.isEmpty((String) d2.getValue())){
                        mFormPresenter.getWidget("jsdwyw_unmainroad").setValue("0");
                    }else if (d2.getKey().equals("sjdw_unmainroad") && !TextUtils.isEmpty((String) d2.getValue())){
                        mFormPresenter.getWidget("sjdwyw_unmainroad").setValue("0");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // hxkd is stored as "min,max", the format checkHXKD splits. If either end is missing
            // it becomes ",", which splits into two empty parts.
            BaseFormWidget widget1 = mFormPresenter.getWidget("hxkd");
            if (widget1 != null ) {
                if(minHxkd!=null&&maxHxkd!=null){
                    widget1.setValue( minHxkd+ "," + maxHxkd);
                }else{
                    widget1.setValue(  ",");
                }

            }
        }else if (mFormCode == "FROM_ROADBASEINFO_INFO") {
            if(data2.containsKey("status")){
                mStatus =  String.valueOf(data2.get("status"));
            }
            String province="";
            String city="";
            String xzqdm="";
            String town="";
            String dlzc = "";
            // Location keys, dlzc and dczc hit continue, so the generic widget write at the end of
            // the loop skips them. They are written after the loop instead.
            for (Map.Entry<String, Object> d2 : data2.entrySet()) {
                if(TextUtils.equals("province",d2.getKey())&&d2.getValue()!=null){
                    province= d2.getValue().toString();
                    continue;
                }
                if(TextUtils.equals("city",d2.getKey())&&d2.getValue()!=null){
                    city= d2.getValue().toString();
                    continue;
                }
                if(TextUtils.equals("xzqdm",d2.getKey())&&d2.getValue()!=null){
                    xzqdm= d2.getValue().toString();
                    continue;
                }
                if(TextUtils.equals("town",d2.getKey())&&d2.getValue()!=null){
                    town= d2.getValue().toString();
                    continue;
                }
                if(TextUtils.equals("dlzc",d2.getKey())&&d2.getValue()!=null){
                    // Rounded to two decimals, e.g. "3.14159" gives "3.14". String.format uses the
                    // default locale, so the decimal separator may be a comma. A non-numeric value
                    // throws NumberFormatException, which is not caught here.
                    dlzc = String.format("%.2f", Double.valueOf(d2.getValue().toString()));
                    continue;
                }
                if(TextUtils.equals("dczc",d2.getKey())&&d2.getValue()!=null){
                    // The formatted dczc is also saved to SharedPreferences under "dczc".
                    dczc = String.format("%.2f", Double.valueOf(d2.getValue().toString()));
                    SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getContext());
                    sharedPreferencesUtil.setString("dczc",dczc);
                    continue;
                }

                // dcsj arrives as a millisecond timestamp and is replaced by its formatted text.
                // An unparsable value becomes "". Replacing the value of an existing key is not a
                // structural change, so iteration of a HashMap goes on, and the widget below
                // receives the formatted text.
                if (TextUtils.equals("dcsj", d2.getKey()) && d2.getValue() != null) {

                    String date = "";
                    String temp = StringUtil.getNotNullString(d2.getValue(), "");
                    try {
                        date = TimeUtil.parseTimeStamp(Long.parseLong(temp));
                    } catch (Exception ignored) {

                    }
                    data2.put("dcsj", date);

                    //有调查时间时显示调查人、单位和调查时间
                    if(StringUtil.isNotNull(date)){
                        BaseFormWidget widget1 = mFormPresenter.getWidget("dcr");
                        if(widget1!=null){
                            widget1.setVisible(true);
                        }
                        BaseFormWidget widget2 = mFormPresenter.getWidget("orgName");
                        if(widget2!=null){
                            widget2.setVisible(true);
                        }
                        BaseFormWidget widget3 = mFormPresenter.getWidget("dcsj");
                        if(widget3!=null){
                            widget3.setVisible(true);
                        }
                    }
                }
                BaseFormWidget widget1 = mFormPresenter.getWidget(d2.getKey());
                if(widget1!=null&&d2.getValue()!=null){
                    widget1.setValue(String.valueOf(d2.getValue()));
                }
            }

            // Task-level location values are used only where data2 gave an empty one.
            TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
            if(taskDetail!=null){
                if(!TextUtils.isEmpty(taskDetail.getProvince())&&!StringUtil.isNotNull(province)){
                    province = taskDetail.getProvince();
                }

                if(!TextUtils.isEmpty(taskDetail.getCity())&&!StringUtil.isNotNull(city)){
                    city = taskDetail.getCity();
                }

                if(!TextUtils.isEmpty(taskDetail.getXzqdm())&&!StringUtil.isNotNull(xzqdm)){
                    xzqdm = taskDetail.getXzqdm();
                }

                if(!TextUtils.isEmpty(taskDetail.getTown())&&!StringUtil.isNotNull(town)){
                    town = taskDetail.getTown();
                }

            }

            // Empty values are skipped, so these writes never clear a widget.
            if(StringUtil.isNotNull(province)){
                BaseFormWidget widget1 = mFormPresenter.getWidget("province");
                if(widget1!=null){
                    widget1.setValue(province);
                }
            }

            if(StringUtil.isNotNull(city)){
                BaseFormWidget widget1 = mFormPresenter.getWidget("city");
                if(widget1!=null){
                    widget1.setValue(city);
                }
            }

            if(StringUtil.isNotNull(xzqdm)){
                BaseFormWidget widget1 = mFormPresenter.getWidget("xzqdm");
                if(widget1!=null){
                    widget1.setValue(xzqdm);
                }
            }

            if(StringUtil.isNotNull(town)){
                BaseFormWidget widget1 = mFormPresenter.getWidget("town");
                if(widget1!=null){
                    widget1.setValue(town);
                }
            }

            // dlzc only fills an empty widget, keeping any value already in the form.
            if(StringUtil.isNotNull(dlzc)){
                BaseFormWidget widget1 = mFormPresenter.getWidget("dlzc");
                if(widget1!=null&&  StringUtil.isNull(String.valueOf(widget1.getValue()))){
                    widget1.setValue(dlzc);
                }
            }

            if(StringUtil.isNotNull(dlzc)){
                BaseFormWidget widget1 = mFormPresenter.getWidget("dczc");
                if(widget1!=null&&  StringUtil.isNull(String.valueOf(widget1.getValue()))){
                    widget1.setValue(dczc);
                }
            }

        }
        else {
            // For other forms, every non-null value overwrites its widget.
            for (Map.Entry<String, Object> d2 : data2.entrySet()) {
                BaseFormWidget widget1 = mFormPresenter.getWidget(d2.getKey());
                if (widget1 != null && d2.getValue() != null) {
                    widget1.setValue(String.valueOf(d2.getValue()));
                }

                //以tcrq的年份作为zjycdzxsj选择器的最小时间
                if (widget1 != null && d2.getValue() != null && d2.getKey().equals("tcrq") ) {
                    BaseFormWidget widget2 = mFormPresenter.getWidget("zjycdzxsj");
                        if (widget2 != null) {
                            YearTimePicker view = (YearTimePicker) widget2.getView();
                            if(!TextUtils.isEmpty(d2.getValue().toString())) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                                String date = d2.getValue().toString();
                                try {
                                    view.setMinMillseconds(simpleDateFormat.parse(date).getTime());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }


                }

                //以tcrq_unmainroad的年份作为zjycdzxsj_unmainroad选择器的最小时间
                if (widget1 != null && d2.getValue() != null && d2.getKey().equals("tcrq_unmainroad") ) {
                    BaseFormWidget widget2 = mFormPresenter.getWidget("zjycdzxsj_unmainroad");
                        if (widget2 != null) {
                            YearTimePicker view = (YearTimePicker) widget2.getView();
                            if(!TextUtils.isEmpty(d2.getValue().toString())) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                                String date = d2.getValue().toString();
                                try {
                                    view.setMinMillseconds(simpleDateFormat.parse(date).getTime());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }


                }
            }
        }
        initFormData = true;
    }

    public void setPic(ArrayList<FileBean> picInfos) {
        BaseFormWidget widget2 = mFormPresenter.getWidget("photos");
        NewAGImagePicker mPicker = null;
        if(widget2!=null){
            mPicker = (NewAGImagePicker) widget2.getView();
        }

        // Images are added only while the picker is empty, so calling this again does not
        // duplicate them.
        if (mPicker != null &&mPicker.getValue().size() == 0) {
            mPicker.addImages(picInfos);
        }
    }

    /**
     * 加载非主线道路图片
     * @param picInfos
     */
    public void setUnMainRoadPic(ArrayList<FileBean> picInfos) {
        BaseFormWidget widget2 = mFormPresenter.getWidget("photos_unmainroad");
        NewAGImagePicker mPicker = null;
        if(widget2!=null){
            mPicker = (NewAGImagePicker) widget2.getView();
        }

        // Unlike setPic, this adds images even when the picker already holds some.
        if (mPicker != null ) {
            mPicker.addImages(picInfos);
        }
    }

}
