/*
 * Builds form descriptions for data entry. Each method chains a FormBuilder with one
 * ElementBuilder per field. Each ElementBuilder wraps a WidgetBuilder that sets the widget type,
 * title, hint, input type, validation pattern, limits, visibility and option source, and the
 * method returns the finished FormInfo. The methods share no state and need no call order, because
 * every call starts a new FormBuilder. Options come from three places: inline lists from
 * LocalDictConfig factory methods, a dictionary type code passed to dictTypeCode, or, for the area
 * picker, a province dictionary read through AgDictRepository. Titles, hints and validation
 * messages are Chinese UI text passed through unchanged.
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
 * The class has no fields, so every getter is independent and can be called any number of times.
 * The protected methods are reachable from subclasses and the package, while getFormMonomerInfo is
 * private and reachable only inside this class. Each form gets its own id string, and fields
 * inside it are keyed by short ids. The same key can recur across forms with a different widget:
 * sjsynx is a decimal textbox in one form and a dictionary checkbox in another. A key therefore
 * identifies a field only together with its form id.
 */
public class AgFormConfig {

    /**
     * Returns an eleven-field form with id FORM_CIVIL_DEFENCE_INFO2. It holds a year/date picker,
     * two visible numeric textboxes checked by regex, seven checkboxes filled from LocalDictConfig
     * lists, and one hidden textbox, dmhzsjbz_qt. Every checkbox uses maxLimit(1), so each allows
     * one choice, and three of them share the yesOrNoN list. No element here calls isRequired.
     * Title is set through addProperty("title", ...) throughout, unlike the later forms, which
     * also use title().
     */
    protected FormInfo getFormCivilDefenceInfo2() {
        // Worked checks for the sjsynx pattern: the empty string passes through (^$). A value of 1
        // to 99 with up to two decimals passes the second branch, for example "25.5", and 0.xx
        // passes the third, for example "0.75". The jgdbdmgc pattern splits its range by digit
        // count. "-7.3" matches the single-digit branch, "-37.25" matches the [1-4]\d branch that
        // allows a minus sign, and "75" matches the unsigned [5-9]\d branch. -50 and 100 are
        // listed as their own alternatives. Because of the empty branch, neither textbox is forced
        // to hold a value by its pattern alone. The date picker stores and shows yyyy-MM-dd and
        // starts from an empty default.
        return new FormBuilder("FORM_CIVIL_DEFENCE_INFO2")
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
                .addElement(new ElementBuilder("jgdbdmgc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "结构顶板顶面高程(m)")
                                .hint("请填写")
                                .textInputType("numberDecimalSigned")
                                .regex("(^$)|(^(-)?[0-9](\\d{0})?(\\.\\d{1,2})?$)|(^(-)?[1-4]\\d{1}(\\.\\d{1,2})?$)|(^[5-9]\\d{1}(\\.\\d{1,2})?$)|-50|100")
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
                                .initData(LocalDictConfig.designIntensity())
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
                .build();
    }

    /**
     * Returns a two-field form with id FORM_CIVIL_DEFENCE_INFO3. The first field is an image
     * picker bounded by minLimit(1) and maxLimit(9); the second is a textarea that carries
     * maxLimit(1000). The image picker's hint text states the same lower bound of one photo as
     * minLimit(1), so changing the limit alone would leave the hint giving the old number.
     */
    protected FormInfo getFormCivilDefenceInfo3() {
        // fileList is added before bz, so the pictures come ahead of the remark. Both fields set
        // their caption with title() rather than addProperty("title", ...), and this file mixes
        // the two styles freely.
        return new FormBuilder("FORM_CIVIL_DEFENCE_INFO3")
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
     * Returns the per-structure survey form with id QG_FORM_MONOMER_INFO. Most selectors are
     * single-choice NEW_CHECK_BOX or spinner widgets, and each is followed by a TAG_EDIT_TEXT
     * companion, the Dt or qt keys. The companions start hidden with isVisible(false) yet are
     * marked isRequired(true) and capped at maxLimit(50). The sjfz and sjxz inputs are each
     * preceded by an UNENABLE_CHECK_BOX that preselects the item at index 1 of yesOrNo4. Two plain
     * dividers and one labelled divider split the form into type and structure, dimensions and
     * design data, geology and inspection, and photos. The photos section needs one to five
     * pictures.
     */
    private FormInfo getFormMonomerInfo() {
        // Worked checks for the jzwzdmj pattern: [1-9]\d{0,3} covers 1 to 9999 with up to two
        // decimals, for example "123.4". [1-4]\d{4} covers 10000 to 49999.99; "23456.78" is eight
        // characters, inside maxLimit(10). Values of 0.xx are also accepted. The jzwzgd pattern's
        // [1-9]\d{0,2} branch covers 1 to 999.99, for example "12.5". sjfz and sjxz share one
        // pattern: a single digit from 1 to 4 with optional decimals, for example "3.25", or 0.xx.
        // So "5" fails, in line with the stated bound below 5. Every one of these patterns also
        // lets an empty string pass.
        return new FormBuilder("QG_FORM_MONOMER_INFO")
                .addElement(new ElementBuilder("dtlx")
                        .widget(new WidgetBuilder("spinner")
                                .title("单体类型")
                                .isRequired(true)
                                .initData(LocalDictConfig.isHasN())
                                .allowCancelCheck(false)
                                .isRequired(true)
                                .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                                .defaultSelection(0)
                                .maxLimit(1)
                                .build())
                        .build())

                .addElement(new ElementBuilder("dtlxDt")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他单体类型")
                                .hint("请填写")
                                .isRequired(true)
                                .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                                .maxLimit(50)
                                .isVisible(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("jcrq")
                        .widget(new WidgetBuilder("timepicker")
                                .addProperty("title", "建成年月")
                                .formatDisplay("yyyy-MM")
                                .formatValue("yyyy-MM")
                                .isRequired(true)
                                .hint("请选择")
                                .defaultValue("")
                                .build())
                        .build())

                .addElement(new ElementBuilder("jgxs")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("结构形式")
                                .hint("请选择")
                                .isRequired(true)
                                .maxLimit(1)
                                .dictTypeCode("water_jgxs")
                                .build())
                        .build())

                .addElement(new ElementBuilder("qtjgxs")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他结构形式")
                                .hint("请填写")
                                .isRequired(true)
                                .maxLimit(50)
                                .isVisible(false)
                                .build())
                        .build())
                .addDivider()


                .addElement(new ElementBuilder("jzwzdmj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("建(构)筑物占地面积(㎡)")
                                .isRequired(true)
                                .textInputType("numberDecimal")
                                .hint("请填写")
                                .regex("(^$)|(^[1-9](\\d{0,3})?(\\.\\d{1,2})?$)|(^[1-4]\\d{4}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑面积(㎡)<50000，保留2位小数")
                                .maxLimit(10)
                                .build())
                        .build())

                .addElement(new ElementBuilder("jzwzgd")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("建(构)筑物总高度(m)")
                                .isRequired(true)
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑高度(m)<1000，保留2位小数")
                                .hint("请填写")
                                .maxLimit(5)
                                .build())
                        .build())

                .addElement(new ElementBuilder("sjsynx")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "设计使用年限")
                                .maxLimit(1)
                                .isRequired(true)
                                .dictTypeCode("water_sjsynx")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjsynxDt")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "无法查明")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .maxLimit(50)
                                .build())
                        .build())

