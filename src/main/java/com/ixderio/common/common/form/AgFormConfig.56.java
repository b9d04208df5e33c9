/*
 * Builds the layouts of several inspection, remediation and acceptance forms as FormInfo objects
 * through a three-level builder chain. In each method a WidgetBuilder takes a widget type string
 * plus display flags and builds a widget. That widget goes into an ElementBuilder keyed by a field
 * name, and the built element is appended to a FormBuilder opened with a form code string. A last
 * build call turns the accumulated elements into the FormInfo. The methods share no fields and
 * never call one another, so they can run in any order and any number of times.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;

/**
 * Holds only private, argument-free factory methods and no fields, so it carries no state between
 * calls and its forms can be requested only from inside the class. Java evaluates arguments before
 * the call that receives them, so in each chain every inner build() finishes before the enclosing
 * widget(...) or addElement(...) runs; each element is therefore fully configured before it is
 * added. Element keys recur across methods: zjYj, for example, appears in four of the seven forms.
 */
public class AgFormConfig {

    /** 村级别反查表 */
    private FormInfo getFormCounterCheckVillage() {

        // Seven elements, all built with isEnable(true) and isRequired(false), so none is marked
        // mandatory by these flags. The first three are lone SIGNATURE_WIDGET elements: one for
        // the property owner (产权人) and two for reporters that differ only in their titles and
        // keys, pcrQzFile and drPcrQzFile. The remaining four form two pairs, each a
        // CHECKINFO_WIDGET opinion added directly before the SIGNATURE_WIDGET titled for the same
        // role: the technician, then the village head. Only the technician signature has a hint;
        // the other signature widgets are built without one.
        FormInfo formInfo = new FormBuilder("HN_FORM_COUNTER_CHECK_VILLAGE")
                //产权人  --
                .addElement(new ElementBuilder("cqrQzFile")
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("产权人")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                //填报人
                .addElement(new ElementBuilder("pcrQzFile")
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("填报人1")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                //填报人--
                .addElement(new ElementBuilder("drPcrQzFile")
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("填报人2")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                //专员审阅
                .addElement(new ElementBuilder("zjYj")
                                .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                        .title("专业技术员")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                //专员审阅--
                .addElement(new ElementBuilder("zjQzFile")
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("专业技术员")
                                        .hint("需要专业技术员签字确认")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                //村负责人审阅
                .addElement(new ElementBuilder("cgbYj")
                                .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                        .title("村负责人")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                //村负责人审阅--
                .addElement(new ElementBuilder("cgbQzFile")
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("村负责人")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                .build();

        // The FormBuilder is created inside this call, and no field keeps a reference to it or to
        // its output, so every call assembles the seven elements again from scratch. The formInfo
        // local only names the built value for this return; returning the chain directly, as the
        // last two methods do, would behave identically. A new element lands at its position in
        // the sequence of addElement calls, so inserting one between an opinion and its signature
        // would split that pair.
        return formInfo;
    }

    /** 镇级别反查表 */
    private FormInfo getFormCounterCheckTown() {

        // Three opinion-and-signature pairs are added, each CHECKINFO_WIDGET element immediately
        // followed by its SIGNATURE_WIDGET: technician, investigator (排查员), then the approval
        // step. Unlike in the village form, every signature here carries a hint. The technician
        // signature uses the key zyjsyQzFile, while its opinion keeps the key zjYj, so code that
        // looks up a signature by key must use the key of the form in hand. In the last pair, the
        // opinion is titled 审核 but the signature is titled 乡镇管理员 (township administrator), so the
        // titles alone do not match the two up. All six are enabled and not required.
        FormInfo formInfo = new FormBuilder("HN_FORM_COUNTER_CHECK_TOWN")
                //专员审阅
                .addElement(new ElementBuilder("zjYj")
                                .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                        .title("专业技术员")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                //专员审阅--
                .addElement(new ElementBuilder("zyjsyQzFile")
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("专业技术员")
                                        .hint("需要专业技术员签字确认")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                //排查员意见
                .addElement(new ElementBuilder("pcyYj")
                                .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                        .title("排查员")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                //排查员意见--
                .addElement(new ElementBuilder("pcyQzFile")
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("排查员")
                                        .hint("排查员签名确认")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                //审核
                .addElement(new ElementBuilder("xzglyYj")
                                .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                        .title("审核")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                //审核--
                .addElement(new ElementBuilder("xzglyQzFile")
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("乡镇管理员")
                                        .hint("乡镇管理员签名确认")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                .build();

        // Returns the six-element town layout built above; nothing is cached between calls. The
        // code pairs each opinion with its signature only by adjacency in the chain. Reordering
        // the addElement calls, for example moving pcyQzFile ahead of pcyYj, would therefore
        // change which opinion precedes which signature, and no key or title would reveal the
        // change.
        return formInfo;
    }

    /** 县级别反查表 */
    private FormInfo getFormCounterCheckCounty() {

        // Two sections are separated by addDivider(). The first opens with a TITLE_WIDGET header
        // (资料复查, document re-check), followed by a CHECKINFO_WIDGET2 opinion and a signature for
        // the 复查员. The second opens with its own header (入户复查, household re-check) and an
        // imagepicker set to minLimit(1) and maxLimit(10), so one through ten photos, in line with
        // its hint. That picker and its twin in the city form are the only counter-check elements
        // built with isRequired(true), and neither sets isEnable. Two opinion-and-signature pairs
        // follow: the technician, then the household 复查员.
        FormInfo formInfo = new FormBuilder("HN_FORM_COUNTER_CHECK_COUNTY")
                .addElement(new ElementBuilder("zlfc")
                                .widget(new WidgetBuilder("TITLE_WIDGET")
                                        .title("资料复查")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()

                )
                .addElement(new ElementBuilder("zlfcyYj")
                                .widget(new WidgetBuilder("CHECKINFO_WIDGET2")
                                        .title("复查员")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                .addElement(new ElementBuilder("zlfcyQzFile")
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("复查员")
                                        .hint("复查员签名确认")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                .addDivider()
                .addElement(new ElementBuilder("rhfc")
                        .widget(new WidgetBuilder("TITLE_WIDGET")
                                .title("入户复查")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build()
                )
                .addElement(new ElementBuilder("photoFile")
                        .widget(new WidgetBuilder("imagepicker")
                                .title("复查照片")
                                .maxLimit(10)
                                .minLimit(1)
                                .isRequired(true)
                                .hint("至少添加1张照片")
                                .build())
                        .build()
                )
                .addElement(new ElementBuilder("zjYj")
                        .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                .title("专业技术员")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build()
                )
                .addElement(new ElementBuilder("zyjsyQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("专业技术员")
                                .hint("需要专业技术员签字确认")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build()
                )
                .addElement(new ElementBuilder("rhfcyYj")
                        .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                .title("复查员")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build()
                )
                .addElement(new ElementBuilder("rhfcyQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("复查员")
                                .hint("复查员签名确认")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build()
                )
                .build();

        // Returns the county layout: nine keyed elements and one divider, in the order added. Two
        // of the keyed elements, zlfc and rhfc, are TITLE_WIDGET headers. The technician pair
        // reuses the town form's keys zjYj and zyjsyQzFile, while the other opinion and signature
        // keys appear only here and in the city form.
        return formInfo;
    }


    /** 市级别抽核表 */
    private FormInfo getFormCounterCheckCity() {

        // Repeats the county layout step for step: the same nine element keys in the same order,
        // the same widget types, the same divider position and the same one-to-ten photo limits.
        // Only titles and hints change, from 复查 wording to 抽核 (spot-check) wording; for example,
        // zlfcyYj is titled 抽核员 here and 复查员 there. Because the keys match, a mapping from keys to
        // data written for one layout applies unchanged to the other.
        FormInfo formInfo = new FormBuilder("HN_FORM_COUNTER_CHECK_COUNTY")
                .addElement(new ElementBuilder("zlfc")
                                .widget(new WidgetBuilder("TITLE_WIDGET")
                                        .title("资料抽核")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()

                )
                .addElement(new ElementBuilder("zlfcyYj")
                                .widget(new WidgetBuilder("CHECKINFO_WIDGET2")
                                        .title("抽核员")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                .addElement(new ElementBuilder("zlfcyQzFile")
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("抽核员")
                                        .hint("抽核员签名确认")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()
                )
                .addDivider()
                .addElement(new ElementBuilder("rhfc")
                        .widget(new WidgetBuilder("TITLE_WIDGET")
                                .title("入户抽核")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build()
                )
                .addElement(new ElementBuilder("photoFile")
                        .widget(new WidgetBuilder("imagepicker")
                                .title("复查照片")
                                .maxLimit(10)
                                .minLimit(1)
                                .isRequired(true)
                                .hint("至少添加1张照片")
                                .build())
                        .build()
                )
                .addElement(new ElementBuilder("zjYj")
                        .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                .title("专业技术员")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build()
                )
                .addElement(new ElementBuilder("zyjsyQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("专业技术员")
                                .hint("需要专业技术员签字确认")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build()
                )
                .addElement(new ElementBuilder("rhfcyYj")
                        .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                .title("抽核员")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build()
                )
                .addElement(new ElementBuilder("rhfcyQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("抽核员")
                                .hint("抽核员签名确认")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build()
                )
                .build();

        // Returns a newly built layout on each call. Structural edits to the county method, such
        // as adding or moving an element, have no effect here. The two chains are written out
        // separately and share no builder or helper, so both must be changed to keep them in step.
        return formInfo;
    }

    /** 省级别反查表 */
    private FormInfo getFormCounterCheckProvince() {

        // Four elements: a TITLE_WIDGET header for 督查考评 (supervision and assessment); an
        // imagepicker under key dckpphotos with minLimit(1) and maxLimit(10), allowing one through
        // ten photos as its hint asks; then a CHECKINFO_WIDGET2 opinion and a SIGNATURE_WIDGET for
        // the 督导员. The picker is the only element here that calls neither isEnable nor isRequired,
        // so those two properties take whatever WidgetBuilder applies when they are not set.
        // Unlike the county and city layouts, there is no divider and no technician pair.
        FormInfo formInfo = new FormBuilder("HN_FORM_COUNTER_CHECK_PROVINCE")
                .addElement(new ElementBuilder("dckp")
                                .widget(new WidgetBuilder("TITLE_WIDGET")
                                        .title("督查考评")
                                        .isEnable(true)
                                        .isRequired(false)
                                        .build())
                                .build()

                )
                .addElement(new ElementBuilder("dckpphotos")
                                .widget(new WidgetBuilder("imagepicker")
                                        .title("督查考评照片")
                                        .maxLimit(10)
                                        .minLimit(1)
                                        .hint("至少添加1张照片")
                                        .build())
                                .build()
                )
                .addElement(new ElementBuilder("ddyYj")
                        .widget(new WidgetBuilder("CHECKINFO_WIDGET2")
                                .title("督导员")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build()
                )
                .addElement(new ElementBuilder("ddyQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("督导员")
                                .hint("需要督导员签名确认")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build()
                )
                .build();

        // Returned without being stored, like the other forms. The province layout is the shortest
        // of the five counter-check forms. Its opinion uses the CHECKINFO_WIDGET2 type, which
        // elsewhere appears only as the first opinion of the county and city layouts.
        return formInfo;
    }

    /** 危房改造报告-4.4整治情况 */
    private FormInfo getDangerFormFragmentZzqk() {
        // Three NEW_CHECK_BOX groups take their options from the dictionary codes yhpc_glcs,
        // yhpc_gccs and yhpc_wfjscc. Each is followed by a TAG_EDIT_TEXT for an "other" entry that
        // is built both hidden and required. Nothing in this method links a checkbox choice to
        // showing that field; the flags are fixed here. Only the engineering group sets
        // maxLimit(1); the other two set no limit. After a non-required photo picker and a divider
        // come four text fields for the filler's name, phone, unit and time, all built with
        // isEnable(false).
        return new FormBuilder("HN_FORM_DANGER_HOUSE_ZZQK")
                .addElement(new ElementBuilder("glcs")
                                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                        .title("管理措施")
                                        .dictTypeCode("yhpc_glcs")
                                        .build())
                                .build())
                .addElement(new ElementBuilder("qtglcs")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("其他管理措施")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("gccs")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("工程措施")
                                .dictTypeCode("yhpc_gccs")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtgccs")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("其他工程措施")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("wfjscc")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("违法建设查处")
                                .dictTypeCode("yhpc_wfjscc")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtwfjscc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("其他违法建设查处")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zzcsfile")
                        .widget(new WidgetBuilder("imagepicker")
                                .title("整治照片")
                                .isRequired(false)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("zztxr")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("填写人姓名")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zztxrDh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("填写人电话")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zztxrOrg")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("填写人单位")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zztxsj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("填写时间")
                                .isEnable(false)
                                .build())
                        .build())
                .build();

    }

    /** 修缮-整治措施及验收 */
    private FormInfo getRepairDetailFormYhzz() {

        // Three sections, each opened by a TITLE_DIVIDER element. The first reuses the keys of
        // getDangerFormFragmentZzqk for the checkbox groups and their hidden, required "other"
        // fields, though its photo key is zzcsPhotoFile rather than zzcsfile. The whole appraisal
        // section, header included, is built with isVisible(false): notice, appraiser name, credit
        // code, two dates, a maxLimit(1) conclusion from dictionary yhpc_fwaqdj, advice, a
        // maxLimit(1) report file and a remark. All of these are required except the header,
        // notice and remark. The acceptance section is visible and requires date, opinion, sheet
        // file and photos. Date pickers take their title through addProperty.
        return new FormBuilder("HN_FORM_REPAIR_DETAIL_YHZZ")
                // 提示类型
                .addElement(new ElementBuilder("tip_zzcs")
                        .widget(new WidgetBuilder("TITLE_DIVIDER")
                                .title("整治措施")
                                .build())
                        .build())
                // 管理措施
                .addElement(new ElementBuilder("glcs")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("管理措施")
                                .dictTypeCode("yhpc_glcs")
                                .build())
                        .build())
                // 其他管理措施
                .addElement(new ElementBuilder("qtglcs")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("其他管理措施")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                // 工程措施
                .addElement(new ElementBuilder("gccs")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("工程措施")
                                .dictTypeCode("yhpc_gccs")
                                .maxLimit(1)
                                .build())
                        .build())
                // 其他工程措施
                .addElement(new ElementBuilder("qtgccs")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("其他工程措施")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                // 违法建设查处
                .addElement(new ElementBuilder("wfjscc")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("违法建设查处")
                                .dictTypeCode("yhpc_wfjscc")
                                .build())
                        .build())
                // 其他违法建设查处
                .addElement(new ElementBuilder("qtwfjscc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("其他违法建设查处")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                // 整治措施照片
                .addElement(new ElementBuilder("zzcsPhotoFile")
                        .widget(new WidgetBuilder("imagepicker")
                                .title("整治照片")
                                .isRequired(false)
                                .build())
                        .build())
                // 房屋安全鉴定 提示类型
                .addElement(new ElementBuilder("tip_fwaqjd")
                        .widget(new WidgetBuilder("TITLE_DIVIDER")
                                .title("房屋安全鉴定").isVisible(false).build())
                        .build())
                // 经营住所 提示框
                .addElement(new ElementBuilder("tipsss")
                        .widget(new WidgetBuilder("TIPS_VIEW")
                                .title("该栋经营性房屋没有出具房屋安全鉴定报告，需上传安全鉴定报告及相关信息。")
                                .isVisible(false)
                                .build())
                        .build())
                // 鉴定单位名称
                .addElement(new ElementBuilder("jddwmc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("鉴定单位名称")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                // 统一社会信用代码（单位代码）
                .addElement(new ElementBuilder("tyshxxdm")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("统一社会信用代码")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                // 鉴定 时间
                .addElement(new ElementBuilder("jdsj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "鉴定时间")
                                .formatDisplay("yyyy-MM-dd")
                                .formatValue("yyyy-MM-dd")
                                .isVisible(false)
                                .isRequired(true)
                                .defaultValue("")
                                .hint("请选择")
                                .build())
                        .build())
                // 鉴定报告有效期
                .addElement(new ElementBuilder("jdbgyxq")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "鉴定报告有效期")
                                .formatDisplay("yyyy-MM-dd")
                                .formatValue("yyyy-MM-dd")
                                .isVisible(false)
                                .isRequired(true)
                                .defaultValue("")
                                .hint("请选择")
                                .build())
                        .build())
                // 鉴定结论
                .addElement(new ElementBuilder("jdjl")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("鉴定结论")
                                .maxLimit(1)
                                .dictTypeCode("yhpc_fwaqdj")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                // 治理建议
                .addElement(new ElementBuilder("zljy")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("治理建议")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())

                // 鉴定报告
                .addElement(new ElementBuilder("jdbgFile")
                        .widget(new WidgetBuilder("filepicker")
                                .title("鉴定报告")
                                .isVisible(false)
                                .isRequired(true)
                                .maxLimit(1)
                                .build())
                        .build())
                // 备注
                .addElement(new ElementBuilder("jdbz")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("备注")
                                .isVisible(false).build())
                        .build())
                // 提示类型
                .addElement(new ElementBuilder("tip_zzys")
                        .widget(new WidgetBuilder("TITLE_DIVIDER")
                                .title("整治验收")
                                .build())
                        .build())
                // 验收时间
                .addElement(new ElementBuilder("yssj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "验收时间")
                                .formatDisplay("yyyy-MM-dd") // 시간을 어떻게표시할지
                                .formatValue("yyyy-MM-dd") // 실제로어떻게보존할지
                                .isRequired(true)
                                .defaultValue("")
                                .hint("请选择")
                                .build())
                        .build())
                // 验收意见
                .addElement(new ElementBuilder("ysyj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("验收意见")
                                .isRequired(true)
                                .build())
                        .build())
                // 整治验收单
                .addElement(new ElementBuilder("zzysdFile")
                        .widget(new WidgetBuilder("filepicker")
                                .title("整治验收单")
                                .isRequired(true)
                                .maxLimit(1)
                                .build())
                        .build())
                // 其他附件材料
                .addElement(new ElementBuilder("qtfjclFile")
                        .widget(new WidgetBuilder("filepicker")
                                .title("其他附件材料")
                                .build())
                        .build())
                // 备注
                .addElement(new ElementBuilder("ysbz")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("备注")
                                .build())
                        .build())
                // 验收照片
                .addElement(new ElementBuilder("yszpFile")
                        .widget(new WidgetBuilder("imagepicker")
                                .title("验收照片")
                                .isRequired(true)
                                .build())
                        .build())

                .build();
    }
}
