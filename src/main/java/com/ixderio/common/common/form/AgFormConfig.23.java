/*
 * Builds three form definitions for a gas facility survey, each a FormInfo assembled through
 * chained FormBuilder, ElementBuilder and WidgetBuilder calls. Each method starts a FormBuilder
 * with a form code and adds one element per field key. Each element gets a widget whose type
 * string, title, hint, option source, visibility, editability and required flag are set before
 * build(), and the method returns the built form. The class keeps no state, so every call builds a
 * new FormInfo. The only outside inputs are AgDictRepository's province list, LocalDictConfig's
 * option lists and UserConstant.isQC, all read when a method runs.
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
 * Holds each form definition as a protected instance method, so callers reach them through an
 * instance or a subclass. Nothing is cached here, so every call rebuilds its form from scratch and
 * re-reads any outside input it uses. Within each method the fields are added in the order of the
 * addElement calls. A field's key is the string given to ElementBuilder, and its label is the
 * title set on the widget, either through title() or through addProperty("title", ...).
 */
public class AgFormConfig {

    /**
     * Builds the form coded FORM_GAS_STATION_PERFORMANCE with two numeric input fields and three
     * pick lists. Each pick list is followed by a text box whose key is the same key prefixed with
     * "qt": jzwkzsfyd and qtjzwkzsfyd, sfcydzdld and qtsfcydzdld, sfczbldz and qtsfczbldz. The
     * pick lists take their options from dictionary type codes, carry maxLimit(1) and are built
     * optional. Each paired text box is built with isRequired(true) and isVisible(false) together,
     * so keep both flags in step if a pairing changes. No outside state is read, so the form
     * depends only on this code.
     */
    protected FormInfo getFormGassDataCensusInfo() {
        // Both numeric fields use numberDecimal input and pair a regular expression with a
        // regexRemark message. The area regex accepts empty text, 1 to 9999 with up to two
        // decimals ("9999.99"), 10000 to 49999 with up to two decimals ("49999.99" matches the
        // [1-4]\d{4} branch), or 0 followed by one or two decimals ("0.5"). "50000" fails because
        // five-digit values must start with 1 to 4. "0" and "012" fail because no branch allows a
        // bare or leading zero. The height regex accepts empty, 1 to 999.99, or 0.x and 0.xx, so
        // "1000" fails on its fourth digit.
        return new FormBuilder("FORM_GAS_STATION_PERFORMANCE")
                .addElement(new ElementBuilder("jzwzdmj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建(构)筑物占地面积(㎡)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,3})?(\\.\\d{1,2})?$)|(^[1-4]\\d{4}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑面积(㎡)<50000，保留2位小数")
                                .maxLimit(10)
                                .hint("请填写")
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzwzgd")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建(构)筑物总高度(m)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑高度(m)<1000")
                                .isVisible(true)
                                .maxLimit(4)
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
                                .addProperty("title", "其他建(构)筑无抗震设防烈度")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请填写")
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
                                .addProperty("title", "其他是否处于地震断裂带")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请填写")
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
                                .addProperty("title", "其他是否存在不良地质")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .build();


    }


