/*
 * Builds form definitions for house inspection records as FormInfo objects, each made by chaining
 * ElementBuilder entries into a FormBuilder and calling build once at the end. Each element pairs
 * a field key with one widget made by WidgetBuilder from a widget type string, plus options such
 * as title, hint, required and visible flags, selection limits, validation patterns and option
 * data. Option data comes either from a dictionary type code or from a list passed to initData.
 * Fields appear on the form in the order they are added, and addDivider starts a new visual group.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;
import com.ixderio.common.dict.web.model.ProvinceBean;

import java.util.List;

/**
 * Holds no state; each method builds a fresh FormInfo on every call, so repeated calls never share
 * widget or element objects. The methods do not depend on each other, and none needs to be called
 * first. The form code passed to each FormBuilder is the only value that tells the forms apart, so
 * it should stay unique if another method is added here.
 */
public class AgFormConfig {

    /**
     * 制定整改措施登记
     *
     * 资料层次：
     * <pre>
     * 一、制定整改措施。
     * 1.整改管理措施
     * 2.整改工程措施
     * 3.制止违法经营
     * 4.制止违法占地
     * 5.制止违法建设
     * 6.制止违法审批
     * 7.整改期限
     * 8.现场照片
     * 9.鉴定报告
     * </pre>
     */
    private FormInfo getFormYhHouse5() {



        // Rectification form: each choice field is followed by a hidden, required "other" text
        // field whose key is the choice key with a qt prefix, for example glcs and qtglcs. Since
        // the text field starts with isVisible(false), these methods give no rule that shows it.
        // maxLimit(1) on gccs and zzqx allows one pick, while the other checkboxes have no limit.
        // wfjscc receives both local initData and a dictTypeCode. photofile is required and allows
        // up to 10 images. jdbgFiles and the text fields photo and jdbgFile start hidden.
        return new FormBuilder("QG_FORM_YH_HOUSE5").addElement(
                        new ElementBuilder("glcs")
                                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                        .addProperty("title", "管理措施")
                                        .dictTypeCode("yhpc_glcs")
                                        .isRequired(true)
                                        .hint("请选择")
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("qtglcs")
                                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "其他管理措施")
                                        .hint("请填写")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("gccs")
                                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                        .addProperty("title", "工程措施")
                                        .dictTypeCode("yhpc_gccs")
                                        .isRequired(true)
                                        .maxLimit(1)
                                        .hint("请选择")
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("qtgccs")
                                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "其他工程措施")
                                        .hint("请填写")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("wfjy")
                                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                        .addProperty("title", "违法经营")
                                        .isRequired(true)
                                        .initData(LocalDictConfig.Wfcc())
                                        .hint("请选择")
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("qtwfjy")
                                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "其他违法经营")
                                        .hint("请填写")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("wfzdcc")
                                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                        .addProperty("title", "违法占地查处")
                                        .isRequired(true)
                                        .initData(LocalDictConfig.Wfcc())
                                        .hint("请选择")
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("qtwfzdcc")
                                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "其他违法占地查处")
                                        .hint("请填写")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("wfjscc")
                                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                        .addProperty("title", "违法建设查处")
                                        .isRequired(true)
                                        .initData(LocalDictConfig.Wfcc())
                                        .dictTypeCode("yhpc_wfjzcc")
                                        .hint("请选择")
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("qtwfjscc")
                                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "其他违法建设查处")
                                        .hint("请填写")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("wfspcc")
                                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                        .addProperty("title", "违法审批查处")
                                        .isRequired(true)
                                        .initData(LocalDictConfig.Wfcc())
                                        .hint("请选择")
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("qtwfspcc")
                                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "其他违法审批查处")
                                        .hint("请填写")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .build())
                                .build())
                .addElement(
                        new ElementBuilder("zzqx")
                                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                        .addProperty("title", "整治期限")
                                        .isRequired(true)
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.Zzqx())
                                        .hint("请选择")
                                        .build())
                .build())

                .addElement(new ElementBuilder("photofile")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "现场照片(1-10张)")
                                .isRequired(true)
                                .maxLimit(10)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jdbgFiles")
                        .widget(new WidgetBuilder("IMAGE_PDF_FILEPICKER")
                                .addProperty("title", "鉴定报告")
                                .isVisible(false)
                                .maxLimit(10)
                                .build())
                        .build()) .addElement(new ElementBuilder("photo")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "照片组号")
                                .isVisible(false)
                                .build())
                        .build()) .addElement(new ElementBuilder("jdbgFile")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "文件组号")
                                .isVisible(false)
                                .build())
                        .build())
                .build();

    }

    /**
     * Danger-house survey form with several sections: record numbers, household head, address,
     * survey need, planning area, land, house use, and two read-only surveyor blocks. Each section
     * after the head block is closed by addDivider. Unlike the other methods, it reads local
     * dictionary data before building, so each call does one local lookup and uses that result for
     * the province options.
     */
    private FormInfo getFormDangerHouse1() {

        // Reads the province entries from the local dictionary once per call and keeps them as a
        // raw List, which is passed to the province widget's initData. Only the province level
        // gets data here; city, xzqdm, town and village get no initData or dictTypeCode in this
        // method. If the local store returns an empty list, the province checkbox is still built,
        // with no options.
        List list = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
        // Address fields form a cascade: each level names the next one through relativeElements,
        // in the order province, city, xzqdm, town, village. defaultSelection(0) is set on the
        // first three levels only. Name regex "{0," + 5 + "}" becomes {0,5}, so "张三" passes, while
        // a six-character name or Latin letters fail. The ID pattern's first alternative (^$)
        // matches an empty value. The fwczrs pattern accepts 1 to 200: 7, 45, 150 and 200 match,
        // while 0, 201 and 007 do not. Surveyor textboxes are built with isEnable(false).
        return new FormBuilder("HN_FORM_DANGER_HOUSE1")
                .addElement(new ElementBuilder("yhfwbh")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "排查编号")
                                .mapJumpActivity("com.ixderio.agmobile.house.uploadfacility.view.HouseSelectWidgetActivity")
                                .addProperty("isShowMap", "0")
                                .addProperty("autoLocate", "0")
                                .isEnable(false)
                                .maxLimit(50)
                                .build())
                        .build())
                .addElement(new ElementBuilder("fwbh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "房屋编号")
                                .isEnable(false)
                                .isVisible(false)
                                .maxLimit(50)
                                .build())
                        .build())
                .addElement(new ElementBuilder("bh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "编号")
                                .isVisible(false)
                                .isEnable(false)
                                .build())
                        .build())
                /*****************户主信息*****************/
                .addElement(new ElementBuilder("tip_cqr0")
                        .widget(new WidgetBuilder("DIVIDER_TIP_GROUP")
                                .title("户主信息")
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqrOrSyr0")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "产权人/使用人")
                                .isRequired(true)
                                .maxLimit(1)
                                .dictTypeCode("yhpc_cqr_or_syr")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqr0")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "姓名")
                                .isRequired(true)
                                .regex("^[\\u4e00-\\u9fa5]{0," + 5 + "}$")
                                .regexRemark("请填写正确的姓名，必须为汉字，最多" + 5 + "字").build())
                        .build())
                .addElement(new ElementBuilder("sfzh0")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "身份证号")
                                .isRequired(true)
                                .regex("(^$)|("
                                        + "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[xX])$"
                                        + ")|(" + "^((?!111111111111111)([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]))$"
                                        + ")|(" + "^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(\\([0\u22129aA]\\)|[0-9aA])$"
                                        + ")|(" + "^[1|5|7][0-9]{6}\\([0-9Aa]\\)$"
                                        + ")|(" + "^[a-zA-Z][0-9]{9}$"
                                        + ")")
                                .regexRemark("请输入正确身份证号")
                                .hint("请输入身份证号")
                                .build())
                        .build())
                .addElement(new ElementBuilder("addCqrButton")
                        .widget(new WidgetBuilder("ADD_CQR_BUTTON").build())

                        .build()).addDivider()
                /**************现居住(居住)地址**************/
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "省")
                                .maxLimit(1)
                                .initData(list)
                                .relativeElements("city")
                                .isRequired(true)
                                .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "市(州)")
                                .maxLimit(1)
                                .isRequired(true)
                                .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                                .defaultSelection(0)
                                .relativeElements("xzqdm")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xzqdm").widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "县(市、区)")
                        .maxLimit(1)
                        .isRequired(true)
                        .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                        .relativeElements("town")
                        .defaultSelection(0)
                        .hint("请选择")
                        .build())
                        .build())
                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "乡(镇、街道)")
                                .maxLimit(1)
                                .isRequired(true)
                                .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                                .relativeElements("village")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("village")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "村(社区)")
                                .maxLimit(1)
                                .isRequired(true)
                                .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zuQg")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "组")
                                .maxLimit(50)
                                .build())
                        .build())
                .addElement(new ElementBuilder("luQg")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "路(街、巷)")
                                .isRequired(true)
                                .maxLimit(50)
                                .build())
                        .build())
                .addElement(new ElementBuilder("haoQg")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "号")
                                .isRequired(true)
                                .maxLimit(50)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dongQg")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "栋")
                                .isRequired(true)
                                .maxLimit(50)
                                .build())
                        .build()) .addDivider()
                /************是否需要排查的情况*************/
                .addElement(new ElementBuilder("pcqk")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("是否需要排查")
                                .maxLimit(1)
                                .initData(LocalDictConfig.QG_investigation_danger())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bxypcyy")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("不需要排查原因")
                                .maxLimit(1)
                                .dictTypeCode("yhpc_bxypcyy")
                                .hint("请选择")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtbxypcyy")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他不需要排查原因")
                                .maxLimit(200)
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build()).addDivider()
                .addElement(new ElementBuilder("sfzghfw")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "所在规划范围")
                                .maxLimit(1)
                                .dictTypeCode("yhpc_sfzghfw")
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("szqy")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "所在排查区域")
                                .isRequired(true)
                                .dictTypeCode("yhpc_szqy1")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtszqy")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他所在区域")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build()).addDivider()
                /****************土地信息****************/
                .addElement(new ElementBuilder("tdxz")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "土地性质")
                                .isRequired(true)
                                .maxLimit(1)
                                .dictTypeCode("yhpc_tdxz")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("tdxzxflx")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "用地类型")
                                .isRequired(true)
                                .isVisible(false)
                                .dictTypeCode("yhpc_gytd")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qttdxzxflx")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他土地性质")
                                .isRequired(true)
                                .isVisible(false)
                                .maxLimit(50)
                                .build())
                        .build()).addDivider()
                /*****************房屋明细信息*****************/.addElement(new ElementBuilder("fwyt")
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "房屋用途")
                        .isRequired(true)
                        .maxLimit(1)
                        .initData(LocalDictConfig.fwytDict())
                        .hint("请选择")
                        .build())
                .build())
                .addElement(new ElementBuilder("fwczrs")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "房屋内常住人口数(家庭人口数)")
                                .isRequired(true)
                                .isVisible(false)
                                .regex("^([1-9]|[1-9]\\d{1}|1\\d{2}|200)$")
                                .regexRemark("请输入正确的人数，不能超过200人")
                                .maxLimit(50)
                                .build())
                        .build())
                .addElement(new ElementBuilder("fwytzmzpFile")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "房屋用途证明(照片)")
                                .isRequired(true)
                                .isVisible(false)
                                .minLimit(1)
                                .build())
                        .build()).addDivider()

                /*****************普查人员1*****************/.addElement(new ElementBuilder("tip_pcr1")
                .widget(new WidgetBuilder("DIVIDER_TIP_GROUP")
                        .title("普查人1信息")
                        .isEnable(false)
                        .isRequired(false)
                        .build())
                .build())
                .addElement(new ElementBuilder("pcr")
                        .widget(new WidgetBuilder("textbox")
                                .title("姓名")
                                .isEnable(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("pcrjg")
                        .widget(new WidgetBuilder("textbox")
                                .title("所属单位")
                                .isEnable(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("pcrdh")
                        .widget(new WidgetBuilder("textbox")
                                .title("联系电话")
                                .isEnable(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("pcsj")
                        .widget(new WidgetBuilder("textbox")
                                .title("排查时间")
                                .isEnable(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addDivider()

                /*****************普查人2信息*******************/.addElement(new ElementBuilder("tip_Drpcr2")
                .widget(new WidgetBuilder("DIVIDER_TIP_GROUP")
                        .title("普查人2信息")
                        .isRequired(false)
                        .build())
                .build())
                .addElement(new ElementBuilder("drPcr")
                        .widget(new WidgetBuilder("textbox")
                                .title("姓名")
                                .isEnable(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("drPcOrg")
                        .widget(new WidgetBuilder("textbox")
                                .title("所属单位")
                                .isEnable(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("drPcDh")
                        .widget(new WidgetBuilder("textbox")
                                .title("联系电话")
                                .isEnable(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("drPcsj")
                        .widget(new WidgetBuilder("textbox")
                                .title("排查时间")
                                .isEnable(false)
                                .isRequired(false)
                                .build())
                        .build())

                .build();
    }

    /**
     * Form for permits and illegal construction or approval. It has two questions that use
     * LocalDictConfig.yesOrNo(), and each is followed by detail fields that start hidden. The form
     * is shorter than the survey form and reads no local dictionary before building, so each call
     * only chains builders and returns the result.
     */
    private FormInfo getFormDangerHouse2() {
        // sfhdxzqksx and sfwfjs are single-choice questions, set by maxLimit(1) on yes/no data.
        // The detail fields after each one start hidden. xzqksx is required but gets neither
        // initData nor dictTypeCode here, and bdcdjh is optional, with values capped by
        // maxLimit(50). wfjsqk and wfspqk take their options from the yhpc_wfjsqk and yhpc_wfspqk
        // dictionary codes and are optional. A divider separates the permit group from the
        // violation group.
        return new FormBuilder("HN_FORM_DANGER_HOUSE2")
                .addElement(new ElementBuilder("sfhdxzqksx")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否取得行政许可手续")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xzqksx")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "行政许可手续")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bdcdjh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "不动产登记号")
                                .hint("请填写")
                                .isRequired(false)
                                .isVisible(false)
                                .maxLimit(50)
                                .build())
                        .build())
                /***************违法情况****************/.addDivider()
                .addElement(new ElementBuilder("sfwfjs")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否存在违法建设和违法审批")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("wfjsqk")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "违法建设情况")
                                .dictTypeCode("yhpc_wfjsqk")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("wfspqk")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "违法审批情况")
                                .dictTypeCode("yhpc_wfspqk")
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                .build();
    }




}
