/*
 * Builds the definition of a mobile data-entry form with the id FORM_COUNTRY_HOUSE_INFO_NEW3 as
 * one long FormBuilder chain, where each element pairs a field key with a widget type, a title,
 * and selection limits or visibility flags. Choice lists come either from static LocalDictConfig
 * methods or from dictionary type codes passed as strings. The form has three blocks: survey
 * questions, a block of read-only surveyor fields after the first divider, and a review block
 * after the second divider whose state depends on UserConstant.isQC. No state is kept between
 * calls, so each call yields a freshly built FormInfo.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.dict.LocalDictConfig;

/**
 * Has no fields, so the method below depends only on the builder classes, LocalDictConfig and
 * UserConstant. Being protected, it can be called from subclasses or from code in the same
 * package.
 */
public class AgFormConfig {

    /**
     * Starts a new FormBuilder on every call, so callers never share a builder. UserConstant.isQC
     * is read while the chain runs, and the values it has then are copied into the review widgets.
     * Calling this before isQC is set leaves those widgets with the earlier value, and a later
     * change to isQC does not reach a form that has already been built. Nothing here reveals a
     * hidden field. Any field built with isVisible(false) stays hidden unless code outside this
     * method changes it after build() returns.
     */
    protected FormInfo getFormCountryHouseInfoNew3() {
        // Elements are added in the order listed, and each key is distinct even where titles
        // repeat. For example, the three other-fire-hazard text boxes all have the same title, but
        // their keys end in Dlzz, Jhzz and nothing, so their values stay separate. Choice widgets
        // mostly use maxLimit(1), while kzgzcs, kzjgcs, zyyt, cnyn, csyn, bxsslx and the three
        // hazard-type boxes set no maxLimit. Image pickers take maxLimit(3) with minLimit(1), and
        // the year pickers use "yyyy" for both display and value, with an empty default. Fields
        // that set no isVisible call, such as sfyzjy, cnyn, fwaqyhcp, ywxfqsd and bz, use the
        // builder's default visibility.
        FormInfo formInfo = new FormBuilder("FORM_COUNTRY_HOUSE_INFO_NEW3")
                .addElement(new ElementBuilder("sfjxzysj").widget(new WidgetBuilder("checkbox").title("是否进行专业设计").maxLimit(1).isVisible(false).initData(LocalDictConfig.yesOrNo()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("zysjly").widget(new WidgetBuilder("checkbox").title("专业设计来源").isVisible(false).maxLimit(1).initData(LocalDictConfig.Zysjlx()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("ywwygl").widget(new WidgetBuilder("NewAGHelpInfoCheck").addProperty("title", "有无物业管理").maxLimit(1).dictTypeCode("country_house_jhzz_ywwygl").isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("gzsj").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "改造时间(年)").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfcqkzgzcs").widget(new WidgetBuilder("checkbox").addProperty("title", "是否采取抗震构造措施").maxLimit(1).initData(LocalDictConfig.yesOrNo()).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("kzgzcs").widget(new WidgetBuilder("checkbox").title("抗震构造措施").isVisible(false).initData(LocalDictConfig.getKzjgcs()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("rxzqtqsrKzgzcs").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "其他抗震构造措施").isVisible(false).build()).build())
                .addElement(new ElementBuilder("kzgzcszpFile").widget(new WidgetBuilder("imagepicker").addProperty("title", "抗震构造措施照片").maxLimit(3).minLimit(1).isRequired(true).isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfjxkzjg").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "是否进行过抗震加固").maxLimit(1).initData(LocalDictConfig.yesOrNo()).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("kzjgcs").widget(new WidgetBuilder("checkbox").addProperty("title", "抗震加固措施").hint("请选择").initData(LocalDictConfig.getKzjgcs()).isVisible(false).build()).build())
                .addElement(new ElementBuilder("rxzqtqsrKzjgcs").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "其他抗震加固措施").isVisible(false).build()).build())
                .addElement(new ElementBuilder("kzjgsj").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "抗震加固时间(年)").isVisible(false).formatDisplay("yyyy").formatValue("yyyy").defaultValue("").build()).build())
                .addElement(new ElementBuilder("fwsyzt").widget(new WidgetBuilder("checkbox").addProperty("title", "房屋使用状态").initData(LocalDictConfig.Fwsyzt()).isVisible(false).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfyzjy").widget(new WidgetBuilder("checkbox").addProperty("title", "是否用作经营").initData(LocalDictConfig.yesOrNo()).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("jyspsx").widget(new WidgetBuilder("checkbox").addProperty("title", "经营审批手续").initData(LocalDictConfig.youOrwu()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("zyyt").widget(new WidgetBuilder("checkbox").addProperty("title", "主要用途").initData(LocalDictConfig.UsingWay()).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtzyyt").widget(new WidgetBuilder("textbox").addProperty("title", "其他主要用途").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("cnyn").widget(new WidgetBuilder("checkbox").addProperty("title", "采暖用能").initData(LocalDictConfig.Energy()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("rxzqtqsrCnyn").widget(new WidgetBuilder("textbox").addProperty("title", "其他采暖用能").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("csyn").widget(new WidgetBuilder("checkbox").addProperty("title", "炊事用能").initData(LocalDictConfig.Energy()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("rxzqtqsrCsyn").widget(new WidgetBuilder("textbox").addProperty("title", "其他炊事用能").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("zlssfrh").widget(new WidgetBuilder("checkbox").addProperty("title", "自来水是否入户").initData(LocalDictConfig.yesOrNo()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("zlsly").widget(new WidgetBuilder("checkbox").addProperty("title", "自来水来源").initData(LocalDictConfig.Zlsly()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("rxzqtqsrZlsly").widget(new WidgetBuilder("textbox").addProperty("title", "其他自来水来源").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfzxgkj").widget(new WidgetBuilder("spinner").addProperty("title", "是否自行改扩建").initData(LocalDictConfig.yesOrNo()).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("gkjcs").widget(new WidgetBuilder("checkbox").addProperty("title", "改扩建次数").initData(LocalDictConfig.Gkjcs()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("gkjsj1").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "第一次改扩建时间(年)").isVisible(false).formatDisplay("yyyy").formatValue("yyyy").defaultValue("").build()).build())
                .addElement(new ElementBuilder("gkjnr1").widget(new WidgetBuilder("checkbox").addProperty("title", "第一次改扩建内容").dictTypeCode("country_house_gznr").maxLimit(1).isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("rxzqtqsrGkjnr1").widget(new WidgetBuilder("textbox").addProperty("title", "其他改建内容").isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("gkjsj2").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "第二次改扩建时间(年)").isVisible(false).formatDisplay("yyyy").formatValue("yyyy").defaultValue("").build()).build())
                .addElement(new ElementBuilder("gkjnr2").widget(new WidgetBuilder("checkbox").addProperty("title", "第二次改扩建内容").dictTypeCode("country_house_gznr").maxLimit(1).isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("rxzqtqsrGkjnr2").widget(new WidgetBuilder("textbox").addProperty("title", "其他改建内容").isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("gkjsj3").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "第三次改扩建时间(年)").isVisible(false).formatDisplay("yyyy").formatValue("yyyy").defaultValue("").build()).build())
                .addElement(new ElementBuilder("gkjnr3").widget(new WidgetBuilder("checkbox").addProperty("title", "第三次改扩建内容").dictTypeCode("country_house_gznr").maxLimit(1).isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("rxzqtqsrGkjnr3").widget(new WidgetBuilder("textbox").addProperty("title", "其他改建内容").isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("fwaqyhcp").widget(new WidgetBuilder("checkbox").addProperty("title", "房屋安全隐患初判").initData(LocalDictConfig.Safe()).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("fxbw").widget(new WidgetBuilder("checkbox").addProperty("title", "风险部位").initData(LocalDictConfig.Location()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("rxzqtqsrFxbw").widget(new WidgetBuilder("textbox").addProperty("title", "其他风险部位").isVisible(false).hint("请填写").build()).build())
                .addElement(new ElementBuilder("ywbxss222").widget(new WidgetBuilder("checkbox").title("有无明显墙体裂缝、屋面塌陷、墙柱倾斜、地基沉降等").maxLimit(1).isVisible(false).initData(LocalDictConfig.isHasN2()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfjgaqxjdhpd").widget(new WidgetBuilder("checkbox").addProperty("title", "是否已经过安全性鉴定或评定").initData(LocalDictConfig.Aqjdhpd()).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("jdjl").widget(new WidgetBuilder("checkbox").addProperty("title", "鉴定结论").initData(LocalDictConfig.Safe2()).isVisible(false).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("jdsj").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "鉴定时间(年)").isVisible(false).formatDisplay("yyyy").formatValue("yyyy").defaultValue("").build()).build())
                .addElement(new ElementBuilder("pdjl").widget(new WidgetBuilder("checkbox").addProperty("title", "评定结论").initData(LocalDictConfig.isSafeOrNo()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("pdsj").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "评定时间(年)").isVisible(false).formatDisplay("yyyy").formatValue("yyyy").defaultValue("").build()).build())
                .addElement(new ElementBuilder("sfcydzzhqy").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "是否处于地质灾害区域").initData(LocalDictConfig.yesOrNo()).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("dzzhqylx").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "地质灾害区域类型").initData(LocalDictConfig.getDzzhqylx()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("rxzqtqsrDzzhqylx").widget(new WidgetBuilder("textbox").addProperty("title", "其他地质灾害区域隐患").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("dzzhyhcp").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "是否存在地质灾害隐患").initData(LocalDictConfig.isUsfl()).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("dzzhyhlx").widget(new WidgetBuilder("checkbox").addProperty("title", "地质灾害隐患类型").initData(LocalDictConfig.DzyhType()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("rxzqtqsrDzzhyhlx").widget(new WidgetBuilder("textbox").addProperty("title", "其他隐患").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("dzzhyhzpFile").widget(new WidgetBuilder("imagepicker").addProperty("title", "地质灾害隐患照片").maxLimit(3).minLimit(1).isVisible(false).build()).build())
                .addElement(new ElementBuilder("ywbxss").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "有无明显墙体裂缝、屋面坍塌、墙柱倾斜、地基沉降等").initData(LocalDictConfig.isHasN2()).isVisible(false).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("bxsslx").widget(new WidgetBuilder("checkbox").addProperty("title", "变形损伤类型").initData(LocalDictConfig.BxssType()).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("rxzqtqsrBxsslx").widget(new WidgetBuilder("textbox").addProperty("title", "其他损伤").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("bxsszpFile").widget(new WidgetBuilder("imagepicker").addProperty("title", "变形损伤照片").maxLimit(3).minLimit(1).isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfczxfaqfxyh").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "是否存在消防安全隐患").initData(LocalDictConfig.yesOrNo2()).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfczydxfaqfxyh").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "是否存在用电消防安全隐患").initData(LocalDictConfig.yesOrNo()).maxLimit(1).hint("请选择").isVisible(false).build()).build())
                .addElement(new ElementBuilder("xfaqfxyhlxDlzz").widget(new WidgetBuilder("checkbox").addProperty("title", "用电消防安全隐患类型").initData(LocalDictConfig.YdxfaqyhType()).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("xfaqfxyhlxJhzz").widget(new WidgetBuilder("checkbox").addProperty("title", "消防安全隐患类型").initData(LocalDictConfig.xfaqyhType()).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("xfaqfxyhlx").widget(new WidgetBuilder("checkbox").addProperty("title", "消防安全隐患类型").initData(LocalDictConfig.FzzxfaqyhType()).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("rxzqtqsrXfaqfxyhlxDlzz").widget(new WidgetBuilder("textbox").addProperty("title", "其他消防安全隐患").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("rxzqtqsrXfaqfxyhlxJhzz").widget(new WidgetBuilder("textbox").addProperty("title", "其他消防安全隐患").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("rxzqtqsrXfaqfxyhlx").widget(new WidgetBuilder("textbox").addProperty("title", "其他消防安全隐患").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("ywxfqsd").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "有无消防取水点").initData(LocalDictConfig.isHasN()).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("zzqk").widget(new WidgetBuilder("checkbox").addProperty("title", "整治情况").initData(LocalDictConfig.Political()).maxLimit(1).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qt_zzqk").widget(new WidgetBuilder("textbox").addProperty("title", "其他整治情况").isVisible(false).isRequired(true).hint("请填写").build()).build())
                .addElement(new ElementBuilder("bz").widget(new WidgetBuilder("textarea").title("备注").maxLimit(1000).build()).build())
                .addElement(new ElementBuilder("xczpFile").widget(new WidgetBuilder("imagepicker").addProperty("title", "现场照片").maxLimit(3).minLimit(1).isVisible(false).build()).build())
                .addElement(new ElementBuilder("wgzpFile").widget(new WidgetBuilder("imagepicker").addProperty("title", "外观照片").maxLimit(3).minLimit(1).isVisible(false).build()).build())
                .addDivider()
                .addElement(new ElementBuilder("dcr").widget(new WidgetBuilder("textbox").title("调查人").isEnable(false).build()).build())
                .addElement(new ElementBuilder("userDescribe").widget(new WidgetBuilder("textbox").title("所属单位").isEnable(false).build()).build())
                .addElement(new ElementBuilder("phone").widget(new WidgetBuilder("textbox").title("联系电话").isEnable(false).build()).build())
                .addElement(new ElementBuilder("dcsj").widget(new WidgetBuilder("textbox").title("调查时间").isEnable(false).build()).build())
                //质检部分
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "检核状态").maxLimit(1).initData(LocalDictConfig.reviewStatus()).isEnable(UserConstant.isQC).isVisible(UserConstant.isQC).hint("请选择").build()).build())
                .addElement(new ElementBuilder("reviewOption").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "检核意见").isEnable(UserConstant.isQC).isVisible(UserConstant.isQC).hint("请填写").build()).build())
                .addElement(new ElementBuilder("jhr").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addElement(new ElementBuilder("jhrjg").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人单位").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addElement(new ElementBuilder("jhrdh").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人电话").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addElement(new ElementBuilder("jhsj").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核时间").isVisible(UserConstant.isQC).isEnable(false).build()).build())
                .addElement(new ElementBuilder("cbjl").widget(new WidgetBuilder("checkbox").addProperty("title", "初步结论").initData(LocalDictConfig.Result()).isEnable(false).isVisible(false).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("hcjg").widget(new WidgetBuilder("form_button").hint("核查记录").isVisible(false).build()).build())
                .build();
        // Returns the FormInfo that build() produced, after two addDivider calls have split the
        // surveyor fields and the review block from the survey questions. The surveyor fields dcr,
        // userDescribe, phone and dcsj are built with isEnable(false), so the user cannot edit
        // them on this form. In the review block, only reviewStatus and reviewOption take their
        // enabled state from isQC, while jhr through jhsj are always disabled and shown only when
        // isQC is true. The cbjl widget is both disabled and hidden. The hcjg widget is a hidden
        // form_button whose only settings are its hint text and visibility.
        return formInfo;
    }
}
