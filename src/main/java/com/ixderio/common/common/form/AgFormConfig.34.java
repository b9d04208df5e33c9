/*
 * Builds three mobile form definitions for sanitation facility records: a transfer-workshop
 * structure form, a facility basic-information form and a site-photo form. Each protected method
 * starts a FormBuilder with a form code, chains ElementBuilder and WidgetBuilder calls that set a
 * widget type, title, dictionary source, validation regex and visibility, and returns the built
 * FormInfo. The methods share no state and can be called in any order. Only the basic-information
 * method reads outside data: the local province dictionary and the UserConstant.isQC flag, both
 * read at the moment it runs.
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
 * The class holds no fields, so every method returns a FormInfo built fresh from builders created
 * inside that call. The methods are protected, so they can be reached from subclasses and from the
 * same package. Form codes such as FORM_SANITATION_SHLJYJSS_INFO4 are passed straight to
 * FormBuilder and are the only thing that tells the three forms apart outside their elements.
 */
public class AgFormConfig {

    /**
     * 转运车间结构信息表单
     */
    protected FormInfo getFormSHLJYJSS4() {
        // The regexes allow an empty value and otherwise split each range into alternatives. For
        // zycjzdmj, "7.5" matches 1–999.99, "4999.99" matches the 1000–4999 branch, and "0.25"
        // matches the 0.xx branch. "5000" fails every branch, and so does a bare "0". For zycjzgd,
        // 1–9.99 and 10–49.99 pass and "50" fails. For sjfz and sjxz, only 0.x or 0.xx is
        // accepted, so "1.0" is rejected. Each dictionary checkbox is capped at one choice by
        // maxLimit(1) and is followed by a qt-prefixed textbox that starts hidden.
        FormInfo formSHLJYJSS4 = new FormBuilder("FORM_SANITATION_SHLJYJSS_INFO4")
                .addElement(new ElementBuilder("zycjzdmj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "转运车间占地面积(㎡)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<转运车间占地面积(㎡)<5000，保留2位小数")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zycjzgd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "转运车间总高度(m)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0})?(\\.\\d{1,2})?$)|(^[1-4]\\d(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<转运车间总高度(m)<50，保留2位小数")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjsynx")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "设计使用年限")
                                .dictTypeCode("sewage_pump_sjsynx")
                                .hint("请选择")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsjsynx")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他设计使用年限")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())//获取其它
                .addElement(new ElementBuilder("jgsjaqdj")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "结构设计安全等级").maxLimit(1)
                                .dictTypeCode("water_jgsjaqdj")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtjgsjaqdj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他设计结构安全等级")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())//获取其它
                .addElement(new ElementBuilder("jzwkzsfyd")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "抗震设防烈度")
                                .dictTypeCode("sewage_station_kzsfld")
                                .hint("请选择")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtjzwkzsfyd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他抗震设防烈度")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())//获取其它
                .addElement(new ElementBuilder("jzwkzsflb")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "建筑物抗震设防类别")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_kzsflb")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtjzwkzsflb")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他建筑物抗震设防类别")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())//获取其它
                .addElement(new ElementBuilder("sfcydzdld")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否处于地震断裂带")
                                .dictTypeCode("sewage_station_fscydzdld")
                                .hint("请选择")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfcydzdld")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他是否处于地震断裂带")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())//获取其它
                .addElement(new ElementBuilder("sjfzwfcm")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "设计风载无法查明").maxLimit(1)
                                .defaultSelection(1)
                                .initData(LocalDictConfig.yesOrNo4())
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjfz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设计风载(kN/㎡)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<设计风载(kN/㎡)<1.0，保留2位小数")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsjfzwfcm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "无法查明原因")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjxzwfcm")
                        .widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                                .addProperty("title", "设计雪载无法查明").maxLimit(1)
                                .defaultSelection(1)
                                .initData(LocalDictConfig.yesOrNo4())
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjxz")
                        .widget(new WidgetBuilder("textbox")
                                .title("设计雪载(kN/㎡)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<设计雪载(kN/㎡)<1.0，保留2位小数")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsjxzwfcm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "无法查明原因")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfczbldz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否存在不良地质")
                                .dictTypeCode("sewage_station_fsczbldz")
                                .hint("请选择")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfczbldz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他是否存在不良地质")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())//获取其它
                .addElement(new ElementBuilder("sfcyqbscz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否处于浅部砂层中").maxLimit(1)
                                .dictTypeCode("sewage_station_fscyqbscz")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfcyqbscz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他是否处于浅部砂层中")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .build();
        // FormBuilder.build() has already run on the chain above, so the object returned here is
        // the finished FormInfo and holds no link to a builder. The qt-prefixed reason fields
        // qtsjfzwfcm and qtsjxzwfcm are marked required while hidden. The two "无法查明" checkboxes
        // take their items from LocalDictConfig.yesOrNo4() and preselect index 1 by
        // defaultSelection(1). Whatever that item is, the matching sjfz or sjxz textbox is still
        // added unconditionally.
        return formSHLJYJSS4;
    }

    /**
     * 设施基本信息表单
     */
    protected FormInfo getFormSHLJNJSS1() {
        // The province list is loaded from the local dictionary store before the builder chain
        // starts, because the province widget needs its items at build time through initData. It
        // is a raw List, so any element type returned for ProvinceBean.class is passed on
        // unchecked. If the local store is empty, the province checkbox gets no items. The same
        // applies to the city, district, town and village checkboxes, which receive no initData at
        // all in this method.
        List provinces = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
        // The five administrative checkboxes form a chain through relativeElements: province names
        // city, city names xzqdm, xzqdm names town, and town names village. Village ends the
        // chain. Each level is required and single-choice. Every level except village preselects
        // index 0. addDivider() calls split the elements into groups: location and progress,
        // government contact, implementing unit and survey data, review fields, and status fields.
        // Both phone fields accept an empty value or an 11-character string that starts with 1.
        // The map widget receives isShowMap and autoLocate as the string "0" through addProperty,
        // not as typed flags.
        FormInfo formSHLJNJSS1 = new FormBuilder("FORM_SANITATION_SHLJNJSS_INFO1")
                .addElement(new ElementBuilder("wtsproposedmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设施名称")
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(provinces)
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
                .addElement(new ElementBuilder("village")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属社区").maxLimit(1)
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sswz")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "设施具体位置")
                                .addProperty("isShowMap", "0")
                                .addProperty("autoLocate", "0")
                                .isRequired(true)
                                .hint("点击右端图标选择或填写地址")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzjd")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "进展阶段")
                                .dictTypeCode("rubbish_built_jzjd")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("zfzgbm")
                        .widget(new WidgetBuilder("textbox")
                                .title("政府主管部门")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zfzgbmlxfs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "联系方式")
                                .regex("(^$)|(^1[3|4|5|6|7|8|9][0-9]{9}$)")
                                .regexRemark("请输入正确手机号码")
                                .hint("请填写")
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("ssztdw")
                        .widget(new WidgetBuilder("checkbox")
                                .title("实施主体单位")
                                .hint("请选择")
                                .dictTypeCode("rubbish_building_sszt")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsszt")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他实施主体单位")
                                .isVisible(false)
                                .build())
                        .build())//获取其它
                .addElement(new ElementBuilder("ssztdwlxfs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "联系方式")
                                .regex("(^$)|(^1[3|4|5|6|7|8|9][0-9]{9}$)")
                                .regexRemark("请输入正确手机号码")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("yjtcsj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "预计投产时间")
                                .formatDisplay("yyyy-MM")
                                .formatValue("yyyy-MM")
                                .defaultValue("")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcsj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查时间")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcrId")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查人id")
                                .isEnable(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查人")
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
                                .title("检核人电话")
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
                .addDivider()
                .addElement(new ElementBuilder("status")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查状态")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpStatus())
                                .build())
                        .build())
                .addElement(new ElementBuilder("isAdd")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查类型")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpAddStatus())
                                .build())
                        .build())
                .addElement(new ElementBuilder("taskId")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查状态")
                                .isEnable(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("hcjg")
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build())
                .build();
        // The review widgets take UserConstant.isQC as a plain value when the builder runs. A
        // FormInfo built earlier therefore keeps the visibility and editability it had then, even
        // if the flag later changes, and a caller must rebuild the form to pick up the change.
        // jhr, jhrjg, jhrdh and jhsj follow the flag for visibility but are always disabled. dcsj,
        // dcr and dcrId are always disabled. dcrId, taskId and the hcjg button are always hidden.
        return formSHLJNJSS1;
    }

    /**
     * 现场照片表单
     */
    protected FormInfo getFormSHLJNJSS2() {
        // A single image-picker element is built. Its limits are passed as the strings "10" and
        // "1" through addProperty rather than through the typed maxLimit builder method used for
        // the checkboxes. Any code that reads these limits from the FormInfo will therefore find
        // them among the generic properties under the keys maxLimit and minLimit. The tips
        // property carries the text telling the user to add at least one photo.
        FormInfo formSHLJNJSS2 = new FormBuilder("FORM_SANITATION_SHLJNJSS_INFO2")
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "现场照片")
                                .addProperty("maxLimit", "10")
                                .addProperty("minLimit", "1")
                                .addProperty("tips", "至少添加1张照片")
                                .build())
                        .build())
                .build();
        // As in the other two methods, the FormInfo returned here is newly built on each call. A
        // caller that changes it does not affect later calls.
        return formSHLJNJSS2;
    }

}
