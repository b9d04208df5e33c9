/*
 * Builds declarative form definitions for a drainage pipeline survey, and each protected method
 * returns one FormInfo section. Every method chains FormBuilder.addElement calls. Each call pairs
 * an ElementBuilder key with a WidgetBuilder whose first argument picks the widget kind, such as
 * "textbox", "NEW_CHECK_BOX", "YEAR_TIME_PICKER" or "imagepicker". The class keeps no fields, so
 * the methods can be called in any order and any number of times. Section 1 is the only one that
 * reads outside state: the local dictionary repository and UserConstant.isQC.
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
 * Holds no state, and all its members are protected. Callers reach these builders by subclassing
 * or from the same package, and they get three FormInfo sections for the first, second and third
 * parts of a pipeline record.
 */
public class AgFormConfig {

    /**
     * 基本信息1
     */
    protected FormInfo getFormPipelineInfo1() {
        // 设置省市区
        AgDictRepository repository = new AgDictRepository();
        // A new AgDictRepository is created on every call, and the province, city and town item
        // lists are read from local storage each time the form is built. The lists are raw List
        // types, so no element type is checked here; the bean class passed in only selects which
        // dictionary is read.
        List provinceBeanList = repository.getDicItemFromLocal(ProvinceBean.class);
        // The city list is loaded in full here. This method does not filter it by province; only
        // the relativeElements link on the widgets ties the two selectors together.
        List cityBeanList = repository.getDicItemFromLocal(CityBean.class);
        // The town list feeds the "xzqdm" selector, not the "town" element. The "town" element has
        // no initData of its own, and it is reached only as the relativeElements target of
        // "xzqdm".
        List townBeanList = repository.getDicItemFromLocal(TownBean.class);

        // Element order in this chain is the order of the section. The addDivider calls split it
        // into groups: basic and location data, survey outcome, collector details, QC review, and
        // record status. The region selectors form the chain province → city → xzqdm → town
        // through relativeElements. Each one takes maxLimit(1) and defaultSelection(0), and the
        // first three are marked required. The review fields read UserConstant.isQC once, when
        // this method runs, so their visibility and enabled flags match the value at build time.
        // The review-status and review-opinion fields are enabled only for QC users, while
        // reviewer, unit, phone and time are shown to QC users but stay read-only. "bxdcyy" starts
        // hidden but is marked required both normally and via PROPERTY_REQUIRED_WHEN_SAVE. "hcjg"
        // is a hidden form_button with the hint "核查记录".
        FormInfo formInfo = new FormBuilder("FORM_OUTWATER_PIPE_INFO1")
                .addElement(new ElementBuilder("bh").widget(new WidgetBuilder("textbox").addProperty("title", "编号").isEnable(false).isVisible(false).build()).build())
                .addElement(new ElementBuilder("linebh").widget(new WidgetBuilder("textbox").addProperty("title", "管线编号").isVisible(true).isEnable(false).defaultValue("").build()).build())
                .addElement(new ElementBuilder("linemc").widget(new WidgetBuilder("textbox").addProperty("title", "管线名称").hint("请填写").build()).build())

                .addElement(new ElementBuilder("province").widget(new WidgetBuilder("checkbox").addProperty("title", "所属省").maxLimit(1).initData(provinceBeanList).relativeElements("city").isRequired(true).defaultSelection(0).hint("请选择").build()).build())
                .addElement(new ElementBuilder("city").widget(new WidgetBuilder("checkbox").addProperty("title", "所属市").maxLimit(1).initData(cityBeanList).relativeElements("xzqdm").isRequired(true).defaultSelection(0).hint("请选择").build()).build())
                .addElement(new ElementBuilder("xzqdm").widget(new WidgetBuilder("checkbox").addProperty("title", "行政区代码").maxLimit(1).initData(townBeanList).relativeElements("town").isRequired(true).defaultSelection(0).build()).build())
                .addElement(new ElementBuilder("town").widget(new WidgetBuilder("checkbox").addProperty("title", "所属县").maxLimit(1).defaultSelection(0).hint("请选择").build()).build())

                .addElement(new ElementBuilder("ssjtwz").widget(new WidgetBuilder("DIY_FORM_MAP").addProperty("title", "设施位置(所在位置区域名称、与相邻村镇或道路的方位关系)").addProperty("isShowMap", "0").addProperty("autoLocate", "0").isRequired(true).hint("点击右端图标选择或填写地址").build()).build())
                .addElement(new ElementBuilder("zfzgbm").widget(new WidgetBuilder("textbox").addProperty("title", "政府主管部门").build()).build())
                .addElement(new ElementBuilder("ywgldw").widget(new WidgetBuilder("textbox").addProperty("title", "运营管理单位").isVisible(true).build()).build())
                .addElement(new ElementBuilder("jcny").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "建成年月").formatValue("yyyy-MM").formatDisplay("yyyy-MM").defaultValue("").build()).build())
                .addElement(new ElementBuilder("kssyny").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "开始使用年月").formatValue("yyyy-MM").formatDisplay("yyyy-MM").defaultValue("").build()).build())
                .addElement(new ElementBuilder("gwlx").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "管道类型").dictTypeCode("drainage_pipe_gwlx").maxLimit(1).build()).build())
                .addDivider()
                .addElement(new ElementBuilder("xcdcqk").widget(new WidgetBuilder("NEW_CHECK_BOX").title("现场调查情况").maxLimit(1).initData(LocalDictConfig.QG_investigation()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("bxdcyy").widget(new WidgetBuilder("NEW_CHECK_BOX").title("不需要调查原因").isRequired(true).addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true).maxLimit(1).dictTypeCode("sz_bxdcyy_qg").hint("请选择").isVisible(false).build()).build())
                .addElement(new ElementBuilder("bz").widget(new WidgetBuilder("textarea").title("备注").maxLimit(1000).build()).build())
                .addDivider()
                .addElement(new ElementBuilder("dcsj").widget(new WidgetBuilder("textbox").addProperty("title", "调查时间").isEnable(false).build()).build())
                .addElement(new ElementBuilder("dcr").widget(new WidgetBuilder("textbox").addProperty("title", "调查人").isEnable(false).build()).build())
                .addElement(new ElementBuilder("orgName").widget(new WidgetBuilder("textbox").title("采集单位").isEnable(false).build()).build())
                .addElement(new ElementBuilder("phone").widget(new WidgetBuilder("textbox").title("联系电话").isEnable(false).build()).build())
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "检核状态").maxLimit(1).initData(LocalDictConfig.reviewStatus()).isEnable(UserConstant.isQC).isVisible(UserConstant.isQC).hint("请选择").build()).build())
                .addElement(new ElementBuilder("reviewOption").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "检核意见").isEnable(UserConstant.isQC).isVisible(UserConstant.isQC).hint("请填写").build()).build())
                .addElement(new ElementBuilder("jhr").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addElement(new ElementBuilder("jhrjg").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人单位").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addElement(new ElementBuilder("jhrdh").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("联系电话").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addElement(new ElementBuilder("jhsj").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核时间").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addDivider()
                .addElement(new ElementBuilder("status").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "调查状态").hint("请选择").maxLimit(1).initData(LocalDictConfig.PumpStatus()).isEnable(false).build()).build())
                .addElement(new ElementBuilder("isAdd").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "调查类型").hint("请选择").maxLimit(1).initData(LocalDictConfig.PumpAddStatus()).isEnable(false).build()).build())
                .addElement(new ElementBuilder("hcjg").widget(new WidgetBuilder("form_button").hint("核查记录").isVisible(false).build()).build())
                .build();
        // Each call runs the whole builder chain again, so the dictionary lists and the isQC flags
        // are re-read for every returned FormInfo.
        return formInfo;
    }

    /**
     * 基本信息2
     */
    protected FormInfo getFormPipelineInfo2() {
        // Both this section and section 3 pass the same form code, "FORM_PSWS_SEWAGE_STATION", so
        // the code string alone does not tell the two apart. The selectors here draw their options
        // from dictionary type codes rather than from lists passed in. Most of them pair with a
        // "qt…" textbox, which starts hidden, is marked required, and holds a free-text "other"
        // value; for example, "sfczdzckq" pairs with "qtsfczdzckq". The three cavity fields
        // "gxyxsfykdqkdq", "gxyxsfykdqmj" and "gxyxsfykdqtj" also start hidden. The count takes
        // "number" input, while area and volume take "numberDecimal". "mggxwgjc" and "yxdzyh" have
        // no maxLimit, unlike the single-choice selectors around them. The photo picker "fileList"
        // allows between 2 and 10 images, and its hint states the two-photo minimum.
        FormInfo formInfo = new FormBuilder("FORM_PSWS_SEWAGE_STATION")
                .addElement(new ElementBuilder("fsfs").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "敷设方式").dictTypeCode("drainage_pipe_fsfs").maxLimit(1).build()).build())
                .addElement(new ElementBuilder("mggxwgjc").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "明装管线外观检查").dictTypeCode("drainage_pipe_wgjc").build()).build())
                .addElement(new ElementBuilder("qtmggxwgjc").widget(new WidgetBuilder("textbox").addProperty("title", "其他明装管线外观检查").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("yxdzyh").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "沿线地质隐患").dictTypeCode("drainage_pipe_yxzhyh").hint("请填写").build()).build())
                .addElement(new ElementBuilder("sfczdzckq").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "是否存在地质采空区").dictTypeCode("sewage_station_fscydzckq").maxLimit(1).build()).build())
                .addElement(new ElementBuilder("qtsfczdzckq").widget(new WidgetBuilder("textbox").addProperty("title", "其他是否存在地质采空区").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("gxyxsfykdq").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "管线沿线是否有空洞区").dictTypeCode("drainage_pipe_gxyxsfykdq").maxLimit(1).build()).build())
                .addElement(new ElementBuilder("qtgxyxsfykdq").widget(new WidgetBuilder("textbox").addProperty("title", "其他管线沿线是否有空洞区").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("gxyxsfykdqkdq").widget(new WidgetBuilder("textbox").addProperty("title", "空洞区数量").textInputType("number").isVisible(false).build()).build())
                .addElement(new ElementBuilder("gxyxsfykdqmj").widget(new WidgetBuilder("textbox").addProperty("title", "空洞区面积(㎡)").textInputType("numberDecimal").isVisible(false).build()).build())
                .addElement(new ElementBuilder("gxyxsfykdqtj").widget(new WidgetBuilder("textbox").addProperty("title", "空洞区体积(m³)").textInputType("numberDecimal").isVisible(false).build()).build())
                .addElement(new ElementBuilder("fileList").widget(new WidgetBuilder("imagepicker").title("现场照片").minLimit(2).maxLimit(10).hint("至少添加两张照片").build()).build())
                .build();
        // This section reads no outside state, so every call builds the same element set.
        return formInfo;
    }

    /**
     * Covers design life, structural safety grade, seismic intensity and category, fault zones,
     * poor geology and shallow sand layers. Each dictionary selector is single-choice through
     * maxLimit(1) and is followed by its hidden, required "qt…" textbox, which gives seven
     * selector and textbox pairs in all.
     */
    protected FormInfo getFormPipelineInfo3() {
        // The element keys and dictionary type codes are passed as literal strings. "sjsynx", for
        // example, uses the "sewage_pump_sjsynx" dictionary, while most of the others use
        // "sewage_station_…" codes. Renaming a key changes the field that the element is bound to,
        // so keys must match whatever the form data uses.
        FormInfo formInfo = new FormBuilder("FORM_PSWS_SEWAGE_STATION")
                .addElement(new ElementBuilder("sjsynx").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "设计使用年限").dictTypeCode("sewage_pump_sjsynx").maxLimit(1).build()).build())
                .addElement(new ElementBuilder("qtsjsynx").widget(new WidgetBuilder("textbox").addProperty("title", "其他设计使用年限").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("jgsjaqdj").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "结构设计安全等级").dictTypeCode("sewage_station_jgsjaqdj").maxLimit(1).build()).build())
                .addElement(new ElementBuilder("qtjgsjaqdj").widget(new WidgetBuilder("textbox").addProperty("title", "其他结构设计安全等级").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("jzwkzsfyd").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "建(构)筑物抗震设防烈度").dictTypeCode("sewage_station_kzsfld").maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtjzwkzsfyd").widget(new WidgetBuilder("textbox").addProperty("title", "其他建(构)筑物抗震设防烈度").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("jzwkzsflb").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "建(构)筑物抗震设防类别").dictTypeCode("sewage_station_kzsflb").maxLimit(1).build()).build())
                .addElement(new ElementBuilder("qtjzwkzsflb").widget(new WidgetBuilder("textbox").addProperty("title", "其他建(构)筑物抗震设防类别").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfcydzdld").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "是否处于地震断裂带").dictTypeCode("sewage_station_fscydzdld").maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtsfcydzdld").widget(new WidgetBuilder("textbox").addProperty("title", "其他是否处于地震断裂带").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfczbldz").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "是否存在不良地质").dictTypeCode("sewage_station_fsczbldz").maxLimit(1).build()).build())
                .addElement(new ElementBuilder("qtsfczbldz").widget(new WidgetBuilder("textbox").addProperty("title", "其他是否存在不良地质").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfcyqbscz").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "是否处于浅部砂层中").dictTypeCode("sewage_station_fscyqbscz").maxLimit(1).build()).build())
                .addElement(new ElementBuilder("qtsfcyqbscz").widget(new WidgetBuilder("textbox").addProperty("title", "其他是否处于浅部砂层中").isRequired(true).isVisible(false).build()).build())
                .build();
        // Like section 2, this depends only on literals. The options shown at run time come from
        // whatever the dictionary type codes resolve to, not from this class.
        return formInfo;
    }

}
