/*
 * Builds two form layouts for recording a landfill site and returns each as a FormInfo. Each
 * layout is a single chain in which WidgetBuilder sets how a field looks and behaves,
 * ElementBuilder binds that widget to a key, and FormBuilder collects the elements in display
 * order with dividers between them. The first form holds identification, a region cascade,
 * location, contact and date fields, read-only surveyor fields and a review block that only QC
 * users see. The second holds on-site inspection choices and photos. Choice lists come from
 * dictionary type codes, LocalDictConfig helpers or a province list read from the local dictionary
 * store. The class keeps no fields, so each call builds a new FormInfo and calls can come in any
 * order.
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
 * Applies to the whole class, so it silences unchecked warnings in both methods and in any code
 * added later. One source is provinceList, a raw List passed to initData. Because the suppression
 * is this broad, a new generic mistake elsewhere in the class will also go unreported.
 */
@SuppressWarnings("unchecked")
public class AgFormConfig {

    /**
     * Builds the management-info form. Fields appear in the order they are added to the chain, and
     * the addDivider calls split them into four groups: site details, surveyor details, review
     * details and a final record button. Every widget option is fixed when this method runs. In
     * particular UserConstant.isQC is read once during the build, so if that flag changes later, a
     * FormInfo that has already been built keeps its old visibility and editability. Call this
     * method again to get a form that reflects the new value.
     */
    private FormInfo getFormSanitaryLandfillManageInfo() {

        // Reads the province list from the local dictionary through a new AgDictRepository on
        // every call. It is read before the chain starts so the same list can fill the province
        // widget. If the local store holds no province entries, the province checkbox gets no
        // options. Because the province field is required, the form then cannot be completed, and
        // the cascade below it never receives a selection.
        List provinceList = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);

