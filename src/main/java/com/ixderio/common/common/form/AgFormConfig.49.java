/*
 * Describes facility survey forms as FormInfo objects, assembled by chaining FormBuilder,
 * ElementBuilder and WidgetBuilder. Each method opens a FormBuilder with a form id, adds one
 * element per field key wrapping a configured widget, and finishes with build() at the widget,
 * element and form level. The three FORM_URRT_CITY_INFO methods hold separate field sets, and
 * getFormCivilDefenceInfo1 repeats the first set under its own form id and a few different keys.
 * No state is kept between calls: each call reads the province list through AgDictRepository and
 * the UserConstant.isQC flag at that moment, so a form built earlier keeps the values it saw.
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
 * Holds no fields and no constructor logic, so the four builder methods are independent and may be
 * called in any order or repeatedly, each returning a new FormInfo. Because they are protected,
 * they are reached from subclasses or from classes in the com.ixderio.common.common.form package.
 * The element keys passed to ElementBuilder, such as trackbh, xzqdm or jhr, are the identifiers
 * each element is built with. Renaming one changes that identifier for every caller of the form,
 * so key changes should be made deliberately and, where a key is shared between forms, in every
 * method that uses it.
 */
public class AgFormConfig {

    /**
     * Builds FORM_URRT_CITY_INFO1 in four groups separated by addDivider(): the facility's basic
     * and survey fields, the two review inputs, the four reviewer details, and one hidden
     * form_button. Only the province, city, xzqdm and town pickers are marked isRequired(true).
     * The fields trackbh, dcr, userDescribe, phone and dcsj are built with isEnable(false), so
     * they are shown but cannot be typed into. The review groups are gated by UserConstant.isQC.
     * When it is false, reviewStatus and reviewOption are hidden and disabled, and jhr, jhrjg,
     * jhrdh and jhsj are hidden. When it is true, the first two become editable while the reviewer
     * details stay read-only.
     */
    protected FormInfo getFormURRTInfo1() {
        // Creates a fresh repository on every call, and the class keeps no reference to it. No
        // lookup result is cached, so every build performs its own province read. It is a local
        // variable and is used only for the single lookup on the next line. A change to how
        // provinces are loaded therefore has to be made here and in getFormCivilDefenceInfo1,
        // which creates its own repository the same way.
        AgDictRepository mAgDictRepository = new AgDictRepository();
        // Fetches the province items by ProvinceBean type with getDicItemFromLocal and keeps them
        // in a raw List. That list goes unchanged to initData on the province picker and is the
        // only option list given to any region picker in this form. The city, xzqdm and town
        // pickers receive no initData here; they are reached only through the relativeElements
        // chain. The same lookup is repeated in getFormCivilDefenceInfo1, so both forms see
        // whatever the repository returns at their own build time.
        List dicItemFromLocal = mAgDictRepository.getDicItemFromLocal(ProvinceBean.class);
        // The region pickers form a chain through relativeElements: province names city, city
        // names xzqdm, xzqdm names town, and town names village. Each is capped at one choice by
        // maxLimit(1) and given defaultSelection(0). Widget type strings are passed exactly as
        // written and mix cases: textbox, checkbox, TAG_EDIT_TEXT, YEAR_TIME_PICKER, NEW_CHECK_BOX
        // and form_button. Most titles go through addProperty("title", …), while jhr, jhrjg, jhrdh
        // and jhsj use title(…). jcny stores and displays a year and month through the yyyy-MM
        // pattern, with an empty default value. isQC is evaluated while this expression runs, so a
        // change to the flag only shows after a rebuild.
        return new FormBuilder("FORM_URRT_CITY_INFO1")
                .addElement(new ElementBuilder("trackbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "编号")
                                .hint("请填写")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("trackmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设施名称")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(dicItemFromLocal)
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
                .addElement(new ElementBuilder("ssdz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设施位置")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zfzgm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "政府主管部门")
                                .build())
                        .build())
                .addElement(new ElementBuilder("yyqstxjydw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "运管、权属特许经营单位")
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jsdw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建设单位")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjdw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "设计单位")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("kcdw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "勘察单位")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sgdw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "施工单位")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jcny")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "建成年月")
                                .formatValue("yyyy-MM")
                                .formatDisplay("yyyy-MM")
                                .defaultValue("")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查人")
                                .hint("请填写")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("userDescribe")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "所属单位")
                                .hint("请填写")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("phone")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "联系电话")
                                .hint("请填写")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcsj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查时间")
                                .hint("请填写")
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
                .addDivider()

                .addElement(new ElementBuilder("jhr")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrjg")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人单位")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrdh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人电话")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhsj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核时间")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addDivider()

                .addElement(new ElementBuilder("hcjg")
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build())
                .build();
    }

    /**
     * Builds FORM_URRT_CITY_INFO2, which holds the design, structure and geology fields and has no
     * dividers. The numeric text boxes pair a textInputType with a regex and a regexRemark
     * message. Every regex admits the empty string through (^$), so leaving a field blank passes
     * the pattern. Seven single-choice pickers draw options from LocalDictConfig: SafeLevel,
     * kzsfld, kzsfType and dmhzsjStandard, plus yesOrNoN, which is shared by the three yes/no
     * questions. qzdjgdbbmgc and dmhzsjbz_qt start hidden. sjbcsj uses the yyyy-MM-dd pattern,
     * giving day precision where jcny uses only the month. Nothing here reads isQC or the province
     * repository.
     */
    protected FormInfo getFormURRTInfo2() {
        // Read as whole-value matches, the patterns trace as follows. For sjsynx, 25.5 fits the
        // branch ^[1-9](\d{0,1})?(\.\d{1,2})?$ as 2, then 5, then .5. The value 0.75 fits
        // ^0\.\d{1,2}$, and 100 fits the literal branch. Neither 0 nor 150 fits any branch, which
        // gives 0 < value ≤ 100 with up to two decimals. The elevation pattern splits by
        // magnitude: -9.99 to 9.99, then ±10 to ±49.99, then 50 to 99.99 positive only, plus the
        // literals -50 and 100. So -12.5 passes and -60 does not. For zdgs, the pattern accepts 1
        // to 99 with no decimals.
        return new FormBuilder("FORM_URRT_CITY_INFO2")
                .addElement(new ElementBuilder("sjbcsj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "设计报出时间")
                                .formatValue("yyyy-MM-dd")
                                .formatDisplay("yyyy-MM-dd")
                                .defaultValue("")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjsynx")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设计使用年限")
                                .hint("请填写")
                                .isEnable(true)
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,1})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)|100")
                                .regexRemark("请输入正确的数字，0<设计使用年限≤100")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qzdjgdbbmgc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "结构顶板顶面高程")
                                .hint("请填写")
                                .isEnable(true)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qdjgdbdmgc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "起点结构顶板顶面高程(m)")
                                .hint("请填写")
                                .textInputType("numberDecimalSigned")
                                .regex("(^$)|(^(-)?[0-9](\\d{0})?(\\.\\d{1,2})?$)|(^(-)?[1-4]\\d{1}" +
                                        "(\\.\\d{1,2})?$)|(^[5-9]\\d{1}(\\.\\d{1,2})?$)|-50|100")
                                .regexRemark("请输入正确的数字，-50≤结构顶板顶面高程(m)≤100，保留2位小数")
                                .isEnable(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zdjgdbdmgc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "终点结构顶板顶面高程(m)")
                                .hint("请填写")
                                .textInputType("numberDecimalSigned")
                                .regex("(^$)|(^(-)?[0-9](\\d{0})?(\\.\\d{1,2})?$)|(^(-)?[1-4]\\d{1}" +
                                        "(\\.\\d{1,2})?$)|(^[5-9]\\d{1}(\\.\\d{1,2})?$)|-50|100")
                                .regexRemark("请输入正确的数字，-50≤结构顶板顶面高程(m)≤100，保留2位小数")
                                .isEnable(true)
                                .build())
                        .build())

                .addElement(new ElementBuilder("jgsjaqdj")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "结构设计安全等级")
                                .maxLimit(1)
                                .initData(LocalDictConfig.SafeLevel())
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("kzsfld")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "抗震设防烈度")
                                .maxLimit(1)
                                .initData(LocalDictConfig.kzsfld())
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("kzshlb")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "抗震设防类别")
                                .maxLimit(1)
                                .initData(LocalDictConfig.kzsfType())
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("dmhzsjbz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "地面活载设计标准")
                                .maxLimit(1)
                                .initData(LocalDictConfig.dmhzsjStandard())
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("dmhzsjbz_qt")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他")
                                .isVisible(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("sfcydzdld")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否处于地震断裂带")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNoN())
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("sfczbldz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否存在不良地质")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNoN())
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("sfcycbszc")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否处于浅部砂层中")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNoN())
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("zdgs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "站点个数")
                                .textInputType("number")
                                .regex("(^$)|([1-9])|([1-9][0-9])")
                                .regexRemark("请输入正确的数字，0<站点个数<100")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zdmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "站点名称")
                                .build())
                        .build())
                .build();
    }

    /**
     * Builds FORM_URRT_CITY_INFO3 with just two elements: an image picker keyed fileList for the
     * attached drawings, and a free-text area keyed bz for remarks. The picker takes at least one
     * and at most nine images through minLimit(1) and maxLimit(9). Its hint tells the user that
     * one photo is the minimum, so the hint text and minLimit should change together. Both widgets
     * set their title through title(…) rather than addProperty("title", …). This method reads
     * neither a dictionary nor UserConstant.isQC, so every call yields a form with the same
     * content.
     */
    protected FormInfo getFormURRTInfo3() {
        // The same maxLimit call that bounds the image count on fileList carries 1000 on the bz
        // text area. It is passed as that widget's limit, with no hint or validation pattern
        // added. Neither element is marked with isEnable or isVisible, so both are left at
        // whatever the builder uses by default. Adding fields to this page means appending further
        // addElement calls before the final build(), which closes the FormBuilder and returns the
        // FormInfo.
        return new FormBuilder("FORM_URRT_CITY_INFO3")
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .title("必要的附图总图")
                                .maxLimit(9)
                                .minLimit(1)
                                .hint("至少添加1张照片")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bz")
                        .widget(new WidgetBuilder("textarea")
                                .title("备注")
                                .maxLimit(1000)
                                .build())
                        .build())
                .build();
    }
    /**
     * Builds FORM_CIVIL_DEFENCE_INFO1 with the same widgets, order, dividers and isQC gating as
     * getFormURRTInfo1. Three keys differ. defencebh and defencemc take the places of trackbh and
     * trackmc. The government department field is keyed zfzgbm here, against zfzgm in
     * getFormURRTInfo1. All other keys, such as province, jsdw or reviewStatus, are identical in
     * the two methods. A change to a shared field, such as a title, a hint or the region chain,
     * has to be made in both methods by hand, because neither builds on the other.
     */
    protected FormInfo getFormCivilDefenceInfo1() {
        // Created per call, as in getFormURRTInfo1. The two methods share neither a repository
        // instance nor its results, so each one performs its own lookup and no province list is
        // held on the class between builds. It is used only for the one lookup that follows.
        AgDictRepository mAgDictRepository = new AgDictRepository();
        // Same ProvinceBean lookup as in getFormURRTInfo1. Each form therefore offers the province
        // list current at its own build time, and only the province picker receives it as
        // initData. The lower pickers in the relativeElements chain get no option list in this
        // method.
        List dicItemFromLocal = mAgDictRepository.getDicItemFromLocal(ProvinceBean.class);
        // In this chain, defencebh, dcr, userDescribe, phone and dcsj are read-only through
        // isEnable(false), and yyqstxjydw sets isVisible(true) explicitly. After the first
        // addDivider, reviewStatus uses NEW_CHECK_BOX with LocalDictConfig.reviewStatus() and
        // maxLimit(1), and reviewOption is a TAG_EDIT_TEXT. Both are visible and editable only
        // when UserConstant.isQC is true. The reviewer details after the second divider follow
        // isQC only for visibility and stay disabled. The hcjg button is built with
        // isVisible(false) and only a hint, so it starts hidden whatever the flag.
        return new FormBuilder("FORM_CIVIL_DEFENCE_INFO1")
                .addElement(new ElementBuilder("defencebh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "编号")
                                .hint("请填写")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("defencemc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设施名称")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(dicItemFromLocal)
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
                .addElement(new ElementBuilder("ssdz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设施位置")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zfzgbm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "政府主管部门")
                                .build())
                        .build())
                .addElement(new ElementBuilder("yyqstxjydw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "运管、权属特许经营单位")
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jsdw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建设单位")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjdw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "设计单位")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("kcdw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "勘察单位")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sgdw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "施工单位")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jcny")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "建成年月")
                                .formatValue("yyyy-MM")
                                .formatDisplay("yyyy-MM")
                                .defaultValue("")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查人")
                                .hint("请填写")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("userDescribe")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "所属单位")
                                .hint("请填写")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("phone")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "联系电话")
                                .hint("请填写")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcsj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查时间")
                                .hint("请填写")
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
                .addDivider()

                .addElement(new ElementBuilder("jhr")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrjg")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人单位")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrdh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人电话")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhsj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核时间")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addDivider()

                .addElement(new ElementBuilder("hcjg")
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build())
                .build();
    }

}