    /**
     * Builds the form coded FORM_GAS_STATION_MANAGE in three groups separated by addDivider. The
     * first group holds the facility's identity, location, date, unit and survey fields. The
     * second holds the review fields, and the third holds the status fields and a hidden button
     * element. Fields such as distributionbh, dcr, orgName, phone, dcsj, status and isAdd are
     * built with isEnable(false), so the user cannot edit them in this form. The unit and
     * qualification fields from jsdw through sgxkzh are all built invisible and optional. The
     * options for xcdcqk, reviewStatus, status and isAdd come from LocalDictConfig, which is
     * called on every build.
     */
    protected FormInfo getFormGasHolderManageInfo() {
        // Reads the province items from the local dictionary store once per call, before the
        // builder chain starts, and passes this raw List straight into the province widget's
        // initData. Only the province element receives a preloaded list in this method. City,
        // xzqdm and town are given none and are tied in only through the relativeElements links
        // that follow.
        List initAddress1 = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
        // The province, city, xzqdm and town pickers form a chain through relativeElements:
        // province names city, city names xzqdm, and xzqdm names town. Town names nothing, which
        // ends the chain. Each level is required, carries maxLimit(1) and sets
        // defaultSelection(0), so adding a level means pointing the previous level's
        // relativeElements at the new key. Further down, the review group passes UserConstant.isQC
        // into isEnable and isVisible. That flag is read once while this chain runs, so a later
        // change only shows in forms built afterwards. jhr, jhrjg, jhrdh and jhsj follow the flag
        // for visibility but always stay disabled.
        return new FormBuilder("FORM_GAS_STATION_MANAGE")
                .addElement(new ElementBuilder("distributionbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "天然气储配站编号")
                                .isRequired(false)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("distributionmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "天然气储配站名称")
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(initAddress1)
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
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ssjtwz")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "设施位置")
                                .isRequired(false)
                                .hint("点击右端图标选择或填写设施位置")
                                .build())
                        .build())

                .addElement(new ElementBuilder("zfzgbm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "政府主管部门")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ywgldw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "权属(运维)单位")
                                .isRequired(false)
                                .hint("请填写")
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
                .addElement(new ElementBuilder("jsdw")//建设单位名称
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "建设单位")
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("kcdw")//勘察单位
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "勘察单位")
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("kcdwzz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "勘察单位资质")
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjdw")//设计单位
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设计单位")
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjdwzz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设计单位资质")
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sgdw")//施工单位
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "施工单位")
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sgdwzz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "施工单位资质")
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jldw")//监理单位
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "监理单位")
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jldwzz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "监理单位资质")
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sgtscdw")//施工图审查单位
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "施工图审查单位")
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sgxkzh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "施工许可证号")//施工许可证号
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("xcdcqk") //调查情况
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("现场调查情况")
                                .maxLimit(1)
                                .initData(LocalDictConfig.investigation1())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bxdcyy")//不需要调查原因
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("不需要调查原因")
                                .maxLimit(1)
                                .dictTypeCode("sz_bxdcyy_qg")
                                .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                                .hint("请选择")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("bxdcyy")//不需要调查原因
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("不需要调查原因")
                                .maxLimit(1)
                                .dictTypeCode("sz_bxdcyy_qg")
                                .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                                .hint("请选择")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("bz")
                        .widget(new WidgetBuilder("textarea")
                                .title("备注")
                                .maxLimit(1000)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查人")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("orgName")//所属单位
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "所属单位")
                                .isEnable(false).isVisible(true)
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
                .addElement(new ElementBuilder("reviewStatus") //检核状态
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "检核状态")
                                .maxLimit(1)
                                .initData(LocalDictConfig.reviewStatus())
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("reviewOption") //检核意见
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "检核意见")
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhr")//检核人
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrjg")//检核人单位
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人单位")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrdh") //检核人电话
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("联系电话")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhsj")//检核时间
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核时间")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("status")//调查状态
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查状态")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpStatus())
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("isAdd")//调查类型
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查类型")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpAddStatus())
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("hcjg")//核查记录
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build())
                .build();
    }

    /**
     * Builds the form coded FORM_GAS_HOLDER_PERFORMANCE as an inspection checklist of pick lists,
     * ending with a photo picker. Several pick lists are followed by a hidden text box whose key
     * is the same key prefixed with "qt": gqxs and qtgqxs, wgjc and qtwgjc, zljzwqk and qtzljzwqk,
     * sfczdzckq and qtsfczdzckq. The qsrbwznr box comes after cqsswzxjc in the same way. Options
     * come either from dictionary type codes or from LocalDictConfig lists passed through initData
     * (Wzxjc, yesOrNoN and deviceStatus), which are fetched on every call. No other outside state
     * is read.
     */
    protected FormInfo getFormGasHolderInfo() {
        // Most pick lists here set maxLimit(1). The exceptions are wgjc and cqzbczddzzhyh, which
        // are built with no maxLimit call at all. The hidden text boxes differ in their required
        // flag: qtgqxs and qsrbwznr are built optional, while qtwgjc, qtzljzwqk and qtsfczdzckq
        // are built required, all of them while invisible. The fileList image picker receives its
        // limits as string properties through addProperty, with maxLimit "4" and minLimit "1",
        // rather than through the typed setters used on the other widgets. Its tips text states
        // that at least one photo must be added.
        return new FormBuilder("FORM_GAS_HOLDER_PERFORMANCE")
                .addElement(new ElementBuilder("gqxs")//供气形式
                        .widget(new WidgetBuilder("checkbox")
                                .title("供气形式")
                                .hint("请选择")
                                .dictTypeCode("gas_station_gqxs")
                                .isVisible(true)
                                .isRequired(false)
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtgqxs")//其他供气形式
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他形式")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("wgjc")//外观检查
                        .widget(new WidgetBuilder("checkbox")
                                .title("外观检查")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_wgjc")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtwgjc")//其他外观检查
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他外观检查")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqsswzxjc")//储气设施完整性检查
                        .widget(new WidgetBuilder("checkbox")
                                .title("储气设施完整性检查")
                                .hint("请选择")
                                .initData(LocalDictConfig.Wzxjc())
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qsrbwznr")//不完整内容
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "不完整内容")
                                .isVisible(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfymxcj")//是否有明显沉降
                        .widget(new WidgetBuilder("checkbox")
                                .title("是否有明显沉降")
                                .hint("请选择")
                                .initData(LocalDictConfig.yesOrNoN())
                                .maxLimit(1)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zljzwqk")//钢结构
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "钢结构")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_gjgcf")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtzljzwqk")//其他钢结构
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他钢结构")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sbyxzt")//设备运行状态
                        .widget(new WidgetBuilder("checkbox")
                                .title("设备运行状态")
                                .hint("请选择")
                                .initData(LocalDictConfig.deviceStatus())
                                .maxLimit(1)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqzbczddzzhyh")
                        .widget(new WidgetBuilder("checkbox")
                                .title("场站周边存在的地质灾害隐患")//场站周边存在的地质灾害隐患
                                .hint("请选择")
                                .dictTypeCode("sewage_station_zhyh")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfczdzckq")//是否处于地质采空区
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
                                .addProperty("title", "其他是否处于地质采空区")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请填写")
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


    }

}
