/*
 * Builds four form definitions for one facility survey record: general inspection, design data,
 * technical indicators and management data. Each is returned as a FormInfo under its own form
 * code. Every method follows one pattern: a FormBuilder collects elements, each element is an
 * ElementBuilder keyed by a field name, and each element carries one widget whose type string
 * (checkbox, textbox, imagepicker, DIY_FORM_MAP, YEAR_TIME_PICKER) and options are set through a
 * WidgetBuilder. The methods share no state and can be called in any order. Only the management
 * form reads data, loading the province list from the local dictionary store on every call.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;
import com.ixderio.common.dict.web.model.ProvinceBean;

import java.util.List;

/**
 * Has no fields, so every getter starts from a new FormBuilder and depends only on its own calls.
 * Element keys are the strings that relativeElements refers to, so renaming a key must be matched
 * in any relativeElements value that points at it.
 */
public class AgFormConfig {

    // 供气设施调查-液化石油气站
    protected FormInfo getFormGasLpInfo() {
        // Choice options arrive in two ways: dictTypeCode names a dictionary type to be resolved
        // later, while initData hands over a list built right away by LocalDictConfig. maxLimit(1)
        // caps gqxs, sfymxcj, sbyxzt and sfczdzckq at a single pick. wgjc, zljzwqk and
        // cqzbczddzzhyh set no maxLimit. Each textbox whose key is a checkbox key prefixed with qt
        // comes right after that checkbox and is built with isVisible(false), as is sbyxzt itself.
        // The fileList picker is set up only through addProperty with string values, and its tips
        // text states the same minimum as minLimit "1", so the two should change together.
        FormInfo formInfo = new FormBuilder("FORM_GAS_LP_PERFORMANCE")
                .addElement(new ElementBuilder("gqxs")
                        .widget(new WidgetBuilder("checkbox")
                                .title("供气形式").hint("请选择").dictTypeCode("gas_station_gqxs").maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtgqxs")
                        .widget(new WidgetBuilder("textbox")
                                .title("其他供气形式").hint("请填写").isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("wgjc")
                        .widget(new WidgetBuilder("checkbox")
                                .title("外观检查").hint("请选择").dictTypeCode("sewage_station_wgjc")
                                .isRequired(false).build())
                        .build())
                .addElement(new ElementBuilder("qtwgjc")
                        .widget(new WidgetBuilder("textbox")
                                .title("其他外观检查").hint("请填写").isVisible(false)
 .build())
                        .build())
                .addElement(new ElementBuilder("sfymxcj")
                        .widget(new WidgetBuilder("checkbox")
                                .title("是否有明显沉降").hint("请选择").initData(LocalDictConfig.yesOrNoN()).maxLimit(1)
                                .isRequired(false).build())
                        .build())
                .addElement(new ElementBuilder("sbyxzt")
                        .widget(new WidgetBuilder("checkbox")
                                .title("设备运行状态").hint("请选择").initData(LocalDictConfig.deviceStatus()).maxLimit(1).isVisible(false)
                                .isRequired(false).build())
                        .build())
                .addElement(new ElementBuilder("zljzwqk")
                        .widget(new WidgetBuilder("checkbox")
                                .title("站内钢结构建(构)筑物情况").hint("请选择").initData(LocalDictConfig.buildingStatus())
                                .isRequired(false).build())
                        .build())
                .addElement(new ElementBuilder("qtzljzwqk")
                        .widget(new WidgetBuilder("textbox")
                                .title("其他站内建(构)筑物").hint("请填写").isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqzbczddzzhyh")
                        .widget(new WidgetBuilder("checkbox")
                                .title("厂区周边存在的地质灾害隐患").hint("请选择").dictTypeCode("sewage_station_zhyh").isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfczdzckq")
                        .widget(new WidgetBuilder("checkbox")
                                .title("是否存在地质采空区").hint("请选择").dictTypeCode("sewage_station_fscydzckq").maxLimit(1).isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfczdzckq")
                        .widget(new WidgetBuilder("textbox")
                                .title("无法查明是否处于地质采空区原因").hint("请填写").isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "现场照片")
                                .addProperty("maxLimit", "4")
                                .addProperty("minLimit", "1")
                                .addProperty("tips", "至少添加1张照片")
                                .build())
                        .build())
                .build();

        // The FormInfo comes from this call's own builder chain, and the method keeps no reference
        // to it.
        return formInfo;
    }

    // 供气设施调查-液化石油气站-设计资料
    protected FormInfo getFormGasLpDesignInfo() {
        // Both numeric textboxes use numberDecimal input and a four-way pattern: empty, a leading
        // 1-9 with extra digits, a second integer branch, or 0 followed by one or two decimals.
        // For jzwzdmj, "9999.5" matches the first numeric branch, "12345.67" matches the [1-4]
        // plus four digits branch, and "50000" fails both. That gives the range up to 49999.99
        // that regexRemark describes. jzwzgd allows at most three integer digits, so "999.99"
        // passes and "1000" fails. Since the empty string matches the first branch, leaving either
        // field blank agrees with isRequired(false). The three checkbox and textbox pairs below
        // follow the single-pick plus hidden qt reason pattern.
        FormInfo formInfo = new FormBuilder("FORM_GAS_LP_DESIGN")
                .addElement(new ElementBuilder("jzwzdmj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "建(构)筑物占地面积")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,3})?(\\.\\d{1,2})?$|^[1-4](\\d{4})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑物占地面积(㎡)<50000，保留2位小数")
                                .hint("请填写")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzwzgd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "建(构)筑物总高度")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")//1~999m
                                .regexRemark("请输入正确的数字，0<建筑高度(m)<1000，保留2位小数")
                                .hint("请填写")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzwkzsfyd")
                        .widget(new WidgetBuilder("checkbox")
                                .title("建(构)筑物抗震设防烈度")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_kzsfld")
                                .maxLimit(1)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtjzwkzsfyd")
                        .widget(new WidgetBuilder("textbox")
                                .title("无法查明建(构)筑物抗震设防烈度原因")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfcydzdld")
                        .widget(new WidgetBuilder("checkbox")
                                .title("是否处于地震断裂带")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_fscydzdld")
                                .maxLimit(1)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfcydzdld")
                        .widget(new WidgetBuilder("textbox")
                                .title("无法查明是否处于地震断裂带原因")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfczbldz")
                        .widget(new WidgetBuilder("checkbox")
                                .title("是否存在不良地质")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_fsczbldz")
                                .maxLimit(1)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfczbldz")
                        .widget(new WidgetBuilder("textbox")
                                .title("无法查明是否存在不良地质原因")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .build();

        // A new builder is used on every call, so each call's result comes from its own chain.
        return formInfo;
    }

    // 供气设施调查-液化石油气站-技术指标
    protected FormInfo getFormGasLpTecInfo() {
        // Elements are appended in order, and addDivider is placed between ll and gdfh, so the
        // divider comes before the last three power-supply elements in the sequence. lpgccrj
        // accepts up to four integer digits, so "9999.99" passes and "10000" fails. xfscyj uses
        // the three-digit pattern, which tops out at 999.99. byqrl splits its range into two
        // branches: [1-9] plus an optional digit covers 1 to 99, and 1 plus exactly two digits
        // covers 100 to 199. So "150.5" matches, "200" fails, and "0.75" matches the last branch.
        // qycgd, gm, yc, ckyl and ll are built with isVisible(false). gdfh is the only element
        // here with no isRequired call.
        FormInfo formInfo = new FormBuilder("FORM_GAS_LP_TECHINDEX")
                .addElement(new ElementBuilder("qycgd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "气源采购地")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "规模(瓶/日)")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("lpgccrj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "LPG 储存容积(Nm³)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,3})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<LPG 储存容积(吨/年)<10000，保留2位小数")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xfscyj")
                        .widget(new WidgetBuilder("textbox")
                                .title("消防水池容积(m³)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<消防水池容积(m3)<1000，保留2位小数")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("yc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "扬程")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ckyl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "出口压力")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ll")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "流量")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addDivider("供电电源")
                .addElement(new ElementBuilder("gdfh")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "供电负荷")
                                .initData(LocalDictConfig.PowerSupplyLoad())
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("byqrl")
                        .widget(new WidgetBuilder("textbox")
                                .title("变压器容量(KW)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,1})?(\\.\\d{1,2})?$|^1(\\d{2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")//1~199kw
                                .regexRemark("请输入正确的数字，0<变压器容量(KW)<200，保留2位小数")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("byfdj")
                        .widget(new WidgetBuilder("checkbox")
                                .title("备用发电机")
                                .initData(LocalDictConfig.youOrwu())
                                .maxLimit(1)
                                .hint("请填写")
                                .build())
                        .build())
                .build();

        // The method returns the form built by the chain above, with its divider and elements in
        // the order they were added.
        return formInfo;
    }

    /**
     * The management form chains four location checkboxes through relativeElements: province names
     * city, city names xzqdm, xzqdm names town, and town names village. Each of the four uses
     * maxLimit(1), defaultSelection(0) and isRequired(true), but only province receives initData.
     * fillingbh and the trailing dcr, userDescribe, phone and dcsj textboxes are built with
     * isEnable(false). bxdcyy is built both invisible and required, and it also carries
     * PROPERTY_REQUIRED_WHEN_SAVE. That property is the only addProperty call here with a boolean
     * value instead of a string. The jcsj picker uses yyyy-MM-dd for both display and value, so
     * the shown text and the stored text share one format.
     */
    protected FormInfo getFormGasLpgManageInfo() {
        // A new repository is created on each call of this method, and nothing here keeps it
        // beyond the lookup.
        AgDictRepository dictRepository = new AgDictRepository();
        // The province list must be loaded before the builder chain runs, because the province
        // element's initData takes it as an argument. This local lookup is the only data access
        // across all four form methods.
        List<ProvinceBean> provinceBeanList = dictRepository.getDicItemFromLocal(ProvinceBean.class);
        // 供气设施调查-液化石油气站-管理信息
        FormInfo formInfo = new FormBuilder("FORM_GAS_LPG_MANAGE")
                .addElement(new ElementBuilder("fillingbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "天然气加气站编号")
                                .isRequired(false)
                                .isEnable(false)
                                .hint("请填写")
                                .build()
                        )
                        .build())
                .addElement(new ElementBuilder("fillingmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "天然气加气站名称")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(provinceBeanList)
                                .relativeElements("city")
                                .isRequired(true)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .isRequired(true)
                                .defaultSelection(0)
                                .relativeElements("xzqdm")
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
                .addElement(new ElementBuilder("ssjtwz")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "设施位置")
                                .isRequired(false)
                                .hint("点击右端图标选择或填写设施位置")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zfzgbm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "政府主管部门")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ywgldw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "运维管理单位")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jcsj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "建成时间")
                                .formatDisplay("yyyy-MM-dd")
                                .formatValue("yyyy-MM-dd")
                                .defaultValue("")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jsdw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "建设单位")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("kcdw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "勘察单位")
                                .isRequired(false)
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sgdw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "施工单位")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jldw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "监理单位")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sgtscdw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "施工图审查单位")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sgxkzh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "施工许可证号")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xcdcqk")
                        .widget(new WidgetBuilder("checkbox")
                                .title("现场调查情况")
                                .maxLimit(1)
                                .initData(LocalDictConfig.investigation())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bxdcyy")
                        .widget(new WidgetBuilder("checkbox")
                                .title("不需调查原因")
                                .maxLimit(1)
                                .dictTypeCode("sz_bxdcyy_qg")
                                .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                                .hint("请选择")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("bz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "备注")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcr")
                        .widget(new WidgetBuilder("textbox")
                                .title("调查人")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("userDescribe")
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
                        .widget(new WidgetBuilder("textbox")
                                .title("调查时间")
                                .isEnable(false)
                                .build())
                        .build())
                .build();

        // The result includes every element added above in sequence, including those built hidden
        // or disabled.
        return formInfo;
    }
}
