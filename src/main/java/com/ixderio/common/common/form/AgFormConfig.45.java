/*
 * Builds the definition of a data-entry form for the design and technical details of a sanitary
 * landfill site, in one long builder chain. The fields cover buildings, service life and seismic
 * data, wind and snow loads, geology, the dam, liners, leachate and gas systems, weighing and
 * monitoring equipment, and site machinery. A FormBuilder keyed by a form code collects elements.
 * Each ElementBuilder pairs a field id with one widget made by a WidgetBuilder, and each builder
 * is closed with build() before it is handed upward. Choice lists come either from a dictionary
 * type code string or from data returned by a LocalDictConfig method passed to initData.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.dict.LocalDictConfig;

/**
 * Has no fields, so its form definition lives entirely in the method below. Because nothing is
 * cached or shared, subclasses and package code can call that protected method any number of
 * times, in any order, with no setup.
 */
public class AgFormConfig {

    /**
     * Returns a new FormInfo on every call, since every builder in the chain is created fresh.
     * Only the opening questions are built without isVisible(false): building footprint, service
     * life, structural safety grade, seismic intensity and class, fault zone, the wind and snow
     * "cannot be determined" switches, poor geology and shallow sand. Most of these are followed
     * directly by a hidden textbox for the reason it cannot be determined. Every field from
     * cddjclfs onward is built hidden. The wind and snow reason boxes are the only ones also
     * marked isRequired(true).
     */
    protected FormInfo getFormDomesticWasteTechInfo(){
        // Numeric textboxes use numberDecimal input and a regex whose first branch, (^$), lets an
        // empty value pass. For the building footprint, "9999.5" matches [1-9]\d{0,3}, "12345.67"
        // matches [1-4]\d{4}, and "0.75" matches the 0. branch. "50000", "01" and "1.234" match no
        // branch, which fits the remark's bound of under 50000 with two decimals. In the wind and
        // snow regexes, \d{0} adds no digits, so "4.99" passes and "5" fails. The final height
        // field accepts "999.99" and rejects "1000". Of all the checkboxes, czfsxs is the only one
        // built without maxLimit(1).
        FormInfo formInfo = new FormBuilder("FORM_SANITATION_SANITARYLANDFILL_DESIGNINFO")
                .addElement(new ElementBuilder("jzwzdmj")
                        .widget(new WidgetBuilder("textbox")
                                .title("综合楼、传达室等建筑物占地面积(m²)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,3})?(\\.\\d{1,2})?$)|(^[1-4]\\d{4}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<综合楼、传达室等建筑物占地面积(m²)<50000，保留2位小数")
                                .hint("请填写")
                                .build()).build())
                .addElement(new ElementBuilder("sjsynx")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "设计使用年限")
                                .dictTypeCode("sewage_pump_sjsynx").maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("jgsjaqdj")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "结构设计安全等级")
                                .dictTypeCode("sewage_station_jgsjaqdj").maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtjgsjaqdj")
                        .widget(new WidgetBuilder("textbox").addProperty("title", "无法查明结构设计安全等级原因")
                                .hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("jzwkzsfld")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "综合楼、传达室等建筑物抗震设防烈度")
                                .dictTypeCode("sewage_station_kzsfld").maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtjzwkzsfld")
                        .widget(new WidgetBuilder("textbox").addProperty("title", "无法查明建筑物抗震设防烈度原因")
                                .hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("jzwkzsflb")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "综合楼、传达室等建筑物抗震设防类别")
                                .dictTypeCode("sewage_station_kzsflb").maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtjzwkzsflb")
                        .widget(new WidgetBuilder("textbox").addProperty("title", "无法查明建筑物抗震设防类别原因")
                                .hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfcydzdld")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "是否处于地震断裂带")
                                .dictTypeCode("sewage_station_fscydzdld").maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtsfcydzdld")
                        .widget(new WidgetBuilder("textbox").addProperty("title", "无法查明是否处于地震断裂带原因")
                                .hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sjfzwfcm")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "设计风载无法查明")
                                .maxLimit(1).initData(LocalDictConfig.yesOrNo4()).build()).build())
                .addElement(new ElementBuilder("sjfz")
                        .widget(new WidgetBuilder("textbox").addProperty("title", "设计风载(kN/㎡)")
                                .hint("请填写").textInputType("numberDecimal")
                                .regex("(^$)|^[1-4](\\d{0})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<设计风载(kN/㎡)<5，保留2位小数")
                                .isVisible(false).build()).build())
                .addElement(new ElementBuilder("qtsjfzwfcm")
                        .widget(new WidgetBuilder("textbox").addProperty("title", "设计风载无法查明原因")
                                .isVisible(false).isRequired(true).build()).build())
                .addElement(new ElementBuilder("sjxzwfcm")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "设计雪载无法查明")
                                .maxLimit(1).initData(LocalDictConfig.yesOrNo4()).build()).build())
                .addElement(new ElementBuilder("sjxz")
                        .widget(new WidgetBuilder("textbox").title("设计雪载(kN/㎡)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-4](\\d{0})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<设计雪载(kN/㎡)<5，保留2位小数")
                                .isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("qtsjxzwfcm")
                        .widget(new WidgetBuilder("textbox").addProperty("title", "设计雪载无法查明原因")
                                .isVisible(false).isRequired(true).build()).build())
                .addElement(new ElementBuilder("sfczbldz")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "是否存在不良地质")
                                .dictTypeCode("sewage_station_fsczbldz").maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtsfczbldz")
                        .widget(new WidgetBuilder("textbox").addProperty("title", "无法查明是否存在不良地质原因")
                                .hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfcyqbscz")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "是否处于浅部砂层")
                                .dictTypeCode("sewage_station_fscyqbscz").maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtsfcyqbscz")
                        .widget(new WidgetBuilder("textbox").addProperty("title", "无法查明是否处于浅部砂层原因")
                                .hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("cddjclfs")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "场底地基处理方式")
                                .initData(LocalDictConfig.Foundation()).maxLimit(1).hint("请选择").isVisible(false).build()).build())
                .addElement(new ElementBuilder("cdbpclfs")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "场底边坡处理方式")
                                .initData(LocalDictConfig.Slope()).maxLimit(1).isVisible(false).hint("请选择").build()).build())

                .addElement(new ElementBuilder("jgxs")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "结构形式")
                                .dictTypeCode("rubbish_health_jgxs").maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("zdgd")
                        .widget(new WidgetBuilder("textbox").title("最大高度(m)").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("ncpd")
                        .widget(new WidgetBuilder("textbox").title("内侧坡度").hint("请填写").isVisible(false).build()).build())

                .addElement(new ElementBuilder("wcpd")
                        .widget(new WidgetBuilder("textbox").title("外侧坡度").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("bqsftmlj")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "坝前是否填埋垃圾").initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1).hint("请选择").isVisible(false).build()).build())
                .addElement(new ElementBuilder("bqsftrcaqjl")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "坝前是否退让出安全距离")
                                .initData(LocalDictConfig.yesOrNo()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("btsfkl")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "坝体是否开裂")
                                .initData(LocalDictConfig.yesOrNoN()).maxLimit(1).isVisible(false).hint("请选择").build()).build())

                .addElement(new ElementBuilder("btjbjsfyslysc")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "坝体及坝脚是否有渗透液渗出")
                                .initData(LocalDictConfig.yesOrNoN()).maxLimit(1).isVisible(false).hint("请选择").build()).build())

                .addElement(new ElementBuilder("dxsdpxt")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "地下水导排系统")
                                .initData(LocalDictConfig.GuideLine()).maxLimit(1).isVisible(false).hint("请选择").build()).build())


                .addElement(new ElementBuilder("dxsdpxtlshd")
                        .widget(new WidgetBuilder("textbox").title("导流层厚度")
                                .isVisible(false).hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("zdpggj")
                        .widget(new WidgetBuilder("textbox").title("主导排管管径(mm)")
                                .isVisible(true).hint("请填写").isVisible(false).build()).build())

                .addElement(new ElementBuilder("zdpgsl")
                        .widget(new WidgetBuilder("textbox").title("主导排管数量(根)")
                                .isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("fsxs")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "防渗形式")
                                .dictTypeCode("rubbish_health_fsfs").maxLimit(1).isVisible(false).hint("请选择").build()).build())

                .addElement(new ElementBuilder("zfscl")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "主防渗材料")
                                .dictTypeCode("rubbish_health_zfsccl").maxLimit(1).isVisible(false).hint("请选择").build()).build())

                .addElement(new ElementBuilder("czfswzjxs")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "垂直防渗位置")
                                .dictTypeCode("rubbish_health_czfswzjxs").maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("czfsxs")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "垂直防渗形式")
                                .initData(LocalDictConfig.czfsxs()).hint("请选择").isVisible(false).build()).build())
                .addElement(new ElementBuilder("srqtfsxs")
                        .widget(new WidgetBuilder("textbox").addProperty("title", "其他垂直防渗形式")
                                .isVisible(false).hint("请选择").isVisible(false).build()).build())
                .addElement(new ElementBuilder("slydpxt")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "渗滤液导排系统")
                                .initData(LocalDictConfig.GuideLine()).maxLimit(1).isVisible(false).hint("请选择").build()).build())

                .addElement(new ElementBuilder("dxsdpxtlshd")
                        .widget(new WidgetBuilder("textbox").title("导流层厚度")
                                .isVisible(false).isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("slyzdpggj")
                        .widget(new WidgetBuilder("textbox").title("主导排管管径(mm)")
                                .isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("slyzdpgsl")
                        .widget(new WidgetBuilder("textbox").title("主导排管数量(根)")
                                .isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("zdmj")
                        .widget(new WidgetBuilder("textbox").title("占地面积m²").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("yxrj")
                        .widget(new WidgetBuilder("textbox").title("有效容积m³").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("slytjcjgxs")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "渗沥液调节池结构形式")
                                .initData(LocalDictConfig.Structure()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("slytjcfsxs")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "渗沥液调节池放渗形式")
                                .initData(LocalDictConfig.SeepageControl()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sffb")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "是否封闭")
                                .initData(LocalDictConfig.yesOrNo()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("fbhsfjxcqsjcl")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "封闭后是否进行臭气收集处理")
                                .initData(LocalDictConfig.yesOrNo()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("tmqtsjcl")
                        .widget(new WidgetBuilder("textbox").title("填埋气体收集处理及利用系统")
                                .hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("dpjsl")
                        .widget(new WidgetBuilder("textbox").title("导排井数量(座)").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("dpjfwbj")
                        .widget(new WidgetBuilder("textbox").title("导排井服务半径(m)").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("cqfjsl")
                        .widget(new WidgetBuilder("textbox").title("抽气风机数量(台)").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("cqfjdtfl")
                        .widget(new WidgetBuilder("textbox").title("抽气风机单台风量(m³/min)").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("lysbsl")
                        .widget(new WidgetBuilder("textbox").title("利用设备数量(台)").isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("lysbgm")
                        .widget(new WidgetBuilder("textbox").title("单台发电机组(MV)").isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("rshjsl")
                        .widget(new WidgetBuilder("textbox").title("燃烧火炬数量(台)").isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("dtrsfl")
                        .widget(new WidgetBuilder("textbox").title("单台燃烧风量(Nm³/h)").isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("dbsjldp")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "地表水径流导排").dictTypeCode("rubbish_health_dbsjldp").isVisible(false).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sl")
                        .widget(new WidgetBuilder("textbox").title("数量(台)").isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("zdcl")
                        .widget(new WidgetBuilder("textbox").title("最大称量(kg)").isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("zxcl")
                        .widget(new WidgetBuilder("textbox").title("最小称量(kg)").isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("jd")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "精度").initData(LocalDictConfig.Precision()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("bdjsl")
                        .widget(new WidgetBuilder("textbox").title("本底井数量(座)").isVisible(false).hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("ksjsl")
                        .widget(new WidgetBuilder("textbox").title("扩散井数量(座)").isVisible(false).hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("wrjcjsl")
                        .widget(new WidgetBuilder("textbox").title("污染检测井数量(座)").isVisible(false).hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("cnjchys")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "场内检测化验室").initData(LocalDictConfig.yesOrNo()).isVisible(false).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("kjchyxm")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "可检测化验项目").dictTypeCode("rubbish_health_kjchyxm").isVisible(false).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("ysjxh")
                        .widget(new WidgetBuilder("textbox").title("压实机型号").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("ysjdw")
                        .widget(new WidgetBuilder("textbox").title("压实机吨位").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("ysjts")
                        .widget(new WidgetBuilder("textbox").title("压实机台数").hint("请填写").isVisible(false).build()).build())

                .addElement(new ElementBuilder("ttjxh")
                        .widget(new WidgetBuilder("textbox").title("推土机型号").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("ttjdw")
                        .widget(new WidgetBuilder("textbox").title("推土机吨位").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("ttjts")
                        .widget(new WidgetBuilder("textbox").title("推土机台数").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("wjjxh")
                        .widget(new WidgetBuilder("textbox").title("挖掘机型号").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("wjjdw")
                        .widget(new WidgetBuilder("textbox").title("挖掘机吨位").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("wjjts")
                        .widget(new WidgetBuilder("textbox").title("挖掘机台数").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("qtxh")
                        .widget(new WidgetBuilder("textbox").title("其他型号").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("qtdw")
                        .widget(new WidgetBuilder("textbox").title("其他吨位").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("qtts")
                        .widget(new WidgetBuilder("textbox").title("其他台数").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("jgzwzdgd")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("建(构)筑物最大高度(米)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建(构)筑物最大高度(米)<1000，保留2位小数")
                                .hint("请填写").isVisible(false).build()).build())
                .build();
        // Returns the built form unchanged. The ids passed to each ElementBuilder, such as jzwzdmj
        // or sjfz, are separate from the visible titles, so editing a title leaves its id
        // untouched. Titles are set either through title() or through addProperty with the key
        // "title". Widget kinds are plain strings ("textbox", "checkbox", and "TAG_EDIT_TEXT" for
        // the last field), so the compiler cannot catch a misspelled kind or dictionary type code.
        return formInfo;
    }


}
