/*
 * Builds two mobile data-entry form definitions for a kitchen-waste treatment plant: one for base
 * information and survey bookkeeping, and one for structural and on-site inspection results. Each
 * method creates a FormBuilder with a fixed form id, chains one ElementBuilder per field, and
 * returns the built FormInfo. The two methods share no fields and need no call order. The only
 * outside state read is the local dictionary store, through AgDictRepository, and the static flag
 * UserConstant.isQC, both taken at the moment a method runs.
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
 * Holds no fields, so every call builds a new FormInfo from scratch. Both builders are protected,
 * which lets subclasses in this package tree or elsewhere call them. Element keys such as
 * "kwtpbuiltbh" or "sfcydzckq" are the names each field's value is stored under, so renaming one
 * changes the key its data is read and written with.
 */
public class AgFormConfig {

    // 厨余垃圾处理厂(已建)基本信息表单
    protected FormInfo getFormCYLJYJSS1() {

        // A fresh repository is created on every call rather than kept in a field. This method
        // therefore re-reads the local dictionaries each time the form is built, and later changes
        // to the local store show up the next time it runs.
        AgDictRepository agDictRepository = new AgDictRepository();
        // Loads the province options from the local dictionary by bean type. The list feeds the
        // "province" checkbox, whose defaultSelection(0) picks the first entry. If the list comes
        // back empty there is no first entry for that default to take.
        List provinces = agDictRepository.getDicItemFromLocal(ProvinceBean.class);
        // City options for the "city" checkbox are loaded the same way. They are the full local
        // city list, not one filtered here by province. Any narrowing by the chosen province would
        // have to come from the relativeElements link set on "province", not from this line.
        List citys = agDictRepository.getDicItemFromLocal(CityBean.class);
        // The district list fills "xzqdm". No list is loaded for "town", so that checkbox gets no
        // initData of its own. It is only named as the relativeElements target of "xzqdm".
        List towns = agDictRepository.getDicItemFromLocal(TownBean.class);

        // Elements are chained in the order written, and three addDivider calls split the chain
        // into groups. The groups are site and contact data, survey time and surveyor,
        // quality-check fields, and status and task fields. The region fields link by key in a
        // chain: province → city → xzqdm → town, each through relativeElements. All four use
        // maxLimit(1), and three of them are required. The QC fields read UserConstant.isQC when
        // this runs, so a form built before the flag changes keeps the old visibility. Building it
        // again afterwards gives the new one. The fields dcrId, taskId and the hcjg button are
        // always built hidden, and dcrId and taskId are also disabled.
        FormBuilder form = new FormBuilder("FORM_SANITATION_CYLJYJSS_INFO1")
                .addElement(new ElementBuilder("kwtpbuiltbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","厨余垃圾处理厂(已建)编号")
                                .isEnable(false)
                                .build()).build())

