/*
 * Builds three FormInfo descriptions for a kitchen-waste facility survey record. Each method
 * chains FormBuilder, ElementBuilder and WidgetBuilder calls and returns the result. The first
 * method reads three region lists from the local dictionary store before building, because those
 * lists feed its linked province, city, district and town pickers. The other two methods need no
 * data loaded first. The class keeps no state, so the methods may be called in any order and each
 * call yields a new FormInfo. The first form also reads UserConstant.isQC to decide which review
 * fields are shown and editable.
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
 * Declares no fields, and every method is protected and returns a FormInfo built from a new
 * FormBuilder. The methods keep no reference to what they return, so a caller may alter one result
 * without affecting later calls. Each string passed to ElementBuilder is the key that FormInfo
 * carries for that element, so renaming a key here changes the key the caller sees.
 */
public class AgFormConfig {

    /**
     * Builds the first page in this order: identity and region fields, location, contacts,
     * progress and survey details, a divider, the review block, another divider, the status pair,
     * and three hidden fields. The region dictionaries are loaded first because initData takes the
     * lists themselves, so the lists must exist before the chain runs. The chain links four
     * pickers: province names "city" as its related element, city names "xzqdm", and xzqdm names
     * "town". Each of the four is a single-choice picker that starts on index 0. Town gets no
     * initData and no dictTypeCode in this method.
     */
    protected FormInfo getFormCYLJNJSS1() {
        // A new repository is created on every call and nothing is cached in this class. Building
        // the first form therefore always costs three local dictionary reads, one for each region
        // level.
        AgDictRepository dictRepository = new AgDictRepository();
        // Comes back as a raw List and is passed unchanged to the province picker's initData. It
        // is the only list this method supplies for that element, and the picker's
        // defaultSelection(0) refers to this list.
        List provinceList = dictRepository.getDicItemFromLocal(ProvinceBean.class);
        // Loads the full city list, not one filtered by province. The province picker's
        // relativeElements("city") call is the only thing in this method that ties the two pickers
        // together.
        List cityList = dictRepository.getDicItemFromLocal(CityBean.class);
        // Despite its name, this list feeds the xzqdm picker, whose title is the district, not the
        // picker keyed "town". The element keyed "town" receives no list anywhere in this method.
        List townList = dictRepository.getDicItemFromLocal(TownBean.class);

        // One chain builds the whole form in the order written. In each element, the inner widget
        // build() and the ElementBuilder build() are evaluated before addElement receives the
        // element, because Java evaluates arguments before the call. maxLimit(1) on the checkbox
        // and NEW_CHECK_BOX widgets limits them to a single choice. isEnable(false) marks
        // read-only fields such as the numbers, survey time and surveyor details, and this method
        // fills none of them. The review fields read UserConstant.isQC once, at build time, so a
        // FormInfo built before that flag changes keeps the old visibility and editability.
        FormInfo formInfo = new FormBuilder("FORM_SANITATION_CYLJNJSS_INFO1")
                .addElement(new ElementBuilder("bh").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "编号")
                                .isEnable(false)
                                .build()).build())
                //编号
                .addElement(new ElementBuilder("kwtpproposedbh").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "厨余垃圾处理厂(拟建)编号")
                                .isEnable(false)
                                .build()).build())

                //名称
                .addElement(new ElementBuilder("kwtpproposedmc").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "厨余垃圾处理厂(拟建)名称")
                                .build()).build())

                .addElement(new ElementBuilder("province").widget(
                        new WidgetBuilder("checkbox")
                                .addProperty("title", "省")
                                .maxLimit(1)
                                .initData(provinceList)
                                .relativeElements("city")
                                .isRequired(true)
                                .defaultSelection(0)
                                .isEnable(true)
                                .build()).build())

                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "城市")
                                .isEnable(true)
                                .maxLimit(1)
                                .initData(cityList)
                                .relativeElements("xzqdm")
                                .isRequired(true)
                                .defaultSelection(0)
                                .build()).build())
                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .initData(townList)
                                .isRequired(true)
                                .relativeElements("town")
                                .defaultSelection(0)
                                .build()).build())

                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "镇")
                                .maxLimit(1)
                                .defaultSelection(0)
                                .isEnable(true)
                                .build()).build())
                .addElement(new ElementBuilder("sswz")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "设施具体位置")
                                .addProperty("isShowMap", "0")//是否地图显示
                                .addProperty("autoLocate", "0")//是否自动定位
                                .isRequired(true)
                                .hint("点击右端图标选择或填写地址")
                                .build()).build())

                .addElement(new ElementBuilder("zfzgbm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "政府主管部门")
                                .build()).build())
                .addElement(new ElementBuilder("zfzgbmlxfs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "政府主管部门联系方式")
                                .textInputType("phone")
                                .build()).build())
                .addElement(new ElementBuilder("sszt")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "实施主体")
                                .maxLimit(1)
                                .build()).build())
                .addElement(new ElementBuilder("qtsszt")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他实施主体")//其他
                                .isVisible(false)
                                .isRequired(true)
                                .build()).build())
                .addElement(new ElementBuilder("ssztlxfs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "实施主体联系方式")
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("jzjd")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "进展阶段")
                                .dictTypeCode("rubbish_health_jzjd")
                                .maxLimit(1)
                                .build()).build())



                .addElement(new ElementBuilder("yjtcsj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "预计投产时间")
                                .formatValue("yyyy-MM-dd")
                                .formatDisplay("yyyy-MM-dd")
                                .defaultValue("")
                                .build()).build())

                .addElement(new ElementBuilder("dcsj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查时间")
                                .isEnable(false)
                                .build()).build())

                .addElement(new ElementBuilder("dcrId").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "调查人id")
                                .isEnable(false)
                                .build()).build())
                .addElement(new ElementBuilder("dcr").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "调查人")
                                .isEnable(false)
                                .build()).build())
                .addElement(new ElementBuilder("orgName").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "调查人单位")
                                .isEnable(false)
                                .build()).build())
                .addElement(new ElementBuilder("dcrdh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查人电话")
                                .isEnable(false)
                                .build()).build())


                .addDivider()

                //检核状态与意见，仅检核用户可见
                .addElement(new ElementBuilder("reviewStatus")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "检核状态")
                                .maxLimit(1)
                                .initData(LocalDictConfig.reviewStatus())
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("reviewOption")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "检核意见")
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请填写")
                                .build()).build())

                //检核人
                .addElement(new ElementBuilder("jhr").widget(
                        new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()).build())
                .addElement(new ElementBuilder("jhrjg").widget(
                        new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人单位")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()).build())

                .addElement(new ElementBuilder("jhrdh").widget(
                        new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人电话")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()).build())

                //检核时间
                .addElement(new ElementBuilder("jhsj").widget(
                        new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核时间")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()).build())
                .addDivider()

                .addElement(new ElementBuilder("status")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查状态")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpStatus())
                                .build()).build())
                .addElement(new ElementBuilder("isAdd")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查类型")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpAddStatus())
                                .build()).build())
                //隐藏字段
                .addElement(new ElementBuilder("taskId").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "任务id")
                                .isEnable(false)
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("usfl").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "是否使用")
                                .isEnable(false)
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("hcjg")
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build()).build())
                .build();
        // Returned as built, and the method puts no values into any element. qtsszt is built both
        // hidden and required, and ssztlxfs is built hidden. Neither is linked to the sszt
        // selector through relativeElements here. The map widget gets isShowMap and autoLocate
        // both set to "0". The trailing taskId, usfl and hcjg elements are all built with
        // isVisible(false).
        return formInfo;
    }

    /**
     * Builds the second page, which holds only the site photo picker. It takes no dictionary data,
     * so unlike the first method it reads nothing before building and does not depend on the local
     * store. Its form id uses the CYLJYJSS stem, the same as the third page, not the first page's
     * CYLJNJSS stem. Each id is passed exactly as written.
     */
    protected FormInfo getFormCYLJNJSS2() {
        // The single fileList element is an imagepicker with minLimit(3) and maxLimit(10), so the
        // configured photo count runs from 3 to 10. For example, 2 photos fall below the lower
        // bound and 11 exceed the upper one. No isRequired call is made, so these two bounds are
        // the only rules set on this element besides its widget type.
        FormInfo yys = new FormBuilder("FORM_SANITATION_CYLJYJSS_INFO2")
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "现场图片")
                                .maxLimit(10)
                                .minLimit(3)
                                .build()).build())
                .build();
        // The built form is returned unchanged, with nothing added after build().
        return yys;
    }

    /**
     * Builds the third page, covering capacity, process, by-product, disposal and fee figures.
     * Quantity fields use textInputType("number"), while names and descriptions stay plain text.
     * Four selectors take their options from dictTypeCode keys rather than preloaded lists, so
     * this method needs no dictionary reads first: ztgy, wsclfs, zqclfsjcl and zzclfsjcl. Each of
     * these is followed by a hidden, required qt element for free text.
     */
    protected FormInfo getFormCYLJNJSS3() {
        // ztgy is the only checkbox_spinner widget in this class, and bz is the only textarea.
        // Every other single-choice selector here is a checkbox with maxLimit(1). The divider
        // placed after qtwsclfs carries a title string, unlike the untitled dividers on the first
        // page. Most titles give the unit of their number in brackets, such as 吨/天, 万元, 万人 or %. A
        // value entered in a number field is therefore read in that unit: for example, 50 in
        // tzgmjq means 50 吨/天.
        FormInfo yys = new FormBuilder("FORM_SANITATION_CYLJYJSS_INFO3")
                .addElement(new ElementBuilder("zzdmj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "总占地面积(平方米)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("fwfwjq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "服务范围近期")
                                .build()).build())
                .addElement(new ElementBuilder("fwrkjq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "服务人口近期(万人)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("fwfwzq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "服务范围中期")
                                .build()).build())
                .addElement(new ElementBuilder("fwrkzq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "服务人口中期(万人)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("fwfwyq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "服务范围远期")
                                .build()).build())
                .addElement(new ElementBuilder("fwrkyq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "服务人口远期(万人)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("ztz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "总投资(万元)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("tzgmjq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "投资规模近期(吨/天)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("tzgmzq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "投资规模中期(吨/天)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("tzgmyq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "投资规模远期(吨/天)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("ztgy")
                        .widget(new WidgetBuilder("checkbox_spinner")
                                .addProperty("title", "主体工艺")
                                .maxLimit(1)
                                .dictTypeCode("rubbish_kitchen_ztgy")
                                .build()).build())
                .addElement(new ElementBuilder("qtztgy")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他主体工艺")//其他
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build()).build())
                .addElement(new ElementBuilder("wsclfs")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "污水处理方式")
                                .maxLimit(1)
                                .dictTypeCode("rubbish_kitchen_wsclfs")
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("qtwsclfs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他污水处理方式")//其他
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build()).build())

                .addDivider("建设规模(吨/天)")
                .addElement(new ElementBuilder("wsclgy")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "污水处理工艺")
                                .hint("请填写")
                                .build()).build())
                .addElement(new ElementBuilder("wspfbz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "污水排放标准")
                                .hint("请填写")
                                .build()).build())
                .addElement(new ElementBuilder("ccgy")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "除臭工艺")
                                .hint("请填写")
                                .build()).build())
                .addElement(new ElementBuilder("cczclnl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "除臭总处理能力(NM3/天)")
                                .textInputType("number")
                                .hint("请填写")
                                .build()).build())
                .addElement(new ElementBuilder("ccjsgm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "餐厨建设规模(吨/天)")
                                .textInputType("number")
                                .hint("请填写")
                                .build()).build())
                .addElement(new ElementBuilder("qtcyjsgm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他厨余建设规模(吨/天)")
                                .textInputType("number")
                                .hint("请填写")
                                .build()).build())
                .addElement(new ElementBuilder("dgygm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "地沟油规模(吨/天)")
                                .textInputType("number")
                                .hint("请填写")
                                .build()).build())
                .addElement(new ElementBuilder("szwn")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "市政污泥产生量(吨/天)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("jg")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "秸秆产生量(吨/天)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("qcfw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "禽畜粪污(吨/天)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("yllhlj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "园林绿化垃圾(吨/天)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("yyxttlsj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "厌氧系统停留时间(天)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("czql")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产沼气量")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("zqclfsjcl")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "沼气处理方式及出路")
                                .maxLimit(1)
                                .dictTypeCode("rubbish_kitchen_zqclfsjcl")
                                .build()).build())
                .addElement(new ElementBuilder("qtzqclfsjcl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他沼气处理方式及出路")
                                .isVisible(false)
                                .isRequired(true)
                                .build()).build())
                .addElement(new ElementBuilder("zzclfsjcl")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "沼渣处理方式及出路")
                                .maxLimit(1)
                                .dictTypeCode("rubbish_kitchen_zzclfsjcl")
                                .build()).build())
                .addElement(new ElementBuilder("qtzzclfsjcl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他沼渣处理方式及出路")
                                .isVisible(false)
                                .isRequired(true)
                                .build()).build())
                .addElement(new ElementBuilder("fscmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "焚烧厂名称")
                                .build()).build())
                .addElement(new ElementBuilder("fscclgm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "焚烧厂处理规模(吨/天)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("xtfscll")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "协同焚烧处理量(吨/天)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("xtfshsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "协同焚烧处理含水量(%)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("tmcmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "填埋场名称")
                                .build()).build())
                .addElement(new ElementBuilder("tmcsykr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "填埋场剩余库容(万方)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("wytmcll")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "外运填埋处理量(吨/天)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("fssclgylc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "分散式处理工艺流程")
                                .build()).build())
                .addElement(new ElementBuilder("fssclsbsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "分散式处理设备数量")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("sbfbqk")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设备分布情况")
                                .build()).build())
                .addElement(new ElementBuilder("syfwf")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "收运服务费(元/吨)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("clfwf")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "处理服务费(元/吨)")
                                .textInputType("number")
                                .build()).build())
                .addElement(new ElementBuilder("czdwt")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "存在的问题")
                                .build()).build())

                .addElement(new ElementBuilder("bz")
                        .widget(new WidgetBuilder("textarea")
                                .addProperty("title", "备注")
                                .build()).build())


                .build();
        // Every element is built without values. The four qt fields are the only elements on this
        // page set with isVisible(false), and no element calls isEnable. So, unlike the first
        // page, this method marks nothing read-only and ties no visibility to UserConstant.isQC.
        return yys;
    }

}
