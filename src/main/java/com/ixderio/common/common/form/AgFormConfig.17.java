/*
 * Builds the field layouts for three data-entry forms about wastewater facilities and returns each
 * one as a FormInfo. The first covers a sewage treatment plant's equipment and treatment process.
 * The other two are the two parts of a pump station record. Each method chains a FormBuilder and
 * adds one ElementBuilder per field; each element wraps a widget set up through WidgetBuilder and
 * closed with build() before the next element is added. Choice lists come from LocalDictConfig or
 * AgDictRepository when the form is built, or from a dictionary type code given to the widget. The
 * class has no fields, so every call returns a new, separate FormInfo, and the methods can be
 * called in any order.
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
 * Has no fields or constructor logic. The three builders are protected, so they can be reached
 * from this class and its subclasses, and each can be called again and again to get a fresh form.
 */
public class AgFormConfig {

    /**
     * 污水处理厂设备信息及处理工艺
     */
    protected FormInfo getFormSewageStation3() {
        // Builds the form keyed "FORM_OUTWATER_INFO13" and adds fields in the order written: four
        // numeric textboxes for capacity figures, checkbox groups for discharge standard and
        // online monitoring, one checkbox group per treatment stage, and the power supply fields.
        // Most checkbox groups pass maxLimit(1) to cap the selection at one option; "zxjcjszb" and
        // "zxjccszb" leave it out. Options come from LocalDictConfig lists through initData, or
        // from a "sewage_station_gylc_" type code through dictTypeCode.
        FormInfo formInfo = new FormBuilder("FORM_OUTWATER_INFO13")
                //防洪标准(年)
                .addElement(new ElementBuilder("wsclcfhbz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "污水处理厂防洪标准(年)")
                                .regex("(^$)|^([1-9]\\d{0,1})|^([1-2]\\d{2})|300")
                                .regexRemark("请输入正确的数字，0<污水处理厂防洪标准(年)≤300")
                                .textInputType("number")
                                .build())
                        .build())
                //设计处理规模
                .addElement(new ElementBuilder("sjgm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设计处理规模(万 m3/日)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,1})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<设计处理规模(万m³/日)<100，保留两位小数")
                                .build())
                        .build())
                //纳污面积
                .addElement(new ElementBuilder("fhmj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "纳污面积(Km2)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<纳污面积(Km2)<1000，保留两位小数")
                                .build())
                        .build())
                //污泥处理规模
                .addElement(new ElementBuilder("wnclgm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "污泥处理规模(t/日)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<污泥处理规模(t/日)<1000，保留两位小数")
                                .build())
                        .build())
                //尾水排放标准
                .addElement(new ElementBuilder("wspfbz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "尾水排放标准")
                                .maxLimit(1)
                                .initData(LocalDictConfig.wspfbz())
                                .hint("请选择")
                                .build())
                        .build())
                //其它尾水排放标准
                .addElement(new ElementBuilder("qsrqtwspfbzwspfbz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他尾水排放标准")
                                .isVisible(false)
                                .build())
                        .build())
                //在线监测进水指标
                .addElement(new ElementBuilder("zxjcjszb")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "在线监测进水指标")
                                .initData(LocalDictConfig.zxjcjszb())
                                .hint("请选择")
                                .build())
                        .build())
                //其它进水指标
                .addElement(new ElementBuilder("qsrqtjszbzxjcjszb")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他进水指标")
                                .isVisible(false)
                                .build())
                        .build())
                //在线监测出水指标
                .addElement(new ElementBuilder("zxjccszb")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "在线监测出水指标")
                                .initData(LocalDictConfig.zxjcjszb())
                                .hint("请选择")
                                .build())
                        .build())
                //其它出水指标
                .addElement(new ElementBuilder("qsrqtcszbzxjccszb")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他出水指标")
                                .isVisible(false)
                                .build())
                        .build())
                /*****以下为处理工艺流程******/
                //沉沙
                .addElement(new ElementBuilder("cs")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "沉沙")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_gylc_cs")
                                .hint("请选择")
                                .build())
                        .build())
                //其它沉沙
                .addElement(new ElementBuilder("qtcs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他沉沙")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //沉淀
                .addElement(new ElementBuilder("cd")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "沉淀")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_gylc_cd")
                                .hint("请选择")
                                .build())
                        .build())
                //其它沉淀
                .addElement(new ElementBuilder("qtcd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他沉淀")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())

                //生化处理工艺
                .addElement(new ElementBuilder("shclgy")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "生化处理工艺")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_gylc_shclgy")
                                .hint("请选择")
                                .build())
                        .build())
                //其它生化处理工艺
                .addElement(new ElementBuilder("qtshclgy")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他生化处理工艺")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //深度处理工艺
                .addElement(new ElementBuilder("sdclgy")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "深度处理工艺")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_gylc_sdclgy")
                                .hint("请选择")
                                .build())
                        .build())
                //其它深度处理工艺
                .addElement(new ElementBuilder("qtsdclgy")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他深度处理工艺")
                                .hint("请填写")
                                .isRequired(true)

                                .isVisible(false)
                                .build())
                        .build())
                //消毒工艺
                .addElement(new ElementBuilder("xdgy")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "消毒工艺")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_gylc_xdgy")
                                .hint("请选择")
                                .build())
                        .build())
                //应急药剂投加
                .addElement(new ElementBuilder("yjyjtj")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "应急药剂投加")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_gylc_yjyjtj")
                                .hint("请选择")
                                .build())
                        .build())
                //其它应急药剂投加
                .addElement(new ElementBuilder("qtyjyjtj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他应急药剂投加")
                                .hint("请填写")
                                .isRequired(true)

                                .isVisible(false)
                                .build())
                        .build())
                //污泥处理
                .addElement(new ElementBuilder("wncl")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "污泥处理")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_gylc_wncl")
                                .hint("请选择")
                                .build())
                        .build())
                //其它污泥处理
                .addElement(new ElementBuilder("qtwncl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他污泥处理")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //污泥处置
                .addElement(new ElementBuilder("wncz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "污泥处置")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_gylc_wncz")
                                .hint("请选择")
                                .build())
                        .build())
                //其它污泥处置
                .addElement(new ElementBuilder("qtwncz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他污泥处置")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                //供电负荷
                .addElement(new ElementBuilder("gdfh")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "供电负荷")
                                .maxLimit(1)
                                .initData(LocalDictConfig.PowerSupplyLoad())
                                .hint("请选择")
                                .build())
                        .build())
                //备用发电机
                .addElement(new ElementBuilder("byfdj")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "备用发电机")
                                .maxLimit(1)
                                .initData(LocalDictConfig.youOrwu())
                                .hint("请选择")
                                .build())
                        .build())
                .build();
        // Returns the built form unchanged. Nothing keeps a reference to it, so each call builds a
        // new instance and calls the LocalDictConfig option methods again.
        return formInfo;
    }

    /**
     * Builds the first pump station section, keyed "FORM_OUTWATER_INFO21". It holds identity
     * fields, a chained region selection, the facility location, responsible units, survey
     * details, quality-check review fields and survey status. Unlike the other two builders, it
     * loads region lists from AgDictRepository before the chain runs.
     */
    protected FormInfo getFormPumpStation1() {
        // Declared without a value and assigned once, by the builder chain below. That assignment
        // is the only value this method can return.
        FormInfo formInfo;
        // A new repository is created on every call and used only inside this method. The three
        // lookups that follow run before the builder, so their lists are already in hand when
        // initData receives them, and any later change to the stored items does not reach a form
        // that is already built.
        AgDictRepository repository = new AgDictRepository();
        // The lookups return raw Lists, one per bean class: ProvinceBean for "province", CityBean
        // for "city" and TownBean for "xzqdm". "town" is the only region element that gets no list
        // here.
        List dataProvice = repository.getDicItemFromLocal(ProvinceBean.class);
        List dataCiy = repository.getDicItemFromLocal(CityBean.class);
        List dataCounty = repository.getDicItemFromLocal(TownBean.class);
        // The region widgets are linked through relativeElements, each naming the next element's
        // key: "province" names "city", "city" names "xzqdm", and "xzqdm" names "town". All four
        // pass maxLimit(1) and defaultSelection(0), where index 0 is the first entry of the
        // widget's list. "province", "city" and "xzqdm" are also isRequired(true). "town" passes
        // no initData, so this chain gives it no options of its own. "ssjtwz" uses the
        // "DIY_FORM_MAP" widget and is required.
        formInfo = new FormBuilder("FORM_OUTWATER_INFO21")
                .addElement(new ElementBuilder("bh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "编号")
                                .isVisible(false)
                                .isEnable(false)
                                .build())
                        .build())
                //泵站编号
                .addElement(new ElementBuilder("bzbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "泵站编号")
                                .isRequired(false)
                                .isEnable(false)
                                .defaultValue("")
                                .build())
                        .build())
                //泵站名称
                .addElement(new ElementBuilder("bzmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "泵站名称")
                                .hint("请填写")
                                .isEnable(true)
                                .build())
                        .build())
                /**所属省份**/
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(dataProvice)
                                .relativeElements("city")
                                .isRequired(true)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())
                //所属市
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .initData(dataCiy)
                                .relativeElements("xzqdm")
                                .isRequired(true)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())
                //行政区代码
                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "行政区代码")
                                .maxLimit(1)
                                .initData(dataCounty)
                                .relativeElements("town")
                                .isRequired(true)
                                .defaultSelection(0)
                                .build())
                        .build())
                //所属县
                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属县")
                                .maxLimit(1)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ssjtwz")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "设施位置(所在位置区域名称、与相邻村镇或道路的方位关系)")
                                .isRequired(true)
                                .hint("点击右端图标选择或填写位置")
                                .build())
                        .build())
                //主管部门
                .addElement(new ElementBuilder("zfzgbm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "政府主管部门")
                                .build())
                        .build())
                //运维单位
                .addElement(new ElementBuilder("ywgldw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "运维管理单位")
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jcsj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "建成时间")
                                .formatDisplay("yyyy-MM")
                                .formatValue("yyyy-MM")
                                .defaultValue("")
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("dcsj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查时间")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查人")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("orgName")//采集单位
                        .widget(new WidgetBuilder("textbox").title("采集单位")
                                .isEnable(false).build())
                        .build())
                .addElement(new ElementBuilder("phone")//联系电话
                        .widget(new WidgetBuilder("textbox").title("联系电话")
                                .isEnable(false).build())
                        .build())
                .addDivider()
                //检核状态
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
                //检核意见
                .addElement(new ElementBuilder("reviewOption")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "检核意见")
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请填写")
                                .build())
                        .build())
                .addDivider()
                //检核人
                .addElement(new ElementBuilder("jhr")//检核人
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人")
                                .isEnable(false)
                                .isVisible(UserConstant.isQC)
                                .build())
                        .build())

                .addElement(new ElementBuilder("jhrjg")//检核人单位
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人单位")
                                .isEnable(false)
                                .isVisible(UserConstant.isQC)
                                .build())
                        .build())

                .addElement(new ElementBuilder("jhrdh")//检核人电话
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("联系电话")
                                .isEnable(false)
                                .isVisible(UserConstant.isQC)
                                .build())
                        .build())

                .addElement(new ElementBuilder("jhsj")//检核时间
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核时间")
                                .isEnable(false)
                                .isVisible(UserConstant.isQC)
                                .build())
                        .build())
                .addDivider()


                //调查状态
                .addElement(new ElementBuilder("status")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查状态")
                                .hint("请选择")
                                .maxLimit(1)
                                .isEnable(false)
                                .initData(LocalDictConfig.PumpStatus())
                                .build())
                        .build())
                //调查类型
                .addElement(new ElementBuilder("isAdd")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查类型")
                                .hint("请选择")
                                .isEnable(false)
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpAddStatus())
                                .build())
                        .build())
                .addElement(new ElementBuilder("hcjg")
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build())
                .build();
        // Returns the FormInfo assigned by the chain above. The repository and the three lists are
        // not kept beyond this call.
        return formInfo;
    }

    /**
     * Builds the second pump station section, keyed "FORM_OUTWATER_INFO22". It covers structure
     * type, appearance, settlement, steel buildings, geological hazards and site photos. There is
     * no repository lookup here: options come from "sewage_station_" type codes or from
     * LocalDictConfig.yesOrNo().
     */
    protected FormInfo getFormPumpStation2() {
        // Declared without a value and assigned once by the chain below, the same way as in the
        // first pump station builder.
        FormInfo formInfo;
        // "jgxs", "sfymxcj" and "sfczdzckq" pass maxLimit(1). "wgjc", "gjgcf" and "cqzbczddzzhyh"
        // set no maxLimit, so this code puts no cap on how many of their options can be picked.
        // Each "qt" textbox follows the group it adds to, starts with isVisible(false) and passes
        // isRequired(true). "cqzbczddzzhyh" and "sfymxcj" have no such companion.
        formInfo = new FormBuilder("FORM_OUTWATER_INFO22")
                //结构形式
                .addElement(new ElementBuilder("jgxs")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "结构形式")
                                .dictTypeCode("sewage_station_jgxs")
                                .maxLimit(1)
                                .isVisible(true)
                                .build())
                        .build())
                //其他结构形式
                .addElement(new ElementBuilder("qtjgxs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他结构形式")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                //外观检查
                .addElement(new ElementBuilder("wgjc")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "外观检查")
                                .dictTypeCode("sewage_station_wgjc")
                                .isVisible(true)
                                .build())
                        .build())
                //其他外观检查
                .addElement(new ElementBuilder("qtwgjc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他外观检查")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfymxcj")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否有明显沉降")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .build())
                        .build())
                //钢结构厂房
                .addElement(new ElementBuilder("gjgcf")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "钢结构厂房")
                                .isVisible(true)
                                .dictTypeCode("sewage_station_gjgcf")
                                .build())
                        .build())
                //其他钢结构厂房
                .addElement(new ElementBuilder("qtgjgcf")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他钢结构厂房")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                //厂区周边存在的地质灾害隐患
                .addElement(new ElementBuilder("cqzbczddzzhyh")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "厂区周边存在的地质灾害隐患")
                                .dictTypeCode("sewage_station_zhyh")
                                .isVisible(true)
                                .build())
                        .build())
                //是否存在地质采空区
                .addElement(new ElementBuilder("sfczdzckq")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否存在地质采空区")
                                .isVisible(true)
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_fscydzckq")
                                .build())
                        .build())
                //是否其他存在地质采空区
                .addElement(new ElementBuilder("qtsfczdzckq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "是否其他存在地质采空区")
                                .isVisible(false)
                                .isRequired(true)
                                .maxLimit(1)
                                .hint("请填写")
                                .build())
                        .build())
                //附件
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .title("现场照片")
                                .minLimit(2)
                                .maxLimit(4)
                                .hint("至少添加两张照片")
                                .build())
                        .build())
                .build();
        // Returns the second-section form. Like the other builders, every call produces a new
        // FormInfo that shares nothing with earlier results.
        return formInfo;
    }

}
