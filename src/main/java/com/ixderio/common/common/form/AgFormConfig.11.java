/*
 * Builds the field layouts of two rural-house survey forms as FormInfo objects, using the fluent
 * FormBuilder, ElementBuilder and WidgetBuilder chain in which each element pairs a field key with
 * one widget description. Choice lists come either from LocalDictConfig helpers passed as initData
 * or from dictionary type codes passed through dictTypeCode. Before the basic-information form is
 * built, the province list is read from the local dictionary store through AgDictRepository. The
 * review fields take their visibility and editability from UserConstant.isQC at the moment of
 * building, and neither method keeps state between calls.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;
import com.ixderio.common.dict.web.model.ProvinceBean;

import java.util.List;

/**
 * Has no fields, so both builders depend only on LocalDictConfig, the local dictionary store and
 * UserConstant.isQC, and calling them in any order gives the same result.
 */
public class AgFormConfig {

    /**
     * Builds the form keyed FORM_COUNTRY_HOUSE_INFO_NEW4, which asks about visible deformation,
     * renovation and seismic strengthening with their years, usage and danger state, and property
     * management details; it is protected so subclasses in the same hierarchy can call it.
     */
    protected FormInfo getFormCountryHouseInfoNew4() {
        // Every choice question sets maxLimit(1), so it is single choice. The NewAGHelpInfoCheck
        // widgets take their options from the named dictionary type code, while the plain checkbox
        // widgets get the list returned by LocalDictConfig.isHasN(). Both year pickers store and
        // show the value as a four-digit year through the pattern yyyy and start empty. The
        // textboxes built with isVisible(false) start hidden.
        FormInfo formTj = new FormBuilder("FORM_COUNTRY_HOUSE_INFO_NEW4")
                .addElement(new ElementBuilder("ywwygl").widget(new WidgetBuilder("NewAGHelpInfoCheck").addProperty("title", "有无明显变形、裂缝、倾斜等").maxLimit(1).dictTypeCode("country_house_jhzz_ywwygl").hint("请选择").build()).build())
                .addElement(new ElementBuilder("dcr").widget(new WidgetBuilder("textbox").title("备注").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfkzjg").widget(new WidgetBuilder("NewAGHelpInfoCheck").addProperty("title", "是否进行过改造").maxLimit(1).dictTypeCode("country_house_jhzz_sfkzjg").hint("请选择").build()).build())
                .addElement(new ElementBuilder("jcny").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "改造时间").formatValue("yyyy").formatDisplay("yyyy").defaultValue("").build()).build())
                .addElement(new ElementBuilder("sfkzjg").widget(new WidgetBuilder("NewAGHelpInfoCheck").addProperty("title", "是否进行过抗震加固").maxLimit(1).dictTypeCode("country_house_jhzz_sfkzjg").hint("请选择").build()).build())
                .addElement(new ElementBuilder("jcny").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "抗震加固时间").formatValue("yyyy").formatDisplay("yyyy").defaultValue("").build()).build())
                .addElement(new ElementBuilder("sfkzjg").widget(new WidgetBuilder("NewAGHelpInfoCheck").addProperty("title", "使用状态").maxLimit(1).dictTypeCode("country_house_jhzz_sfkzjg").hint("请选择").build()).build())
                .addElement(new ElementBuilder("ywlfbxqx").widget(new WidgetBuilder("checkbox").title("危险状态").maxLimit(1).initData(LocalDictConfig.isHasN()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("ywlfbxqx").widget(new WidgetBuilder("checkbox").title("有无物业管理").maxLimit(1).initData(LocalDictConfig.isHasN()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("dcr").widget(new WidgetBuilder("textbox").title("物业服务企业名称").isVisible(false).build()).build())
                .addElement(new ElementBuilder("dcr").widget(new WidgetBuilder("textbox").title("社会统一信用代码").isVisible(false).build()).build())
                .build();

        // Each call builds and returns a new FormInfo; nothing is cached, so changes to the
        // dictionaries take effect on the next call.
        return formTj;
    }

    /**
     * Builds the form keyed FORM_COUNTRY_BASICS_INFO, covering house category and type, survey
     * status and its reasons, the address chain, property rights, size and structure, use, the
     * collector's details and a review section. House category, house type and the address levels
     * down to town are required and preselect their first option through defaultSelection(0).
     * Count fields use number input with regex rules. For example, the three household and
     * population fields accept an empty value, 0, 1 to 99999 without a leading zero, or 100000.
     * Above-ground and total storeys split 1 to 250 into the branches 1–9, 10–99, 100–199, 200–249
     * and 250, so 37 matches the second branch. Underground storeys accept a single digit from 0
     * to 9.
     */
    private FormInfo getFormCountryBasicsInfo() {
        // Filled once from the local dictionary and handed only to the province widget. The five
        // address widgets form a chain through relativeElements: province names city, city names
        // xzqdm, xzqdm names town and town names village. Of the five, only province receives
        // initData here.
        List<ProvinceBean> provinceDatas;
        //加载所有省市县的数据
        AgDictRepository agDictRepository=new AgDictRepository();
        // Reads every stored province record before the builder runs. The unchecked cast relies on
        // the repository returning ProvinceBean items when it is given ProvinceBean.class. If the
        // returned list is empty, the province widget starts with no options.
        provinceDatas= (List<ProvinceBean>) agDictRepository.getDicItemFromLocal(ProvinceBean.class);

        //基本情况采集表
        FormInfo formBase = new FormBuilder("FORM_COUNTRY_BASICS_INFO")
                .addElement(new ElementBuilder("houseType")
                        .widget(new WidgetBuilder("checkbox").title("房屋类别").isRequired(true).maxLimit(1).initData(LocalDictConfig.getBuildTypeCounNew()).defaultSelection(0).build())
                        .build()
                )
                .addElement(new ElementBuilder("bh").widget(new WidgetBuilder("textbox").addProperty("title", "编号").isVisible(false).build()).build())
                .addElement(new ElementBuilder("fwlb").widget(new WidgetBuilder("textbox").addProperty("title", "农村房屋字段储存").isVisible(false).build()).build())
                .addElement(new ElementBuilder("fwbh").widget(new WidgetBuilder("textbox").addProperty("title", "房屋编号").isEnable(false).isVisible(false).build()).build())
                .addElement(new ElementBuilder("xcdcqk").widget(new WidgetBuilder("checkbox").title("现场调查情况").maxLimit(1).initData(LocalDictConfig.investigation()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("bxdcyy").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("不需调查原因").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("xbcdcyy").widget(new WidgetBuilder("checkbox").title("需补充调查原因").maxLimit(1).initData(LocalDictConfig.surveyCase()).hint("请选择").isVisible(false).build()).build())
                .addElement(new ElementBuilder("xbcdcqtyy").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("其它原因").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("fwlx").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "房屋类型").hint("请选择").maxLimit(1).defaultSelection(0).isRequired(true).dictTypeCode("country_house_fwlx").build()).build())
                .addElement(new ElementBuilder("xqmc").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "小区名称").isVisible(false).build()).build())
                .addElement(new ElementBuilder("jzmc").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "建筑(小区)名称").isVisible(false).build()).build())
                .addElement(new ElementBuilder("ldhmc").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "楼栋号或名称").isVisible(false).build()).build())
                .addElement(new ElementBuilder("zzts").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "住宅套数").hint("输入户数").textInputType("number").regex("(^$)|^([1-9]\\d{0,4})|100000|0$").regexRemark("输入正确的整数，0≤户数≤100000的整数").isVisible(false).maxLimit(3).build()).build())
                .addElement(new ElementBuilder("zzjzzrks").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "住宅居住总人口数").hint("输入户数").textInputType("number").regex("(^$)|^([1-9]\\d{0,4})|100000|0$").regexRemark("输入正确的整数，0≤户数≤100000的整数").isVisible(false).maxLimit(3).build()).build())
                .addElement(new ElementBuilder("azhs").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "住宅户数(户)").hint("输入户数").textInputType("number").regex("(^$)|^([1-9]\\d{0,4})|100000|0$").regexRemark("输入正确的整数，0≤户数≤100000的整数").isVisible(false).maxLimit(3).build()).build())
                .addElement(new ElementBuilder("province").widget(new WidgetBuilder("checkbox").addProperty("title", "所属省").maxLimit(1).initData(provinceDatas).isRequired(true).relativeElements("city").defaultSelection(0).hint("请选择").build()).build())
                .addElement(new ElementBuilder("city").widget(new WidgetBuilder("checkbox").addProperty("title", "所属市").maxLimit(1).defaultSelection(0).isRequired(true).relativeElements("xzqdm").hint("请选择").build()).build())
                .addElement(new ElementBuilder("xzqdm").widget(new WidgetBuilder("checkbox").addProperty("title", "所属区县").maxLimit(1).isRequired(true).relativeElements("town").defaultSelection(0).hint("请选择").build()).build())
                .addElement(new ElementBuilder("town").widget(new WidgetBuilder("checkbox").addProperty("title", "所属街镇").maxLimit(1).defaultSelection(0).isRequired(true).relativeElements("village").hint("请选择").build()).build())
                .addElement(new ElementBuilder("village").widget(new WidgetBuilder("checkbox").addProperty("title", "所属村居").maxLimit(1).hint("请选择").build()).build())

