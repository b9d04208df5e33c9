/*
 * Builds the field layouts of three data-entry forms as FormInfo objects: one bridge-hazard form
 * and two water-facility forms. Each protected method builds its form in a single fluent chain. In
 * that chain, each ElementBuilder key names a field, its WidgetBuilder sets the widget type,
 * title, options and limits, and FormBuilder.build() turns the elements into a FormInfo in the
 * order they were added. The methods share no state. The only outside inputs they read are
 * LocalDictConfig option lists, dictionary type codes, a locally stored province list and the
 * UserConstant.isQC flag.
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
 * The class has no fields and only protected builder methods, so every call returns a newly built
 * FormInfo and nothing carries over between calls. Element keys are plain strings that nothing in
 * this class checks. A mistyped key gives a different key, not a compile error. The key "bz" is
 * used in two forms, and each use lives in its own FormInfo.
 */
public class AgFormConfig {

    /**
     * Builds FORM_BRIDGE_INFO3 in sections separated by titled and untitled dividers. The yes/no
     * questions are checkbox widgets limited to one choice with maxLimit(1) and given a fixed
     * option list from LocalDictConfig. The landslide and scour questions take yesOrNo2(), and the
     * other four take yesOrNo(), so moving a question from one to the other changes its offered
     * options. The geology, durability and control-indicator fields instead get their options
     * through dictTypeCode and set no maxLimit here.
     */
    protected FormInfo getFormBridgeInfo3() {
        // The closing photo picker sets its limits as the string properties "10" and "1" through
        // addProperty. The textarea here and the picker in FORM_WATFAC_INFO2 use the typed
        // maxLimit/minLimit calls instead. The tip text restates the minimum of one photo, so a
        // change to minLimit should be made to the tip as well.
        return new FormBuilder("FORM_BRIDGE_INFO3")
                .addDivider("承载体隐患")

                .addElement(new ElementBuilder("cztqqbldz")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "桥区不良地质")
                                .dictTypeCode("bridge_czt_qqbldz").hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cztsfhp")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否存在滑坡、泥石流灾害")
                                .maxLimit(1).initData(LocalDictConfig.yesOrNo2()).hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("cztsfqfhss")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否有过强风后损伤")
                                .maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("cztsfcs")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否存在冲刷或冰凌")
                                .maxLimit(1).initData(LocalDictConfig.yesOrNo2()).hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cztsfcx")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否有超限车辆通行情况")
                                .maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("cztsfkqf")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否经过抗倾覆评价")
                                .maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cztsfzj")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否存在车船物撞击风险")
                                .maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cztnjxhjzy")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "最严重的耐久性环境作用")
                                .dictTypeCode("bridge_czt_njxhjzy").hint("请选择")
                                .build())
                        .build())

                .addDivider("其他信息")
                .addElement(new ElementBuilder("dxkzzbQg")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "桥梁单项控制指标")
                                .dictTypeCode("bridge_dxkzzb_qg").hint("请选择")
                                .build())
                        .build())

                .addDivider()

                .addElement(new ElementBuilder("bz")
                        .widget(new WidgetBuilder("textarea")
                                .title("备注")
                                .maxLimit(1000)
                                .build())
                        .build())
                .addDivider()

                .addElement(new ElementBuilder("photosfile")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "典型照片")
                                .addProperty("maxLimit", "10")
                                .addProperty("minLimit", "1")
                                .addProperty("tips", "至少添加1张照片")
                                .build())
                        .build())
                .build();


    }


    /**
     * 水务设施表单一
     */
    protected FormInfo getFormWatFacInfo1() {

        // Only the province widget gets options up front. Through relativeElements, province is
        // linked to city, city to xzqdm, xzqdm to town and town to village, and none of the later
        // levels is given initData in this method. All four shown levels are required,
        // single-choice through maxLimit(1), and use defaultSelection(0). The list is read through
        // a new AgDictRepository on every call with no caching here. Its raw List type means
        // element types are not checked before it reaches initData.
        List provinceList = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);

        // Several numeric text boxes pair a regex with a message, and each pattern accepts an
        // empty string through (^$), so a blank value passes. The gm, qscyxrj and bfgm patterns
        // anchor every alternative. For gm, "999.99" and "0.5" match, while "1000" (four integer
        // digits) and "0" do not. qscyxrj allows up to five digits led by 1-9, or six led by 1-4,
        // so "499999.99" matches and "500000" does not. Many process-detail fields start with
        // isVisible(false), and nothing here makes them visible. The review fields read
        // UserConstant.isQC once, when this method runs.
        return new FormBuilder("FORM_WATFAC_INFO1")

                .addElement(new ElementBuilder("ssbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设施编号")
                                .isEnable(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("ssmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设施名称")
                                .build())
                        .build())

                .addElement(new ElementBuilder("sslb")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "设施类别")
                                .initData(LocalDictConfig.getSslbTypeDic())
                                .maxLimit(1)
                                .build())
                        .build())


                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(provinceList)
                                .relativeElements("city")
                                .isRequired(true)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属市")
                                .relativeElements("xzqdm")
                                .maxLimit(1)
                                .defaultSelection(0)
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .isRequired(true)
                                .relativeElements("town")
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属街镇")
                                .maxLimit(1)
                                .defaultSelection(0)
                                .isRequired(true)
                                .relativeElements("village")
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("xcdcqk")
                        .widget(new WidgetBuilder("checkbox")
                                .title("现场调查情况")
                                .maxLimit(1)
                                .initData(LocalDictConfig.investigation())
                                .hint("请选择")
                                .isVisible(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("bxdcyy")
                        .widget(new WidgetBuilder("checkbox")
                                .title("不需调查原因")
                                .maxLimit(1)
                                .initData(LocalDictConfig.bxdcyy())
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())


                .addElement(new ElementBuilder("ssjtwz")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "设施位置")
                                .isRequired(false)
                                .isVisible(true)
                                .hint("点击右端图标选择或填写设施位置")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zfzgbm")
                        .widget(new WidgetBuilder("textbox")
                                .title("政府主管部门")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ywgldw")
                        .widget(new WidgetBuilder("textbox")
                                .title("运维管理单位")
                                .build())
                        .build())
                .addDivider("设计资料调查")
                .addElement(new ElementBuilder("dzdld")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "是否处于地震断裂带")
                                .maxLimit(1)
                                .dictTypeCode("water_dzdld")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dzdldDt")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "无法查明原因")
                                .isVisible(false)
                                .build())
                        .build())

                .addDivider("技术指标")
                .addElement(new ElementBuilder("qsxs")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "取水形式")
                                .dictTypeCode("water_qsxs")
                                .build())
                        .build())
                .addElement(new ElementBuilder("fhdiv")
                        .widget(new WidgetBuilder("divider_group")
                                .title("防洪标准")
                                .titleTextSize(12)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("fhbz")
                        .widget(new WidgetBuilder("textbox")
                                .title("江河湖泊取水构筑物防洪标准(年)")
                                .textInputType("number")
                                .regex("(^$)|^([1-9]\\d{0,1})|^([1-2]\\d{2})|300")
                                .regexRemark("请输入正确的数字，0<江河湖泊取水构筑物防洪标准(年)≤300")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("fhbzyz")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "水库取水构筑物防洪标准与大坝防洪标准是否一致")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .build())
                        .build())
                .addElement(new ElementBuilder("gm")
                        .widget(new WidgetBuilder("textbox")
                                .title("规模(万m³/日)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<规模(万m³/日)<1000，保留2位小数")
                                .build())
                        .build())

                .addElement(new ElementBuilder("gylc")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "工艺流程")
                                .hint("")
                                .dictTypeCode("water_gylc")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gylcbl")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "工艺流程-是否补氯")
                                .isVisible(false)
                                .maxLimit(1)
                                .hint("")
                                .dictTypeCode("water_pump_gylcbl")
                                .build())
                        .build())

                .addElement(new ElementBuilder("gylchh")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "混合")
                                .isVisible(false)
                                .hint("")
                                .dictTypeCode("water_plant_gylchh")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gylcxn")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "絮凝")
                                .isVisible(false)
                                .hint("")
                                .dictTypeCode("water_plant_gylcxn")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gylcsd")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "沉淀")
                                .isVisible(false)
                                .hint("")
                                .dictTypeCode("water_plant_gylcsd")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gylccq")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "澄清")
                                .isVisible(false)
                                .hint("")
                                .dictTypeCode("water_plant_gylccq")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gylcgl")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "过滤")
                                .isVisible(false)
                                .hint("")
                                .dictTypeCode("water_plant_gylcgl")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gylcxd")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "消毒")
                                .isVisible(false)
                                .hint("")
                                .dictTypeCode("water_plant_gylcxd")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gylccxdj")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "消毒剂")
                                .isVisible(false)
                                .hint("")
                                .dictTypeCode("water_plant_gylccxdj")
                                .build())
                        .build())

                .addElement(new ElementBuilder("gylcsdcl")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "深度处理")
                                .isVisible(false)
                                .hint("")
                                .dictTypeCode("water_plant_gylcsdcl")
                                .build())
                        .build())

                .addElement(new ElementBuilder("gylcqsc")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "清水池")
                                .isVisible(false)
                                .hint("")
                                .dictTypeCode("water_pump_gylcqsc")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gylcxdfs")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "消毒方式")
                                .isVisible(false)
                                .hint("")
                                .dictTypeCode("water_pump_gylcxdfs")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gylcyjtj")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "药剂投加")
                                .isVisible(false)
                                .hint("")
                                .build())
                        .build())

                .addElement(new ElementBuilder("ywqscQg")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "有无清水池")
                                .maxLimit(1)
                                .dictTypeCode("water_ywqsc_qg")
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("qscyxrj")
                        .widget(new WidgetBuilder("textbox")
                                .title("清水池有效容积(m³)")
                                .isVisible(false)
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,4})?(\\.\\d{1,2})?$)|(^[1-4]\\d{5}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<规模(m³)<500000，保留两位小数")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bfgm")
                        .widget(new WidgetBuilder("textbox")
                                .title("泵房规模(m³/h)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,5})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<规模(万m³/日)<1000000，保留两位小数")
                                .build())
                        .build())

                .addElement(new ElementBuilder()
                        .widget(new WidgetBuilder("divider_group")
                                .title("电源")
                                .titleTextSize(12)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dygdfh")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "供电负荷")
                                .maxLimit(1)
                                .dictTypeCode("water_dygdfh")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dybyfdj")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "备用发电机")
                                .maxLimit(1)
                                .dictTypeCode("water_dybyfdj")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bz")
                        .widget(new WidgetBuilder("textarea")
                                .title("备注")
                                .maxLimit(1000)
                                .build())
                        .build())

                .addDivider()
                .addElement(new ElementBuilder("dcr")
                        .widget(new WidgetBuilder("textbox")
                                .title("调查人")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("orgName")
                        .widget(new WidgetBuilder("textbox")
                                .title("所属单位")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("phone")
                        .widget(new WidgetBuilder("textbox")
                                .title("联系电话")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcsj")
                        .widget(new WidgetBuilder("textbox").title("调查时间")
                                .isEnable(false)
                                .build())
                        .build())

                .addDivider()
                .addElement(new ElementBuilder("reviewStatus")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "检核状态")
                                .maxLimit(1)
                                .initData(LocalDictConfig.reviewStatus())
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("reviewOption")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "检核意见")
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhr")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人")
                                .isEnable(false)
                                .isVisible(UserConstant.isQC)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrjg")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人单位")
                                .isEnable(false)
                                .isVisible(UserConstant.isQC)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrdh")
                        .widget(new WidgetBuilder("textbox").title("联系电话")
                                .isEnable(false)
                                .isVisible(UserConstant.isQC)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhsj")
                        .widget(new WidgetBuilder("textbox").title("检核时间")
                                .isEnable(false)
                                .isVisible(UserConstant.isQC)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("hcjg")
                        .widget(new WidgetBuilder("form_button").hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build())
                .build();
    }


    /**
     * 水务设施表单二
     */
    protected FormInfo getFormWatFacInfo2() {

        // Builds FORM_WATFAC_INFO2 with these fields: a hidden required text box, two geology
        // questions whose options come from dictionary codes, a hidden required reason box, and a
        // required photo picker. The dzckq question uses the NewAGHelpInfoCheck widget with a
        // single choice. The picker's typed minLimit(2) and maxLimit(5) match the 2-5 range
        // written in its title, so changing either limit calls for a title change too. qtgjgcf and
        // dzckqDt are marked required but start hidden, and nothing in this class makes them
        // visible.
        return new FormBuilder("FORM_WATFAC_INFO2")
                .addElement(new ElementBuilder("qtgjgcf")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他钢结构厂房")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dzzhyh")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "厂区周边存在的地质灾害隐患")
                                .dictTypeCode("water_dzchyh")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dzckq")
                        .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "是否处于地质采空区")
                                .maxLimit(1)
                                .dictTypeCode("water_dzckq")
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("dzckqDt")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "无法查明原因")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())

                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .title("现场照片(2-5张)")
                                .minLimit(2)
                                .maxLimit(5)
                                .isRequired(true)
                                .build())
                        .build())
                .build();
    }


}
