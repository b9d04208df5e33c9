/*
 * Declares two alternative field layouts for the same kind of facility record, each returned as a
 * freshly built FormInfo, with no fields or state kept between calls. Within every element the
 * data flows from the inside out: a WidgetBuilder is configured and built, its result is handed to
 * an ElementBuilder keyed by a field code, and that element is built and appended to the
 * FormBuilder, whose own build() yields the form. Choice widgets get their options in one of two
 * ways: from a dictionary type code string, or from a local list returned by a LocalDictConfig
 * method. The two methods reuse many field codes but differ in titles, units, input types and a
 * few added or reassigned keys.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.dict.LocalDictConfig;

// Builds two sanitation facility forms (SHLJNJSS info 4 and info 3)
// by chaining FormBuilder, ElementBuilder and WidgetBuilder calls.
public class AgFormConfig {

    /**
     * Returns a form of 21 elements, added in the order written. Only ghydmj restricts input, with
     * "number"; the other quantity fields, such as sjgm in tonnes per day, set no input type. Only
     * ljysd sets isRequired, and it sets it to false. Every checkbox carries maxLimit(1), so each
     * allows a single choice. Unlike the others, sjccxtgy, sfptgc and sfptljflss set no hint.
     */
    protected FormInfo getFormSHLJNJSS4() {
        // The first ElementBuilder argument is the field code each element is keyed by. Here
        // sjccjcztgy holds the overall deodorising and dust process (rubbish_built_ccjczgy), and
        // sjccxtgy holds the deodorising system process (rubbish_built_ccxtgy). slysjcrj and
        // qtsjslyclfs are marked required but start hidden through isVisible(false), and nothing
        // in this class makes them visible. Renaming a code here breaks the match with the same
        // code in getFormSHLJNJSS3.
        return new FormBuilder("FORM_SANITATION_SHLJNJSS_INFO4")
                .addElement(new ElementBuilder("ghydmj") //规划用地面积
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "规划用地面积(m²)")
                                .textInputType("number")
                                .build())
                        .build())
                .addElement(new ElementBuilder("fhbz") //防洪标准
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "防洪标准(年)")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjfwfw") //设计服务范围
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设计服务范围")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjfwrk") //服务人口
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设计服务人口(万人)")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjgm") //设计规模
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设计规模(吨/日)")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjzygy") //设计转运工艺
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "设计转运工艺")
                                .dictTypeCode("rubbish_built_zygy")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjysgy") //设计压缩工艺
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "设计压缩工艺")
                                .initData(LocalDictConfig.Type3())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ljysd") //垃圾压实度
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "垃圾压实度(吨/m²)")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjscxsl") //设计生产线数量
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设计生产线数量(条)")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dtscxzynl") //单条生产线转运能力
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "单条生产线转运能力(吨/小时)")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slyllscl") //渗滤液理论生产量
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "渗滤液理论生产量(吨/日)")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slysjcrj") //渗滤液收集容积
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "渗滤液收集容积(m³)")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjslyclfs") //设计渗滤液处理方式
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "设计渗滤液处理方式")
                                .dictTypeCode("rubbish_built_slyclxz")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsjslyclfs") //设计渗滤液处理方式(其他)
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "渗滤液处理方式无法查明原因")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjccjcztgy") //除臭降尘总体工艺
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "设计除臭降尘总体工艺")
                                .dictTypeCode("rubbish_built_ccjczgy")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjccxtgy") //设计除臭系统工艺
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "设计除臭系统工艺")
                                .maxLimit(1)
                                .dictTypeCode("rubbish_built_ccxtgy")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ccxtsjfl") //除臭系统设计风量
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "除臭系统设计风量(m²/h)")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfptgc") //是否配套公厕
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否配套公厕")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfptljflss") //是否配套垃圾分类设施
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否配套垃圾分类设施")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .build())
                        .build())
                .addElement(new ElementBuilder("gdfh")//供电电荷
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "供电电荷")
                                .initData(LocalDictConfig.PowerSupplyLoad())
                                .hint("请选择")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("byfdj")//备用发电机
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "备用发电机")
                                .maxLimit(1)
                                .initData(LocalDictConfig.youOrwu())
                                .hint("请选择")
                                .build())
                        .build())
                .build();
    }

    /**
     * Returns a form of 26 elements. It adds jhztz, the pair slyclxz and qtclxz, ccjcztgy,
     * qtsjccjcztgy and zcyx to the codes of the info 4 form, and it drops sjccxtgy. Every textbox
     * sets a hint. Numeric textboxes use "numberDecimal" rather than "number"; sjfwfw is free text
     * and sets no input type. Titles spell units out in words, for example 平方米 where info 4 writes
     * m².
     */
    protected FormInfo getFormSHLJNJSS3() {
        // Field codes do not always mean the same thing in both forms. Here the overall
        // deodorising process sits under ccjcztgy. sjccjcztgy instead holds the system process as
        // a "checkbox_expand" widget on rubbish_built_ccxtgy, and it sets no maxLimit, so its
        // title marks it as multi-select. sjslyclfs and slyclxz both draw options from
        // rubbish_built_slyclxz. slyllscl uses widget type "TAG_EDIT_TEXT" where the other text
        // fields use "textbox". qtclxz and qtsjccjcztgy start hidden and marked required, while
        // the hidden qtsjslyclfs sets no required flag here.
        return new FormBuilder("FORM_SANITATION_SHLJNJSS_INFO3")
                .addElement(new ElementBuilder("ghydmj") //规划用地面积
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "规划用地面积(平方米)")
                                .textInputType("numberDecimal")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("fhbz") //防洪标准
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "防洪标准(年)")
                                .textInputType("numberDecimal")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjfwfw") //设计服务范围
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "服务范围(地区)")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjfwrk") //服务人口
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "服务人口(万)")
                                .textInputType("numberDecimal")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjgm") //设计规模
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设计规模(吨/日)")
                                .textInputType("numberDecimal")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhztz") //计划总投资(万元)
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "计划总投资(万元)")
                                .textInputType("numberDecimal")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjzygy") //设计转运工艺
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "设计转运工艺")
                                .maxLimit(1)
                                .dictTypeCode("rubbish_built_zygy")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjysgy") //设计压缩工艺
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "设计压缩工艺")
                                .maxLimit(1)
                                .initData(LocalDictConfig.Type3())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ljysd") //垃圾压实度
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "垃圾压实度(吨/立方米)")
                                .textInputType("numberDecimal")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjscxsl") //设计生产线数量
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设计生产线数量(条)")
                                .textInputType("numberDecimal")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dtscxzynl") //单条生产线转运能力
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "单条生产线运转能力(吨/小时)")
                                .textInputType("numberDecimal")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slyllscl") //渗沥液产生量
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "渗沥液产生量(近一年平均值)吨/日")
                                .textInputType("numberDecimal")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slysjcrj") //渗滤液收集容积
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "渗沥液收集池容积(立方米)")
                                .textInputType("numberDecimal")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjslyclfs") //设计渗滤液处理方式
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "设计渗滤液处理方式")
                                .maxLimit(1)
                                .dictTypeCode("rubbish_built_slyclxz")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsjslyclfs") //设计渗滤液处理方式(其他)
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他渗沥液处理方式")
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slyclxz") //渗滤液处理现状
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "渗沥液处理现状")
                                .maxLimit(1)
                                .dictTypeCode("rubbish_built_slyclxz")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtclxz") //其他
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他")
                                .isRequired(true)
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("ccjcztgy") //除臭降尘总体工艺
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "除臭降尘总体工艺")
                                .maxLimit(1)
                                .dictTypeCode("rubbish_built_ccjczgy")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjccjcztgy") //设计除臭系统工艺
                        .widget(new WidgetBuilder("checkbox_expand")
                                .addProperty("title", "除臭系统工艺(可多选)")
                                .dictTypeCode("rubbish_built_ccxtgy")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsjccjcztgy") //设计除臭系统工艺(其他)
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他")
                                .isRequired(true)
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("ccxtsjfl") //除臭系统设计风量
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "除臭系统设计风量(立方米/小时)")
                                .textInputType("numberDecimal")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zcyx") //除臭系统是否正常运行
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "除臭系统是否正常运行")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfptgc") //是否配套公厕
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否配套公厕")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfptljflss") //是否配套垃圾分类设施
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否配套垃圾分类设施")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gdfh")//供电负荷
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "供电负荷")
                                .maxLimit(1)
                                .initData(LocalDictConfig.PowerSupplyLoad())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("byfdj")//备用发电机
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "备用发电机")
                                .maxLimit(1)
                                .initData(LocalDictConfig.youOrwu())
                                .hint("请选择")
                                .build())
                        .build())
                .build();
    }

}
