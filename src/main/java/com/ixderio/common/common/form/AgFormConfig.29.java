/*
 * Builds the field layouts for three mobile data-entry forms, each returned as a FormInfo: one
 * records a single old tree, and two describe a functional lighting asset, covering its base
 * details and its power supply and lines. Every method follows the same path. It opens a
 * FormBuilder under a fixed form code and chains one ElementBuilder per field key. Each element
 * gets a WidgetBuilder that sets the input kind, title, hint, visibility, validation and option
 * source, and the chain ends with build. The methods keep no state of their own. The only outside
 * values they read are the local dictionaries and the static UserConstant.isQC flag, so each call
 * yields a fresh form that reflects those values at that moment.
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
 * Declares no fields, so its methods can be called in any order and any number of times, and each
 * one assembles its form from nothing. The methods are protected, so they are reached from
 * subclasses or from classes in the same package. Each return value is a new FormInfo that this
 * class never holds on to.
 */
public class AgFormConfig {

    /**
     * Returns the tree record form under the code FORM_CITY_OLDTREES_INFO. Only gsmc is marked
     * required; the other fields either pass isRequired(false) or leave that flag unset, and
     * fileList carries its own minimum of one photo. The pickers sfjdlk, sfqy and sfczbywh take
     * their options from LocalDictConfig.yesOrNo(). The pickers gsfj and gsszzt name the
     * dictionary codes gardens_green_gsfj and gardens_green_gsszzt instead. Changing those choices
     * therefore means editing the local config or the named dictionary, not this method.
     */
    protected FormInfo getFormOldtrees() {
        // Each key passed to ElementBuilder (gsmc, gssl and so on) names a field, and every widget
        // is built first and handed to widget(...) before the element itself is built and added.
        // The gssl pattern accepts an empty string or a number in one of three shapes, each with
        // up to two decimals. The first is 1-9 plus up to two more digits (1 to 999.99). The
        // second is 1 then 0-4, with optionally two more digits (10 to 14, or 1000 to 1499.99).
        // The third is 0 followed by decimals. Tracing it: '1499.5' fits the second shape, while
        // '1500' and a bare '0' fit none and fail the check.
        FormBuilder form = new FormBuilder("FORM_CITY_OLDTREES_INFO")
                .addElement(new ElementBuilder("gsmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "古树名木名称")
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("gssl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "古树树龄")
                                .isRequired(false)
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|^1[0-4](\\d{2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<古树树龄<1500")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gsbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "古树编号")
                                .isRequired(false)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfjdlk")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否建档立卡")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jdlkbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "建档立卡编号")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("gsfj")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "古树分级")
                                .maxLimit(1)
                                .dictTypeCode("gardens_green_gsfj")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gsglbm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "古树管理部门")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("gsyhdw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "古树养护单位")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("gsyhdj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "养护单价")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("gsyhzjly")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "古树养护资金来源")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("gsszzt")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "生长状态")
                                .maxLimit(1)
                                .dictTypeCode("gardens_green_gsszzt")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("szztjtms")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "生长状态具体描述")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zbhj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "周边环境")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfqy")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否迁徙")
                                .maxLimit(1)
                                .isRequired(false)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qysj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "迁徙时间")
                                .formatDisplay("yyyy-MM-dd")
                                .formatValue("yyyy-MM-dd")
                                .defaultValue("")
                                .isVisible(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfczbywh")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否存在白蚁危害")
                                .maxLimit(1)
                                .isRequired(false)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "现场照片")
                                .addProperty("maxLimit", "10")
                                .addProperty("minLimit", "1")
                                .addProperty("tips", "至少添加1张照片")
                                .build())
                        .build());
        // Turns the chain into the FormInfo, with elements added in chain order from gsmc down to
        // fileList. gsbh is built disabled, and jdlkbh and qysj are built hidden; nothing in this
        // method ever sets them visible. qysj uses yyyy-MM-dd for both its display and value
        // formats. The photo picker receives maxLimit and minLimit as the strings "10" and "1"
        // through addProperty, whereas the checkboxes use the typed maxLimit(1) setter, so keep
        // that form if the limits change.
        return form.build();
    }

    /**
     * Returns the lighting base-information form under FORM_UBAN_FUNCTION_LIGHTING_BASEINFO.
     * addDivider splits its fields into groups. The first group holds the asset's identity,
     * location and construction details. The next holds the field-survey choice with its reason
     * field, then the surveyor's own details, all disabled. After that comes the review block tied
     * to quality-check users, and last a hidden hcjg button. Unlike getFormOldtrees, this method
     * reads a data source before building, so the province options it offers depend on what the
     * local dictionary store holds at the moment of the call.
     */
    protected FormInfo getFormFunctionLightingBaseInfo() {
        // A new repository is created on every call and is not kept afterwards, so the province
        // list is read again each time this form is built.
        AgDictRepository repository = new AgDictRepository();
        // Loads the province options from the local store as ProvinceBean items. The raw-typed
        // list goes straight to the province widget's initData. Only the province level receives a
        // preloaded list in this method. The city, xzqdm and town widgets get no initData or
        // dictTypeCode here; instead each level names the next through relativeElements, running
        // province to city to xzqdm to town. All four also set defaultSelection(0).
        List pros = repository.getDicItemFromLocal(ProvinceBean.class);
        // The zc pattern accepts an empty string, 1 to 99.99 (a 1-9 digit, an optional second
        // digit and one or two optional decimals), or 0 followed by one or two decimals. For
        // example, '45.25' fits the second shape, while '100' and '12.345' fit none. The lx
        // options come from LocalDictConfig.lx(), and xcdcqk's come from
        // LocalDictConfig.QG_investigation(). The dldj and yhms pickers name the dictionaries
        // lighting_city_dlqlsddj and lighting_city_yhms. The wzxzqh map widget, qtyhms and bz are
        // all built hidden, and jssj and yjyysj share the yyyy-MM-dd display and value formats.
        FormBuilder form = new FormBuilder("FORM_UBAN_FUNCTION_LIGHTING_BASEINFO")
                .addElement(new ElementBuilder("funcationbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "功能照明编号")
                                .hint("请填写")
                                .isRequired(false)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("funcationmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "功能照明名称")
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
                // province -> city -> district -> town cascade
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(pros)
                                .relativeElements("city")
                                .isRequired(false)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .isRequired(false)
                                .defaultSelection(0)
                                .relativeElements("xzqdm")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .isRequired(false)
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
                                .isRequired(false)
                                .relativeElements("village")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("lx")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "类型")
                                .initData(LocalDictConfig.lx())
                                .maxLimit(1)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "道路/桥梁/隧道总长(公里)")
                                .isRequired(false)
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d?)?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<路/桥梁/隧道总长(公里)<100，保留2位小数")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dldj")
                        .widget(new WidgetBuilder("checkbox")
                                .title("道路/桥梁/隧道等级")
                                .hint("请选择")
                                .dictTypeCode("lighting_city_dlqlsddj")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jsdw")
                        .widget(new WidgetBuilder("textbox")
                                .title("建设单位")
                                .hint("请填写")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sjdw")
                        .widget(new WidgetBuilder("textbox")
                                .title("设计单位")
                                .hint("请填写")
                                .isRequired(false)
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
                                .isVisible(false)
                                .hint("其他养护模式或无法查明原因")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jssj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .title("建成时间")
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
                .addDivider()
                .addElement(new  ElementBuilder("xcdcqk")
                        .widget(new  WidgetBuilder("NEW_CHECK_BOX")
                                .title("现场调查情况")
                                .maxLimit(1)
                                .isRequired(false)
                                .initData(LocalDictConfig.QG_investigation())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new   ElementBuilder("bz")
                        .widget(new   WidgetBuilder("TAG_EDIT_TEXT")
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
                                .title("日期")
                                .isEnable(false)
                                .build())
                        .build())
                .addDivider()

                // review fields are only shown and editable for quality-check users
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
                .addDivider()
                .addElement(new ElementBuilder("hcjg")
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build());

        // The review widgets already hold the isQC value read while the chain was evaluated, so
        // changing UserConstant.isQC later does not alter a form that is already built; a
        // different user needs a fresh call. reviewStatus and reviewOption are visible and
        // editable only when isQC is true. jhr, jhrjg, jhrdh and jhsj are shown to those users but
        // never enabled. The surveyor fields dcr, orgName, phone and dcsj are disabled for
        // everyone, so users cannot type into them in this form.
        return form.build();
    }

    /**
     * Returns the power-supply and line form under FORM_UBAN_FUNCTION_LIGHTING_POWERANDLINEINFO.
     * Unit counts use the number input type and lengths or capacities use numberDecimal. Only byq,
     * zrl, xlzc, xlms and xlgd carry a pattern. The sub-counts xsbyq, gsbyq, dmsbyq and qtl, and
     * the lengths dmxl and jkxl, get an input type only, so no range is set for them here. Nothing
     * here ties them to the totals in byq or xlzc. Grounding options come from the
     * lighting_city_gdxtjdfs dictionary, and qtgdxtjdfs and jddzscz start hidden.
     */
    protected FormInfo getFormPowerAndLineInfo() {
        // Each pattern also accepts an empty string. byq lists a single digit or a 1-4 digit
        // followed by another digit, matching the 0 to 49 its remark states. zrl takes one to four
        // digits, with a leading zero allowed, plus up to two decimals, so '9999.99' and '0050'
        // fit but '10000' does not. xlzc takes 1 to 99.99, 100 to 499.99, or 0 with decimals, so
        // '499.9' fits but '500' does not. xlms allows a single digit, since the \\d{0} part adds
        // nothing, giving 0 to 9.99. xlgd allows one or two digits, giving 0 to 99.99.
        FormBuilder form = new FormBuilder("FORM_UBAN_FUNCTION_LIGHTING_POWERANDLINEINFO")
                .addElement(new ElementBuilder("byq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "变压器(台)")
                                .hint("请填写")
                                .textInputType("number")
                                .regex("(^$)|[0-9]|[1-4][0-9]")
                                .regexRemark("请输入正确的数字，0≤变压器(台)<50")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zrl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "总容量(KVA)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[0-9](\\d{0,3})?(\\.\\d{1,2})?$")
                                .regexRemark("请输入正确的数字，0≤总容量(KVA)<10000，保留2位小数")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xsbyq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "箱式变电站(台)")
                                .hint("请填写")
                                .textInputType("number")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gsbyq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "杆式变压器(台)")
                                .hint("请填写")
                                .textInputType("number")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dmsbyq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "地埋式变压器(台)")
                                .hint("请填写")
                                .textInputType("number")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他类(台)")
                                .hint("请填写")
                                .textInputType("number")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xlzc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "线路总长(公里)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d?)?(\\.\\d{1,2})?$)|(^[1-4]\\d{2}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<线路总长(公里)<500，保留2位小数")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dmxl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "地埋线路(公里)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jkxl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "架空线路(公里)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gdxtjdfs")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "供电系统接地方式")
                                .hint("请选择")
                                .dictTypeCode("lighting_city_gdxtjdfs")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtgdxtjdfs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他")
                                .hint("其他接地方式或无法查明原因")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jddzscz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "接地电阻实测值(Ω)")
                                .hint("请填写")
                                .isVisible(false)
                                .isRequired(false)
                                .textInputType("numberDecimal").build())
                        .build())
                .addElement(new ElementBuilder("xlms")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "线路埋深(米)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[0-9](\\d{0})?(\\.\\d{1,2})?$")
                                .regexRemark("请输入正确的数字，0≤线路埋深(米)<10，保留2位小数")
                                .build())

                        .build())
                .addElement(new ElementBuilder("xlgd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "线路高度(米)")
                                .hint("请填写")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[0-9](\\d?)?(\\.\\d{1,2})?$")
                                .regexRemark("请输入正确的数字，0≤线路高度(米)<100，保留2位小数")
                                .build())
                        .build());
        // Builds the form with elements in chain order from byq to xlgd. This form has no
        // dividers, reads no dictionary before the chain and never consults UserConstant.isQC, so
        // its definition comes out the same on every call.
        return form.build();
    }
}
