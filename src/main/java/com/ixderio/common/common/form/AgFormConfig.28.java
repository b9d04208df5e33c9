/*
 * Builds the field layout for a city green-space record form, keyed "FORM_CITY_GREENSPACE_INFO".
 * It chains FormBuilder, ElementBuilder and WidgetBuilder calls: each widget gets a title, an
 * input type, options and validation, then is wrapped in an element named by its field key and
 * added to the form. Yes/no and has/hasn't choices come from local LocalDictConfig lists, while a
 * few checkboxes take only a dictionary type code. Count, area and price boxes carry a regex and a
 * message shown when it fails. The form ends with a photo picker, and no state is kept between
 * calls.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.dict.LocalDictConfig;

/**
 * Has no fields, so every call to the protected getter starts a new FormBuilder and returns a
 * separate FormInfo. Callers therefore share nothing and cannot alter an earlier result by asking
 * again.
 */
public class AgFormConfig {

    // 城市绿地信息表单：字段、校验规则与字典选项
    protected FormInfo getFormGreenspace() {
        // Each numeric regex allows an empty value first, so a blank box passes. Tracing the area
        // pattern: "0.5" fits the last branch, "999.99" fits the second (one digit then up to two
        // more), "4999.99" fits the third, and "5000" fits none. The unit price pattern allows
        // 0.01 up to 49.99, so "50" fails. Checkboxes use maxLimit(1) for a single choice, but the
        // photo picker gets its limits as string properties. Some widgets start hidden or disabled
        // with an empty year, and nothing here changes that later.
        return new FormBuilder("FORM_CITY_GREENSPACE_INFO").addElement(
                                new ElementBuilder("mj").widget(
                                        new WidgetBuilder("textbox")
                                                .addProperty("title", "绿地面积(公顷)")
                                                .textInputType("numberDecimal")
                                                .regex("(^$)|(^[1-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                                .regexRemark("请输入正确的数字，0<绿地面积(公顷)<5000，保留2位小数").build()).build()) // 绿地面积
                            .addElement(
                                    new ElementBuilder("sfmfkf").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "是否免费开放")
                                                    .maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择")
                                                    .build()).build()) // 是否免费开放
                            .addElement(
                                    new ElementBuilder("sfhdlx").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "是否划定绿线")
                                                    .maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择")
                                                    .build()).build()) // 是否划定绿线
                            .addElement(
                                    new ElementBuilder("lxbh").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "编号").isVisible(false).build()).build()) // 编号
                            .addElement(
                                    new ElementBuilder("qsdw").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "权属单位").build()).build()) // 权属单位
                            .addElement(
                                    new ElementBuilder("gldw").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "管理单位").build()).build()) // 管理单位
                            .addElement(
                                    new ElementBuilder("yhdw").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "养护单位").build()).build()) // 养护单位
                            .addElement(
                                    new ElementBuilder("sjdw").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "设计单位").build()).build()) // 设计单位
                            .addElement(
                                    new ElementBuilder("sgdw").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "施工单位").build()).build()) // 施工单位
                            .addElement(
                                    new ElementBuilder("yhdj").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "养护单价(㎡/元)")
                                                    .textInputType("numberDecimal")
                                                    .regex("(^$)|(^[1-9](\\d{0})?(\\.\\d{1,2})?$)|(^[1-4]\\d(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                                    .regexRemark("请输入正确的数字，0<养护单价(㎡/元)<50").build()).build()) // 养护单价
                            .addElement(
                                    new ElementBuilder("yhzjly").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "资金来源").build()).build()) // 资金来源
                            .addElement(
                                    new ElementBuilder("zjyctzgzsjw").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "是否有提质改造")
                                                    .maxLimit(1).initData(LocalDictConfig.isHasN3()).hint("请选择").build()).build()) // 是否有提质改造
                            .addElement(
                                    new ElementBuilder("zjyctzgzsj").widget(
                                            new WidgetBuilder("YEAR_TIME_PICKER")
                                                    .addProperty("title", "最近一次提质改造时间")
                                                    .isEnable(false)
                                                    .formatDisplay("yyyy")
                                                    .formatValue("yyyy")
                                                    .defaultValue("").build()).build()) // 最近一次提质改造时间
                            .addElement(
                                    new ElementBuilder("zjycgkjsjw").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "是否有改扩建")
                                                    .maxLimit(1).initData(LocalDictConfig.isHasN3()).hint("请选择").build()).build()) // 是否有改扩建
                            .addElement(
                                    new ElementBuilder("zjycgkjsj").widget(
                                            new WidgetBuilder("YEAR_TIME_PICKER")
                                                    .addProperty("title", "最近一次改扩建时间")
                                                    .isEnable(false)
                                                    .formatDisplay("yyyy")
                                                    .formatValue("yyyy")
                                                    .defaultValue("").build()).build()) // 最近一次改扩建时间
                            .addElement(
                                    new ElementBuilder("gdqqk").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "大于6米高挡墙情况")
                                                    .maxLimit(1).initData(LocalDictConfig.isHasN()).hint("请选择").build())
                                            .build()) // 大于6米高挡墙情况
                            .addElement(
                                    new ElementBuilder("qtgdqqk").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "6米挡墙数量(处)")
                                                    .isVisible(false)
                                                    .textInputType("number")
                                                    .regex("(^$)|[1-9]|[1-4][0-9]")
                                                    .regexRemark("请输入正确的数字，0<6米挡墙数量(处)<50").build()).build()) // 6米挡墙数量
                            .addElement(
                                    new ElementBuilder("gtfljqk").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "大于8米高填方路基情况")
                                                    .maxLimit(1).initData(LocalDictConfig.isHasN()).hint("请选择").build())
                                            .build()) // 大于8米高填方路基情况
                            .addElement(
                                    new ElementBuilder("qtgtfljqk").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "8米填方路基数量(处)")
                                                    .textInputType("number")
                                                    .regex("(^$)|[1-9]|[1-4][0-9]")
                                                    .regexRemark("请输入正确的数字，0<8米填方路基数量(处)<50")
                                                    .isVisible(false).build()).build()) // 8米填方路基数量
                            .addElement(
                                    new ElementBuilder("gwfbpqk").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "大于10米高挖方边坡情况").maxLimit(1).initData(LocalDictConfig.isHasN()).hint("请选择").build())
                                            .build()) // 大于10米高挖方边坡情况
                            .addElement(
                                    new ElementBuilder("qtgwfbpqk").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "10米挖方边坡数量(处)").textInputType("number")
                                                    .regex("(^$)|[1-9]|[1-4][0-9]")
                                                    .regexRemark("请输入正确的数字，0<10米挖方边坡数量(处)<50")
                                                    .isVisible(false).build()).build()) // 10米挖方边坡数量
                            .addElement(
                                    new ElementBuilder("gsmm").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "古树名木")
                                                    .maxLimit(1).initData(LocalDictConfig.isHasN()).hint("请选择").build())
                                            .build()) // 古树名木
                            .addElement(
                                    new ElementBuilder("gardensgsmmk").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "古树名木数量(棵)")
                                                    .textInputType("number").isVisible(false)
                                                    .regex("(^$)|[1-9]|[1-9][0-9]|[1-9][0-9][0-9]|[1-4][0-9][0-9][0-9]")// 空或 1-4999
                                                    .regexRemark("请输入正确的数字，0<古树名木数量(棵)<5000").build()).build()) // 古树名木数量
                            .addElement(
                                    new ElementBuilder("gardensgsmmsfjdlk").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "是否建档立卡")
                                                    .maxLimit(1).isVisible(false).initData(LocalDictConfig.yesOrNoN())
                                                    .hint("请选择").build()).build()) // 是否建档立卡
                            .addElement(
                                    new ElementBuilder("hbzy").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "后备资源")
                                                    .maxLimit(1).initData(LocalDictConfig.isHasN()).build())
                                            .build()) // 后备资源
                            .addElement(
                                    new ElementBuilder("gardenshbzyk").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "后备资源数(棵)")
                                                    .textInputType("number")
                                                    .regex("(^$)|[1-9]|[1-9][0-9]|[1-9][0-9][0-9]|[1-4][0-9][0-9][0-9]")// 空或 1-4999
                                                    .regexRemark("请输入正确的数字，0<古树名木数量(棵)<5000")
                                                    .isVisible(false).build()).build()) // 后备资源数
                            .addElement(
                                    new ElementBuilder("gardenshbzysfjdlk").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "是否建档立卡")
                                                    .isVisible(false).maxLimit(1).initData(LocalDictConfig.yesOrNoN())
                                                    .hint("请选择").build()).build()) // 后备资源是否建档立卡
                            .addElement(
                                    new ElementBuilder("stmj").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "水体面积")
                                                    .maxLimit(1).initData(LocalDictConfig.isHasN()).hint("请选择").build())
                                            .build()) // 水体面积
                            .addElement(
                                    new ElementBuilder("stmjc").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "水体数").isVisible(false).build()).build()) // 水体数
                            .addElement(
                                    new ElementBuilder("stmjhjmj").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "水体合计面积").isVisible(false).build()).build()) // 水体合计面积
                            .addElement(
                                    new ElementBuilder("glyf").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "管理用房")
                                                    .maxLimit(1).initData(LocalDictConfig.isHasN()).hint("请选择").build())
                                            .build()) // 管理用房
                            .addElement(
                                    new ElementBuilder("glyfc").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "管理用房数")
                                                    .textInputType("number")
                                                    .regex("(^$)|[1-4]")
                                                    .regexRemark("请输入正确的数字，0<管理用房数<5")
                                                    .isVisible(false).build()).build()) // 管理用房数
                            .addElement(
                                    new ElementBuilder("glyfhjmj").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "管理用房合计建筑面积(㎡)")
                                                    .textInputType("numberDecimal")
                                                    .regex("(^$)|(^[1-9](\\d{0,2})?(\\.\\d{1,2})?$)|(^[1-4]\\d{3}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                                    .regexRemark("请输入正确的数字，0<管理用房合计建筑面积(㎡)<5000，保留2位小数")
                                                    .isVisible(false).build()).build()) // 管理用房合计建筑面积
                            .addElement(
                                    new ElementBuilder("yjya").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "应急预案(名称)").build()).build()) // 应急预案
                            .addElement(
                                    new ElementBuilder("fzbxss").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "防灾避险设施")
                                                    .maxLimit(1).dictTypeCode("gardens_green_fzbxss").hint("请选择").build()).build()) // 防灾避险设施
                            .addElement(
                                    new ElementBuilder("qtfzbxss").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "其他防灾避险设施").isVisible(false).build()).build()) // 防灾避险其他设施

                            .addElement(
                                    new ElementBuilder("ylss").widget(
                                            new WidgetBuilder("NEW_CHECK_BOX").
                                                    addProperty("title", "11游乐设施").isRequired(false).dictTypeCode("gardens_green_ylss").hint("请选择").build()).build()) // 游乐设施
                            .addElement(
                                    new ElementBuilder("dxylsbsl").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "大型游乐设备数").isRequired(false).isVisible(false)
                                                    .textInputType("number")
                                                    .regex("(^$)|[1-9]|[1-4][0-9]")
                                                    .regexRemark("请输入正确的数字，0<大型游乐设备数<50").build()).build()) // 大型游乐设备数
                            .addElement(
                                    new ElementBuilder("ybylsbsl").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "一般游乐设备数").isRequired(false).isVisible(false)
                                                    .textInputType("number")
                                                    .regex("(^$)|[1-9]|[1-4][0-9]")
                                                    .regexRemark("请输入正确的数字，0<一般游乐设备数<50").build()).build()) // 一般游乐设备数
                            .addElement(
                                    new ElementBuilder("ssylsbsl").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "水上游乐设备数").isRequired(false).isVisible(false)
                                                    .textInputType("number")
                                                    .regex("(^$)|[1-9]|[1-4][0-9]")
                                                    .regexRemark("请输入正确的数字，0<水上游乐设备数<50").build()).build()) // 水上游乐设备数

                            .addElement(
                                    new ElementBuilder("sfwbxldjqlx").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "是否为避险绿地")
                                                    .maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build())
                                            .build()) // 是否为避险绿地

                            .addElement(
                                    new ElementBuilder("bxldlx").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "避险绿地类型")
                                                    .maxLimit(1).isVisible(false).initData(LocalDictConfig.bxldlx()).hint("请选择").build())
                                            .build()) // 避险绿地类型

                            .addElement(
                                    new ElementBuilder("yxbxmj").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "有效避险面积")
                                                    .maxLimit(1).isVisible(false).initData(LocalDictConfig.yxbxmj()).hint("请选择").build())
                                            .build()) // 有效避险面积

                            .addElement(
                                    new ElementBuilder("fzbxfwbj").widget(
                                            new WidgetBuilder("textbox")
                                                    .addProperty("title", "防灾避险服务半径(m)").textInputType("numberDecimal").build()).build()) // 防灾避险服务半径
                            .addElement(
                                    new ElementBuilder("sfjxgnfqsz").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "是否进行功能分区设置")
                                                    .maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build())
                                            .build()) // 是否进行功能分区设置
                            .addElement(
                                    new ElementBuilder("fzbxsspb").widget(
                                            new WidgetBuilder("checkbox")
                                                    .addProperty("title", "防灾避险设施配备").dictTypeCode("gardens_green_fzbxsspb").hint("请选择").build())
                                            .build()) // 防灾避险设施配备

                            .addElement(
                                    new ElementBuilder("fileList").widget(
                                            new WidgetBuilder("imagepicker")
                                                    .addProperty("title", "现场照片")
                                                    .addProperty("maxLimit", "10")
                                                    .addProperty("minLimit", "1")
                                                    .addProperty("tips", "至少添加1张照片").build()).build())

                            .build();
    }


}
