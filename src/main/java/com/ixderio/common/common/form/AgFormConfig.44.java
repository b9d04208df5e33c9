/*
 * Builds the two form definitions for surveying a domestic-waste incineration plant. Each is one
 * fluent FormBuilder chain in which every ElementBuilder wraps one WidgetBuilder, and elements are
 * appended in the order written. The first form loads province, city and town lists from the local
 * dictionary into linked single-choice location pickers. It then adds contact fields checked by a
 * phone regex, surveyor details, a quality-check block and hidden bookkeeping fields. The second
 * form holds single-choice structural inspection questions fed by LocalDictConfig, plus a photo
 * picker. Nothing is cached: each call builds a new FormInfo and reads UserConstant.isQC at that
 * moment, so the methods can run in any order.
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
 * Holds no fields, so each protected method returns a freshly assembled definition on every call.
 * The strings given to ElementBuilder reappear as the targets of relativeElements, for example
 * province names city, city names xzqdm and xzqdm names town. Renaming one of those element
 * strings therefore also means updating the element that links to it.
 */
public class AgFormConfig {
    /**
     * 生活垃圾表单1
     */
    protected FormInfo getFormDomesticWasteBuildInfo() {
        /************为表单赋地址值********************/
        AgDictRepository dictRepository = new AgDictRepository();
        // A new AgDictRepository is created on every call, and the three lists are read from local
        // storage each time the form is built. The pickers therefore show whatever the local
        // dictionary holds at that moment. The lists are raw List types and are passed unchanged
        // to initData.
        List province = dictRepository.getDicItemFromLocal(ProvinceBean.class);
        // City items feed the city picker, which names xzqdm as its related element. The province
        // picker names city in turn, giving a province to city to district chain in which each
        // level is limited to one choice by maxLimit(1).
        List city = dictRepository.getDicItemFromLocal(CityBean.class);
        // This list is handed to the xzqdm element, titled as the district, not to the element
        // called town. The town element gets no initData in this method and is only the last link
        // of the chain, with xzqdm naming it as related. Unlike province, city and town, xzqdm has
        // no defaultSelection(0).
        List town = dictRepository.getDicItemFromLocal(TownBean.class);

        // addDivider separates the groups: plant identity, location, contacts and survey answers;
        // surveyor info; quality check; then status and hidden fields. The two contact numbers may
        // be left blank, or be a landline of 7–8 digits with an optional 3–4 digit area code and
        // hyphen, or an 11-digit mobile starting with 1 then 3–9. For example, 020-12345678 and
        // 13812345678 pass, while 12812345678 fails. Quality-check status and opinion are visible
        // and editable only when UserConstant.isQC was true at build time. The checker name, unit,
        // phone and time fields are shown to QC users but are never editable.
        return new FormBuilder("FORM_INCINERATION_DOMESTICWASTE_INFO1")
                .addElement(new ElementBuilder("wtsincinerationplantbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "生活垃圾焚烧厂编号")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("wtsincinerationplantmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "生活垃圾焚烧厂名称")
                                .build()).build())
                //设施位置
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "省")
                                .maxLimit(1)
                                .initData(province)
                                .relativeElements("city")
                                .isRequired(true)
                                .defaultSelection(0)
                                .isEnable(true)
                                .build()).build())
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "城市")
                                .maxLimit(1)
                                .initData(city)
                                .relativeElements("xzqdm")
                                .isRequired(true)
                                .defaultSelection(0)
                                .build()).build())
                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .initData(town)
                                .relativeElements("town")
                                .isRequired(true)
                                .build()).build())
                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "镇")
                                .maxLimit(1)
                                .defaultSelection(0)
                                .build()).build())
                .addElement(new ElementBuilder("sswz")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "设施具体位置")
                                .addProperty("isShowMap", "0")//是否需要显示地图
                                .addProperty("autoLocate", "0")//是否需要自动定位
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
                                .regex("(^$)|^(((\\d{3,4}-)?[0-9]{7,8})|(1(3|4|5|6|7|8|9)\\d{9}))$")
                                .regexRemark("请输入正确手机号码，固定电话请用连接号-隔开")
                                .hint("请填写")
                                .build()).build())
                .addElement(new ElementBuilder("ywgldw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "运维管理单位")
                                .build()).build())
                .addElement(new ElementBuilder("ywgldwlxfs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "运维管理单位联系方式")
                                .regex("(^$)|^(((\\d{3,4}-)?[0-9]{7,8})|(1(3|4|5|6|7|8|9)\\d{9}))$")
                                .regexRemark("请输入正确手机号码，固定电话请用连接号-隔开")
                                .hint("请填写")
                                .build()).build())
                .addElement(new ElementBuilder("jcny")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "建成年月")
                                .formatDisplay("yyyy-MM")
                                .formatValue("yyyy-MM")
                                .defaultValue("").build()).build())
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
                .addElement(new ElementBuilder("dcsj")//调查时间
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查时间")
                                .isEnable(false)
                                .build()).build())
                .addElement(new ElementBuilder("dcr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查人")
                                .isEnable(false)
                                .build()).build())
                .addElement(new ElementBuilder("phone")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "联系电话")
                                .isEnable(false)
                                .build()).build())
                .addElement(new ElementBuilder("userDescribe")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "所属单位")
                                .isEnable(false)
                                .build()).build())
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "检核状态")
                                .maxLimit(1)
                                .initData(LocalDictConfig.reviewStatus())
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请选择").build()).build())
                .addElement(new ElementBuilder("reviewOption")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "检核意见")
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请填写")
                                .build()).build())
                .addElement(new ElementBuilder("jhr")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()).build())
                .addElement(new ElementBuilder("jhrjg")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人单位")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()).build())
                .addElement(new ElementBuilder("jhrdh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人电话")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()).build())
                .addElement(new ElementBuilder("jhsj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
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
                .addElement(new ElementBuilder("taskId")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "任务id")
                                .isEnable(false)
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("usfl")
                        .widget(new WidgetBuilder("textbox")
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
    }

    /**
     * 生活垃圾表单2
     */
    protected FormInfo getFormDomesticWasteManageInfo() {
        // Unlike the first form, this one reads no repository data: every option list comes from
        // LocalDictConfig, and each question is capped at one choice through maxLimit(1). The
        // photo picker under fileList is bounded by minLimit(2) and maxLimit(10), so it expects
        // between two and ten site photos. None of these widgets is marked required or hidden, and
        // UserConstant.isQC plays no part here, so the form is the same for every user.
        return new FormBuilder("FORM_INCINERATION_DOMESTICWASTE_INFO2")
                .addElement(new ElementBuilder("gzwjgxs")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "构筑物结构形式")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.gzwjgxs())
                                .build()).build())
                .addElement(new ElementBuilder("gzwwgjc")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "构筑物外观检查")
                                .hint("请选择")
                                .initData(LocalDictConfig.gzwwgjc())
                                .maxLimit(1)
                                .build()).build())
                .addElement(new ElementBuilder("sfymxcj")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否有明显沉降")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .build()).build())
                .addElement(new ElementBuilder("gjgcf")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "钢结构厂房")
                                .hint("请选择")
                                .initData(LocalDictConfig.gjgcf())
                                .maxLimit(1)
                                .build()).build())
                .addElement(new ElementBuilder("cqzbczdzhyh")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "厂区周边存在的灾害隐患")
                                .hint("请选择")
                                .initData(LocalDictConfig.cqzbczdzhyh())
                                .maxLimit(1)
                                .build()).build())
                .addElement(new ElementBuilder("fileList")  //照片
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "现场照片")
                                .maxLimit(10)
                                .minLimit(2)
                                .build()).build())
                .build();

    }
}
