/*
 * Declares form definitions for a mobile survey app, each built by chaining the form library's
 * builders into a FormInfo. Every method starts a FormBuilder with a form code, then appends
 * elements in display order. Each element pairs a field key, the name its value is stored under,
 * with a widget that has a type string, a title, and optional validation, visibility, enablement
 * or option data. The gas management form also reads a local dictionary first to fill the province
 * picker, and reads the UserConstant.isQC flag for its review section. The methods share no state,
 * so they can be called in any order, each time.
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
 * Holds only protected factory methods and no fields, so each call builds a fresh FormInfo that
 * the caller owns. Changing a field means editing its element in the right method. Element order
 * in each chain is the order fields are added to the form, and a field key that appears in two
 * methods, such as bz, is a separate field in each form. Keys are kept exactly as they stand,
 * since they must match the stored record fields.
 */
public class AgFormConfig {

    /**
     * 管线表单
     */
    protected FormInfo getFormPipelineInfo4() {
        // Builds the pipeline form under the code FORM_PSWS_SEWAGE_STATION from twelve elements.
        // The decimal fields for pipe diameter and section length and width are disabled, and all
        // three share one pattern: empty, or 1 to 999 with at most two decimals, or 1000 to
        // 4999.99, or 0 followed by one or two decimals. For example, "4999.99" matches the third
        // branch, while "5000" matches none. qtgc, usfl and bz start hidden, with qtgc also marked
        // required. gc limits the choice from the drainage_pipe_gdcz dictionary to one item
        // through maxLimit(1).
        return new FormBuilder("FORM_PSWS_SEWAGE_STATION")
                .addElement(new ElementBuilder("zdjsgxcd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "管线长度(km)")
                                .textInputType("numberDecimal")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "管径(DN)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<管径(DN)(mm)<5000，保留2位小数")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dmccc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "断面尺寸长(mm)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<断面尺寸长(mm)<5000，保留2位小数")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dmcck")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "断面尺寸宽(mm)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<断面尺寸宽(mm)<5000，保留2位小数")
                                .isVisible(true)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("gc")//管材
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "管材")
                                .dictTypeCode("drainage_pipe_gdcz")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtgc")//其他管材
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他管材")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("usfl")//是否存在
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "是否存在")
                                .isVisible(false)//默认不显示
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bz")//备注
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "备注")
                                .isVisible(false)//默认不显示
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jcjzj")//检查井总计
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "检查井(座)")
                                .textInputType("number")
                                .regex("(^$)|[1-9]|^[1-9][0-9]|100")
                                .regexRemark("只能输入1-100的整数")//校验
                                .build())
                        .build())
                .addElement(new ElementBuilder("jcjyqx")//检查井有缺陷(座)
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其中有缺陷的井(含未设置防坠落装置、井盖井室开裂等存在隐患的检查井)(座)")
                                .textInputType("number")
                                .regex("(^$)|[0-9]|^[1-9][0-9]|100")
                                .regexRemark("只能输入1-100的整数")//校验
                                .build())
                        .build())
                .addElement(new ElementBuilder("qdms")//起点埋深
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "起点埋深(m)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[0-9](\\d{0})?(\\.\\d{1,2})?$)|(^1(\\d{1})?(\\.\\d{1,2})?$)|20|20.0|20.00")
                                .regexRemark("请输入正确的数字，0≤起点埋深(m)≤20,保留2位数字")//校验
                                .build())
                        .build())
                .addElement(new ElementBuilder("zdms")//终点埋深
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "终点埋深(m)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[0-9](\\d{0})?(\\.\\d{1,2})?$)|(^1(\\d{1})?(\\.\\d{1,2})?$)|20|20.0|20.00")
                                .regexRemark("请输入正确的数字，0≤终点埋深(m)≤20,保留2位数字")//校验
                                .build())
                        .build())
                .build();
    }

    /**
     * 燃气管理表
     */
    protected FormInfo getFormGassManageInfo() {
        // A new repository is made on every call and used only to read the province list once,
        // before the form is built. The list is therefore fixed when this method runs. Dictionary
        // data that changes later does not appear in an already built FormInfo; the method has to
        // be called again to pick it up.
        AgDictRepository agDictRepository = new AgDictRepository();
        // Loads the province items from local storage as a raw List, keyed by ProvinceBean.class,
        // and passes them to the province widget's initData. Only this top level of the region
        // chain gets its options here. The city, xzqdm and town widgets get no initData in this
        // method. If the local list is empty, the province picker is built with no options, and
        // its defaultSelection(0) has nothing to point at.
        List items = agDictRepository.getDicItemFromLocal(ProvinceBean.class);
        // Builds the gas station management form in three groups split by the two addDivider
        // calls: survey data, review fields, then status fields. The region pickers form a chain
        // through relativeElements, province to city to xzqdm to town, and each allows one choice,
        // is required and selects index 0. UserConstant.isQC is read as a plain value when this
        // method runs, so the review fields show and enable only as the flag stood at build time.
        // bxdcyy starts hidden but is marked required, with PROPERTY_REQUIRED_WHEN_SAVE set. jcsj
        // uses yyyy-MM-dd for both display and stored value.
        return new FormBuilder("FORM_GAS_STATION_MANAGE")
                .addElement(new ElementBuilder("stationbh")//门站编号
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "天然气门站编号")
                                .isRequired(false)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("stationmc")//门站名称
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "天然气门站名称")
                                .isRequired(false)
                                .isEnable(true)
                                .build())
                        .build())

                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(items)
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
                                .build()
                        ).build()
                )
                .addElement(new ElementBuilder("zfzgbm")//政府主管部门
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "政府主管部门")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ywgldw")//运维管理单位
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "运维管理单位")
                                .isRequired(false)
                                .hint("请填写")
                                .build())
                        .build())

                .addElement(new ElementBuilder("jcsj")//建成日期
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "建成时间")
                                .formatDisplay("yyyy-MM-dd")
                                .formatValue("yyyy-MM-dd")
                                .defaultValue("")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jsdw")//建设单位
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
                .addElement(new ElementBuilder("kcdwzz")//勘察单位资质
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
                .addElement(new ElementBuilder("sjdwzz")//设计单位资质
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
                .addElement(new ElementBuilder("sgdwzz")//施工单位资质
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
                .addElement(new ElementBuilder("jldwzz")//监理单位资质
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
                .addElement(new ElementBuilder("sgxkzh")//施工许可证号
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "施工许可证号")
                                .isRequired(false)
                                .isVisible(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("xcdcqk")//现场调查情况
                        .widget(new WidgetBuilder("checkbox")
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
                .addElement(new ElementBuilder("bz")//备注
                        .widget(new WidgetBuilder("textarea")
                                .title("备注")
                                .maxLimit(1000)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcr")//调查人
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查人")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("userDescribe")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "所属单位")
                                .isEnable(false)
                                .isVisible(true)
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

                //分隔线
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "检核状态")
                                .maxLimit(1)
                                .initData(LocalDictConfig.reviewStatus())
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请选择")
                                .build()
                        ).build()
                )
                .addElement(new ElementBuilder("reviewOption")//检核意见
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "检核意见")
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请填写")
                                .build()
                        ).build()
                )
                .addElement(new ElementBuilder("jhr")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()
                        ).build()
                )
                .addElement(new ElementBuilder("jhrjg")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人单位")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()
                        ).build()
                )
                .addElement(new ElementBuilder("jhrdh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("联系电话")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()
                        ).build()
                )
                .addElement(new ElementBuilder("jhsj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核时间")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build()
                        ).build()
                )
                .addDivider()

                .addElement(new ElementBuilder("status")   //状态
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查状态")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpStatus())
                                .isEnable(false)
                                .build()
                        )
                        .build()
                )
                .addElement(new ElementBuilder("isAdd")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查类型")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpAddStatus())
                                .isEnable(false)
                                .build()
                        )
                        .build()
                )
                .addElement(new ElementBuilder("hcjg")//核查结果
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build())

                .build();
    }

    /**
     * 燃气设施运行情况采集表
     */
    protected FormInfo getFormGassPerformnceInfo() {
        // Builds the gas facility operation form under FORM_GAS_STATION_PERFORMANCE. Pickers take
        // options in one of two ways: from a dictionary code through dictTypeCode, or from
        // LocalDictConfig lists through initData. gqxs, sfymxcj, sbyxzt and sfczdzckq use
        // maxLimit(1) to allow a single choice. wgjc, zljzwqk and cqzbczddzzhyh set no limit here.
        // Each qt field starts hidden yet is marked required, as in the other forms. The photo
        // picker passes its limits as string properties, "1" minimum and "4" maximum, with a tip
        // about the one-photo minimum.
        return new FormBuilder("FORM_GAS_STATION_PERFORMANCE")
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
                                .addProperty("title", "其他供气形式")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())

                .addElement(new ElementBuilder("wgjc")//外观检查
                        .widget(new WidgetBuilder("checkbox")
                                .title("外观检查")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_wgjc")
                                .isRequired(false)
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

                .addElement(new ElementBuilder("sfymxcj")//是否有明显沉降
                        .widget(new WidgetBuilder("checkbox")
                                .title("是否有明显沉降")
                                .hint("请选择")
                                .initData(LocalDictConfig.yesOrNoN())
                                .maxLimit(1)
                                .isRequired(false)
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


                .addElement(new ElementBuilder("zljzwqk")//站内建（构）筑物情况
                        .widget(new WidgetBuilder("checkbox")
                                .title("站内钢结构建(构)筑物情况")
                                .hint("请选择")
                                .dictTypeCode("sewage_station_gjgcf")
                                .isRequired(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("qtzljzwqk")//其他站内建筑物情况
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他站内建(构)筑物")
                                .isRequired(true)
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())

                .addElement(new ElementBuilder("cqzbczddzzhyh")//厂区周边存在的地质灾害隐患情况
                        .widget(new WidgetBuilder("checkbox")
                                .title("厂区周边存在的地质灾害隐患")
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
                .addElement(new ElementBuilder("qtsfczdzckq")//其他是否处于地质采空区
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
                                .addProperty("maxLimit", "4")//最大限制张数
                                .addProperty("minLimit", "1")//最小限制张数
                                .addProperty("tips", "至少添加1张照片")//必填提示
                                .build()
                        ).build()
                )

                .build();
    }
}
