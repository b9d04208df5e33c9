/*
 * Builds the field definitions for a three-part survey of underground urban roads, each part
 * returned as a FormInfo keyed by its own form code. Every method runs one FormBuilder chain in
 * which each ElementBuilder binds a field key to a widget made by WidgetBuilder, with type, title,
 * hint, limits, validation and visibility. The methods share no state and each call yields a new
 * FormInfo. Only the first part reads outside state: a province list from the local dictionary
 * store and the UserConstant.isQC flag, both read at the moment it is built.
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
 * Holds no fields, so the three protected builders can be called in any order and any number of
 * times; access is open to subclasses and the same package only.
 */
public class AgFormConfig {

    /**
     * 获取地下城规采普查表单实例
     */
    protected FormInfo getFormUndergroundCityInfo1() {
        // Reads the province items from the local dictionary store on every call, as a raw List.
        // Only the province level gets its data here; city, district and town receive no initData
        // in this chain and are linked in a chain through relativeElements instead.
        final List provinceBeenList = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
        // Uses the first part's key fields. The four region checkboxes are single choice
        // (maxLimit(1)), required and preselect index 0, and each names the next level in
        // relativeElements, giving province → city → xzqdm → town, with town pointing on to
        // "village". The code, surveyor, unit, phone and survey time textboxes are built with
        // isEnable(false), so they show data but take no typing. bxydcyy is required yet starts
        // hidden, and the hcjg button also starts hidden. The review block reads UserConstant.isQC
        // once, at build time. With isQC false, reviewStatus, reviewOption and the four reviewer
        // fields are all hidden. With it true, status and opinion become editable, while the
        // reviewer fields stay read-only in every case. Changing isQC later does not change a
        // FormInfo that was already built. jcny stores and shows year and month only, and starts
        // empty.
        return new FormBuilder("FORM_UNDERGROUND_CITY_INFO1")
                .addElement(new ElementBuilder("uroadbh").widget(new WidgetBuilder("textbox").addProperty("title", "编号")
                        .hint("请填写").isEnable(false).build()).build())//规采编号
                .addElement(new ElementBuilder("uroadmc").widget(new WidgetBuilder("textbox").addProperty("title", "道路名称")
                        .hint("请填写").build()).build())//道路名称
                .addElement(new ElementBuilder("province").widget(new WidgetBuilder("checkbox").addProperty("title", "所属省").maxLimit(1).initData(provinceBeenList).
                        relativeElements("city")
                        .isRequired(true)
                        .defaultSelection(0)
                        .hint("请选择")
                        .build()).build())
                .addElement(new ElementBuilder("city").widget(new WidgetBuilder("checkbox").addProperty("title", "所属市")
                        .maxLimit(1)
                        .isRequired(true)
                        .defaultSelection(0)
                        .relativeElements("xzqdm")
                        .hint("请选择")
                        .build()).build())
                .addElement(new ElementBuilder("xzqdm").widget(new WidgetBuilder("checkbox")
                        .addProperty("title", "所属区县").maxLimit(1)
                        .isRequired(true)
                        .relativeElements("town")
                        .defaultSelection(0)
                        .hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("checkbox").addProperty("title", "所属街镇").maxLimit(1)
                                .defaultSelection(0)
                                .isRequired(true)
                                .relativeElements("village")
                                .hint("请选择").build())
                        .build())
                .addElement(new ElementBuilder("ssdz")
                        .widget(new WidgetBuilder("textbox").addProperty("title", "设施地址")
                                .build()).build())

                .addElement(new ElementBuilder("jsdw").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "建设单位")
                        .hint("请填写").build()).build())//建设单位
                .addElement(new ElementBuilder("sjdw").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "设计单位")
                        .hint("请填写").build()).build())//设计单位
                .addElement(new ElementBuilder("kcdw").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "勘察单位")
                        .hint("请填写").build()).build())//勘察单位
                .addElement(new ElementBuilder("sgdw").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "施工单位")
                        .hint("请填写").build()).build())//施工单位
                .addElement(new ElementBuilder("jldw").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "监理单位")
                        .hint("请填写").build()).build())//监理单位
                .addElement(new ElementBuilder("qsdw").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "权属单位")
                        .hint("请填写").build()).build())//权属单位
                .addElement(new ElementBuilder("gldw").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "管理单位")
                        .hint("请填写").build()).build())//管理单位
                .addElement(new ElementBuilder("yhdw").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "养护单位")
                        .hint("请填写").build()).build())//养护单位
                .addElement(new ElementBuilder("jcny").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "建成年月")
                        .formatValue("yyyy-MM")
                        .formatDisplay("yyyy-MM")
                        .defaultValue("")
                        .build()).build())//建成年月
                .addDivider()

                .addElement(new ElementBuilder("xcdcqk").widget(new WidgetBuilder("checkbox").title("现场调查情况").maxLimit(1).initData(LocalDictConfig.investigation1()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("bxydcyy").widget(new WidgetBuilder("checkbox").title("不需要调查原因").maxLimit(1).dictTypeCode("sz_bxdcyy_qg").isRequired(true).hint("请填写").isVisible(false).build()).build())
                .addDivider()
                .addElement(new ElementBuilder("dcr").widget(new WidgetBuilder("textbox").addProperty("title", "调查人").hint("请填写").isEnable(false).build()).build())
                .addElement(new ElementBuilder("userDescribe").widget(new WidgetBuilder("textbox").addProperty("title", "所属单位").hint("请填写").isEnable(false).build()).build())
                .addElement(new ElementBuilder("phone").widget(new WidgetBuilder("textbox").addProperty("title", "联系电话").hint("请填写").isEnable(false).build()).build())
                .addElement(new ElementBuilder("dcsj").widget(new WidgetBuilder("textbox").addProperty("title", "调查时间").hint("请填写").isEnable(false).build()).build())
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "检核状态").maxLimit(1).initData(LocalDictConfig.reviewStatus()).isEnable(UserConstant.isQC).isVisible(UserConstant.isQC).hint("请选择").build()).build())
                .addElement(new ElementBuilder("reviewOption").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "检核意见").isEnable(UserConstant.isQC).isVisible(UserConstant.isQC).hint("请填写").build()).build())
                .addDivider()
                .addElement(new ElementBuilder("jhr").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addElement(new ElementBuilder("jhrjg").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人单位").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addElement(new ElementBuilder("jhrdh").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人电话").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addElement(new ElementBuilder("jhsj").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核时间").isVisible(UserConstant.isQC).isEnable(false).build()).build())

                .addDivider()
                .addElement(new ElementBuilder("hcjg").widget(new WidgetBuilder("form_button").hint("核查记录").isVisible(false).build()).build())
                .build();

    }

    /**
     * 获取地下城规采普查表单实例
     */
    protected FormInfo getFormUndergroundCityInfo2() {
        // Builds the second part with design and geology fields, most of them single-choice
        // checkboxes fed by LocalDictConfig lists. The two elevation fields share one pattern. It
        // accepts an empty value, an optional minus sign with one digit, an optional minus sign
        // with 10–49, or a positive 50–99, each with at most two decimals, plus the literal -50
        // and 100. Tracing it: "-12.5" matches the 10–49 branch and "75.25" matches the 50–99
        // branch. "-60" fits no anchored branch, because a leading minus is only allowed before
        // 0–49, and "3.145" fails because it has three decimals. The design-life pattern accepts
        // empty, 1–99 with up to two decimals, 0.x or 0.xx, and 100, so "0.5" and "99.99" pass
        // while a bare "0" does not, which keeps the lower bound strict. gkj, sj and dmhzsj_qt
        // start hidden and nothing in this method shows them. sjbcsj keeps a full year-month-day
        // date, unlike the year-month jcny of the first part.
        return new FormBuilder("FORM_UNDERGROUND_CITY_INFO2")
                .addElement(new ElementBuilder("dldt").widget(new WidgetBuilder("checkbox").addProperty("title", "道路等级").maxLimit(1).initData(LocalDictConfig.roadLevel())
                        .hint("请选择").build()).build())//道路等级
                .addElement(new ElementBuilder("hxkd").widget(new WidgetBuilder("textbox").addProperty("title", "红线宽度").build()).build())//红线宽度
                .addElement(new ElementBuilder("qdmc").widget(new WidgetBuilder("textbox").addProperty("title", "起点名称").build()).build())//起点名称
                .addElement(new ElementBuilder("zdmc").widget(new WidgetBuilder("textbox").addProperty("title", "终点名称").build()).build())//终点名称
                .addElement(new ElementBuilder("qdjgdbdmgc").widget(new WidgetBuilder("textbox").addProperty("title", "起点结构顶板顶面高程(m)").hint("请填写")
                        .textInputType("numberDecimalSigned").regex("(^$)|(^(-)?[0-9](\\d{0})?(\\.\\d{1,2})?$)|(^(-)?[1-4]\\d{1}(\\.\\d{1,2})?$)|(^[5-9]\\d{1}(\\.\\d{1,2})?$)|-50|100")
                        .regexRemark("请输入正确的数字，-50≤结构顶板顶面高程(m)≤100，保留2位小数")
                        .isEnable(true)
                        .build()).build())//起点结构顶板顶面高程
                .addElement(new ElementBuilder("zdjgdbdmgc").widget(new WidgetBuilder("textbox").addProperty("title", "终点结构顶板顶面高程(m)").hint("请填写")
                        .textInputType("numberDecimalSigned").regex("(^$)|(^(-)?[0-9](\\d{0})?(\\.\\d{1,2})?$)|(^(-)?[1-4]\\d{1}(\\.\\d{1,2})?$)|(^[5-9]\\d{1}(\\.\\d{1,2})?$)|-50|100")
                        .regexRemark("请输入正确的数字，-50≤结构顶板顶面高程(m)≤100，保留2位小数")
                        .isEnable(true)
                        .build()).build())//终点结构顶板顶面高程
                .addElement(new ElementBuilder("zjycdzxhgkjsj").widget(new WidgetBuilder("checkbox").addProperty("title", "最近一次大修或者扩建时间").maxLimit(1)
                        .initData(LocalDictConfig.reBuildType()).hint("请选择").build()).build())//最近一次大修或者扩建时间
                .addElement(new ElementBuilder("gkj").widget(new WidgetBuilder("textbox").addProperty("title", "改扩建时间(年)").hint("请填写").isVisible(false).isEnable(true).build()).build())
                .addElement(new ElementBuilder("sj").widget(new WidgetBuilder("textbox").addProperty("title", "时间(年)").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sjbcsj").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "设计报出时间")
                        .formatValue("yyyy-MM-dd")
                        .formatDisplay("yyyy-MM-dd")
                        .defaultValue("")
                        .build()).build())//设计报出时间
                .addElement(new ElementBuilder("sjsynx").widget(new WidgetBuilder("textbox").addProperty("title", "设计使用年限").hint("请填写").isEnable(true).textInputType("numberDecimal")
                        .regex("(^$)|^[1-9](\\d{0,1})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)|100").regexRemark("请输入正确的数字，0<设计使用年限≤100").build()).build())
                .addElement(new ElementBuilder("jgsjaqdj").widget(new WidgetBuilder("checkbox").addProperty("title", "结构设计安全等级")
                        .maxLimit(1).initData(LocalDictConfig.SafeLevel()).hint("请选择").build()).build())//结构设计安全等级
                .addElement(new ElementBuilder("kzsfld").widget(new WidgetBuilder("checkbox").addProperty("title", "抗震设防烈度").maxLimit(1)
                        .initData(LocalDictConfig.designIntensity()).hint("请选择").build()).build())//抗震设防烈度
                .addElement(new ElementBuilder("kzshlb").widget(new WidgetBuilder("checkbox").addProperty("title", "抗震设防类别").maxLimit(1)
                        .initData(LocalDictConfig.kzsfType()).hint("请选择").build()).build())//抗震设防类别
                .addElement(new ElementBuilder("dmhzsjbz").widget(new WidgetBuilder("checkbox").addProperty("title", "地面活载设计标准").maxLimit(1)
                        .initData(LocalDictConfig.dmhzsjStandard()).hint("请选择").build()).build())//地面活载设计标准
                .addElement(new ElementBuilder("dmhzsjbz_qt").widget(new WidgetBuilder("textbox").addProperty("title", "其他").isVisible(false).build()).build())//地面活载设计标准-其他
                .addElement(new ElementBuilder("sfcydzdld").widget(new WidgetBuilder("checkbox").addProperty("title", "是否处于地震断裂带").maxLimit(1)
                        .initData(LocalDictConfig.yesOrNoN()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfczbldz").widget(new WidgetBuilder("checkbox").addProperty("title", "是否存在不良地质").maxLimit(1)
                        .initData(LocalDictConfig.yesOrNoN()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfcyqbscz").widget(new WidgetBuilder("checkbox").addProperty("title", "是否处于浅部砂层中").maxLimit(1)
                        .initData(LocalDictConfig.yesOrNoN()).hint("请选择").build()).build())
                .build();
    }

    /**
     * 获取地下城规采普查表单实例
     */
    protected FormInfo getFormUndergroundCityInfo3() {
        // Builds the last part, an image picker and a free-text remark field. The picker takes
        // between one and nine images, and its hint states the minimum. The textarea passes 1000
        // through the same maxLimit setter.
        return new FormBuilder("FORM_UNDERGROUND_CITY_INFO3")
                .addElement(new ElementBuilder("fileList").widget(new WidgetBuilder("imagepicker").title("必要的附图总图").maxLimit(9).minLimit(1).
                        hint("至少添加1张照片").build()).build())
                .addElement(new ElementBuilder("bz").widget(new WidgetBuilder("textarea").title("备注").maxLimit(1000).
                        build()).build())
                .build();
    }

}
