/*
 * Defines the field layouts of four inspection forms, three for a liquefied-gas station and one
 * for a gas pipeline. Each method feeds a FormBuilder chain: every ElementBuilder is keyed by a
 * field code, gets one widget built by a WidgetBuilder, and is added in the order written, with
 * dividers between some groups. Choice lists come from one of three sources: a dictTypeCode
 * string, a LocalDictConfig list, or province, city and town lists read through AgDictRepository.
 * The class holds no fields, so the only shared input is the static UserConstant.isQC flag, which
 * the pipeline form reads at build time.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;
import com.ixderio.common.dict.web.model.CityBean;
import com.ixderio.common.dict.web.model.ProvinceBean;
import com.ixderio.common.dict.web.model.TownBean;

import java.util.List;

/**
 * Stateless holder of protected form factories; every method builds its FormInfo from scratch, so
 * calls can come in any order and any number of times.
 */
public class AgFormConfig {
    /**
     * Builds the station performance form (code FORM_GAS_LPG_PERFORMANCE): supply type,
     * appearance, storage integrity, settlement, equipment state, building state, geological
     * hazards and a photo list. Several textbox elements, such as qtgqxs, qtwgjc, qtzljzwqk and
     * qtsfczdzckq, are built with isVisible(false) right after the checkbox they name, so they
     * start hidden; nothing in this class changes their visibility after build(). Only gqxs and
     * qsrbwznr set isRequired(true); other widgets pass false or leave it unset.
     */
    protected FormInfo getFormGasLpgInfo() {
        // Choices are drawn in three ways in this chain: by server dictionary code
        // (gas_filling_gqxs and several sewage_station_* codes), or by a fixed local list such as
        // LocalDictConfig.wzOrNot(), yesOrNoN(), deviceStatus() and buildingStatus().
        // Single-answer questions pass maxLimit(1); wgjc, zljzwqk and cqzbczddzzhyh set no limit.
        // The closing fileList image picker is set up only through addProperty with string values:
        // maxLimit "4", minLimit "1" and a tip asking for at least one photo.
        FormInfo formInfo = new FormBuilder("FORM_GAS_LPG_PERFORMANCE")
                .addElement(new ElementBuilder("gqxs")
                        .widget(new WidgetBuilder("checkbox")
                                .title("供气形式")
                                .isRequired(true)
                                .hint("请选择")
                                .dictTypeCode("gas_filling_gqxs")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtgqxs")
                        .widget(new WidgetBuilder("textbox")
                                .title("其他供气形式")
                                .hint("请填写")
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("wgjc")
                        .widget(new WidgetBuilder("checkbox")
                                .title("外观检查")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_wgjc")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtwgjc")
                        .widget(new WidgetBuilder("textbox")
                                .title("其他外观检查")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqsswzxjc")
                        .widget(new WidgetBuilder("checkbox")
                                .title("储气设施完整性检查")
                                .hint("请选择")
                                .initData(LocalDictConfig.wzOrNot())
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qsrbwznr")
                        .widget(new WidgetBuilder("textbox")
                                .title("不完整内容")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfymxcj")
                        .widget(new WidgetBuilder("checkbox")
                                .title("是否有明显沉降")
                                .hint("请选择")
                                .initData(LocalDictConfig.yesOrNoN())
                                .maxLimit(1)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sbyxzt")
                        .widget(new WidgetBuilder("checkbox")
                                .title("设备运行状态")
                                .hint("请选择")
                                .initData(LocalDictConfig.deviceStatus())
                                .maxLimit(1)
                                .isVisible(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zljzwqk")
                        .widget(new WidgetBuilder("checkbox")
                                .title("站内建(构)筑物情况")
                                .hint("请选择")
                                .initData(LocalDictConfig.buildingStatus())
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtzljzwqk")
                        .widget(new WidgetBuilder("textbox")
                                .title("其他站内建(构)筑物")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqzbczddzzhyh")
                        .widget(new WidgetBuilder("checkbox")
                                .title("厂区周边存在的地质灾害隐患")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_zhyh")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfczdzckq")
                        .widget(new WidgetBuilder("checkbox")
                                .title("是否处于地质采空区")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_fscydzckq")
                                .maxLimit(1)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfczdzckq")
                        .widget(new WidgetBuilder("textbox")
                                .title("无法查明采空区原因")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "现场照片")
                                .addProperty("maxLimit", "4")
                                .addProperty("minLimit", "1")
                                .addProperty("tips", "至少添加1张照片")
                                .build())
                        .build())
                .build();
        // Returns the FormInfo that build() produced; each call starts a new FormBuilder rather
        // than reusing an earlier result.
        return formInfo;
    }

    /**
     * Builds the design-data form (code FORM_GAS_LPG_DESIGN): footprint area, total height,
     * seismic fortification intensity, fault zone and adverse geology. The three checkbox
     * questions each take one answer from a sewage_station_* dictionary and are followed by a
     * hidden textbox for the reason a value could not be determined. The area field has no input
     * type or pattern, so any text is accepted there; the height field is the only one checked.
     */
    protected FormInfo getFormGasLpgDesignInfo() {
        // The jzwzgd pattern allows three shapes: empty text, a whole number 1 to 999 with up to
        // two decimals, or 0 followed by one or two decimals. Traced: "0.5" matches the last part,
        // "999.99" matches the middle part, while "0", "1000" and "12.345" match none, which fits
        // the remark's range 0 < height < 1000 with two decimals. Because the empty alternative is
        // allowed, a blank height passes the pattern.
        FormInfo formInfo = new FormBuilder("FORM_GAS_LPG_DESIGN")
                .addElement(new ElementBuilder("jzwzdmj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "建(构)筑物占地面积")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzwzgd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "建(构)筑物总高度")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑高度(m)<1000，保留2位小数")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzwkzsfyd")
                        .widget(new WidgetBuilder("checkbox")
                                .title("建(构)筑无抗震设防烈度")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_kzsfld")
                                .maxLimit(1)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtjzwkzsfyd")
                        .widget(new WidgetBuilder("textbox")
                                .title("无法查明设防烈度原因")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfcydzdld")
                        .widget(new WidgetBuilder("checkbox")
                                .title("是否处于地震断裂带")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_fscydzdld")
                                .maxLimit(1)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfcydzdld")
                        .widget(new WidgetBuilder("textbox")
                                .title("无法查明地震断裂带原因")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfczbldz")
                        .widget(new WidgetBuilder("checkbox")
                                .title("是否存在不良地质")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_fsczbldz")
                                .maxLimit(1)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfczbldz")
                        .widget(new WidgetBuilder("textbox")
                                .title("无法查明不良地质原因")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .build();
        // Returns the built design form; nothing in this method keeps a reference to it.
        return formInfo;
    }

    /**
     * Builds the technical-index form (form code FORM_GAS_LP_TECHINDEX, used as written) for
     * source, scale, fire-pool volume, pump head, outlet pressure, flow, and a power-supply group
     * opened by a labelled divider. qycgd, yc, ckyl and ll start hidden and are not required. No
     * widget in this form sets isRequired(true), so every field may be left empty.
     */
    protected FormInfo getFormGasLpgTecInfo() {
        // Each numeric pattern starts with (^$), so blank input passes. gm allows [1-9] plus up to
        // three digits: 1 to 9999.99, or 0.xx; "10000" fails. xfscyj joins two integer parts:
        // [1-9]\d{0,2} covers 1 to 999.99, and 1(\d{3})? covers "1" or 1000 to 1999.99, so
        // "1500.5" passes by the second part and "2000" fails, matching the remark's limit below
        // 2000. byqrl reuses the height pattern: 1 to 999.99, or 0.xx. gdfh and byfdj take one
        // choice each from LocalDictConfig.PowerSupplyLoad() and youOrwu().
        FormInfo formInfo = new FormBuilder("FORM_GAS_LP_TECHINDEX")
                .addElement(new ElementBuilder("qycgd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "气源采购地")
                                .isRequired(false)
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("gm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "规模(万Nm³/日)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,3})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<规模(万Nm³/h)<10000，保留2位小数")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xfscyj")
                        .widget(new WidgetBuilder("textbox")
                                .title("消防水池容积(m³)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|^1(\\d{3})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<消防水池容积(m3)<2000，保留2位小数")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("yc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "扬程")
                                .isRequired(false)
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("ckyl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "出口压力")
                                .isRequired(false)
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("ll")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "流量")
                                .isRequired(false)
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addDivider("供电电源")
                .addElement(new ElementBuilder("gdfh")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "供电负荷")
                                .initData(LocalDictConfig.PowerSupplyLoad())
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("byqrl")
                        .widget(new WidgetBuilder("textbox")
                                .title("变压器容量(KW)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<变压器容量(KW)<1000，保留2位小数")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("byfdj")
                        .widget(new WidgetBuilder("checkbox")
                                .title("备用发电机")
                                .initData(LocalDictConfig.youOrwu())
                                .maxLimit(1)
                                .hint("请填写")
                                .build())
                        .build())
                .build();
        // Returns the built technical-index form.
        return formInfo;
    }

    /**
     * Builds the first pipeline form (code FORM_GASSPIPE_PIPE_INFO1). It covers identity (the
     * hidden, disabled bh number, pipe code and name, pressure class), a four-level chained area
     * picker, a map-based location, responsible units and build date, then survey status, surveyor
     * fields, QC review fields and hidden deletion fields. Since it reads the area lists from
     * storage and UserConstant.isQC, the result depends on both at the moment of the call, and a
     * later change to either needs a new call to take effect.
     */
    protected FormInfo getFormGasPipeInfo1() {
        // A new repository is created on every call and used only for the three lookups below; no
        // instance is kept on the class.
        AgDictRepository dictRepository = new AgDictRepository();
        // The lists are loaded before the builder chain starts because initData needs them as
        // arguments. Raw List types are used, so the element type is not checked here.
        List itemBeans = dictRepository.getDicItemFromLocal(ProvinceBean.class);
        // The city list feeds the city element, which also defaults to index 0 through
        // defaultSelection(0).
        List cityItemBeans = dictRepository.getDicItemFromLocal(CityBean.class);
        // This TownBean list is passed to the xzqdm (district) element, not to the town element;
        // the town element gets no initData in this method.
        List townItemBeans = dictRepository.getDicItemFromLocal(TownBean.class);
        // The area pickers are chained with relativeElements: province names city, city names
        // xzqdm, xzqdm names town, and town names village. All four are required, single-answer
        // and preset to index 0. The ssjtwz map widget sets isShowMap and autoLocate to "0" as
        // strings. jcsj uses the same yyyy-MM-dd pattern for display and stored value, so a date
        // such as 2000-01-31 is stored in the form it is shown, with an empty default. bxdcyy is
        // hidden yet required, and gets PROPERTY_REQUIRED_WHEN_SAVE as a boolean true instead of a
        // string. The review block (reviewStatus, reviewOption) is both visible and editable only
        // when UserConstant.isQC is true; jhr, jhrjg, jhrdh and jhsj follow isQC for visibility
        // but are always disabled. Because isQC is read as each widget is built, a user whose flag
        // changes after this call keeps the earlier layout. dcsj, dcr and userDescribe are
        // read-only, and the hidden dcrId is disabled as well.
        FormInfo formInfo = new FormBuilder("FORM_GASSPIPE_PIPE_INFO1")
                .addElement(new ElementBuilder("bh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "编号")
                                .isEnable(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("highbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "燃气管道编号")
                                .build())
                        .build())
                .addElement(new ElementBuilder("highmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "燃气管道名称")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qylb")
                        .widget(new WidgetBuilder("checkbox_expand")
                                .addProperty("title", "气压类别")
                                .initData(LocalDictConfig.GasPipeline())
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(itemBeans)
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
                                .initData(cityItemBeans)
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
                                .initData(townItemBeans)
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
                .addElement(new ElementBuilder("ssjtwz")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "设施位置(所在位置区域名称、与相邻村镇或道路的方位关系)")
                                .addProperty("isShowMap", "0")
                                .addProperty("autoLocate", "0")
                                .isRequired(true)
                                .hint("点击右端图标选择或填写地址")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zfzgbm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "政府主管部门")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ywgldw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "运维管理单位")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjdw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设计单位")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sgtscdw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "施工图审查单位")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sgxkzh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "施工许可证号")
                                .isVisible(false)
                                .textInputType("number")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jcsj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "建成时间")
                                .formatDisplay("yyyy-MM-dd")
                                .formatValue("yyyy-MM-dd")
                                .defaultValue("")
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("xcdcqk")
                        .widget(new WidgetBuilder("checkbox")
                                .title("现场调查情况")
                                .maxLimit(1)
                                .initData(LocalDictConfig.investigation())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bxdcyy")
                        .widget(new WidgetBuilder("checkbox")
                                .title("不需调查原因")
                                .maxLimit(1)
                                .dictTypeCode("sz_bxdcyy_qg")
                                .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                                .hint("请选择")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("bz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "备注")
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("dcsj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查时间")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcrId")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查人id")
                                .isVisible(false)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查人")
                                .isEnable(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("userDescribe")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "所属单位")
                                .isEnable(false)
                                .build())
                        .build())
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
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus")          //审核状态
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "检核状态")
                                .maxLimit(1)
                                .initData(LocalDictConfig.reviewStatus())
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("reviewOption")              //审核意见
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "检核意见")
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhr")           //审核人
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
                .addElement(new ElementBuilder("jhsj")            //审核时间
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核时间")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("scyy")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "删除原因")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("scyynr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "删除原因内容")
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

        // Returns the built pipeline form; the repository and the three lists were local to this
        // call and are not kept.
        return formInfo;
    }

}
