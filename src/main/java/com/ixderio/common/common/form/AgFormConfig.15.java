/*
 * Builds three form layouts as FormInfo objects: a two-part survey form for water-supply pipelines
 * and a personal-profile form with password-change fields. Each protected method chains
 * FormBuilder, ElementBuilder and WidgetBuilder calls and returns a new FormInfo on every call.
 * The class holds no fields. The only outside state read while building is the province list from
 * the local dictionary store and the UserConstant.isQC flag. No call order between the methods is
 * needed.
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
 * 描述:表单配置
 */

public class AgFormConfig {

    /**
     * 供水 管线信息界面
     */
    protected FormInfo getFormWatPipeInfo1() {
        // The province list is loaded from the local dictionary store on every call and passed
        // unchanged as initData to the "province" widget. It is a raw List, so its element type is
        // not checked here. The four region widgets form a chain through relativeElements:
        // province names city, city names xzqdm, and xzqdm names town, which ends the chain. All
        // four are built with isEnable(false).
        List province = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
        // Each regex begins with an (^$) branch, so an empty field passes its pattern. For
        // "dcgxcd", "45.25" matches the second branch (4, then 5, then two decimals), "0.5"
        // matches the third, and "100" fails because the second branch allows at most two integer
        // digits. For "gj", "2500" matches only the second branch ([1-4] followed by three
        // digits). For "dmccc" and "dmcck", "45.5" matches the second branch. For "qdms" and
        // "zdms", "12.5" matches the ^1(\d)? branch. Each "…Dt" textbox after a dictionary
        // selector is built hidden. The review block reads UserConstant.isQC only now, so a
        // FormInfo that is already built keeps the value from that moment.
        return new FormBuilder("FORM_WATPIPE_INFO1")
                .addElement(new ElementBuilder("gxbh").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "设施编号").isEnable(false).build()).build())
                .addElement(new ElementBuilder("gxlx").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "管线类型").maxLimit(1)
                        .dictTypeCode("water_pipe_type").isEnable(true).build()).build())
                .addElement(new ElementBuilder("province").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "所属省").maxLimit(1)
                        .initData(province).isEnable(false).relativeElements("city").build()).build())
                .addElement(new ElementBuilder("city").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "所属市").maxLimit(1)
                        .isEnable(false).relativeElements("xzqdm").build()).build())
                .addElement(new ElementBuilder("xzqdm").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "所属区县").maxLimit(1)
                        .isEnable(false).relativeElements("town").build()).build())
                .addElement(new ElementBuilder("town").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "所属街镇").maxLimit(1)
                        .isEnable(false).build()).build())
                .addElement(new ElementBuilder("map_btn").widget(
                        new WidgetBuilder("form_button").hint("查看位置信息").build()).build())
                .addElement(new ElementBuilder("bh").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "设施编号").isEnable(false).isVisible(false).build()).build())
                .addElement(new ElementBuilder("zfzgbm").widget(new WidgetBuilder("textbox")
                        .title("政府主管部门").isEnable(true).build()).build())
                .addElement(new ElementBuilder("ywgldw").widget(new WidgetBuilder("textbox")
                        .title("运维管理单位").isEnable(true).build()).build())
                .addDivider("设计资料调查")
                .addElement(new ElementBuilder("sjsynx").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "结构设计使用年限").maxLimit(1)
                        .dictTypeCode("water_pipe_synn").build()).build())
                .addElement(new ElementBuilder("sjsynxDt").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "无法查明原因").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sjaqdj").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "结构设计安全等级").maxLimit(1)
                        .dictTypeCode("water_pipe_aqdj").build()).build())
                .addElement(new ElementBuilder("sjaqdjDt").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "无法查明原因").isVisible(false).build()).build())
                .addElement(new ElementBuilder("kzsfld").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "抗震设防烈度").maxLimit(1)
                        .dictTypeCode("water_kzsfld_qg").build()).build())
                .addElement(new ElementBuilder("kzsfldDt").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "无法查明原因").isVisible(false).build()).build())
                .addElement(new ElementBuilder("kzsflb").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "抗震设防类别").maxLimit(1)
                        .dictTypeCode("water_pipe_kzsflb").build()).build())
                .addElement(new ElementBuilder("kzsflbDt").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "无法查明原因").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfdzdld").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "是否处于地震断裂带").maxLimit(1)
                        .dictTypeCode("water_dzdld").build()).build())
                .addElement(new ElementBuilder("sfdzdldDt").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "无法查明原因").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfczbldz").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "是否存在不良地质").maxLimit(1)
                        .dictTypeCode("water_sfczbldz").build()).build())
                .addElement(new ElementBuilder("sfczbldzDt").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "无法查明原因").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfcyqsc").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "是否处于浅部砂层中").maxLimit(1)
                        .initData(LocalDictConfig.yesOrNoOther()).build()).build())
                .addElement(new ElementBuilder("sfcyqscDt").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "无法查明原因").isVisible(false).build()).build())
                .addDivider("技术指标")
                .addElement(new ElementBuilder("gdwz").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "管道位置(所在路段)").isVisible(true).build()).build())
                .addElement(new ElementBuilder("dcgxcd").widget(new WidgetBuilder("textbox")
                        .title("单根管道长度(km)")
                        .textInputType("numberDecimal")
                        .regex("(^$)|(^[1-9](\\d{0,1})?(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                        .regexRemark("请输入正确的数字，0<长度<100,保留2位数字").build()).build())
                .addElement(new ElementBuilder("jcrq").widget(new WidgetBuilder("YEAR_TIME_PICKER")
                        .addProperty("title", "建成日期(年)")
                        .formatValue("yyyy")
                        .formatDisplay("yyyy")
                        .defaultValue("")
                        .build()).build())
                .addElement(new ElementBuilder("gxgl").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "管线管龄(年)")
                        .textInputType("numberDecimal").isEnable(false).build()).build())
                .addElement(new ElementBuilder("gxgs").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "管线根数(根)")
                        .textInputType("number").regex("(^$)|^[1-9]").regexRemark("请输入正确的数字，0<管线根数(根)<10").build()).build())
                .addElement(new ElementBuilder("gj").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "管径(DN)(mm)")
                        .textInputType("numberDecimal")
                        .isEnable(false)
                        .regex("(^$)|(^[1-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4](\\d{3})?(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                        .regexRemark("请输入正确的数字，0<管径(DN)(mm)<5000")
                        .build()).build())
                .addElement(new ElementBuilder("dmccc").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "断面尺寸(长)(mm)")
                        .textInputType("numberDecimal")
                        .isEnable(false)
                        .regex("(^$)|(^[1-9](\\d{0})?(\\.\\d{1,2})?$)|(^[1-4](\\d)?(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                        .regexRemark("请输入正确的数字，0<断面尺寸(长)(mm)<50,保留2位数字")
                        .build()).build())
                .addElement(new ElementBuilder("dmcck").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "断面尺寸(宽)(mm)")
                        .textInputType("numberDecimal")
                        .isEnable(false)
                        .regex("(^$)|(^[1-9](\\d{0})?(\\.\\d{1,2})?$)|(^[1-4](\\d)?(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                        .regexRemark("请输入正确的数字，0<断面尺寸(宽)(mm)<50,保留2位数字")
                        .build()).build())
                .addElement(new ElementBuilder("gc").widget(new WidgetBuilder("UNENABLE_CHECK_BOX")
                        .addProperty("title", "管材").maxLimit(1)
                        .dictTypeCode("water_pipe_gc").build()).build())
                .addElement(new ElementBuilder("qtgc").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "其他管材").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("qtgc").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "其他管材").isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("qdms").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "起点埋深(m)")
                        .textInputType("numberDecimal")
                        .regex("(^$)|(^[0-9](\\d{0})?(\\.\\d{1,2})?$)|(^1(\\d{1})?(\\.\\d{1,2})?$)|20|20.0|20.00")
                        .regexRemark("请输入正确的数字，0≤起点埋深(m)≤20,保留2位数字")
                        .build()).build())
                .addElement(new ElementBuilder("zdms").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "终点埋深(m)")
                        .textInputType("numberDecimal")
                        .regex("(^$)|(^[0-9](\\d{0})?(\\.\\d{1,2})?$)|(^1(\\d{1})?(\\.\\d{1,2})?$)|20|20.0|20.00")
                        .regexRemark("请输入正确的数字，0≤终点埋深(m)≤20,保留2位数字")
                        .build()).build())
                .addElement(new ElementBuilder("bz").widget(new WidgetBuilder("textarea")
                        .title("备注")
                        .maxLimit(1000).build()).build())
                .addDivider()
                .addElement(new ElementBuilder("dcr").widget(new WidgetBuilder("textbox")
                        .title("信息采集人")
                        .isEnable(false).build()).build())
                .addElement(new ElementBuilder("orgName").widget(new WidgetBuilder("textbox")
                        .title("单位")
                        .isEnable(false).build()).build())
                .addElement(new ElementBuilder("phone").widget(new WidgetBuilder("textbox")
                        .title("联系电话")
                        .isEnable(false).build()).build())
                .addElement(new ElementBuilder("dcsj").widget(new WidgetBuilder("textbox")
                        .title("日期")
                        .isEnable(false).build()).build())
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus").widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "检核状态").maxLimit(1)
                        .initData(LocalDictConfig.reviewStatus())
                        .isEnable(UserConstant.isQC).isVisible(UserConstant.isQC)
                        .hint("请选择").build()).build())
                .addElement(new ElementBuilder("reviewOption")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "检核意见")
                                .isEnable(UserConstant.isQC).isVisible(UserConstant.isQC)
                                .hint("请填写").build()).build())
                .addElement(new ElementBuilder("jhr").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("检核人")
                        .isEnable(false)
                        .isVisible(UserConstant.isQC)
                        .build()).build())
                .addElement(new ElementBuilder("jhrjg").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("检核人单位")
                        .isEnable(false)
                        .isVisible(UserConstant.isQC)
                        .build()).build())
                .addElement(new ElementBuilder("jhrdh").widget(new WidgetBuilder("textbox")
                        .title("联系电话")
                        .isEnable(false)
                        .isVisible(UserConstant.isQC)
                        .build()).build())
                .addElement(new ElementBuilder("jhsj").widget(new WidgetBuilder("textbox")
                        .title("检核时间")
                        .isEnable(false)
                        .isVisible(UserConstant.isQC)
                        .build()).build())
                .addDivider()
                //核查记录按钮，默认隐藏
                .addElement(new ElementBuilder("hcjg").widget(new WidgetBuilder("form_button")
                        .hint("核查记录")
                        .isVisible(false).build()).build())
                .build();
    }

    /**
     * 供水 管线信息：敷设方式、地质隐患与现场照片
     */
    protected FormInfo getFormWatPipeInfo2() {
        // Builds the form under the id "FORM_WATFAC_INFO2": laying method, exposed-pipe appearance
        // check, geological hazards, mined-out-area status and site photos. "wgjc", "qtwgjc" and
        // "dzckqDt" are built hidden, while "qtwgjc" and "dzckqDt" are marked required. "dzckq"
        // draws its options from the same "water_sfczbldz" dictionary as "sfczbldz" in the first
        // pipeline form. It uses the "NewAGHelpInfoCheck" widget type, not "NEW_CHECK_BOX". For
        // "photosfile", the limits are passed through addProperty as the strings "10" and "2", not
        // through the typed maxLimit(int) used by other widgets. The "tips" text restates the
        // two-photo minimum.
        return new FormBuilder("FORM_WATFAC_INFO2")
                .addElement(new ElementBuilder("fsfs").widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "敷设方式").maxLimit(1)
                        .dictTypeCode("water_pipe_fsfs")
                        .hint("请选择").build()).build())
                .addElement(new ElementBuilder("wgjc").widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "明装管线外观检查")
                        .dictTypeCode("water_pipe_wgjc").isVisible(false)
                        .hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtwgjc").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "其他检查")
                        .isRequired(true)
                        .isVisible(false)
                        .build()).build())
                .addElement(new ElementBuilder("dzzhyh").widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "沿线地质灾害隐患")
                        .dictTypeCode("water_pipe_yxdzzh")
                        .hint("请选择").build()).build())
                .addElement(new ElementBuilder("dzckq").widget(new WidgetBuilder("NewAGHelpInfoCheck")
                        .addProperty("title", "是否处于地质采空区").maxLimit(1)
                        .dictTypeCode("water_sfczbldz")
                        .hint("请选择").build()).build())
                .addElement(new ElementBuilder("dzckqDt").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "无法查明原因").isVisible(false)
                        .isRequired(true).build()).build())
                .addElement(new ElementBuilder("photosfile").widget(new WidgetBuilder("imagepicker")
                        .addProperty("title", "现场照片(2-10张)")
                        .addProperty("maxLimit", "10")
                        .addProperty("minLimit", "2")
                        .addProperty("tips", "至少添加2张照片").build()).build())
                .build();
    }

    /**
     * 个人资料界面
     */
    protected FormInfo getFormSelfPro() {
        return new FormBuilder("FORM_SELFPRO")
                .addElement(new ElementBuilder("loginName").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "用户名")
                        .isEnable(false).build()).build())
                .addElement(new ElementBuilder("userName").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "姓名")
                        .isRequired(true)
                        .regex("^[\\u4E00-\\u9FA5]{0,}$")
                        .regexRemark("请输入真实姓名")
                        .hint("请填写")
                        .build()).build())
                .addElement(new ElementBuilder("userDescribe").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "所属单位")
                        .isRequired(true)
                        .regex("^[\\u4E00-\\u9FA5]{0,}$")
                        .regexRemark("请输入所属单位")
                        .hint("请填写")
                        .build()).build())
                .addElement(new ElementBuilder("dingtalkId").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "身份证")
                        .isRequired(true)
                        .hint("请填写")
                        .build()).build())
                .addElement(new ElementBuilder("dingtalkAccount").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "手机号码")
                        .regex("(^$)|(^1[3|4|5|6|7|8|9][0-9]{9}$)")
                        .regexRemark("请输入正确手机号码")
                        .isRequired(true)
                        .hint("请填写")
                        .build()).build())
                .addElement(new ElementBuilder("wechat").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "原密码")
                        .textInputType("textPassword")
                        .isRequired(true)
                        .build()).build())
                .addElement(new ElementBuilder("wechatId").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "修改密码")
                        .textInputType("textPassword")
                        .build()).build())
                .addElement(new ElementBuilder("wechatId2").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "确认密码")
                        .textInputType("textPassword")
                        .build()).build())
                .build();
    }
}