                .addElement(new ElementBuilder("kwtpbuiltmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","厨余垃圾处理厂(已建)名称")
                                .build())
                        .build())

        // 省
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","省")
                                .maxLimit(1)
                                .initData(provinces)
                                .relativeElements("city")
                                .isRequired(true)
                                .defaultSelection(0)
                                .isEnable(true)
                                .build())
                        .build())

                // 市
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","城市")
                                .isEnable(true)
                                .maxLimit(1)
                                .initData(citys)
                                .relativeElements("xzqdm")
                                .isRequired(true)
                                .defaultSelection(0)
                                .build())
                        .build())

                // 区县
                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","所属区县")
                                .maxLimit(1)
                                .initData(towns)
                                .isRequired(true)
                                .defaultSelection(0)
                                .relativeElements("town")
                                .build())
                        .build())

                // 镇
                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","镇")
                                .maxLimit(1)
                                .defaultSelection(0)
                                .build())
                        .build())

                // 设施具体位置,可地图选点或输入文字
                .addElement(new ElementBuilder("sswz")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title","设施具体位置")
                                .addProperty("isShowMap","0")
                                .addProperty("autoLocate","0")
                                .isRequired(true)
                                .hint("点击右端图标选择或填写地址")
                                .build())
                        .build())


                // 政府主管部门
                .addElement(new ElementBuilder("zfzgbm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","政府主管部门")
                                .hint("请填写").build()).build())

                // 政府主管部门联系方式
                .addElement(new ElementBuilder("zfzgbmlxfs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","政府主管部门及联系方式")
                                .textInputType("phone")
                                .hint("请填写").build()).build())

                //运维管理单位
                .addElement(new ElementBuilder("ssztdw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","运维管理单位")
                                .hint("请填写").build()).build())

                //运维管理单位联系方式
                .addElement(new ElementBuilder("ssztdwlxfs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","运维管理单位联系方式")
                                .textInputType("phone")
                                .hint("请填写").build()).build())


                // 进展阶段
                .addElement(new ElementBuilder("jzjd").widget(
                        new WidgetBuilder("checkbox")
                                .addProperty("title", "进展阶段")
                                .dictTypeCode("rubbish_kitchen_built_jzjd")
                                .maxLimit(1)
                                .hint("请选择")
                                .build()
                ).build())

                //建成年月
                .addElement(new ElementBuilder("jcny").widget(
                        new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "建成时间")
                                .formatDisplay("yyyy-MM-dd")
                                .formatValue("yyyy-MM-dd")
                                .defaultValue("")
                                .build()
                ).build())
                .addDivider()
                // 调查时间
                .addElement(new ElementBuilder("dcsj").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "调查时间")
                                .isEnable(false)
                                .build()
                ).build())


                // 调查人ID
                .addElement(new ElementBuilder("dcrId").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "调查人id")
                                .isEnable(false)
                                .isVisible(false)
                                .build()
                ).build())

                // 调查人
                .addElement(new ElementBuilder("dcr").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "调查人")
                                .isEnable(false)
                                .build()
                ).build())

                //电话
                .addElement(new ElementBuilder("phone").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "联系电话")
                                .isEnable(false)
                                .build()
                ).build())

                //调查人单位
                .addElement(new ElementBuilder("orgName").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "调查人单位")
                                .isEnable(false)
                                .build()
                ).build())
                //质检信息
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus").widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "检核状态")
                        .maxLimit(1)
                        .initData(LocalDictConfig.reviewStatus())
                        .isEnable(UserConstant.isQC)
                        .isVisible(UserConstant.isQC)
                        .hint("请选择")
                        .build()).build())
                .addElement(new ElementBuilder("reviewOption").widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "检核意见")
                        .isEnable(UserConstant.isQC)
                        .isVisible(UserConstant.isQC)
                        .hint("请填写")
                        .build()).build())
                .addElement(new ElementBuilder("jhr").widget(
                        new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()
                ).build())
                .addElement(new ElementBuilder("jhrjg").widget(
                        new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人单位")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()
                ).build())
                .addElement(new ElementBuilder("jhrdh").widget(
                        new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人电话")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()
                ).build())
                .addElement(new ElementBuilder("jhsj").widget(
                        new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核时间")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()
                ).build())

                .addDivider()

                //调查状态
                .addElement(new ElementBuilder("status")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查状态")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpStatus())
                                .build()).build())
                //调查类型
                .addElement(new ElementBuilder("isAdd")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查类型")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpAddStatus())
                                .build()).build())
                // 任务id
                .addElement(new ElementBuilder("taskId").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "任务Id")
                                .isEnable(false)
                                .isVisible(false)
                                .build()).build())



                .addElement(new ElementBuilder("hcjg")
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build()).build())


        ;

        // The chain above ends with a lone semicolon, and the FormBuilder is only turned into a
        // FormInfo here. Any element added after this line would not appear in the returned form.
        // Each call returns a separate FormInfo, since the builder is local to the method.
        return form.build();
    }

    // 厨余垃圾处理厂(已建)结构与现场检查表单
    protected FormInfo getFormCYLJYJSS2() {
        // The second form needs no region data, so it loads nothing from AgDictRepository. Each
        // choice field gets its options either from a dictionary type code, such as
        // "rubbish_kitchen_yyxtjgxs", or from a LocalDictConfig list, such as yesOrNo or
        // yesOrNoOther. Directly after each choice field comes a textbox whose key starts with
        // "qt". Each of these starts hidden and is marked required, and nothing in this method
        // makes it visible. The fields "wgjc", "gjgcf" and "cqzbczdzhyh" set no maxLimit, so no
        // one-item limit is applied to them here. The fields "yclcjjgxs", "yyxtjgxs", "sfymxcj"
        // and "sfcydzckq" are limited to one choice with maxLimit(1). The closing "fileList"
        // picker sets minLimit(2) and maxLimit(10), an allowed range of 2 to 10 images. For
        // example, one photo falls below the minimum and eleven go over the maximum, which matches
        // its hint asking for at least two photos.
        FormBuilder form = new FormBuilder("FORM_SANITATION_CYLJYJSS_INFO2")

                //预处理车间结构形式
                .addElement(new ElementBuilder("yclcjjgxs")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "预处理车间结构形式")
                                .dictTypeCode("rubbish_kitchen_built_yclcjjgxs").maxLimit(1)
                                .isVisible(true)
                                .build()).build())

                //其他预处理车间结构形式
                .addElement(new ElementBuilder("qtyclcjjgxs").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "其他预处理车间结构形式")
                                .isVisible(false)
                                .isRequired(true)
                                .build()
                ).build())
                //厌氧系统结构形式
                .addElement(new ElementBuilder("yyxtjgxs")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "厌氧系统结构形式")
                                .dictTypeCode("rubbish_kitchen_yyxtjgxs").maxLimit(1)
                                .isVisible(true)
                                .build()).build())
                //其他厌氧系统结构形式
                .addElement(new ElementBuilder("qtyyxtjgxs").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "其他厌氧系统结构形式")
                                .isVisible(false)
                                .isRequired(true)
                                .build()
                ).build())
                //外观检查
                .addElement(new ElementBuilder("wgjc")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "外观检查")
                                .dictTypeCode("sewage_station_wgjc")
                                .isVisible(true)
                                .build()).build())

                //其他外观检查
                .addElement(new ElementBuilder("qtwgjc").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "其他外观检查")
                                .isVisible(false)
                                .isRequired(true)
                                .build()
                ).build())

                //是否有明显沉降
                .addElement(new ElementBuilder("sfymxcj")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否有明显沉降")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .build()).build())
                .addElement(new ElementBuilder("qtsfymxcj").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "无法查明明显沉降原因")
                                .isVisible(false)
                                .isRequired(true)
                                .build()
                ).build())


                //钢结构厂房
                .addElement(new ElementBuilder("gjgcf").widget(
                        new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "钢结构厂房")
                                .isVisible(true)
                                .dictTypeCode("sewage_station_gjgcf")
                                .build()
                ).build())


                .addElement(new ElementBuilder("qtgjgcf").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "其他钢结构厂房")
                        .isVisible(false).
                                isRequired(true)
                        .build()).build())

                //厂区周边存在的地质灾害隐患
                .addElement(new ElementBuilder("cqzbczdzhyh").widget(
                        new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "厂区周边存在的地质灾害隐患")
                                .dictTypeCode("rubbish_kitchen_cqzbczdzhyh")
                                .isVisible(true)
                                .build()
                ).build())

                .addElement(new ElementBuilder("qtcqzbczddzzhyh").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "厂区周边存在的地质灾害隐患无法查明原因")
                                .isVisible(false)
                                .isRequired(true)
                                .build()
                ).build())

                //是否存在地质采空区
                .addElement(new ElementBuilder("sfcydzckq").widget(
                        new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否存在地质采空区")
                                .maxLimit(1)
                                .isVisible(true)
                                .initData(LocalDictConfig.yesOrNoOther())
                                .build()
                ).build())

                .addElement(new ElementBuilder("qtsfczdzckq").widget(
                        new WidgetBuilder("textbox")
                                .addProperty("title", "是否存在地质采空区无法查明原因")
                                .isVisible(false)
                                .isRequired(true)
                                .build()
                ).build())

                //照片
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .title("现场照片")
                                .minLimit(2)
                                .maxLimit(10)
                                .hint("至少添加两张照片")
                                .build()).build())
                ;


        // Like the first method, this returns a fresh FormInfo whose field order follows the
        // chain. Each hidden "qt" textbox stays in that order right after its choice field, so
        // moving or removing a choice field without its partner breaks that pairing.
        return form.build();
    }


}
