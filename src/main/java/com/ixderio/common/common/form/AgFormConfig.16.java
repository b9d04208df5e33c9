/*
 * Builds three fixed form definitions for a sewage station survey, each returned as a FormInfo
 * assembled through the FormBuilder, ElementBuilder and WidgetBuilder chain. Every element is made
 * the same way: an ElementBuilder keyed by a field id gets one widget from a WidgetBuilder naming
 * the widget type, both are built and handed to addElement, and FormBuilder.build() closes the
 * chain. Choice lists come either from lists held in memory (the province dictionary and
 * LocalDictConfig) or from a dictionary type code passed to dictTypeCode. The methods keep no
 * state of their own; the only outside value they read is UserConstant.isQC, which decides whether
 * the review fields can be seen and edited.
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
 * Holds no fields, so every call builds a new FormInfo from scratch and separate calls never share
 * a builder. The methods are protected and non-static, so callers reach them through an instance
 * or a subclass. Calling the same method twice gives two independent forms, and the second one
 * reflects UserConstant.isQC as it is at that moment.
 */
public class AgFormConfig {

    /**
     * Builds the first page. It holds the plant id and name, a four-level administrative area
     * cascade, the location on a map widget, the managing bodies and the build date.
     * Divider-separated groups follow for the surveyor's details, the quality-check review and the
     * survey status. wsclcbh and all surveyor fields (dcsj, dcr, orgName, phone) are disabled, so
     * the user cannot type into them. reviewStatus and reviewOption are enabled and visible only
     * while UserConstant.isQC is true, and the reviewer fields are visible only then and always
     * disabled. The flag is read as an argument during building, so a form built before it changes
     * keeps the old setting.
     */
    protected FormInfo getFormSewageStation1(){
        // Reads the province list from the local dictionary store on every call, before the
        // builder chain starts. It is the only list handed to the area cascade, so city, xzqdm and
        // town get no initData in this method. The list is raw-typed, so whatever the repository
        // returns for ProvinceBean goes to initData without a generic type check.
        List provienceBeanList = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
        // The area fields are chained through relativeElements: province names city, city names
        // xzqdm, and xzqdm names town. Each of them is a required single-choice checkbox (maxLimit
        // 1) with defaultSelection(0). The map widget ssjtwz receives isShowMap and autoLocate as
        // the strings "0", not as booleans. jcsj formats both display and value as yyyy-MM, so
        // June 2015 is shown and stored as 2015-06, and defaultValue("") starts it blank. status
        // and isAdd are disabled single-choice lists from LocalDictConfig. hcjg is a hidden button
        // that carries only a hint and no title.
        return new FormBuilder("FORM_OUTWATER_INFO11")
                .addElement(new ElementBuilder("wsclcbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "污水处理厂编号")
                                .isRequired(false)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("wsclcmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "污水处理厂名称")
                                .build()).build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(provienceBeanList)
                                .relativeElements("city")
                                .isRequired(true)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .isRequired(true)
                                .defaultSelection(0)
                                .relativeElements("xzqdm")
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .isRequired(true)
                                .relativeElements("town")
                                .defaultSelection(0)
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属街镇")
                                .maxLimit(1)
                                .defaultSelection(0)
                                .isRequired(true)
                                .relativeElements("village")
                                .hint("请选择")
                                .build()).build())


                .addElement(new ElementBuilder("ssjtwz")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "设施位置(所在位置区域名称、与相邻村镇或道路的方位关系)")
                                .addProperty("isShowMap", "0")
                                .addProperty("autoLocate", "0")
                                .isRequired(true)
                                .hint("点击右端图标选择或填写地址")
                                .build()).build())
                .addElement(new ElementBuilder("zfzgbm").widget(new WidgetBuilder("textbox").addProperty("title", "政府主管部门").build()).build())
                .addElement(new ElementBuilder("ywgldw").widget(new WidgetBuilder("textbox").addProperty("title", "运维管理单位").build()).build())
                .addElement(new ElementBuilder("jcsj").widget(new WidgetBuilder("YEAR_TIME_PICKER")
                        .addProperty("title", "建成时间(年月)").formatDisplay("yyyy-MM").formatValue("yyyy-MM").defaultValue("").build()).build())
                .addDivider()
                .addElement(new ElementBuilder("dcsj").widget(new WidgetBuilder("textbox").addProperty("title", "调查时间").isEnable(false).build()).build())
                .addElement(new ElementBuilder("dcr").widget(new WidgetBuilder("textbox").addProperty("title", "调查人").isEnable(false).build()).build())
                .addElement(new ElementBuilder("orgName").widget(new WidgetBuilder("textbox").title("采集单位").isEnable(false).build()).build())
                .addElement(new ElementBuilder("phone").widget(new WidgetBuilder("textbox").title("联系电话").isEnable(false).build()).build())
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "检核状态").maxLimit(1)
                        .initData(LocalDictConfig.reviewStatus()).isEnable(UserConstant.isQC).isVisible(UserConstant.isQC).hint("请选择").build()).build())
                .addElement(new ElementBuilder("reviewOption").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "检核意见").isEnable(UserConstant.isQC).isVisible(UserConstant.isQC)
                        .hint("请填写").build()).build())
                .addElement(new ElementBuilder("jhr").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人").isEnable(false).isVisible(UserConstant.isQC).build()).build())
                .addElement(new ElementBuilder("jhrjg").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人单位").isEnable(false).isVisible(UserConstant.isQC).build()).build())
                .addElement(new ElementBuilder("jhrdh").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("联系电话").isEnable(false).isVisible(UserConstant.isQC).build()).build())
                .addElement(new ElementBuilder("jhsj").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核时间").isEnable(false).isVisible(UserConstant.isQC).build()).build())


                .addDivider()
                .addElement(new ElementBuilder("status").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "调查状态").hint("请选择")
                        .maxLimit(1).isEnable(false)
                        .initData(LocalDictConfig.PumpStatus()).build()).build())
                .addElement(new ElementBuilder("isAdd").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "调查类型").hint("请选择")
                        .maxLimit(1).isEnable(false)
                        .initData(LocalDictConfig.PumpAddStatus()).build()).build())

                .addElement(new ElementBuilder("hcjg")
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build()).build())
                .build();
    }

    /**
     * Builds the second page: structure type, visual inspection, settlement, steel-frame
     * buildings, nearby hazards, mined-out ground and site photos. Choice lists use dictTypeCode
     * with a sewage_station_ code, except sfymxcj, which takes LocalDictConfig.yesOrNo(). Only
     * jgxs, sfymxcj and sfczdzckq are limited to one choice. wgjc, gjgcf and cqzbczddzzhyh set no
     * maxLimit, so how many choices they allow is left to the widget's default.
     */
    protected FormInfo getFormSewageStation2(){

        // Four choice fields, jgxs, wgjc, gjgcf and sfczdzckq, are each followed by a qt-prefixed
        // textbox (qtjgxs, qtwgjc, qtgjgcf, qtsfczdzckq). That textbox starts hidden but already
        // has its required flag set. The fileList image picker receives maxLimit and minLimit as
        // string properties "4" and "1" rather than through the builder's maxLimit method. Its tip
        // asks for at least one photo, so the page calls for one to four photos.
        return new FormBuilder("FORM_OUTWATER_INFO12")
                .addElement(new ElementBuilder("jgxs")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","结构形式")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_jgxs")
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("qtjgxs").widget(new WidgetBuilder("textbox").addProperty("title","其他结构形式")
                        .hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("wgjc")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","外观检查")
                                .dictTypeCode("sewage_station_wgjc")
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("qtwgjc").widget(new WidgetBuilder("textbox").addProperty("title","其他外观检查")
                        .hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfymxcj")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title","是否有明显沉降")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .hint("请选择").build() ).build())
                .addElement(new ElementBuilder("gjgcf")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title","钢结构厂房")
                                .dictTypeCode("sewage_station_gjgcf")
                                .hint("请选择").build() ).build())
                .addElement(new ElementBuilder("qtgjgcf").widget(new WidgetBuilder("textbox").addProperty("title","其他钢结构厂房")
                        .hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("cqzbczddzzhyh")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title","厂区周边存在的灾害隐患")
                                .dictTypeCode("sewage_station_zhyh")
                                .hint("请选择").build() ).build())
                .addElement(new ElementBuilder("sfczdzckq")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title","是否处于地质采空区")
                                .dictTypeCode("sewage_station_fscydzckq")
                                .maxLimit(1)
                                .hint("请选择").build() ).build())
                .addElement(new ElementBuilder("qtsfczdzckq").widget(new WidgetBuilder("textbox").addProperty("title","无法查明是否处于地质采空区")
                        .hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title","现场照片")
                                .addProperty("maxLimit","4")
                                .addProperty("minLimit","1")
                                .addProperty("tips","至少添加1张照片")
                               .build()).build())
                .build();

    }

    /**
     * Builds the building page. Floor area and height are entered as checked decimal text.
     * Single-choice lists follow for design life, safety grade, seismic intensity and category,
     * fault zone, adverse geology and shallow sand, each followed by a hidden required qt textbox.
     * Wind and snow load each start with a yes/no checkbox from LocalDictConfig.yesOrNo4()
     * (sjfzwfcm, sjxzwfcm). Each has two hidden fields after it: the numeric load (sjfz, sjxz),
     * which is not marked required, and a required reason text (qtsjfzwfcm, qtsjxzwfcm). Design
     * life uses the sewage_pump_sjsynx dictionary, unlike the sewage_station_ codes around it. The
     * form is built with the same form code as getFormSewageStation2.
     */
    protected FormInfo getFormSewageStation4(){
        // Each numeric regex is a set of separately anchored alternatives, one of which is the
        // empty string, so a blank field passes. Area accepts a non-zero digit plus up to three
        // digits (1 to 9999), or 1 to 4 plus four digits (10000 to 49999), each with an optional
        // one- or two-digit fraction, or 0 with one or two decimals. So "12345.6" passes, while
        // "50000" and "3.456" fail. Height accepts a non-zero digit plus up to two digits, so
        // "999.99" passes and "1000" fails. Wind and snow accept one digit from 1 to 4 or a 0 with
        // decimals, so "4.99" passes and "5" fails.
        return new FormBuilder("FORM_OUTWATER_INFO12")

                .addElement(new ElementBuilder("jzwzdmj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title","建筑面积(㎡)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,3})?(\\.\\d{1,2})?$)|(^[1-4]\\d{4}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑面积(㎡)<50000，保留2位小数")
                                .maxLimit(10)
                                .hint("请填写")
                                .isVisible(true).build())
                        .build())


                .addElement(new ElementBuilder("jzwzgd").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title","建筑高度(m)")
                        .textInputType("numberDecimal")
                        .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                        .regexRemark("请输入正确的数字，0<建筑高度(m)<1000")
                        .isVisible(true).maxLimit(4)
                        .hint("请填写").build()).build())


                .addElement(new ElementBuilder("sjsynx")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","设计使用年限")
                                .maxLimit(1)
                                .dictTypeCode("sewage_pump_sjsynx")
                                .hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtsjsynx").widget(new WidgetBuilder("textbox").addProperty("title","其他设计使用年限")
                        .hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("jgsjaqdj")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","结构设计安全等级")
                                .maxLimit(1)
                                .hint("请选择")
                                .dictTypeCode("sewage_station_jgsjaqdj").build()).build())
                .addElement(new ElementBuilder("qtjgsjaqdj").widget(new WidgetBuilder("textbox").addProperty("title","其他结构设计安全等级")
                        .hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("jzwkzsfyd")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","建(构)筑物抗震设防烈度")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_kzsfld")
                                .hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtjzwkzsfyd").widget(new WidgetBuilder("textbox").addProperty("title","其他建(构)筑物抗震设防烈度")
                        .hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("jzwkzsflb")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","建(构)筑物抗震设防类别")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_kzsflb")
                                .hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtjzwkzsflb").widget(new WidgetBuilder("textbox").addProperty("title","其他建(构)筑物抗震设防类别")
                        .hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfcydzdld")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","是否处于地震断裂带")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_fscydzdld")
                                .hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtsfcydzdld").widget(new WidgetBuilder("textbox").addProperty("title","其他是否处于地震断裂带")
                        .hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("sjfzwfcm")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","设计风载无法查明")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo4())
                                .build()).build())

                .addElement(new ElementBuilder("sjfz").widget(new WidgetBuilder("textbox").addProperty("title","设计风载(kN/㎡)")
                        .hint("请填写").textInputType("numberDecimal")
                        .regex("(^$)|^[1-4](\\d{0})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                        .regexRemark("请输入正确的数字，0<设计风载(kN/㎡)<5，保留2位小数").isVisible(false)
                        .build()).build())
                .addElement(new ElementBuilder("qtsjfzwfcm").widget(new WidgetBuilder("textbox").addProperty("title","设计风载无法查明原因")
                        .isVisible(false).isRequired(true).build()).build())
                .addElement(new ElementBuilder("sjxzwfcm")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","设计雪载无法查明")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo4())
                                .build()).build())
                .addElement(new ElementBuilder("sjxz").widget(new WidgetBuilder("textbox").title("设计雪载(kN/㎡)")
                        .isVisible(false).textInputType("numberDecimal")
                        .regex("(^$)|^[1-4](\\d{0})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                        .regexRemark("请输入正确的数字，0<设计雪载(kN/㎡)<5，保留2位小数")
                        .hint("请填写").build()).build())

                .addElement(new ElementBuilder("qtsjxzwfcm").widget(new WidgetBuilder("textbox").addProperty("title","设计雪载无法查明原因")
                        .isVisible(false).isRequired(true).build()).build())

                .addElement(new ElementBuilder("sfczbldz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","是否存在不良地质")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_fsczbldz")
                                .hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtsfczbldz").widget(new WidgetBuilder("textbox").addProperty("title","其他是否存在不良地质")
                        .hint("请填写").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfcyqbscz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","是否处于浅部砂层中")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_fscyqbscz")
                                .hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtsfcyqbscz").widget(new WidgetBuilder("textbox").addProperty("title","其他是否处于浅部砂层中")
                        .hint("请填写")
                        .isRequired(true)
                        .isVisible(false)
                        .build()).build())
                .build();
    }

}
