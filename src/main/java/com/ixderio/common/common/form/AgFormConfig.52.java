/*
 * Builds the field layouts of three pages of a housing hidden-danger survey form (隐患排查-隐患房屋 2, 3
 * and 4) as fixed builder chains. Each method starts a FormBuilder with its own form code and
 * appends one ElementBuilder per field, keyed by a field code. Each field gets a WidgetBuilder
 * that sets the control type (NEW_CHECK_BOX, TAG_EDIT_TEXT or timepicker), the title, the option
 * source, the required flag and the initial visibility. The chain then calls build() and returns
 * the FormInfo. The methods share no state and do not call one another, so they can be called in
 * any order and any number of times.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.dict.LocalDictConfig;

/**
 * Holds only private factory methods and no fields, so an instance carries no state. Every result
 * depends solely on the literals written here and on what LocalDictConfig returns. Check-box
 * options come from one of two sources and never both. dictTypeCode(...) names a dictionary type,
 * such as yhpc_sjfs. initData(...) passes a list built by LocalDictConfig, such as yesOrNo(),
 * Wfjsqk(), Czxfaq() or isSafeOrNo(). Text and time fields use neither source.
 */
public class AgFormConfig {

    /**
     * 隐患排查-隐患房屋（2）
     */
    private FormInfo getFormYhHouse2() {
        // Page 2 covers design, construction team, structure type, wall and floor materials, roof,
        // seismic measures, alterations and decoration. Most dictionary check boxes are paired
        // with a TAG_EDIT_TEXT field whose code adds a qt prefix: sgdw/qtsgdw, jglx/qtjglx,
        // czqtcl/qtczqtcl, lblx/qtlblx and subJglx/qtsubJglx. Every qt field is built hidden. Only
        // sjfs, sgdw, jglx, sfgkj, zhycgzsj, sfzx, zxsfkbztjg and sfyzysjfa start visible, yet
        // every field, hidden or not, is marked required. maxLimit(1) is set on the single-answer
        // boxes. kzgz, whose title says 多选, omits it, and so do czqtcl, lblx and gkjnr.
        FormInfo formInfo = new FormBuilder("QG_FORM_YH_HOUSE2")
                //设计方式dictTypeCode
                .addElement(new ElementBuilder("sjfs")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "设计方式")
                                .dictTypeCode("yhpc_sjfs")
                                .maxLimit(1)
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //施工队伍dictTypeCode
                .addElement(new ElementBuilder("sgdw")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "施工队伍")
                                .dictTypeCode("yhpc_sgdw")
                                .isRequired(true)
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                //分割线
                .addDivider()
                //其他施工队伍
                .addElement(new ElementBuilder("qtsgdw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他施工队伍")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //结构类型dictTypeCode
                .addElement(new ElementBuilder("jglx")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "结构类型")
                                .maxLimit(1)
                                .dictTypeCode("yhpc_jglx")
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //其他结构类型
                .addElement(new ElementBuilder("qtjglx")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他结构类型")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //承重墙体材料dictTypeCode
                .addElement(new ElementBuilder("czqtcl")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "承重墙体材料")
                                .dictTypeCode("yhpc_czqtcl")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //其他承重墙体材料
                .addElement(new ElementBuilder("qtczqtcl")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他承重墙体材料")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //楼板类型dictTypeCode
                .addElement(new ElementBuilder("lblx")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "楼板类型")
                                .dictTypeCode("yhpc_lblx")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //其他楼板类型
                .addElement(new ElementBuilder("qtlblx")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他楼板类型")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //屋盖类型dictTypeCode
                .addElement(new ElementBuilder("subJglx")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "屋盖类型")
                                .isVisible(false)
                                .isRequired(true)
                                .maxLimit(1)
                                .dictTypeCode("yhpc_sub_jglx")
                                .hint("请选择")
                                .build())
                        .build())
                //其他屋盖类型
                .addElement(new ElementBuilder("qtsubJglx")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他屋盖类型")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //抗震构造dictTypeCode
                .addElement(new ElementBuilder("kzgz")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "抗震构造(多选)")
                                .isVisible(false)
                                .isRequired(true)
                                .dictTypeCode("yhpc_kzgz")
                                .hint("请选择")
                                .build())
                        .build())
                .addDivider()
                //是否进行过改扩建
                .addElement(new ElementBuilder("sfgkj")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否进行过改扩建")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //改扩建次数
                .addElement(new ElementBuilder("gkjcs")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "改扩建次数")
                                .hint("请填写")
                                .textInputType("number")
                                .isVisible(false)
                                .isRequired(true)
                                .maxLimit(3)
                                .build())
                        .build())
                //改扩建内容dictTypeCode
                .addElement(new ElementBuilder("gkjnr")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "改扩建内容")
                                .isRequired(true)
                                .dictTypeCode("yhpc_gkjnr")
                                .hint("请选择")
                                .isVisible(false)
                                .build())
                        .build())
                //最后一次改造时间
                .addElement(new ElementBuilder("zhycgzsj")
                        .widget(new WidgetBuilder("timepicker")
                                .addProperty("title", "最后一次改造时间")
                                .formatDisplay("yyyy")
                                .formatValue("yyyy")
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //其他改扩建内容
                .addElement(new ElementBuilder("qtgkjnr")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他改扩建内容")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //是否装修
                .addElement(new ElementBuilder("sfzx")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否装修")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //装修是否改变主体结构
                .addElement(new ElementBuilder("zxsfkbztjg")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "装修是否改变主体结构")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //是否有专业设计方案
                .addElement(new ElementBuilder("sfyzysjfa")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否有专业设计方案")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                .build();
        // formInfo is returned exactly as build() produced it, and each call begins from a new
        // FormBuilder, so repeated calls never extend an earlier chain. The two addDivider() calls
        // sit after sgdw and after kzgz, between elements rather than inside one. Moving a field
        // across a divider therefore means moving its whole addElement block. gkjcs takes number
        // input with maxLimit(3). zhycgzsj both displays and stores only a four-digit year,
        // because formatDisplay and formatValue are both yyyy.
        return formInfo;
    }

    /**
     * 隐患排查-隐患房屋（3）
     */
    private FormInfo getFormYhHouse3() {
        // Page 3 covers legal status: administrative permits, land nature, property registration,
        // planning scope, illegal land use, illegal construction and illegal approval. The visible
        // questions are sfhdxzqksx, wfzd, sfwfjs and sfwfsp, all yes/no boxes with maxLimit(1).
        // The detail fields after sfhdxzqksx (tdxz, bdcdjh, sfzghfw, xzqksx, jyxkhy) are built
        // hidden yet required. So are wfjsqk after sfwfjs and wfspqk after sfwfsp. wfjsqk takes
        // its options from LocalDictConfig.Wfjsqk(), while wfspqk uses the dictionary type
        // yhpc_wfspqk. xzqksx, wfjsqk and wfspqk set no maxLimit. This page has no addDivider()
        // call.
        FormInfo formInfo = new FormBuilder("QG_FORM_YH_HOUSE3")
                //是否取得行政许可手续
                .addElement(new ElementBuilder("sfhdxzqksx")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否取得行政许可手续")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //土地性质
                .addElement(new ElementBuilder("tdxz")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "土地性质")
                                .maxLimit(1)
                                .dictTypeCode("yhpc_tdxz")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //不动产登记号
                .addElement(new ElementBuilder("bdcdjh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "不动产登记号")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //是否在规划范围
                .addElement(new ElementBuilder("sfzghfw")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否在规划范围")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //已取得的行政许可手续
                .addElement(new ElementBuilder("xzqksx")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "已取得的行政许可手续")
                                .dictTypeCode("yhpc_xzqksx")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //经营许可行业
                .addElement(new ElementBuilder("jyxkhy")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "经营许可行业")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //是否违法占地
                .addElement(new ElementBuilder("wfzd")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否违法占地")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //是否违法建设
                .addElement(new ElementBuilder("sfwfjs")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否违法建设")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //违法建设情况
                .addElement(new ElementBuilder("wfjsqk")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "违法建设情况")
                                .initData(LocalDictConfig.Wfjsqk())
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //是否违法审批
                .addElement(new ElementBuilder("sfwfsp")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否违法审批")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //违法审批情况
                .addElement(new ElementBuilder("wfspqk")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "违法审批情况")
                                .dictTypeCode("yhpc_wfspqk")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                .build();
        // Returned straight from build(). The code string QG_FORM_YH_HOUSE3 given to FormBuilder
        // is what distinguishes this page from the others. The three methods each pass a different
        // string, HOUSE2, HOUSE3 and HOUSE4.
        return formInfo;
    }

    /**
     * 隐患排查-隐患房屋（4）
     */
    private FormInfo getFormYhHouse4() {
        // Page 4 covers geological hazards, a preliminary safety judgement, deformation damage,
        // safety appraisal and fire safety. One addDivider() after qtfxbw separates the first two
        // groups from the rest. The visible gate questions are sfczdzzhyh, aqyhcp, bxss, sfaqjd
        // and sfczxfaq, and every other field starts hidden and required. Titles are set either
        // with addProperty("title", ...) or with title(...), and jdsfaq sets no title. fwaqdj and
        // jdsfaq pass an empty hint. yhpc_fxbw feeds both fxbw and jdfxbw, so the preliminary and
        // appraised risk positions offer the same choices.
        FormInfo formInfo = new FormBuilder("QG_FORM_YH_HOUSE4")
                //是否存在地质灾害隐患
                .addElement(new ElementBuilder("sfczdzzhyh")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否存在地质灾害隐患")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //隐患类型dictTypeCode
                .addElement(new ElementBuilder("yhlx")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "地质灾害隐患情况")
                                .dictTypeCode("yhpc_yhlx")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //其他隐患类型
                .addElement(new ElementBuilder("qtyhlx")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他地质灾害隐患")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //安全隐患初判
                .addElement(new ElementBuilder("aqyhcp")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "安全隐患初判")
                                .maxLimit(1)
                                .dictTypeCode("yhpc_aqyhcp")
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //安全隐患初判风险部位
                .addElement(new ElementBuilder("fxbw")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "初判风险部位")
                                .dictTypeCode("yhpc_fxbw")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //其他风险部位
                .addElement(new ElementBuilder("qtfxbw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他初判隐患部位")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                .addDivider()
                //是否有变形损伤
                .addElement(new ElementBuilder("bxss")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("是否有变形损伤")
                                .maxLimit(1)
                                .isRequired(true)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                //变形损伤部位dictTypeCode
                .addElement(new ElementBuilder("bxssbw")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("变形损伤部位")
                                .dictTypeCode("TODO")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //是否经过安全鉴定
                .addElement(new ElementBuilder("sfaqjd")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("是否经过安全鉴定")
                                .maxLimit(1)
                                .isRequired(true)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                //鉴定单位名称
                .addElement(new ElementBuilder("jyaq_jddwmc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "鉴定单位名称")
                                .isRequired(true)
                                .isVisible(false)
                                .maxLimit(50)
                                .build())
                        .build())
                //统一社会信用代码
                .addElement(new ElementBuilder("jyaq_tyshxydm")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "统一社会信用代码")
                                .isRequired(true)
                                .isVisible(false)
                                .maxLimit(50)
                                .build())
                        .build())
                //鉴定时间
                .addElement(new ElementBuilder("fwjdsj")
                        .widget(new WidgetBuilder("timepicker")
                                .addProperty("title", "鉴定时间")
                                .formatDisplay("yyyy-MM-dd")
                                .formatValue("yyyy-MM-dd")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请选择")
                                .defaultValue("")
                                .build())
                        .build())
                //房屋安全等级
                .addElement(new ElementBuilder("fwaqdj")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("鉴定结论")
                                .maxLimit(1)
                                .dictTypeCode("yhpc_fwaqdj")
                                .hint("")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                //鉴定是否安全
                .addElement(new ElementBuilder("jdsfaq")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .initData(LocalDictConfig.isSafeOrNo())
                                .maxLimit(1)
                                .hint("")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                //鉴定隐患部位
                .addElement(new ElementBuilder("jdfxbw")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "隐患部位")
                                .dictTypeCode("yhpc_fxbw")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //其他隐患部位
                .addElement(new ElementBuilder("jdqtfxbw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他隐患部位")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //是否存在消防安全隐患
                .addElement(new ElementBuilder("sfczxfaq")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("是否存在消防安全")
                                .maxLimit(1)
                                .isRequired(true)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                //存在消防安全
                .addElement(new ElementBuilder("czxfaq")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "存在的消防安全")
                                .initData(LocalDictConfig.Czxfaq())
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //其他消防安全
                .addElement(new ElementBuilder("qtxfaq")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他的消防安全")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                .build();
        // Returned as built. After sfaqjd come the free-text fields jyaq_jddwmc and jyaq_tyshxydm,
        // each with maxLimit(50) and no hint. Next is fwjdsj, which displays and stores a full
        // yyyy-MM-dd date and starts from an empty defaultValue. Then come fwaqdj and jdsfaq, both
        // single-choice, followed by jdfxbw and jdqtfxbw. The fire-safety group ends the page. It
        // has the yes/no box sfczxfaq, then czxfaq, whose options come from
        // LocalDictConfig.Czxfaq() and which has no maxLimit, then the free-text qtxfaq. czxfaq
        // and qtxfaq start hidden.
        return formInfo;
    }

}