//------产权信息采集
                .addElement(new ElementBuilder("cqxz").widget(new WidgetBuilder("NewAGHelpInfoCheck").addProperty("title", "产权性质").maxLimit(1).dictTypeCode("country_house_xcxxcj_cqxz").isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtCqxz").widget(new WidgetBuilder("textbox").addProperty("title", "其他性质").hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("cqdw").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "产权单位").isVisible(false).build()).build())
                .addElement(new ElementBuilder("jgdm").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "机构代码").isVisible(false).build()).build())

                .addElement(new ElementBuilder("sfkxf").widget(new WidgetBuilder("checkbox").addProperty("title", "是否属于空心房").initData(LocalDictConfig.yesOrNo()).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("cs").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "建筑层数(层)").textInputType("number").isVisible(false).regex("(^$)|([1-9])|([1-9][0-9])|(1[0-9][0-9])|(2[0-4][0-9])|(250)").regexRemark("请输入正确的整数，1≤建筑层数≤250的整数").hint("请填写").maxLimit(2).build()).build())
                .addElement(new ElementBuilder("dscs").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "地上层数(层)").textInputType("number").regex("(^$)|([1-9])|([1-9][0-9])|(1[0-9][0-9])|(2[0-4][0-9])|(250)").regexRemark("请输入正确的整数，1≤地上层数≤250的整数").isVisible(false).hint("请填写").maxLimit(2).build()).build())
                .addElement(new ElementBuilder("dxcs").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "地下层数(层)").textInputType("number").regex("(^$)|^([0-9])$").regexRemark("请输入正确的整数，0≤地下层数<10的整数").isVisible(false).hint("请填写").maxLimit(2).build()).build())
                .addElement(new ElementBuilder("gd").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "建筑高度(m)").textInputType("numberDecimal").regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<建筑高度(m)<1000").isVisible(false).maxLimit(4).hint("请填写").build()).build())
                .addElement(new ElementBuilder("fwmj").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "自动计算建筑面积(㎡)").textInputType("numberDecimal").defaultValue("0").isVisible(false).isEnable(false).maxLimit(10).build()).build())
                .addElement(new ElementBuilder("dcmj").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "建筑面积(㎡)").textInputType("numberDecimal").regex("(^$)|(^[1-9](\\d{0,5})?(\\.\\d{1,2})?$)|(^[1-4]\\d{6}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<建筑面积(㎡)<5000000，保留2位小数").maxLimit(10).hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("buildTime").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "建成时间(年)").formatDisplay("yyyy").formatValue("yyyy").isVisible(false).defaultValue("").build()).build())
                .addElement(new ElementBuilder("jglx").widget(new WidgetBuilder("checkbox").title("结构类型").maxLimit(1).isVisible(false).initData(LocalDictConfig.getJglx()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("subJglx").widget(new WidgetBuilder("checkbox").addProperty("title", "二级结构类型").maxLimit(1).isVisible(false).dictTypeCode("country_house_dlzz_jglx_qtjg").hint("请选择").build()).build())
                .addElement(new ElementBuilder("subQtjglx").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "其它").hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("qtjglx").widget(new WidgetBuilder("textbox").addProperty("title", "其他").hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("fwyt").widget(new WidgetBuilder("NewAGHelpInfoCheck").addProperty("title", "用途").maxLimit(1).isVisible(false).dictTypeCode("country_house_fzyf_yt").hint("请选择").build()).build())
                .addElement(new ElementBuilder("subFwyt").widget(new WidgetBuilder("NewAGHelpInfoCheck").addProperty("title", "公共服务建筑").isVisible(false).maxLimit(1).dictTypeCode("country_house_xcxxcj_jzyt_ggfwjz").hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtfwyt").widget(new WidgetBuilder("textbox").addProperty("title", "其他用途").hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("qtsubFwyt").widget(new WidgetBuilder("textbox").addProperty("title", "其他用途").hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("qtjglx").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "其他").hint("请填写").isRequired(true).isVisible(false).build()).build())

                //属性复用
                .addElement(new ElementBuilder("propertiesMultiplex").widget(new WidgetBuilder("DIY_FORM_MAP").mapJumpActivity("com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity").addProperty("title", "属性复用").isVisible(false).hint("从地图中选取复用的房屋").build()).build())

                .addDivider()
                .addElement(new ElementBuilder("dcr").widget(new WidgetBuilder("textbox").title("信息采集人").isEnable(false).build()).build())
                .addElement(new ElementBuilder("orgName").widget(new WidgetBuilder("textbox").title("单位").isEnable(false).build()).build())
                .addElement(new ElementBuilder("phone").widget(new WidgetBuilder("textbox").title("联系电话").isEnable(false).build()).build())
                .addElement(new ElementBuilder("dcsj").widget(new WidgetBuilder("textbox").title("日期").isEnable(false).build()).build())
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "检核状态").maxLimit(1).initData(LocalDictConfig.reviewStatus()).hint("请选择").isEnable(UserConstant.isQC).isVisible(UserConstant.isQC).build()).build())
                .addElement(new ElementBuilder("reviewOption").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "检核意见").hint("请填写").isEnable(UserConstant.isQC).isVisible(UserConstant.isQC).build()).build())

                .addDivider()
                .addElement(new ElementBuilder("jhr").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addElement(new ElementBuilder("jhrjg").widget(new WidgetBuilder("textbox").title("检核人单位").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addElement(new ElementBuilder("jhrdh").widget(new WidgetBuilder("textbox").title("联系电话").isEnable(false).isVisible(UserConstant.isQC).build()).build())
                .addElement(new ElementBuilder("jhsj").widget(new WidgetBuilder("textbox").title("检核时间").isEnable(false).isVisible(UserConstant.isQC).build()).build())
                .addDivider()
                .addElement(new ElementBuilder("hcjg").widget(new WidgetBuilder("form_button").hint("核查记录").isVisible(false).build()).build())
                .addElement(new ElementBuilder("cbjl").widget(new WidgetBuilder("checkbox").addProperty("title", "初步结论").initData(LocalDictConfig.Result()).isEnable(false).isVisible(false).maxLimit(1).hint("请选择").build()).build())

                .build();
        // The remaining numeric rules work as follows. Building height allows a leading digit from
        // 1 to 9, up to two more integer digits and an optional one or two decimals, or 0 followed
        // by one or two decimals, so 12.5 and 0.75 pass and the value stays below 1000. Building
        // area allows up to six integer digits, or seven digits starting with 1 to 4, each with an
        // optional two decimals, which keeps it below 5000000. The auto-calculated area field
        // starts at 0, is hidden and cannot be edited. The review status and opinion fields are
        // shown and editable only when UserConstant.isQC was true at build time. The four reviewer
        // detail fields are shown under the same condition but are never editable. The form does
        // not react if the flag changes afterwards.
        return formBase;

    }

}
