/*
 * Defines two street-lighting survey forms for the mobile client and returns each as a FormInfo
 * built with chained builders. Each method starts a new FormBuilder with a form code. For every
 * field it builds a widget with WidgetBuilder, wraps it in an ElementBuilder keyed by a short
 * field code, and appends it with addElement. addDivider headings are placed between groups of
 * fields. Nothing is kept in fields, so the methods share no state, can be called in any order,
 * and each call starts from a new builder. Choice lists come either from LocalDictConfig methods
 * through initData or from a dictionary type code through dictTypeCode.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.dict.LocalDictConfig;

/**
 * Both builder methods are protected, so the Java access rules let only subclasses and classes in
 * this package call them. In the forms built here, several textboxes start with isVisible(false),
 * and the "other" textboxes among them also set isRequired(true). Each checkbox passes
 * maxLimit(1), which caps the selection at one option. A title is set through addProperty("title",
 * ...) on most widgets and through title(...) on some checkboxes. Numeric textboxes pair
 * textInputType with a regex and a regexRemark message that restates the allowed range.
 */
public class AgFormConfig {

    /**
     * 路灯杆、灯信息
     */
    protected FormInfo getFormRodAndLightInfo() {
        // Builds the rod-and-light form in three sections: rod info, light-source info and
        // control-system info. The integer patterns are built from three alternatives. "^$"
        // accepts a blank entry, "^[1-9](\d{0,2})?$" accepts 1 to 999, and "^[1-4]\d{3}$" accepts
        // 1000 to 4999. So "4999" passes, while "5000" and "0012" fail. Patterns that begin with
        // [0-9] also accept "0", but ptdgsl rejects it. The decimal patterns add "(\.\d{1,2})?"
        // and a separate "^0\.\d{1,2}$" branch, so "4999.99" and "0.05" pass but "0.123" fails.
        return new FormBuilder("FORM_UBAN_FUNCTION_LIGHTING_RODANDLIGHTINFO")
                .addDivider("杆体信息")
                .addElement(new ElementBuilder("ptdgsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","普通灯杆数量(基)")
                                .hint("请填写")
                                .textInputType("number")
                                .regex("(^$)|^[1-9](\\d{0,2})?$|(^[1-4]\\d{3}$)")
                                .regexRemark("请输入正确的数字，0<普通灯杆数量(基)<5000")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dg")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","杆高≥15m(基)")
                                .hint("请填写")
                                .textInputType("number")
                                .regex("(^$)|^[0-9](\\d{0,2})?$|(^[1-4]\\d{3}$)")
                                .regexRemark("请输入正确的数字，0≤X<5000")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dgsjsg")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","杆高≥15m中升降式杆(基)")
                                .textInputType("number")
                                .regex("(^$)|^[0-9](\\d{0,2})?$|(^[1-4]\\d{3}$)")
                                .regexRemark("请输入正确的数字，0≤X<5000")
                                .hint("请填写")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qzgzjz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","其中挂载5G基站(基)")
                                .hint("请填写")
                                .isVisible(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dgsjsm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","灯杆设计寿命(年)")
                                .hint("请填写")
                                .isVisible(false)
                                .textInputType("numberDecimal")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dgzycz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","灯杆主要材质")
                                .hint("请选择")
                                .initData(LocalDictConfig.LightPoleMaterial())
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtdgzycz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","其他")
                                .hint("其他灯杆主要材料或无法查明原因")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dgndgcz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","多功能灯杆材质")
                                .hint("请选择")
                                .initData(LocalDictConfig.LightPoleMaterial())
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dgndg")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","多功能灯杆(基)")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qzgzjz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","其他")
                                .hint("其他数量或无法查明原因")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dzsbqk")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "搭载设备情况")
                                .hint("请选择")
                                .dictTypeCode("lighting_city_dzsbqk")
                                .maxLimit(1)
                                .build())
                        .build())

                .addElement(new ElementBuilder("qsrwfcmyySbdzqk")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他搭载设备情况")
                                .hint("其他搭载设备情况")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                .addDivider("光源信息")
                .addElement(new ElementBuilder("gysl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "光源数量(盏)")
                                .hint("请填写")
                                .textInputType("number")
                                .regex("(^$)|(^[1-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<光源数量(盏)<5000")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zgl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "总功率(KW)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<总功率(KW)<5000，保留2位小数")
                                .build())
                        .build())
                .addElement(new ElementBuilder("nd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "钠灯(盏)")
                                .hint("请填写")
                                .textInputType("number")
                                .regex("(^$)|^[0-9](\\d{0,2})?$|(^[1-4]\\d{3}$)")
                                .regexRemark("请输入正确的数字，0≤钠灯(盏)<5000")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jld")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "金卤灯(盏)")
                                .hint("请填写")
                                .textInputType("number")
                                .regex("(^$)|^[0-9](\\d{0,2})?$|(^[1-4]\\d{3}$)")
                                .regexRemark("请输入正确的数字，0≤金卤灯(盏)<5000")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jnd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "节能灯(盏)")
                                .hint("请填写")
                                .textInputType("number")
                                .regex("(^$)|^[0-9](\\d{0,2})?$|(^[1-4]\\d{3}$)")
                                .regexRemark("请输入正确的数字，0≤节能灯(盏)<5000")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ledd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "LED灯(盏)")
                                .hint("请填写")
                                .textInputType("number")
                                .regex("(^$)|^[0-9](\\d{0,2})?$|(^[1-4]\\d{3}$)")
                                .regexRemark("请输入正确的数字，0≤LED灯(盏)<5000")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他灯(盏)")
                                .hint("请填写")
                                .textInputType("number")
                                .regex("(^$)|^[0-9](\\d{0,2})?$|(^[1-4]\\d{3}$)")
                                .regexRemark("请输入正确的数字，0≤其他类型灯(盏)<5000")
                                .build())
                        .build())
                .addDivider("控制系统信息")
                .addElement(new ElementBuilder("kzgsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "控制柜数量(台)")
                                .hint("请填写")
                                .textInputType("number")
                                .regex("(^$)|(^[1-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<控制柜数量(台)<5000")
                                .build())
                        .build())
                .addElement(new ElementBuilder("kzfs")
                        .widget(new WidgetBuilder("checkbox")
                                .title("控制方式")
                                .hint("请选择")
                                .dictTypeCode("lighting_city_kzfs")
                                .maxLimit(1)
                                .build())
                        .build())

                .addElement(new ElementBuilder("qtkzfs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他控制方式或无法查明原因")
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())
                .build();
    }

    /**
     * 其他信息
     */
    protected FormInfo getFormFunctionLightingOtherInfo() {
        // Builds the other-info form. It has two single-choice checkboxes that both draw their
        // options from LocalDictConfig.ChargingLine(), followed by a photo section under its own
        // divider. The imagepicker keyed fileList sets minLimit(2) and maxLimit(10), which bounds
        // the photo count between two and ten. Its hint repeats the lower bound of two photos. No
        // field here sets a regex, isVisible or isRequired, so every widget keeps the builder's
        // defaults for those settings.
        return new FormBuilder("FORM_UBAN_FUNCTION_LIGHTING_OTHERINFO")
                .addElement(new ElementBuilder("gpdhxljc")
                        .widget(new WidgetBuilder("checkbox")
                                .title("供配电和线路检查")
                                .hint("请选择")
                                .initData(LocalDictConfig.ChargingLine())
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dgjsjxtjc")
                        .widget(new WidgetBuilder("checkbox")
                                .title("灯杆及升降系统检查")
                                .hint("请选择")
                                .initData(LocalDictConfig.ChargingLine())
                                .maxLimit(1)
                                .build())
                        .build())
                .addDivider("现场普查照片")
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title","现场普查照片")
                                .maxLimit(10)
                                .minLimit(2)
                                .hint("至少添加2张照片")
                                .build())
                        .build())
                .build();
    }
}