                .addElement(new ElementBuilder("jgsjaqdj")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "结构设计安全等级")
                                .maxLimit(1)
                                .hint("请选择")
                                .isRequired(true)
                                .dictTypeCode("water_jgsjaqdj")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jgsjaqdjDt")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "无法查明原因")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .maxLimit(50)
                                .build())
                        .build())

                .addElement(new ElementBuilder("kzsfld")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "设计阶段建(构)筑物抗震设防烈度")
                                .maxLimit(1)
                                .isRequired(true)
                                .dictTypeCode("water_kzsfld_qg")
                                .build())
                        .build())

                .addElement(new ElementBuilder("kzsfldDt")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "无法查明原因")
                                .isVisible(false)
                                .hint("请填写")
                                .isRequired(true)
                                .maxLimit(50)
                                .build())
                        .build())

                .addElement(new ElementBuilder("kzsflb")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "建(构)筑物抗震设防类别")
                                .maxLimit(1)
                                .isRequired(true)
                                .dictTypeCode("water_kzsflb")
                                .build())
                        .build())
                .addElement(new ElementBuilder("kzsflbDt")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "无法查明")
                                .hint("请填写")
                                .isRequired(true)
                                .maxLimit(50)
                                .isVisible(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("sjfzwfcm")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "设计风载无法查明")
                                .maxLimit(1)
                                .isRequired(true)
                                .defaultSelection(1)
                                .initData(LocalDictConfig.yesOrNo4())
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjfz")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("设计风载(kN/㎡)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-4](\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<设计风载(kN/㎡)<5,保留2位小数")
                                .maxLimit(5)
                                .isRequired(true)
                                .build())
                        .build())


                .addElement(new ElementBuilder("sjfzDt")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "无法查明原因")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .maxLimit(50)
                                .build())
                        .build())

                .addElement(new ElementBuilder("sjxzwfcm")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "设计雪载无法查明")
                                .maxLimit(1)
                                .isRequired(true)
                                .defaultSelection(1)
                                .initData(LocalDictConfig.yesOrNo4())
                                .build())
                        .build())

                .addElement(new ElementBuilder("sjxz")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("设计雪载(kN/㎡)")
                                .textInputType("numberDecimal")
                                .isRequired(true)
                                .regex("(^$)|^[1-4](\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<设计雪载(kN/㎡)<5，保留2位小数")
                                .maxLimit(5)
                                .build())
                        .build())

                .addElement(new ElementBuilder("sjxzDt")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "无法查明原因")
                                .isVisible(false)
                                .isRequired(true)

                                .hint("请填写")
                                .maxLimit(50)
                                .build())
                        .build())
                .addDivider()

                .addElement(new ElementBuilder("sfczbldz")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否存在不良地质")
                                .maxLimit(1)
                                .isRequired(true)
                                .hint("请选择")
                                .dictTypeCode("water_sfczbldz")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfczbldzDt")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "无法查明")
                                .hint("请填写")
                                .isRequired(true)
                                .maxLimit(50)
                                .isVisible(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("sfcyqsc")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否处于浅部砂层中")
                                .maxLimit(1)
                                .hint("请选择")
                                .isRequired(true)
                                .initData(LocalDictConfig.yesOrNoOther())
                                .build())
                        .build())

                .addElement(new ElementBuilder("sfcyqscDt")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "无法查明")
                                .hint("请填写")
                                .isRequired(true)
                                .maxLimit(50)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfmxsj")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否有明显沉降")
                                .maxLimit(1)
                                .isRequired(true)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("wgjc")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "外观检查")
                                .dictTypeCode("water_wgjc")
                                .hint("请选择")
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtwgjc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他外观检查")
                                .hint("请填写")
                                .isRequired(true)
                                .maxLimit(50)
                                .isVisible(false)
                                .build())
                        .build())


                .addElement(new ElementBuilder("gjgcf")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "钢结构厂房")
                                .dictTypeCode("water_gjgcf_qg")
                                .hint("请选择")
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtgjgcf")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他钢结构厂房")
                                .hint("请填写")
                                .isRequired(true)
                                .maxLimit(50)
                                .isVisible(false)
                                .build())
                        .build())
                .addDivider("其他信息")

                .addElement(new ElementBuilder("photofile")
                        .widget(new WidgetBuilder("NOMARK_IMAGEPICKER")
                                .addProperty("title", "单体照片(1-5张)")
                                .maxLimit(5)
                                .isRequired(true)
                                .minLimit(1)
                                .build())
                        .build())

                .build();
    }

    /**
     * Returns a five-level area selector with id FORM_AREA_PICK: province, city, xzqdm, town and
     * village. Each level is a single-choice NEW_CHECK_BOX marked required. Only province receives
     * options here, and only province names a relative element, city. City has no initData, and
     * the last three levels start hidden with no options, so nothing in this method fills them.
     * Province and city both have isEnable(false) and defaultSelection(0), so each is meant to
     * open on its first entry rather than on a user choice.
     */
    protected FormInfo getAreaPick() {
        // A new AgDictRepository reads the province dictionary from local storage on every call,
        // before any builder runs. The form therefore reflects whatever the local store holds at
        // that moment. The list is raw-typed, and its first entry is the one that
        // defaultSelection(0) preselects on the province field.
        final List province = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
        // The addElement calls follow the hierarchy from province down to village. This keeps the
        // province-to-city link declared by relativeElements pointing at the element added right
        // after it. Inserting a level means keeping that order, and adding relativeElements where
        // a new link is needed, since no other level declares one here.
        return new FormBuilder("FORM_AREA_PICK")
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .isRequired(true)
                                .isEnable(false)
                                .defaultSelection(0)
                                .initData(province)
                                .relativeElements("city")
                                .build())
                        .build())

                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .defaultSelection(0)
                                .isRequired(true)
                                .isEnable(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "所属区县")
                                .isRequired(true)
                                .isVisible(false)
                                .maxLimit(1)
                                .build())
                        .build())

                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "所属街镇")
                                .isRequired(true)
                                .isVisible(false)
                                .maxLimit(1)
                                .build())
                        .build())

                .addElement(new ElementBuilder("village")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "所属村居")
                                .isRequired(true)
                                .isVisible(false)
                                .maxLimit(1)
                                .build())
                        .build())
                .build();
    }

}
