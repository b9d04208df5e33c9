/*
 * Builds two road survey form definitions as FormInfo objects: one for facility counts and one for
 * basic road and safety information. Each method creates a fresh FormBuilder with its own form
 * code, appends elements in order through ElementBuilder and WidgetBuilder chains, and returns the
 * built result. Because each form has its own builder, the same element ids (gj, yxljsl, bz and
 * others) can appear in both without clashing. The base-info form also reads a province list from
 * the local dictionary and the static UserConstant.isQC flag while it is being built. Nothing is
 * kept in fields between calls.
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
 * Has no fields. Both builders are protected, so only subclasses and classes in this package can
 * reach them, and every value they use is either a literal or read during the call.
 */
public class AgFormConfig {

    /**
     * Returns the facility-statistics form coded "FROM_ROADFACILITY_INFO": eleven statistics
     * textboxes followed by a remark area. Most count fields here default to the text "无" rather
     * than "0", which differs from the matching section of getFormRoadBaseInfo. This form also
     * includes the roundabout count yxhdsl, which the base-info form leaves out.
     */
    protected FormInfo getFormRoadFacilitlyInfo() {
        FormBuilder formBuilder = new FormBuilder("FROM_ROADFACILITY_INFO");
        // gj is the only count field here with no textInputType or maxLimit; it is a plain
        // disabled textbox that defaults to "无".
        formBuilder.addElement(
                new ElementBuilder("gj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "高架数量")
                                .isEnable(false)
                                .defaultValue("无")
                                .build())
                        .build());
        // The count textboxes from here down share one pattern: numeric input type, maxLimit(3),
        // disabled, and default "无".
        formBuilder.addElement(
                new ElementBuilder("yxljsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线立交数量(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("无")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("yxhdsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线环岛数量(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("无")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("yxjcksl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线交叉口数量(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("无")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("gljqksl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", ">8m高填方路基情况(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("无")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("gbpqksl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", ">10m高挖方边坡情况(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("无")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("gdqqksl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", ">6m高档墙情况(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("无")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("yxqlsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线桥梁数量(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("无")
                                .build())
                        .build());
        // The bridge total length yxqlcd is the only disabled field in this form that defaults to
        // "0" instead of "无". It keeps maxLimit(3) like the counts.
        formBuilder.addElement(
                new ElementBuilder("yxqlcd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线桥梁合计长度(米)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("0")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("yxsdsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线隧道数量(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("无")
                                .build())
                        .build());
        // The tunnel total length yxsdcd sets neither maxLimit nor isEnable(false), unlike the
        // statistics fields above it, and defaults to "0".
        formBuilder.addElement(
                new ElementBuilder("yxsdcd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线隧道合计长度(米)")
                                .textInputType("number")
                                .defaultValue("0")
                                .build())
                        .build());

        // Apart from yxsdcd, the remark area is the only field here that the code does not
        // disable. It sets its label with title() rather than addProperty("title", ...) and uses
        // maxLimit(1000).
        formBuilder.addElement(new ElementBuilder("bz")
                .widget(new WidgetBuilder("textarea")
                        .title("备注")
                        .maxLimit(1000)
                        .build())
                .build());

        // The method has no branches and reads no outside state, so every call yields the same
        // layout in the order the elements were added.
        return formBuilder.build();
    }

    /**
     * 道路基本信息及安全
     */
    protected FormInfo getFormRoadBaseInfo() {
        // Builds the base-info form coded "FROM_ROADBASEINFO_INFO" in groups: road identity and
        // administrative area, start and end points, length and investment, facility statistics,
        // survey status, collector details, and review fields. A new AgDictRepository is created
        // on each call, so the province list is read every time rather than cached here.
        AgDictRepository dictRepository = new AgDictRepository();
        // The raw List holds whatever getDicItemFromLocal returns for ProvinceBean.class and is
        // passed unchanged to the province widget as its options. If it is empty, the province
        // selector gets no choices from this method.
        List provinces = dictRepository.getDicItemFromLocal(ProvinceBean.class);

        FormBuilder formBuilder = new FormBuilder("FROM_ROADBASEINFO_INFO");

        // A titled divider opens the first group. The untitled addDivider() calls further down
        // separate later groups without a heading.
        formBuilder.addDivider("道路基本信息及安全信息");

        // dlmc is the only identity field the user must fill in; dlbh below is disabled and only
        // displayed.
        formBuilder.addElement(
                new ElementBuilder("dlmc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "道路名称")
                                .hint("请填写")
                                .isRequired(true)
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("dlbh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "道路编号")
                                .isEnable(false)
                                .build())
                        .build());

        // Four single-choice checkboxes form a chain province → city → xzqdm → town, and each
        // names the next through relativeElements. Only province receives options in this method
        // (the provinces list); city, xzqdm and town get none here. All four are required and use
        // defaultSelection(0).
        formBuilder.addElement(new ElementBuilder("province")
                .widget(new WidgetBuilder("checkbox").addProperty("title", "所属省").maxLimit(1)
                        .initData(provinces)
                        .relativeElements("city")
                        .isRequired(true)
                        .defaultSelection(0)
                        .hint("请选择")
                        .build())
                .build());

        // The chain is wired purely by id strings. Each relativeElements value must match the id
        // of the next element exactly, as "xzqdm" does here.
        formBuilder.addElement(new ElementBuilder("city")
                .widget(new WidgetBuilder("checkbox").addProperty("title", "所属市").maxLimit(1)
                        .isRequired(true).defaultSelection(0)
                        .relativeElements("xzqdm")
                        .hint("请选择")
                        .build())
                .build());

        formBuilder.addElement(new ElementBuilder("xzqdm")
                .widget(new
                        WidgetBuilder("checkbox").addProperty("title", "所属区县").maxLimit(1)
                        .isRequired(true)
                        .relativeElements("town")
                        .defaultSelection(0)
                        .hint("请选择")
                        .build())
                .build());

        // town ends the chain, so it names no relativeElements.
        formBuilder.addElement(new ElementBuilder("town")
                .widget(new WidgetBuilder("checkbox").addProperty("title", "所属街镇").maxLimit(1)
                        .defaultSelection(0)
                        .isRequired(true)
                        .hint("请选择")
                        .build())
                .build());

        // The start and end points use the DIY_FORM_MAP widget and give the activity to jump to by
        // its full class name. isShowMap and autoLocate are set to the string "0", not to a
        // boolean or a number.
        formBuilder.addElement(
                new ElementBuilder("startAddress")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "道路起点")
                                .mapJumpActivity("com.ixderio.agmobile.house.uploadfacility.view.HouseSelectWidgetActivity")
                                .addProperty("isShowMap", "0")
                                .addProperty("autoLocate", "0")
                                .build())
                        .build());
        // This has the same settings as startAddress and differs only in its id and title.
        formBuilder.addElement(
                new ElementBuilder("endAddress")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "道路终点")
                                .mapJumpActivity("com.ixderio.agmobile.house.uploadfacility.view.HouseSelectWidgetActivity")
                                .addProperty("isShowMap", "0")
                                .addProperty("autoLocate", "0")
                                .build())
                        .build());

        // dlzc is both disabled and hidden, so it never appears for input. Its title marks it as
        // an automatically calculated total length, while dczc below is the length the user can
        // type.
        formBuilder.addElement(new ElementBuilder("dlzc")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "自动计算道路总长(公里)")
                        .textInputType("numberDecimal")
                        .maxLimit(5)
                        .isEnable(false)
                        .isVisible(false)
                        .build())
                .build());
        // The pattern accepts an empty string, a number of one or two digits starting 1-9 with an
        // optional one- or two-digit fraction, a 0 followed by one or two decimals, or the literal
        // 100. For example, "12.5" matches the second branch ([1-9]=1, \d=2, .5) and "0.75"
        // matches the third, but "0" alone matches none.
        formBuilder.addElement(new ElementBuilder("dczc")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "道路总长(公里)")
                        .textInputType("numberDecimal")
                        .regex("(^$)|^[1-9](\\d{0,1})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)|100")
                        .regexRemark("请输入正确的数字，0<道路总长(公里)≤100，保留2位小数")
                        .maxLimit(5)
                        .build())
                .build());
        // The options for the investment calculation method come from dictionary type code
        // "road_hqfs_qg" rather than from a list built here.
        formBuilder.addElement(new ElementBuilder("gctzjsfs")
                .widget(new WidgetBuilder("checkbox")
                        .addProperty("title", "工程投资计算方式")
                        .maxLimit(1)
                        .hint("请选择")
                        .isRequired(true)
                        .dictTypeCode("road_hqfs_qg")
                        .build())
                .build());
        // The integer part may be one to six digits ([0-9] plus up to five more), with an optional
        // one- or two-digit fraction. So "123456.78" and "0.5" pass but "1234567" does not. Unlike
        // the length pattern, a leading 0 is allowed, so "0" alone also passes.
        formBuilder.addElement(new ElementBuilder("gctz")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "工程投资(万元)")
                        .textInputType("numberDecimal")
                        .regex("(^$)|^[0-9](\\d{0,5})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)|1000000")
                        .regexRemark("请输入正确的数字，0≤工程投资(万元)≤1000000,保留2位小数")
                        .maxLimit(5)
                        .hint("请填写")
                        .build())
                .build());
        // Both NewAGHelpInfoCheck fields take their options from LocalDictConfig methods called at
        // build time. csjzsmx is editable, while the seismic intensity field kzsfld below is
        // disabled.
        formBuilder.addElement(new ElementBuilder("csjzsmx")
                .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                        .title("是否为城市救灾生命线")
                        .hint("请选择")
                        .maxLimit(1)
                        .initData(LocalDictConfig.isLifeLine())
                        .build())
                .build());
        formBuilder.addElement(
                new ElementBuilder("kzsfld")
                        .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "现阶段项目场地抗震设防烈度(度)")
                                .maxLimit(1)
                                .hint("请选择")
                                .initData(LocalDictConfig.kzsfld())
                                .isEnable(false)
                                .build())
                        .build());

        //道路设施统计信息
        formBuilder.addDivider("道路设施统计信息");
        // In this form gj is a disabled spinner over LocalDictConfig.isHasN(). defaultSelection(1)
        // makes it start on the second option, index 1, rather than the first.
        formBuilder.addElement(
                new ElementBuilder("gj")
                        .widget(new WidgetBuilder("spinner")
                                .title("高架数量")
                                .isEnable(false)
                                .initData(LocalDictConfig.isHasN())
                                .defaultSelection(1)
                                .build())
                        .build());
        // Unlike getFormRoadFacilitlyInfo, the count fields in this section default to "0". There
        // is also no yxhdsl roundabout field between yxljsl and yxjcksl.
        formBuilder.addElement(
                new ElementBuilder("yxljsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线立交数量(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("0")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("yxjcksl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线交叉口数量(处)")
                                .textInputType("number")
                                .isEnable(false)
                                .maxLimit(3)
                                .defaultValue("0")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("gljqksl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", ">8m高填方路基情况(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("0")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("gbpqksl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", ">10m高挖方边坡情况(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("0")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("gdqqksl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", ">6m高档墙情况(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("0")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("yxqlsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线桥梁数量(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("0")
                                .build())
                        .build());
        // The two total-length fields, yxqlcd and yxsdcd, are hidden and disabled here, so only
        // the bridge and tunnel counts show. The facility form, by contrast, shows both lengths.
        formBuilder.addElement(
                new ElementBuilder("yxqlcd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线桥梁合计长度(米)")
                                .textInputType("number")
                                .isVisible(false)
                                .isEnable(false)
                                .defaultValue("0")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("yxsdsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线隧道数量(处)")
                                .textInputType("number")
                                .maxLimit(3)
                                .isEnable(false)
                                .defaultValue("0")
                                .build())
                        .build());
        formBuilder.addElement(
                new ElementBuilder("yxsdcd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "沿线隧道合计长度(米)")
                                .textInputType("number")
                                .isVisible(false)
                                .isEnable(false)
                                .defaultValue("0")
                                .build())
                        .build());

        // An untitled divider comes before the survey-status group.
        formBuilder.addDivider();
        // xcdcqk allows a single choice from LocalDictConfig.QG_investigation(). Apart from the
        // remark, it is the only field in this group that the code leaves visible and enabled.
        formBuilder.addElement(new ElementBuilder("xcdcqk")
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .title("现场调查情况")
                        .maxLimit(1)
                        .initData(LocalDictConfig.QG_investigation())
                        .hint("请选择")
                        .build())
                .build());

        // bxdcyy starts hidden yet is marked required, and PROPERTY_REQUIRED_WHEN_SAVE is set to
        // true; nothing in this method makes it visible. Its options come from dictionary type
        // "sz_bxdcyy_qg".
        formBuilder.addElement(new ElementBuilder("bxdcyy")
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .title("不需要调查原因")
                        .isRequired(true)
                        .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                        .maxLimit(1)
                        .dictTypeCode("sz_bxdcyy_qg")
                        .hint("请选择")
                        .isVisible(false)
                        .build())
                .build());

        // The remark textarea reuses the id bz and the same settings as in the facility form.
        formBuilder.addElement(new ElementBuilder("bz")
                .widget(new WidgetBuilder("textarea")
                        .title("备注")
                        .maxLimit(1000)
                        .build())
                .build());

        // An untitled divider comes before the collector details.
        formBuilder.addDivider();

        // The collector, unit, phone and date fields are all disabled textboxes with no default
        // set here, so they are only displayed.
        formBuilder.addElement(new ElementBuilder("dcr")
                .widget(new WidgetBuilder("textbox")
                        .title("信息采集人")
                        .isEnable(false)
                        .build())
                .build());

        formBuilder.addElement(new ElementBuilder("orgName")
                .widget(new WidgetBuilder("textbox")
                        .title("单位")
                        .isEnable(false)
                        .build())
                .build());

        formBuilder.addElement(new ElementBuilder("phone")
                .widget(new WidgetBuilder("textbox")
                        .title("联系电话")
                        .isEnable(false)
                        .build())
                .build());

        formBuilder.addElement(new ElementBuilder("dcsj")
                .widget(new WidgetBuilder("textbox")
                        .title("日期")
                        .isEnable(false)
                        .build())
                .build());

        // An untitled divider comes before the review group.
        formBuilder.addDivider();
        // The visibility and editability of reviewStatus and reviewOption both follow
        // UserConstant.isQC, read when this line runs. The boolean is passed by value, so flipping
        // the flag later does not change a form that has already been built.
        formBuilder.addElement(new ElementBuilder("reviewStatus")
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "检核状态")
                        .maxLimit(1)
                        .initData(LocalDictConfig.reviewStatus())
                        .isEnable(UserConstant.isQC)
                        .isVisible(UserConstant.isQC)
                        .hint("请选择")
                        .build())
                .build());

        formBuilder.addElement(new ElementBuilder("reviewOption")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "检核意见")
                        .isEnable(UserConstant.isQC)
                        .isVisible(UserConstant.isQC)
                        .hint("请填写")
                        .build())
                .build());

        // An untitled divider comes before the reviewer details.
        formBuilder.addDivider();
        // jhr, jhrjg, jhrdh and jhsj are shown only when UserConstant.isQC is true and are always
        // disabled, so even users with that flag cannot edit them in this form.
        formBuilder.addElement(new ElementBuilder("jhr")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("检核人")
                        .isVisible(UserConstant.isQC)
                        .isEnable(false)
                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("jhrjg")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("检核人单位")
                        .isVisible(UserConstant.isQC)
                        .isEnable(false)
                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("jhrdh")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("检核人电话")
                        .isVisible(UserConstant.isQC)
                        .isEnable(false)
                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("jhsj")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("检核时间")
                        .isVisible(UserConstant.isQC)
                        .isEnable(false)
                        .build())
                .build());
        // hcjg is a form_button whose hint carries the label "核查记录". It is added hidden and has no
        // title.
        formBuilder.addElement(new ElementBuilder("hcjg")
                .widget(new WidgetBuilder("form_button")
                        .hint("核查记录")
                        .isVisible(false)
                        .build())
                .build());

        // The only inputs that can vary between calls are the local province list, the
        // LocalDictConfig option lists and UserConstant.isQC; everything else in the returned
        // layout is fixed.
        return formBuilder.build();
    }
}
