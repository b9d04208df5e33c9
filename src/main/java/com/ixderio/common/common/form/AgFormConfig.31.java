/*
 * Describes two data-entry forms as FormInfo objects, built through chained FormBuilder,
 * ElementBuilder and WidgetBuilder calls. The first is a base-information form for a landscape
 * lighting site; the second holds its lamp count and power ratings. Each element pairs a field key
 * with one widget. The widget's type string, title, hint, required and enabled flags, input type
 * and validation pattern are set in turn and then fixed by build(). Inputs flow in only one
 * direction: province options come from the local dictionary repository, two option lists come
 * from LocalDictConfig, and the flag UserConstant.isQC decides whether the review fields are shown
 * and editable.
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
 * Holds no fields, so the two protected factory methods are independent of each other. Either can
 * be called first, and as often as needed, and each call returns a FormInfo built fresh from its
 * own chain. Being protected, they are reached from subclasses or from code in the same package.
 */
public class AgFormConfig {
    /**
     * 基础信息
     */
    protected FormInfo getFormSceneryLightingBaseInfo() {
        // Province options are fetched again on every call, and before any widget is built,
        // because the list must already exist when it is passed to initData of the province
        // checkbox. Only the province widget gets initData here. City, xzqdm and town set no
        // option list in this method, only defaultSelection(0), maxLimit(1) and isRequired(true).
        // A repository object is created for each call and is not kept.
        List<ProvinceBean> provinceBeans = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
        // Builds the base form in four groups separated by addDivider: site details and costs; the
        // field-survey choice with a hidden reason box; the disabled surveyor block; and the
        // review block. The region selectors are linked through relativeElements: province names
        // city, city names xzqdm, xzqdm names town, and town names village. The three cost fields
        // share one pattern. It accepts an empty entry, one to three digits, a leading 1 to 4
        // followed by three digits, or 0 followed by decimals, with at most two decimals in each
        // case. For example, 12.5 and 4999.99 match, while 5000 and 1.234 do not.
        FormBuilder formBuilder = new FormBuilder("FORM_UBAN_SCENERY_LIGHTING_BASEINFO")
                .addElement(new ElementBuilder("landscapebh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "景观照明编号")
                                .hint("请填写")
                                .isRequired(false)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("landscapemc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "景观照明名称")
                                .hint("请填写")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("wzxzqh")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "位置行政区划")
                                .isVisible(false)
                                .hint("点击右端图标选择或填写位置")
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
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
                .addElement(new ElementBuilder("jsdw")
                        .widget(new WidgetBuilder("textbox")
                                .title("建设单位")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjdw")
                        .widget(new WidgetBuilder("textbox")
                                .title("设计单位")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gldw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "管理单位")
                                .hint("请填写")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("yhdw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "养护单位")
                                .hint("请填写")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("yhms")
                        .widget(new WidgetBuilder("checkbox")
                                .title("养护模式")
                                .hint("请选择")
                                .dictTypeCode("lighting_city_yhms")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtyhms")
                        .widget(new WidgetBuilder("textbox")
                                .title("其他")
                                .isRequired(false)
                                .hint("填写其他养护模式或无法查明原因")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jssj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .title("建设时间")
                                .formatDisplay("yyyy-MM-dd")
                                .formatValue("yyyy-MM-dd")
                                .defaultValue("")
                                .build())
                        .build())
                .addElement(new ElementBuilder("yjyysj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .title("移交运营时间")
                                .isRequired(false)
                                .hint("如未移交运营，则填未移交")
                                .formatDisplay("yyyy-MM-dd")
                                .formatValue("yyyy-MM-dd")
                                .defaultValue("")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xmztze")
                        .widget(new WidgetBuilder("textbox")
                                .title("项目总投资额(万元)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[0-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<项目总投资额(万元)<5000")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("pjndf")
                        .widget(new WidgetBuilder("textbox")
                                .title("平均年电费(万元)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[0-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<平均年电费(万元)<5000")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("pjnwhf")
                        .widget(new WidgetBuilder("textbox")
                                .title("平均年维护费(万元)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[0-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<平均年维护费(万元)<5000")
                                .hint("请填写")
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("xcdcqk")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("现场调查情况")
                                .maxLimit(1)
                                .isRequired(false)
                                .initData(LocalDictConfig.QG_investigation())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bz")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("不需调查原因")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("dcr")
                        .widget(new WidgetBuilder("textbox")
                                .title("调查人")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("orgName")
                        .widget(new WidgetBuilder("textbox")
                                .title("单位")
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
                                .title("调查日期")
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
                .addElement(new ElementBuilder("jhr")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrjg")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人单位")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrdh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("联系电话")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhsj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核时间")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("hcjg")
                .widget(new WidgetBuilder("form_button")
                        .hint("核查记录")
                        .isVisible(false)
                        .build())
                .build());

        // Returns the FormInfo built by the chain above. reviewStatus, reviewOption and the four
        // reviewer fields take UserConstant.isQC as it stood while the chain ran, so the review
        // block is shown, and partly editable, according to that value at build time. The reviewer
        // name, unit, phone and time fields stay disabled even when shown. The surveyor fields
        // dcr, orgName, phone and dcsj are always disabled. The hcjg button, the wzxzqh map field
        // and the bz reason box start hidden. To get a form that reflects a changed isQC value,
        // call this method again.
        return formBuilder.build();
    }

    /**
     * Builds the second form: one lamp-count field and five power fields, all text boxes with the
     * same hint, and none of them calling isRequired. Unlike the base form, it reads no dictionary
     * and no user flag, so its result depends on nothing outside this method. gysl uses the number
     * input type and the five power fields use numberDecimal. All six patterns include an
     * empty-string branch, so a blank entry passes validation.
     */
    protected FormInfo getFormSceneryLightInfo() {
        // Two patterns appear here. zgl uses the wider one also found on the cost fields of the
        // base form, which covers 0 up to 4999.99. The other five use a narrower one: one digit
        // optionally followed by a second, or a leading 1 to 4 followed by two digits, or 0
        // followed by decimals, with at most two decimals each time. That gives a range of 0 to
        // 499.99. Traced: 85.5 matches the second branch and 499.99 the third. 500 fails because
        // the third branch only takes 1 to 4 as its first digit, and 123.456 fails on its third
        // decimal.
        FormBuilder formBuilder = new FormBuilder("FORM_UBAN_SCENERY_LIGHTINGNFO")
                .addElement(new ElementBuilder("gysl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "光源数量(盏/米)")
                                .hint("请填写")
                                .textInputType("number")
                                .regex("(^$)|(^[0-9](\\d?)?(\\.\\d{1,2})?$)|(^[1-4]\\d{2}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0≤光源数量(盏/米)<500")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zgl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "总功率(KW)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[0-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0≤总功率(KW)<5000,仅保留两位小数")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ledd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "LED灯(KW)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[0-9](\\d?)?(\\.\\d{1,2})?$)|(^[1-4]\\d{2}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0≤LED灯(KW)<500,仅保留两位小数")
                                .build())
                        .build())
                .addElement(new ElementBuilder("nhd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "霓虹灯(KW)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[0-9](\\d?)?(\\.\\d{1,2})?$)|(^[1-4]\\d{2}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0≤霓虹灯(KW)<500,仅保留两位小数")
                                .build())
                        .build())
                .addElement(new ElementBuilder("tzd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "探照灯(KW)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[0-9](\\d?)?(\\.\\d{1,2})?$)|(^[1-4]\\d{2}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0≤探照灯(KW)<500,仅保留两位小数")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他灯(KW)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[0-9](\\d?)?(\\.\\d{1,2})?$)|(^[1-4]\\d{2}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0≤其他类型灯(KW)<500,仅保留两位小数")
                                .build())
                        .build());
        // Returns the built lighting form, whose form key differs from the one used by the base
        // form. Each regexRemark repeats in words the bound its regex encodes, so changing a range
        // means editing the pattern and its remark together, or the message shown on failure will
        // no longer match what the pattern accepts.
        return formBuilder.build();
    }

}
