/*
 * Builds one declarative form definition for recording a sanitary landfill's design information. A
 * FormBuilder created with a fixed form code receives a chain of elements, each made by an
 * ElementBuilder keyed by a field code and carrying one widget configured by a WidgetBuilder. Each
 * widget is either a textbox, optionally with an input type, regex and error text, or a checkbox
 * whose options come from a dictionary type code or from a LocalDictConfig list. Unnamed and named
 * dividers split the chain into sections, and the single build() at the end turns the chain into a
 * FormInfo.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.dict.LocalDictConfig;

/**
 * Holds no fields, so every form it produces depends only on the literal values written in the
 * builder chain.
 */
public class AgFormConfig {

    /**
     * Takes no arguments and reads no shared state, so each call constructs a fresh FormInfo with
     * the same elements in the same sequence. Field codes, titles, dictionary codes and regexes
     * are all inline literals, so changing a field means editing its element here.
     */
    private FormInfo getFormSanitaryLandfillDesignInfo() {
        // Each numeric textbox regex starts with (^$) so an empty entry passes, and the other
        // alternatives cover value bands. For the area fields, 9999.99 matches the first band,
        // 12345.6 matches the 1\d{4} band, 0.5 matches the 0\.\d{1,2} band, and 20000 or 1.234
        // match none. The wind and snow load regexes accept only empty or 0 followed by one or two
        // decimals, so 1 or 0.123 is rejected. The slope regexes take 20 to 89.99 from the [2-8]\d
        // band and 16 to 19.99 from the 1[6-9] band, while 15 is allowed only with decimals: 15.5
        // passes but 15 and 90 fail. Checkboxes mostly set maxLimit(1), while the vertical seepage
        // form checkbox sets no limit. The "other" or reason textboxes after the seismic, geology,
        // wind and snow checkboxes are created with isVisible(false), and the two cannot-determine
        // reason boxes are also marked required while starting hidden.
        return new FormBuilder("FORM_SANITATION_SANITARYLANDFILL_DESIGNINFO")
                .addElement(new ElementBuilder("jzwzdmj")//建（构）筑物占地面积(m²)
                        .widget(new WidgetBuilder("textbox").title("综合楼、传达室等建筑物占地面积(m²)").textInputType("numberDecimal").regex("(^$)|(^[1-9](\\d{0,3})?(\\.\\d{1,2})?$)|(^1\\d{4}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<综合楼、传达室等建筑物占地面积(m²)<20000，保留2位小数").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("sjsynx")//设计使用年限
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "设计使用年限").dictTypeCode("sewage_pump_sjsynx").maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("jgsjaqdj")//结构设计安全等级
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "结构设计安全等级").dictTypeCode("sewage_station_jgsjaqdj").maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("qtjgsjaqdj")//其他结构设计安全等级   依赖结构设计安全等级
                        .widget(new WidgetBuilder("textbox").addProperty("title", "无法查明结构设计安全等级原因").hint("请填写").isVisible(false).build())
                        .build())
                .addElement(new ElementBuilder("jzwkzsfld")//建(构)筑物抗震设防烈度
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "建(构)筑物抗震设防烈度").dictTypeCode("sewage_station_kzsfld").maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("qtjzwkzsfld")//其他建筑物抗震设防烈度   依赖建(构)筑物抗震设防烈度
                        .widget(new WidgetBuilder("textbox").addProperty("title", "无法查明建筑物抗震设防烈度原因").hint("请填写").isVisible(false).build())
                        .build())
                .addElement(new ElementBuilder("jzwkzsflb")//建(构)筑物抗震设防类别
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "建(构)筑物抗震设防类别").dictTypeCode("sewage_station_kzsflb").maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("qtjzwkzsflb")//其他建筑物抗震设防类别  依赖建(构)筑物抗震设防类别
                        .widget(new WidgetBuilder("textbox").addProperty("title", "无法查明建筑物抗震设防类别原因").hint("请填写").isVisible(false).build())
                        .build())
                .addElement(new ElementBuilder("sfcydzdld")//是否处于地震断裂带
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "是否处于地震断裂带").initData(LocalDictConfig.yesOrNoOther1()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("qtsfcydzdld")//其他是否处于地震断裂带   依赖是否处于地震断裂带
                        .widget(new WidgetBuilder("textbox").addProperty("title", "无法查明是否处于地震断裂带原因").hint("请填写").isVisible(false).build())
                        .build())
                .addElement(new ElementBuilder("sjfzwfcm")//设计风载无法查明
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "设计风载无法查明").maxLimit(1).initData(LocalDictConfig.yesOrNo4()).build())
                        .build())
                .addElement(new ElementBuilder("sjfz")//设计风载
                        .widget(new WidgetBuilder("textbox").addProperty("title", "设计风载(kN/㎡)").hint("请填写").isVisible(false).textInputType("numberDecimal")
                                .regex("(^$)|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<设计风载(kN/㎡)<1.0，保留2位小数").build())
                        .build())
                .addElement(new ElementBuilder("qtsjfzwfcm")//其他设计风载无法查明原因
                        .widget(new WidgetBuilder("textbox").addProperty("title", "设计风载无法查明原因").isVisible(false).isRequired(true).build())
                        .build())
                .addElement(new ElementBuilder("sjxzwfcm")//设计雪载无法查明
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "设计雪载无法查明").maxLimit(1).initData(LocalDictConfig.yesOrNo4()).build())
                        .build())
                .addElement(new ElementBuilder("sjxz")//设计雪载
                        .widget(new WidgetBuilder("textbox").title("设计雪载(kN/㎡)").isVisible(false).textInputType("numberDecimal").regex("(^$)|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<设计雪载(kN/㎡)<1.0，保留2位小数").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("qtsjxzwfcm")//其他设计雪载无法查明原因
                        .widget(new WidgetBuilder("textbox").addProperty("title", "设计雪载无法查明原因")
                                .isVisible(false).isRequired(true).build())
                        .build())
                .addElement(new ElementBuilder("sfczbldz")//是否存在不良地质
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "是否存在不良地质").dictTypeCode("sewage_station_fsczbldz").maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("qtsfczbldz")//其他是否存在不良地质原因
                        .widget(new WidgetBuilder("textbox").addProperty("title", "无法查明是否存在不良地质原因").hint("请填写").isVisible(false).build())
                        .build())
                .addElement(new ElementBuilder("sfcyqbscz")//是否处于浅部砂层
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "是否处于浅部砂层").dictTypeCode("sewage_station_fscyqbscz").maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("qtsfcyqbscz")//其他是否处于浅部砂层原因
                        .widget(new WidgetBuilder("textbox").addProperty("title", "无法查明是否处于浅部砂层原因").hint("请填写").isVisible(false).build())
                        .build())
                .addDivider("场底工程")
                .addElement(new ElementBuilder("cddjclfs")//场底地基处理方式
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "场底地基处理方式").initData(LocalDictConfig.Foundation()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("cdbpclfs")//场底边坡处理方式
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "场底边坡处理方式").initData(LocalDictConfig.Slope()).maxLimit(1).hint("请选择").build())
                        .build())
                .addDivider("垃圾坝")
                .addElement(new ElementBuilder("ljbjgxs")//垃圾坝结构形式
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "结构形式").initData(LocalDictConfig.getJgxs()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("ljbzdgd")//垃圾坝最大高度(m)
                        .widget(new WidgetBuilder("textbox").title("垃圾坝最大高度(m)").textInputType("numberDecimal").regex("(^$)|^[1-9](\\d?)?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<最大高度(m)<100，保留2位小数").hint("请填写").build())
                        .build())
                .addDivider("内外侧坡度")
                .addElement(new ElementBuilder("ncpd")//内侧坡度
                        .widget(new WidgetBuilder("textbox").title("内侧坡度").textInputType("numberDecimal").regex("(^$)|^[2-8](\\d)(\\.\\d{1,2})?$|(^1([6-9])(\\.\\d{1,2})?$)|(^15\\.\\d{1,2}$)").regexRemark("请输入正确的数字，15°<内侧坡度<90°").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("wcpd")//外侧坡度
                        .widget(new WidgetBuilder("textbox").title("外侧坡度").textInputType("numberDecimal").regex("(^$)|^[2-8](\\d)(\\.\\d{1,2})?$|(^1([6-9])(\\.\\d{1,2})?$)|(^15\\.\\d{1,2}$)").regexRemark("请输入正确的数字，15°<外侧坡度<90°").hint("请填写").build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("bqsftmlj")//坝前是否填埋垃圾
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "坝前是否填埋垃圾").initData(LocalDictConfig.yesOrNoN()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("sftraqjl")//是否退让3m以上安全距离
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "是否退让3m以上安全距离").initData(LocalDictConfig.yesOrNoN()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("btsfkl")//坝体是否开裂
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "坝体是否开裂").initData(LocalDictConfig.yesOrNoN()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("btjbjsfyslysc")//坝体及坝脚是否有渗透液渗出
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "坝体及坝脚是否有渗透液渗出").initData(LocalDictConfig.yesOrNoN()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("dxsdpxt")//地下水导排系统
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "地下水导排系统").initData(LocalDictConfig.GuideLine()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("dxsdpxtlshd")//导流层厚度
                        .widget(new WidgetBuilder("textbox").title("导流层厚度").isVisible(false).hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("zdpggj")//主导排管管径(mm)
                        .widget(new WidgetBuilder("textbox").title("主导排管管径(mm)").isVisible(true).hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("zdpgsl")//主导排管数量(根)
                        .widget(new WidgetBuilder("textbox").title("主导排管数量(根)").isVisible(true).hint("请填写").build())
                        .build())
                .addDivider("防渗系统")
                .addElement(new ElementBuilder("fsxs")//防渗形式
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "防渗形式").dictTypeCode("rubbish_health_fsfs").maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("zfsccl")//主防渗材料
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "主防渗材料").dictTypeCode("rubbish_health_zfsccl").maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("zfschd")//主防渗层厚度
                        .widget(new WidgetBuilder("textbox").addProperty("title", "主防渗层厚度").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("czfswzjxs")//垂直防渗位置及形式
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "垂直防渗位置").dictTypeCode("rubbish_health_czfswzjxs").maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("czfsxs")//垂直防渗形式
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "垂直防渗形式").initData(LocalDictConfig.czfsxs()).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("qsrqtfsxsczfsxs")//请输入其他防渗形式（垂直防渗形式）
                        .widget(new WidgetBuilder("textbox").addProperty("title", "其他垂直防渗形式").isVisible(false).hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("slydpxt")//渗滤液导排系统
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "渗滤液导排系统").initData(LocalDictConfig.GuideLine()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("dxsdpxtlshd")//导流层厚度
                        .widget(new WidgetBuilder("textbox").title("导流层厚度").isVisible(false).hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("slyzdpggj")//主导排管管径(mm)
                        .widget(new WidgetBuilder("textbox").title("主导排管管径(mm)").isVisible(true).hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("slyzdpgsl")//主导排管数量(根)
                        .widget(new WidgetBuilder("textbox").title("主导排管数量(根)").isVisible(true).hint("请填写").build())
                        .build())
                .addDivider("渗滤液调节池")
                .addElement(new ElementBuilder("slytjczdmj")//渗滤液调节池占地面积(m²)
                        .widget(new WidgetBuilder("textbox").title("渗滤液调节池占地面积(m²)").textInputType("numberDecimal").regex("(^$)|(^[1-9](\\d{0,3})?(\\.\\d{1,2})?$)|(^1\\d{4}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<占地面积m²<20000，保留2位小数").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("slytjcyxrj")//有效容积m³
                        .widget(new WidgetBuilder("textbox").title("有效容积m³").textInputType("numberDecimal").regex("(^$)|^[1-9](\\d{0,4})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<有效容积m³<100000,保留2位小数").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("slytjcjgxs")//渗沥液调节池结构形式
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "渗沥液调节池结构形式").initData(LocalDictConfig.Structure()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("slytjcfsxs")//渗沥液调节池放渗形式
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "渗沥液调节池放渗形式").initData(LocalDictConfig.SeepageControl()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("sffb")//是否封闭
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "是否封闭").initData(LocalDictConfig.yesOrNoN()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("fbhsfjxcqsjcl")//封闭后是否进行臭气收集处理
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "封闭后是否进行臭气收集处理").initData(LocalDictConfig.yesOrNoN()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("dpjsl")//导排井数量(座)
                        .widget(new WidgetBuilder("textbox").title("导排井数量(座)").textInputType("number").regex("(^$)|^[1-9]|^[1-9][0-9]|^1[0-9][0-9]").regexRemark("请输入正确的整数，0<导排井数量(座)<200的整数").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("dpjfwbj")//导排井服务半径(m)
                        .widget(new WidgetBuilder("textbox").title("导排井服务半径(m)").textInputType("numberDecimal").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("cqfjsl")//抽气风机数量(台)
                        .widget(new WidgetBuilder("textbox").title("抽气风机数量(台)").textInputType("number").regex("(^$)|^[1-4]").regexRemark("请输入正确的整数，0<抽气风机数量(台)<5的整数").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("dtfl")//抽气风机单台风量(m³/min)
                        .widget(new WidgetBuilder("textbox").title("抽气风机单台风量(m³/min)").textInputType("numberDecimal").regex("(^$)|^[1-9](\\d?)?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<抽气风机单台风量(m³/min)<100,保留2位小数").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("fdjsl")//利用设备数量(台)
                        .widget(new WidgetBuilder("textbox").title("利用设备数量(台)").hint("请填写").textInputType("number").regex("(^$)|^[1-4]").regexRemark("请输入正确的整数，0<利用设备数量(台)<5的整数").build())
                        .build())
                .addElement(new ElementBuilder("dtfdjz")//单台发电机组(MV)
                        .widget(new WidgetBuilder("textbox").title("单台发电机组(MV)").textInputType("numberDecimal").regex("(^$)|^[1-9](\\d{0})?(\\.\\d{1,2})?$|^[1-4](\\d)?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<单台发电机组(MV)<50,保留2位小数").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("rshjsl")//燃烧火炬数量(台)
                        .widget(new WidgetBuilder("textbox").title("燃烧火炬数量(台)").textInputType("number").regex("(^$)|^[1-4]").regexRemark("请输入正确的整数，0<燃烧火炬数量(台)<5的整数").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("dtrsfl")//单台燃烧风量(Nm³/h)
                        .widget(new WidgetBuilder("textbox").title("单台燃烧风量(Nm³/h)").hint("请填写").textInputType("numberDecimal").regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|^[1-2](\\d{3})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<单台燃烧风量(Nm³/h)<3000,保留2位小数").build())
                        .build())
                .addElement(new ElementBuilder("dbsjldp")//地表水径流导排
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "地表水径流导排").dictTypeCode("rubbish_health_dbsjldp").maxLimit(1).hint("请选择").build())
                        .build())
                .addDivider("进场计量设施")
                .addElement(new ElementBuilder("jcjlsssl")//数量(台)
                        .widget(new WidgetBuilder("textbox").title("数量(台)").hint("请填写").textInputType("number").regex("(^$)|^[0-4]").regexRemark("请输入正确的整数，0≤数量(台)<5的整数").build())
                        .build())
                .addElement(new ElementBuilder("zdcl")//最大称量
                        .widget(new WidgetBuilder("textbox").title("最大称量(kg)").textInputType("numberDecimal").hint("请填写").regex("(^$)|(^[1-9](\\d{0,3})?(\\.\\d{1,2})?$)|(^[1-7]\\d{4}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<最大称量(kg)<80000，保留2位小数").build())
                        .build())
                .addElement(new ElementBuilder("zxcl")//最小称量
                        .widget(new WidgetBuilder("textbox").title("最小称量(kg)").hint("请填写").textInputType("numberDecimal").regex("(^$)|(^[1-9](\\d?)?(\\.\\d{1,2})?$)|(^[1-4]\\d{2}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<最小称量(kg)<500,保留2位小数").build())
                        .build())
                .addElement(new ElementBuilder("jd")//精度(KG)
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "精度").initData(LocalDictConfig.Precision()).maxLimit(1).hint("请选择").build())
                        .build())
                .addDivider("地下水监测井数量")
                .addElement(new ElementBuilder("dxsjcbdj")//本底井数量(座)
                        .widget(new WidgetBuilder("textbox").title("本底井数量(座)").textInputType("number").regex("(^$)|^[0-1]").regexRemark("请输入正确的整数，0≤本底井数量(座)<2的整数").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("ksj")//扩散井数量(座)
                        .widget(new WidgetBuilder("textbox").title("扩散井数量(座)").hint("请填写").textInputType("number").regex("(^$)|^[0-3]").regexRemark("请输入正确的整数，0≤扩散井数量(座)<4的整数").build())
                        .build())
                .addElement(new ElementBuilder("wrjcj")//污染检测井数量(座)
                        .widget(new WidgetBuilder("textbox").title("污染检测井数量(座)").textInputType("number").regex("(^$)|^[0-3]").regexRemark("请输入正确的整数，0≤污染检测井数量(座)<4的整数").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("cnjchys")//场内检测化验室
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "场内检测化验室").initData(LocalDictConfig.yesOrNoN()).maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("kjchyxm")//可检测化验项目
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "可检测化验项目").dictTypeCode("rubbish_health_kjchyxm").maxLimit(1).hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("qtkjchyxm")//其他可检测化验项目
                        .widget(new WidgetBuilder("textbox").title("其他可检测化验项目").isVisible(false).hint("请填写").build())
                        .build())
                .addDivider("填埋作业设备")
                .addElement(new ElementBuilder("ysjzyxh")//压实机作业型号
                        .widget(new WidgetBuilder("textbox").title("压实机型号").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("ysjdw")//压实机吨位
                        .widget(new WidgetBuilder("textbox").title("压实机吨位").textInputType("numberDecimal").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("ysjts")//压实机台数
                        .widget(new WidgetBuilder("textbox").title("压实机台数").textInputType("number").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("ttjzyxh")//推土机型号
                        .widget(new WidgetBuilder("textbox").title("推土机型号").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("ttjdw")//推土机吨位
                        .widget(new WidgetBuilder("textbox").title("推土机吨位").textInputType("numberDecimal").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("ttjts")//推土机台数
                        .widget(new WidgetBuilder("textbox").title("推土机台数").textInputType("number").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("wjjzyxh")//挖掘机型号
                        .widget(new WidgetBuilder("textbox").title("挖掘机型号").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("wjjdw")//挖掘机吨位
                        .widget(new WidgetBuilder("textbox").title("挖掘机吨位").textInputType("numberDecimal").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("wjjts")//挖掘机台数
                        .widget(new WidgetBuilder("textbox").title("挖掘机台数").textInputType("number").hint("请填写").build())
                        .build())
                .addElement(new ElementBuilder("qttmzysb")//其他填埋作业设备
                        .widget(new WidgetBuilder("textbox").title("其他型号/吨位/台数").hint("请填写").build())
                        .build())
                .build();
    }
}
