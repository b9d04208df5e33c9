/*
 * Defines five form layouts for surveying stock landfills. Each is a private method that chains
 * FormBuilder.addElement calls, one per field, and ends with build to return a FormInfo. Every
 * field is an ElementBuilder wrapping a WidgetBuilder, which sets the widget kind, title, hint,
 * limits, choices, visibility and validation. Choices come from three sources: a province list
 * fetched through AgDictRepository, fixed lists from LocalDictConfig, and dictionary type codes
 * passed to dictTypeCode. The methods share no state, and only the management form reads
 * UserConstant.isQC, at the moment it is built, to show its review fields.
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
 * Builds the form definitions for the stock landfill management, nature,
 * design, target and other-problem forms.
 */
public class AgFormConfig {
    /**
     * Assembles the main management form in sections split by dividers: identity, a four-level
     * region cascade with map location and progress stage, the managing department and its
     * contact, dates, planning and survey choices, read-only surveyor details, quality-check
     * review fields, and a hidden record button. Each call creates a new repository and new
     * builders, so nothing is cached between calls, and isQC is read again on every call. The
     * reason-not-surveyed picker is marked required but starts with isVisible false.
     */
    private FormInfo getFormStockLandfillManageInfo() {
        // A fresh repository is created on every call, and the method does not keep it after the
        // form is built.
        AgDictRepository repository = new AgDictRepository();
        // The province list is fetched before the builder chain starts, because initData needs the
        // values when the province widget is built. The raw List is passed to initData unchanged,
        // with no type check at this point.
        List provinceChoice = repository.getDicItemFromLocal(ProvinceBean.class);

        // The province, city, xzqdm and town pickers form a cascade. Each is a single-choice
        // checkbox (maxLimit 1) with defaultSelection 0 and names the next level through
        // relativeElements, and only province receives initData here. The contact regex accepts an
        // empty string through its first branch, so the field is optional, or 11 digits starting
        // with 1: 13812345678 matches as 1, 3, then nine digits, while 12345678901 fails. Both
        // date pickers store and show yyyy-MM-dd and start empty. The review fields take isQC for
        // visibility, and status and opinion also take it for editing.
        return new FormBuilder("FORM_SANITATION_STOCKLANDFILL_MANAGEINFO")
                .addElement(new ElementBuilder("stocklandfillbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "编号")
                                .isEnable(false).build()).build())
                .addElement(new ElementBuilder("stocklandfillmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "存量垃圾填埋场名称")
                                .isEnable(true).build()).build())
                .addDivider("填埋场位置")
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(provinceChoice)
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
                .addElement(new ElementBuilder("tmcwz")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "填埋场位置")
                                .addProperty("isShowMap", "0")
                                .addProperty("autoLocate", "0")
                                .isRequired(false)
                                .hint("点击右端图标选择或填写地址")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzjd")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "进展阶段")
                                .dictTypeCode("rubbish_stock_jzjd")
                                .maxLimit(1)
                                .hint("请选择").build())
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
                .addElement(new ElementBuilder("qysj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "启用时间")
                                .formatValue("yyyy-MM-dd")
                                .formatDisplay("yyyy-MM-dd")
                                .defaultValue("")
                                .build())
                        .build())
                .addElement(new ElementBuilder("tysj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "停用时间")
                                .formatValue("yyyy-MM-dd")
                                .formatDisplay("yyyy-MM-dd")
                                .defaultValue("")
                                .build())
                        .build())
                .addElement(new ElementBuilder("wlgh")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "未来规划")
                                .initData(LocalDictConfig.Planning())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xcdcqk")
                        .widget(new WidgetBuilder("checkbox")
                                .title("现场调查情况")
                                .maxLimit(1)
                                .initData(LocalDictConfig.investigation1())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bxydcyy")
                        .widget(new WidgetBuilder("checkbox")
                                .title("不需要调查原因")
                                .maxLimit(1)
                                .dictTypeCode("sz_bxdcyy_qg")
                                .isRequired(true)
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("bz")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("备注")
                                .hint("请填写")
                                .isVisible(true)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("dcr")
                        .widget(new WidgetBuilder("textbox")
                                .title("调查人")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("userDescribe")
                        .widget(new WidgetBuilder("textbox")
                                .title("所属单位")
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
                                .title("调查时间")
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
                .addElement(new ElementBuilder("hcjg")
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build())
                .build();
    }


    /**
     * Builds the site-nature form: surroundings within 1 km, pile state, pile slope, the gas and
     * leachate collection and treatment systems, the treatment outlet standard, surface and ground
     * water states, and site photos. The other-surroundings textbox and both water pickers start
     * with isVisible false, so they are hidden in the initial layout.
     */
    private FormInfo getFormStockLandfillNatureInfo() {
        // Surroundings and pile state take their options from dictTypeCode, and the other pickers
        // use LocalDictConfig lists. The three system pickers share the youOrwu list, and both
        // water pickers share Water, each allowing one choice. The photo picker sets minLimit 1
        // and maxLimit 10, so it asks for between one and ten images.
        return new FormBuilder("FORM_SANITATION_STOCKLANDFILL_MANAGEINFO")
                .addElement(new ElementBuilder("zbhj")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "周边环境(1km范围内)")
                                .dictTypeCode("rubbish_stock_zbhj")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtzbhj")
                        .widget(new WidgetBuilder("textbox")
                                .title("其他周边环境")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("ljdtxz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "垃圾堆体现状")
                                .dictTypeCode("rubbish_stock_ljdtxz")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ljdtpxz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "垃圾堆体坡现状")
                                .initData(LocalDictConfig.DumpBodySlope())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("tmqtsjxt")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "填埋气体收集系统")
                                .initData(LocalDictConfig.youOrwu())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("lqysjxt")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "渗沥液收集系统")
                                .initData(LocalDictConfig.youOrwu())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("lqyclxt")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "渗沥液处理系统")
                                .initData(LocalDictConfig.youOrwu())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slyclxtcsbz")
                        .widget(new WidgetBuilder("textbox")
                                .title("渗滤液处理系统出水标准")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zbdbsxz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "周边地表水现状")
                                .initData(LocalDictConfig.Water())
                                .maxLimit(1)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zbdbxsxz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "周边地下水现状")
                                .initData(LocalDictConfig.Water())
                                .maxLimit(1)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "现场照片")
                                .maxLimit(10).minLimit(1)
                                .build())
                        .build())
                .build();
    }


    /**
     * Builds the design-materials form, which records whether each test or monitoring report
     * exists and which leachate treatment process is used. Five of its pickers draw from the same
     * youOrwu list and allow one choice each, so they differ only in element id and title.
     */
    private FormInfo getFormStockLandfillDesignInfo() {
        // The process picker takes its options from the rubbish_stock_slyclxtgy dictionary type.
        // The qtslyclxtclgy textbox after it, titled for another treatment process, starts with
        // isVisible false, so only the picker is shown at first.
        return new FormBuilder("FORM_SANITATION_STOCKLANDFILL_DESIGNINFO")
                .addElement(new ElementBuilder("ljcfjcbg")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "垃圾成分检测报告")
                                .initData(LocalDictConfig.youOrwu())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("tmqtzbjc")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "填埋气体指标检测报告")
                                .initData(LocalDictConfig.youOrwu())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slyclxtclgy")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "渗沥液处理系统处理工艺")
                                .dictTypeCode("rubbish_stock_slyclxtgy")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtslyclxtclgy")
                        .widget(new WidgetBuilder("textbox")
                                .title("其他渗沥液处理系统处理工艺")
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slyszjcbg")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "渗沥液水质监测报告")
                                .initData(LocalDictConfig.youOrwu())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dbsszzbjcbg")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "地表水水质指标检测报告")
                                .initData(LocalDictConfig.youOrwu())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dxszbjcbg")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "地下水指标检测报告")
                                .initData(LocalDictConfig.youOrwu())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .build();
    }


    /**
     * Builds the capacity-target form: footprint area, landfill capacity, leachate treatment
     * scale, and a free-text problem description capped by maxLimit 1000. All three numeric fields
     * use the numberDecimal input type and a regex whose (^$) branch lets them stay blank.
     */
    private FormInfo getFormStockLandfillTargetInfo() {
        // For footprint, a nonzero leading digit plus up to four more gives 1 to 99999, with at
        // most two decimals, or 0 followed by one or two decimals; 12345.67 and 0.5 pass, while 0,
        // 012, 1.234 and 100000 fail. Capacity allows only one or two integer digits, so 99.99
        // passes and 100 fails. Leachate scale combines a 1–99 branch with [1-7]\d{2}, which
        // covers 100 to 799, so 799.99 passes and 800 fails, and 0.05 passes through the last
        // branch.
        return new FormBuilder("FORM_SANITATION_STOCKLANDFILL_TARGETINFO")
                .addElement(new ElementBuilder("zdmj")
                        .widget(new WidgetBuilder("textbox")
                                .title("占地面积(m²)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,4})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<占地面积(m²)<100000,保留2位小数")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ljtmkr")
                        .widget(new WidgetBuilder("textbox")
                                .title("垃圾填埋库容(万m³)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,1})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<垃圾填埋库容(万m³)<100,保留2位小数")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slyclgm")
                        .widget(new WidgetBuilder("textbox")
                                .title("渗沥液处理规模(m³/d)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,1})?(\\.\\d{1,2})?$)|(^[1-7]\\d{2}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<渗滤液处理规模(m³/d)<800")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("clljtmcczdwt")
                        .widget(new WidgetBuilder("textarea")
                                .title("存量垃圾填埋场存在的问题")
                                .maxLimit(1000)
                                .build())
                        .build())
                .build();
    }


    /**
     * Builds the closing form of two free-text areas, one for the problems found at the landfill
     * and one for the safety and control measures taken, each limited by maxLimit 1000.
     */
    private FormInfo getFormStockLandfillOtherProblemInfo() {
        // The problem textarea here has the id clljtmczwt, which differs from clljtmcczdwt in the
        // target form even though both carry the same title, so the two are separate elements.
        return new FormBuilder("FORM_SANITATION_STOCKLANDFILL_OTHERINFO")
                .addElement(new ElementBuilder("clljtmczwt")
                        .widget(new WidgetBuilder("textarea")
                                .title("存量垃圾填埋场存在的问题")
                                .maxLimit(1000)
                                .build())
                        .build())
                .addElement(new ElementBuilder("aqcs")
                        .widget(new WidgetBuilder("textarea")
                                .title("采取的安全防控措施")
                                .maxLimit(1000)
                                .build())
                        .build())
                .build();
    }
}
