/*
 * Builds the three form definitions for an underground passage record: the basic-information form,
 * the structure form and the attached-drawings form. Each method chains builders the same way. A
 * WidgetBuilder sets a widget's type string, title, hints, limits, data and flags. An
 * ElementBuilder binds that widget to a field key. A FormBuilder adds the elements in call order
 * under a form code and returns a FormInfo. The methods share no state, need no call order and
 * build a new FormInfo on every call. The inputs they read at build time are the local province
 * dictionary, LocalDictConfig option lists and UserConstant.isQC.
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
 * Holds no fields, so two calls to the same method give two independent FormInfo objects. The
 * protected getters are meant to be called from subclasses or from code in the same package.
 */
public class AgFormConfig {

    /**
     * 通道基本信息表
     */
    protected FormInfo getFormUndergroundPassageInfo1() {
        // Reads the province list from the local dictionary before the form is built, and passes
        // it only to the "province" checkbox. The list is raw-typed, so nothing here checks that
        // it holds ProvinceBean items. The "city", "xzqdm" and "town" checkboxes get no initData
        // in this method. They are chained by relativeElements (province→city→xzqdm→town), so any
        // options they get do not come from this call.
        List provinceBeans = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
        // Dividers split the form into five groups: facility and ownership details, survey status,
        // surveyor details, quality-check review, and a hidden check-record button. manbh, dcr,
        // userDescribe, phone and dcsj are built with isEnable(false), so users cannot edit them
        // in this form. bxdcyy is required but starts hidden, and its options come from dict type
        // code "sz_bxdcyy_qg" instead of a local list. The review fields read UserConstant.isQC
        // once, when this method runs. A form built while isQC is false keeps its review fields
        // hidden even if the flag later becomes true, until the form is rebuilt.
        return new FormBuilder("FORM_UNDERGROUND_PASSAGE_INFO1")
                 .addElement(
                    new ElementBuilder("manbh")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "编号")
                                    .hint("请填写")
                                    .isEnable(false)
                                    .build())
                         .build())
                 .addElement(
                    new ElementBuilder("manmc")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "设施名称")
                                    .hint("请填写")
                                    .build())
                            .build())

                    .addElement(
                            new ElementBuilder("province")
                                    .widget(new WidgetBuilder("checkbox")
                                            .addProperty("title", "所属省")
                                            .maxLimit(1)
                                            .initData(provinceBeans)
                                            .relativeElements("city")
                                            .isRequired(true)
                                            .defaultSelection(0)
                                            .hint("请选择")
                                            .build())
                                    .build())
                 .addElement(
                    new ElementBuilder("city")
                            .widget(new WidgetBuilder("checkbox")
                                    .addProperty("title", "所属市")
                                    .maxLimit(1)
                                    .isRequired(true)
                                    .defaultSelection(0)
                                    .relativeElements("xzqdm")
                                    .hint("请选择")
                                    .build())
                            .build())
                 .addElement(
                    new ElementBuilder("xzqdm")
                            .widget(new WidgetBuilder("checkbox")
                                    .addProperty("title", "所属区县")
                                    .maxLimit(1)
                                    .isRequired(true)
                                    .relativeElements("town")
                                    .defaultSelection(0)
                                    .hint("请选择")
                                    .build())
                            .build())
                 .addElement(
                    new ElementBuilder("town")
                            .widget(new WidgetBuilder("checkbox")
                                    .addProperty("title", "所属街镇")
                                    .maxLimit(1)
                                    .defaultSelection(0)
                                    .isRequired(true)
                                    .relativeElements("village")
                                    .hint("请选择")
                                    .build())
                            .build())
                 .addElement(
                    new ElementBuilder("ssdz")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "设施地址")
                                    .build())
                            .build())
                 .addElement(
                    new ElementBuilder("zfzgbm")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "政府主管部门")
                                    .build())
                            .build())
                 .addElement(
                    new ElementBuilder("yyqstxjydw")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "运管、权属特许经营单位")
                                    .isVisible(true)
                                    .build())
                            .build())
                .addElement(
                        new ElementBuilder("jsdw")
                                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "建设单位")
                                        .hint("请填写")
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("sjdw")
                                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "设计单位")
                                        .hint("请填写")
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("kcdw")
                                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "勘察单位")
                                        .hint("请填写")
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("sgdw")
                                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "施工单位")
                                        .hint("请填写")
                                        .build())
                                .build())
                 .addElement(
                    new ElementBuilder("jcny")
                            .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                    .addProperty("title", "建成年月")
                                    .formatValue("yyyy-MM")
                                    .formatDisplay("yyyy-MM")
                                    .defaultValue("").build())
                            .build()).addDivider()

                .addElement(
                        new ElementBuilder("xcdcqk")
                                .widget(new WidgetBuilder("checkbox")
                                        .title("现场调查情况")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.investigation1())
                                        .hint("请选择")
                                        .build())
                                .build())
                 .addElement(
                        new ElementBuilder("bxdcyy")
                                .widget(new WidgetBuilder("checkbox")
                                        .title("不需要调查原因")
                                        .maxLimit(1)
                                        .dictTypeCode("sz_bxdcyy_qg")
                                        .isRequired(true)
                                        .hint("请填写")
                                        .isVisible(false)
                                        .build())
                                .build())
                    .addDivider()

                 .addElement(
                    new ElementBuilder("dcr")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "调查人")
                                    .hint("请填写")
                                    .isEnable(false)
                                    .build())
                            .build())
                 .addElement(
                    new ElementBuilder("userDescribe")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "所属单位")
                                    .hint("请填写")
                                    .isEnable(false)
                                    .build())
                            .build())
                 .addElement(
                    new ElementBuilder("phone")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "联系电话")
                                    .hint("请填写")
                                    .isEnable(false)
                                    .build())
                            .build())

                .addElement(
                        new ElementBuilder("dcsj")
                                .widget(new WidgetBuilder("textbox")
                                        .addProperty("title", "调查时间")
                                        .hint("请填写")
                                        .isEnable(false)
                                        .build())
                                .build())

                    .addDivider()
                    .addElement(
                             new ElementBuilder("reviewStatus")
                                     .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                             .addProperty("title", "检核状态")
                                             .maxLimit(1)
                                             .initData(LocalDictConfig.reviewStatus())
                                             .isEnable(UserConstant.isQC)
                                             .isVisible(UserConstant.isQC)
                                             .hint("请选择")
                                             .build())
                                     .build())

                    .addElement(
                            new ElementBuilder("reviewOption")
                                    .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                            .addProperty("title", "检核意见")
                                            .isEnable(UserConstant.isQC)
                                            .isVisible(UserConstant.isQC)
                                            .hint("请填写")
                                            .build())
                                    .build())
                    .addElement(
                            new ElementBuilder("jhr")
                                    .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                            .title("检核人")
                                            .isVisible(UserConstant.isQC)
                                            .isEnable(false)
                                            .build())
                                    .build())
                    .addElement(
                            new ElementBuilder("jhrjg")
                                    .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                            .title("检核人单位")
                                            .isVisible(UserConstant.isQC)
                                            .isEnable(false)
                                            .build())
                                    .build())
                    .addElement(
                            new ElementBuilder("jhrdh")
                                    .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                            .title("检核人电话")
                                            .isVisible(UserConstant.isQC)
                                            .isEnable(false)
                                            .build())
                                    .build())
                    .addElement(
                            new ElementBuilder("jhsj")
                                    .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                            .title("检核时间")
                                            .isVisible(UserConstant.isQC)
                                            .isEnable(false)
                                            .build())
                                    .build())
                    .addDivider()
                    .addElement(
                        new ElementBuilder("hcjg")
                                .widget(new WidgetBuilder("form_button")
                                        .hint("核查记录")
                                        .isVisible(false)
                                        .build())
                                .build())
                    .build();
    }

    /**
     * 通道结构信息表
     */
    protected FormInfo getFormUndergroundPassageInfo2() {
        // Structure form. sjbcsj uses a full yyyy-MM-dd date, unlike jcny in the basic form, which
        // uses yyyy-MM. The sjsynx regex has four alternatives: empty; 1–99 with up to two
        // decimals; 0.01–0.99 written as "0." and one or two digits; and the literal 100. For
        // example, "45.5" matches the second alternative and "0.75" the third. The two elevation
        // regexes accept empty, ±0–9.99, ±10–49.99, 50–99.99, and the literals -50 and 100. For
        // example, "-23.45" matches the third alternative, while "-60" and "-50.5" match none of
        // the anchored alternatives. dmhzsjbz_qt ("其他") starts hidden next to the dmhzsjbz
        // checkbox.
        return new FormBuilder("FORM_UNDERGROUND_PASSAGE_INFO2")
                .addElement(
                        new ElementBuilder("sjbcsj")
                                .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                        .addProperty("title", "设计报出时间")
                                        .formatValue("yyyy-MM-dd")
                                        .formatDisplay("yyyy-MM-dd")
                                        .defaultValue("").build())
                                .build())
                .addElement(
                        new ElementBuilder("sjsynx")
                                .widget(new WidgetBuilder("textbox")
                                        .addProperty("title", "设计使用年限")
                                        .hint("请填写")
                                        .isEnable(true)
                                        .textInputType("numberDecimal")
                                        .regex("(^$)|^[1-9](\\d{0,1})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)|100")
                                        .regexRemark("请输入正确的数字，0<设计使用年限≤100")
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("qdjgdbdmgc")
                                .widget(new WidgetBuilder("textbox")
                                        .addProperty("title", "起点结构顶板顶面高程(m)")
                                        .hint("请填写")
                                        .textInputType("numberDecimalSigned")
                                        .regex("(^$)|(^(-)?[0-9](\\d{0})?(\\.\\d{1,2})?$)|(^(-)?[1-4]\\d{1}(\\.\\d{1,2})?$)|(^[5-9]\\d{1}(\\.\\d{1,2})?$)|-50|100")
                                        .regexRemark("请输入正确的数字，-50≤结构顶板顶面高程(m)≤100，保留2位小数")
                                        .isEnable(true)
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("zdjgdbdmgc")
                                .widget(new WidgetBuilder("textbox")
                                        .addProperty("title", "终点结构顶板顶面高程(m)")
                                        .hint("请填写")
                                        .textInputType("numberDecimalSigned")
                                        .regex("(^$)|(^(-)?[0-9](\\d{0})?(\\.\\d{1,2})?$)|(^(-)?[1-4]\\d{1}(\\.\\d{1,2})?$)|(^[5-9]\\d{1}(\\.\\d{1,2})?$)|-50|100")
                                        .regexRemark("请输入正确的数字，-50≤结构顶板顶面高程(m)≤100，保留2位小数")
                                        .isEnable(true)
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("jgsjaqdj")
                                .widget(new WidgetBuilder("checkbox")
                                        .addProperty("title", "结构设计安全等级")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.SafeLevel())
                                        .hint("请选择")
                                        .build())
                                .build())
                 .addElement(
                        new ElementBuilder("kzsfld")
                                .widget(new WidgetBuilder("checkbox")
                                        .addProperty("title", "抗震设防烈度")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.designIntensity())
                                        .hint("请选择")
                                        .build())
                                .build())
                 .addElement(
                        new ElementBuilder("kzsflb")
                                .widget(new WidgetBuilder("checkbox")
                                        .addProperty("title", "抗震设防类别")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.kzsfType())
                                        .hint("请选择")
                                        .build())
                                .build())
                 .addElement(
                        new ElementBuilder("dmhzsjbz")
                                .widget(new WidgetBuilder("checkbox")
                                        .addProperty("title", "地面活载设计标准")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.dmhzsjStandard())
                                        .hint("请选择")
                                        .build())
                                .build())
                 .addElement(
                    new ElementBuilder("dmhzsjbz_qt")
                    .widget(new WidgetBuilder("textbox")
                            .addProperty("title", "其他")
                            .isVisible(false)
                            .build())
                    .build())
                 .addElement(
                        new ElementBuilder("sfcydzdld")
                                .widget(new WidgetBuilder("checkbox")
                                        .addProperty("title", "是否处于地震断裂带")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.yesOrNoN())
                                        .hint("请选择")
                                        .build())
                                .build())
                 .addElement(
                        new ElementBuilder("sfczbldz")
                                .widget(new WidgetBuilder("checkbox")
                                        .addProperty("title", "是否存在不良地质")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.yesOrNoN())
                                        .hint("请选择")
                                        .build())
                                .build())
                 .addElement(
                    new ElementBuilder("sfcyqbscz")
                            .widget(new WidgetBuilder("checkbox")
                                    .addProperty("title", "是否处于浅部砂层中")
                                    .maxLimit(1)
                                    .initData(LocalDictConfig.yesOrNoN())
                                    .hint("请选择")
                                    .build())
                            .build())
                    .build();
    }


    /**
     * 通道附图信息表
     */
    protected FormInfo getFormUndergroundPassageInfo3() {
        // Attachments form. The imagepicker "fileList" allows 1 to 9 images, and its hint tells
        // the user to add at least one. The "bz" textarea is capped with maxLimit(1000). Neither
        // element has isEnable or isVisible set here, so both are left at whatever the widget
        // defaults are.
        return new FormBuilder("FORM_UNDERGROUND_PASSAGE_INFO3")
                .addElement(
                        new ElementBuilder("fileList")
                                .widget(new WidgetBuilder("imagepicker")
                                        .title("必要的附图总图")
                                        .maxLimit(9)
                                        .minLimit(1)
                                        .hint("至少添加1张照片")
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("bz")
                                .widget(new WidgetBuilder("textarea")
                                        .title("备注")
                                        .maxLimit(1000)
                                        .build())
                                .build())
                .build();

    }
}