        // The region fields form a chain through relativeElements: province names city, city names
        // xzqdm, xzqdm names town, and town names village. Only province receives initial options
        // here; the other three get no initData or dictTypeCode, so their choices depend on the
        // selection above them. All four are required, single-choice (maxLimit 1) and preselect
        // index 0. The three contact-number fields share one regex, and its first alternative (^$)
        // lets an empty entry pass, so those fields stay optional. In the review block,
        // reviewStatus and reviewOption are both shown and editable only when isQC is true. The
        // reviewer name, unit, phone and time fields are shown under the same flag but are always
        // read-only. The hcjg button is hidden.
        return new FormBuilder("FORM_SANITATION_SANITARYLANDFILL_MANAGEINFO")
                .addElement(new ElementBuilder("rubbishlandfillbh")//填埋场编号
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "编号")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("rubbishlandfillmc")//填埋场名称
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "填埋场名称")
                                .hint("请填写")
                                .isEnable(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")//所属省
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","所属省")
                                .maxLimit(1)
                                .initData(provinceList)
                                .relativeElements("city")
                                .isRequired(true)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("city")//所属市
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","所属市")
                                .maxLimit(1)
                                .isRequired(true)
                                .defaultSelection(0)
                                .relativeElements("xzqdm")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xzqdm")//所属区县
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","所属区县")
                                .maxLimit(1)
                                .isRequired(true)
                                .relativeElements("town")
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("town")    //所属街镇
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","所属街镇")
                                .maxLimit(1)
                                .defaultSelection(0)
                                .isRequired(true)
                                .relativeElements("village")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("tmcwz")    //填埋场位置
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "填埋场位置")
                                .addProperty("isShowMap", "0")
                                .addProperty("autoLocate", "0")
                                .isRequired(false)
                                .hint("点击右端图标选择或填写地址")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzjd")//进展阶段
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "进展阶段")
                                .dictTypeCode("rubbish_health_jzjd")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zfzgbm")//政府主管部门
                        .widget(new WidgetBuilder("textbox")
                                .title("政府主管部门")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zfzgbmlxfs")//政府主管联系方式
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "联系方式")
                                .regex("(^$)|(^1[3|4|5|6|7|8|9][0-9]{9}$)")
                                .regexRemark("请输入正确手机号码")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("tmkqywgldw")//填埋库区运维管理单位
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "填埋库区运维管理单位")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("tmkqywgldwlxfs")//填埋库区运维管理联系方式
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "填埋库区联系方式")
                                .regex("(^$)|(^1[3|4|5|6|7|8|9][0-9]{9}$)")
                                .regexRemark("请输入正确手机号码")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slyclqywgldw")    //渗沥液处理区运维管理单位
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "渗沥液处理区运维管理单位")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slyclqywgldwlxfs")    //渗沥液处理区联系方式
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "渗沥液处理区联系方式")
                                .regex("(^$)|(^1[3|4|5|6|7|8|9][0-9]{9}$)")
                                .regexRemark("请输入正确手机号码")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("tmkqjctcny")    //填埋库区建成投产年月
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "填埋库区建成年月")
                                .formatDisplay("yyyy-MM")
                                .formatValue("yyyy-MM")
                                .defaultValue("")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slyclqjctcny")    //渗透液处理区建成投产年月
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "渗透液处理区建成年月")
                                .formatDisplay("yyyy-MM")
                                .formatValue("yyyy-MM")
                                .defaultValue("")
                                .build())
                        .build())
                .addElement(new ElementBuilder("wlgh")    //未来规划
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "未来规划")
                                .dictTypeCode("rubbish_health_wlgh")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("dcr")//调查人
                        .widget(new WidgetBuilder("textbox")
                                .title("调查人")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("orgName")//采集单位
                        .widget(new WidgetBuilder("textbox")
                                .title("采集单位")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("phone")//联系电话
                        .widget(new WidgetBuilder("textbox")
                                .title("联系电话")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcsj")//调查时间
                        .widget(new WidgetBuilder("textbox")
                                .title("调查时间")
                                .isEnable(false)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus")//检核状态
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "检核状态")
                                .maxLimit(1)
                                .initData(LocalDictConfig.reviewStatus())
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("reviewOption")//检核意见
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
                .addElement(new ElementBuilder("jhrdh")//检核人电话
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人电话")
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
                .addElement(new ElementBuilder("hcjg")//核查记录
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build())
                .build();
    }

    /**
     * Builds the nature-info form for the on-site survey, placed under a single titled divider.
     * Most fields are single-choice checkboxes whose options come from a dictionary type code. The
     * building-settlement question instead draws its options from LocalDictConfig.yesOrNoN(). This
     * method reads no user flags and no local dictionary data directly, so its output does not
     * depend on who is signed in or on local store contents beyond what the dictionary codes
     * resolve to.
     */
    private FormInfo getFormSanitaryLandfillNatureInfo() {
        // Each text field whose key starts with qt follows the checkbox it pairs with and starts
        // hidden through isVisible(false). Nothing in this method ever shows them, so an edit here
        // will not change when they appear. The photo picker at the end requires at least one
        // image (minLimit 1) and accepts at most ten (maxLimit 10). With no photo attached, a form
        // that enforces its limits cannot be completed.
        return new FormBuilder("FORM_SANITATION_SANITARYLANDFILL_NATUREINFO")
                .addDivider("现场普查")
                .addElement(new ElementBuilder("tmczthj")//填埋场总体环境
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "填埋场总体环境")
                                .dictTypeCode("rubbish_health_zthj")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzwwgjc")//综合楼,传达室等建筑物外观检查
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "综合楼、传达室等建筑物外观检查")
                                .dictTypeCode("sewage_station_wgjc")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtjzwwgjc")//其他综合楼,传达室等建筑物外观检查
                        .widget(new WidgetBuilder("textbox")
                                .title("其他综合楼、传达室等建筑物外观检查")
                                .hint("请填写")
                                .isVisible(false)//默认隐藏
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzwsfymxcj")//建筑物是否有明显沉降
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","建筑物是否有明显沉降")
                                .initData(LocalDictConfig.yesOrNoN())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("slyclgjgcj")//渗透液处理钢结构车间
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "渗透液处理钢结构车间")
                                .dictTypeCode("sewage_station_gjgcf")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtslyclgjgcj")//其他渗透液处理钢结构车间
                        .widget(new WidgetBuilder("textbox")
                                .title("其他渗透液处理钢结构车间")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqzbczdzhyh")//场区周边存在的灾害隐患
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "场区周边存在的灾害隐患")
                                .dictTypeCode("sewage_station_zhyh")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfcydzckq")//是否处于地质采空区
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否处于地质采空区")
                                .dictTypeCode("sewage_station_fscydzckq")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfcydzckq")//无法查明是否处于地质采空区原因
                        .widget(new WidgetBuilder("textbox")
                                .title("无法查明是否处于地质采空区原因")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("fileList")//现场图片
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "现场图片")
                                .maxLimit(10)
                                .minLimit(1)
                                .build())
                        .build())
                .build();
    }
}
