/*
 * Builds two pump-station data-entry form definitions as FormInfo objects, using the FormBuilder,
 * ElementBuilder and WidgetBuilder fluent chain. Each element pairs a field key with one widget.
 * The widget carries a title, an input type, an optional validation regex with its error remark,
 * hint text, and visibility and required flags. Choice widgets take their options either from a
 * dictionary type code or from a LocalDictConfig list. Several choice fields are followed by a
 * text box whose key adds a "qt" prefix; these text boxes start hidden but are marked required.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.dict.LocalDictConfig;

/**
 * Holds no state, and its methods are protected. Each call builds and returns a fresh FormInfo, so
 * repeated calls never share element or widget objects.
 */
public class AgFormConfig {

    /**
     * Returns the building-structure form keyed "FORM_OUTWATER_INFO22". It covers floor area,
     * height, design life, safety grade, seismic and geology choices, wind and snow loads, flood
     * standards and remarks. Numeric text boxes accept decimals, and each regex begins with an
     * empty-string alternative, so a blank entry passes the pattern check. The wind and snow
     * "无法查明" checkboxes use the yesOrNo4 list, and each is followed by its load value and then a
     * hidden, required reason box.
     */
    protected FormInfo getFormPumpStation3() {
        // In the floor-area regex, the first numeric alternative covers 1 to 9999.99 with up to
        // two decimals. The second, a digit from 1 to 4 followed by four digits, covers 10000 to
        // 49999.99, and the last covers 0.01 to 0.99. Tracing "12345.6": it is too long for the
        // first alternative, but "12345" matches [1-4]\d{4} and ".6" matches the fraction, so it
        // passes. "50000" fails every alternative, which matches the remark's limit of under
        // 50000. The height regex stops at 999.99, and the wind and snow regexes stop at 4.99,
        // because \d{0} allows no further integer digits.
        return new FormBuilder("FORM_OUTWATER_INFO22")
                .addElement(new ElementBuilder("jzwzdmj").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "建(构)筑物占地面积(㎡)").textInputType("numberDecimal")
                        .regex("(^$)|^[1-9](\\d{0,3})?(\\.\\d{1,2})?$|^[1-4](\\d{4})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                        .regexRemark("请输入正确的数字，0<建筑物占地面积(㎡)<50000，保留2位小数").maxLimit(4).hint("请填写").build()).build())
                .addElement(new ElementBuilder("jzwzgd").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "建筑物总高度(m)").textInputType("numberDecimal")
                        .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<建筑高度(m)<1000，保留2位小数").hint("请填写").build()).build())
                .addElement(new ElementBuilder("sjsynx").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "设计使用年限").dictTypeCode("sewage_pump_sjsynx").maxLimit(1).build()).build())
                .addElement(new ElementBuilder("qtsjsynx").widget(new WidgetBuilder("textbox").addProperty("title", "其他设计使用年限").isVisible(false).isRequired(true).hint("请填写").build()).build())
                .addElement(new ElementBuilder("jgsjaqdj").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "结构设计安全等级").dictTypeCode("sewage_station_jgsjaqdj").maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtjgsjaqdj").widget(new WidgetBuilder("textbox").addProperty("title", "其他结构设计安全等级").isVisible(false).isRequired(true).hint("请填写").build()).build())
                .addElement(new ElementBuilder("jzwkzsfyd").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "建(构)筑物抗震设防烈度").dictTypeCode("sewage_station_kzsfld").maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtjzwkzsfyd").widget(new WidgetBuilder("textbox").addProperty("title", "其他建(构)筑物抗震设防烈度").isVisible(false).isRequired(true).hint("请填写").build()).build())
				.addElement(new ElementBuilder("sfcydzdld").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "是否处于地震断裂带").initData(LocalDictConfig.yesOrNoOther1()).maxLimit(1).hint("请选择").build()).build())
				.addElement(new ElementBuilder("qtsfcydzdld").widget(new WidgetBuilder("textbox").addProperty("title", "其他是否处于地震断裂带").isVisible(false).isRequired(true).hint("请填写").build()).build())
				.addElement(new ElementBuilder("sfczbldz").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "是否存在不良地质").initData(LocalDictConfig.yesOrNoOther1()).maxLimit(1).build()).build())
                .addElement(new ElementBuilder("qtsfczbldz").widget(new WidgetBuilder("textbox").addProperty("title", "其他是否存在不良地质").isVisible(false).isRequired(true).hint("请填写").build()).build())
                .addElement(new ElementBuilder("jzwkzsflb").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "建(构)筑物抗震设防类别").dictTypeCode("sewage_station_kzsflb").maxLimit(1).build()).build())
                .addElement(new ElementBuilder("qtjzwkzsflb").widget(new WidgetBuilder("textbox").addProperty("title", "其他建(构)筑物抗震设防类别").isVisible(false).isRequired(true).hint("请填写").build()).build())
                .addElement(new ElementBuilder("sfcyqbscz").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "是否处于浅部砂层中").initData(LocalDictConfig.yesOrNoOther1()).maxLimit(1).build()).build())
                .addElement(new ElementBuilder("qtsfcyqbscz").widget(new WidgetBuilder("textbox").addProperty("title", "其他是否处于浅部砂层中").isVisible(false).isRequired(true).hint("请填写").build()).build())
 				.addElement(new ElementBuilder("sjfzwfcm").widget(new WidgetBuilder("checkbox").addProperty("title", "设计风载无法查明").maxLimit(1).initData(LocalDictConfig.yesOrNo4()).build()).build())
                .addElement(new ElementBuilder("sjfz").widget(new WidgetBuilder("textbox").addProperty("title", "设计风载(kN/m²)").textInputType("numberDecimal").regex("(^$)|^[1-4](\\d{0})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<设计风载(kN/㎡)<5，保留2位小数").build()).build())
                .addElement(new ElementBuilder("qtsjfzwfcm").widget(new WidgetBuilder("textbox").addProperty("title", "设计风载无法查明原因").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("sjxzwfcm").widget(new WidgetBuilder("checkbox").addProperty("title", "设计雪载无法查明").maxLimit(1).initData(LocalDictConfig.yesOrNo4()).build()).build())
                .addElement(new ElementBuilder("sjxz").widget(new WidgetBuilder("textbox").addProperty("title", "设计雪载(kN/m²)").textInputType("numberDecimal").regex("(^$)|^[1-4](\\d{0})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)").regexRemark("请输入正确的数字，0<设计雪载(kN/㎡)<5，保留2位小数").build()).build())
                .addElement(new ElementBuilder("qtsjxzwfcm").widget(new WidgetBuilder("textbox").addProperty("title", "设计雪载无法查明原因").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("wsclcfhbz").widget(new WidgetBuilder("textbox").addProperty("title", "泵站防洪标准(年)").textInputType("number").regex("(^$)|^([1-9]\\d{0,1})|^([1-2]\\d{2})|300")
                        .regexRemark("请输入正确的数字，0<泵站防洪标准(年)≤300").build()).build())
                .addElement(new ElementBuilder("fhmj").widget(new WidgetBuilder("textbox").addProperty("title", "防洪面积").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sjgm").widget(new WidgetBuilder("textbox").addProperty("title", "设计规模").isVisible(false).build()).build())
                .addElement(new ElementBuilder("jscfhbz").widget(new WidgetBuilder("textbox").addProperty("title", "净水厂防洪标准(年)").build()).build())
                .addElement(new ElementBuilder("gm").widget(new WidgetBuilder("textbox").addProperty("title", "规模").isVisible(false).build()).build())
                .addElement(new ElementBuilder("bz").widget(new WidgetBuilder("textbox").addProperty("title", "备注").isRequired(false).build()).build())
                .build();
    }

    /**
     * Returns the pumping-capacity form keyed "FORM_OUTWATER_INFO24". It holds flow, installed
     * power, storage volume, unit count, service area, rainfall intensity, station type,
     * power-supply load and backup generator. The station type uses a dictionary type code, and
     * its "qt" text box follows it hidden and required. Power-supply load and backup generator
     * take fixed option lists from LocalDictConfig, each limited by maxLimit(1).
     */
    protected FormInfo getFormPumpStation4() {
        // Each upper bound in this form's regexes is written as a separate literal alternative, so
        // the listed maximum is accepted as a whole number only. For maximum flow, "250.5" passes
        // through [1-4]\d{2} plus a one-digit fraction, while "500" passes only through the
        // trailing "500" alternative. For installed power, [1-9]\d{0,3} reaches 9999.99 and
        // "10000" is the separate top value. Storage volume follows the same pattern up to 100000,
        // and service area up to 1000. The unit-count regex lists 1 to 9, 10 to 19, and 20.
        // Rainfall intensity has no regex at all, so any decimal input is accepted.
        return new FormBuilder("FORM_OUTWATER_INFO24")
                .addElement(new ElementBuilder("zdll").widget(new WidgetBuilder("textbox").addProperty("title", "最大流量(m³/s)").textInputType("numberDecimal")
                        .regex("(^$)|(^[1-9](\\d{0,1})?(\\.\\d{1,2})?$)|(^[1-4]\\d{2}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)|500").regexRemark("请输入正确的数字，0<最大流量(m³/s)≤500，保留2位小数").build()).build())
                .addElement(new ElementBuilder("bzzjgl").widget(new WidgetBuilder("textbox").addProperty("title", "泵站装机功率(KW)").textInputType("numberDecimal")
                        .regex("(^$)|^[1-9](\\d{0,3})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)|10000").regexRemark("请输入正确的数字，0<泵站装机功率(KW)≤10000，保留2位小数").build()).build())
                .addElement(new ElementBuilder("xscrl").widget(new WidgetBuilder("textbox").addProperty("title", "蓄水池容量(m³)").textInputType("numberDecimal")
                        .regex("(^$)|^[1-9](\\d{0,4})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)|100000").regexRemark("请输入正确的数字，0<蓄水池容量(m³)≤100000，保留2位小数").build()).build())
                .addElement(new ElementBuilder("zjts").widget(new WidgetBuilder("textbox").addProperty("title", "装机台数(台)").textInputType("number")
                        .regex("(^$)|^[1-9]|^1[0-9]|20").regexRemark("请输入正确的数字，0<装机台数(台)≤20").build()).build())
                .addElement(new ElementBuilder("fwmj").widget(new WidgetBuilder("textbox").addProperty("title", "服务面积(Km²)").textInputType("numberDecimal")
                        .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)|1000").regexRemark("请输入正确的数字，0<服务面积(Km²)≤1000，保留2位小数").build()).build())
                .addElement(new ElementBuilder("plbzdyjyqd").widget(new WidgetBuilder("textbox").addProperty("title", "排涝泵站对应降雨强度(mm/min)").textInputType("numberDecimal").build()).build())
                .addElement(new ElementBuilder("bzxz").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "泵站性质").dictTypeCode("pumping_station_bzxz").maxLimit(1).build()).build())
                .addElement(new ElementBuilder("qtbzxz").widget(new WidgetBuilder("textbox").addProperty("title", "其他泵站性质").isRequired(true).isVisible(false).maxLimit(1).build()).build())
                .addElement(new ElementBuilder("gdfh").widget(new WidgetBuilder("checkbox").addProperty("title", "供电负荷").initData(LocalDictConfig.PowerSupplyLoad()).hint("请选择").maxLimit(1).build()).build())
                .addElement(new ElementBuilder("byfdj").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "备用发电机").initData(LocalDictConfig.youOrwu()).maxLimit(1).build()).build())
                .addElement(new ElementBuilder("usfl").widget(new WidgetBuilder("textbox").addProperty("title", "是否存在").isVisible(false).build()).build())
                .build();
    }

}
