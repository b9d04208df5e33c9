/*
 * Assembles two form definitions as FormInfo objects, each through one fluent FormBuilder chain in
 * which every element is an ElementBuilder key holding a single widget from WidgetBuilder. A
 * widget's options come from one of three places: a dictionary type code, a fixed list from
 * LocalDictConfig, or a province list read when the form is built. Many elements are created with
 * isVisible(false), and addDivider calls separate the groups. The two methods share no state. Each
 * call builds a new form, and the house form also reads UserConstant.isQC at build time.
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

// Builds form definitions for road facility and city house survey forms.
public class AgFormConfig {

    /**
     * Returns the road facility form under the id "FROM_ADDROADFACILITY_INFO". Only sslx starts
     * with a selection: defaultSelection(0) together with allowCancelCheck(false) means it begins
     * on the first option and cannot be cleared. zycztlb is both required and visible. qtzycztlb
     * is required but starts hidden. The tunnel group from sdlx through sdwyfj, plus isfl,
     * qlhgjbh, hdhcdsl, length and dcLength, also start hidden. yh accepts up to 100 choices,
     * while every other checkbox is limited to one. The photos picker receives minLimit "2" and
     * maxLimit "5" as string properties through addProperty.
     */
    protected FormInfo getFormAddRoadFacilitlyInfo() {
        // The two numeric patterns are anchored, so the traces below hold. For length, "12.5"
        // matches the second alternative (a leading 1-9, more digits, then one or two decimals),
        // "0.25" matches the third (one digit, a dot, one or two decimals), and "0" or "007" match
        // none. For dcLength, "99999.99" matches the second alternative (1-9 followed by up to
        // four digits), "150000" matches the third (1-4 followed by five digits, so 100000 to
        // 499999), "0.5" matches the fourth, and "500000" matches none. An empty entry always
        // passes through (^$).
        return new FormBuilder("FROM_ADDROADFACILITY_INFO")//设施类型
                .addElement(new ElementBuilder("sslx")
                        .widget(new WidgetBuilder("checkbox")
                                .title("设施类型")
                                .maxLimit(1)
                                .dictTypeCode("road_sslx")
                                .defaultSelection(0)
                                .allowCancelCheck(false)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zycztlb")
                        .widget(new WidgetBuilder("checkbox")
                                .title("重要承灾体类别")
                                .maxLimit(1)
                                .dictTypeCode("road_zyczt")
                                .isRequired(true)
                                .isVisible(true)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtzycztlb")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","其他重要地")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("map_btn")
                        .widget(new WidgetBuilder("form_button")
                                .hint("绘制/编辑位置信息")
                                .build())
                        .build())
                .addElement(new ElementBuilder("wzmc")//位置
                        .widget(new WidgetBuilder("checkbox")
                                .title("位置")
                                .hint("请选择")
                                .maxLimit(1)
                                .initData(LocalDictConfig.t6())
                                .build())
                        .build())
                .addElement(new ElementBuilder("length")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("自动计算长度(米)")
                                .textInputType("numberDecimal")
                                //大于0，小数最多两位
                                .regex("(^$)|(^[1-9](\\d+)?(\\.\\d{1,2})?$)|(^\\d\\.\\d{1,2}$)")
                                .regexRemark("请输入大于0的数字且最多保留两位小数")
                                .isVisible(false)
                                .isEnable(false)
                                .maxLimit(5)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcLength")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("长度(米)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,4})?(\\.\\d{1,2})?$)|" +
                                        "(^[1-4]\\d{5}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")//(0,500000,不包含0)
                                .regexRemark("请输入正确的数字，0<长度<500000")
                                .isVisible(false)
                                .maxLimit(5)
                                .build())
                        .build())
                .addElement(new ElementBuilder("isfl")
                        .widget(new WidgetBuilder("checkbox")
                                .title("有无辅路")
                                .hint("请选择")
                                .maxLimit(1)
                                .isVisible(false)
                                .dictTypeCode("road_gj_jgxs")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jgxs")
                        .widget(new WidgetBuilder("checkbox")
                                .title("结构形式")
                                .hint("请选择")
                                .maxLimit(1)
                                .dictTypeCode("road_luji_jgxs")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qlhgjbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "编号")
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("hdhcdsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "车道数")
                                .textInputType("number")
                                .isVisible(false)
                                .regex("(^$)|[1-8]?")
                                .regexRemark("只能输入1-8的整数")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("yh")
                        .widget(new WidgetBuilder("checkbox")
                                .title("隐患类别")
                                .hint("请选择")
                                .maxLimit(100)
                                .dictTypeCode("road_yh")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sdlx")//隧道类型
                        .widget(new WidgetBuilder("checkbox")
                                .title("隧道类型")
                                .hint("请选择")
                                .isVisible(false)
                                .maxLimit(1)
                                .initData(LocalDictConfig.SdType())
                                .build())
                        .build())
                .addElement(new ElementBuilder("ddjd")//单洞净度
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "单洞净度")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9]|10")
                                .regexRemark("请输入正确的数字，0<单洞净度≤10")
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("ddcdsl")//单洞车道数
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "单洞车道数")
                                .textInputType("number")//大于0 ，小于等于4 整数
                                .regex("(^$)|[1-4]?")
                                .regexRemark("请输入正确的数字，0<单洞车道数≤4")
                                .isVisible(false)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dmxz")//断面形状
                        .widget(new WidgetBuilder("checkbox")
                                .title("断面形状")
                                .hint("请选择")
                                .isVisible(false)
                                .maxLimit(1)
                                .initData(LocalDictConfig.DmShape())
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqjg")//衬砌结构
                        .widget(new WidgetBuilder("checkbox")
                                .title("衬砌结构")
                                .hint("请选择")
                                .isVisible(false)
                                .maxLimit(1)
                                .initData(LocalDictConfig.cqjg())
                                .build())
                        .build())
                .addElement(new ElementBuilder("sdscwz")//隧道所处位置
                        .widget(new WidgetBuilder("checkbox")
                                .title("隧道所处位置")
                                .hint("请选择")
                                .isVisible(false)
                                .maxLimit(1)
                                .initData(LocalDictConfig.SdLocation())
                                .build())
                        .build())
                .addElement(new ElementBuilder("sdwyfj")//隧道围岩分级
                        .widget(new WidgetBuilder("checkbox")
                                .title("隧道围岩分级")
                                .hint("请选择")
                                .isVisible(false)
                                .maxLimit(1)
                                .initData(LocalDictConfig.SdwyLevel())
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("photos")
                        .widget(new WidgetBuilder("imagepicker")
                                .title("现场照片")
                                .addProperty("minLimit", "2")
                                .addProperty("maxLimit", "5")
                                .addProperty("tips", "至少添加2张照片")
                                .build())
                        .build())
                .build();
    }


    /**
     * Returns the city house survey form under the id "FORM_CITY_HOUSE_INFO_T1". The province list
     * is read once, before the chain starts, and only province receives it as initData. city,
     * xzqdm, town and village are built with no option data. Each of province, city, xzqdm and
     * town names the next key through relativeElements, which gives a chain of five linked
     * selectors. fwbh, map, dcr, userDescribe, phone and dcsj are built with isEnable(false). fwbh
     * uses the DIY_FORM_MAP widget, which is given an activity class name as a string.
     */
    protected FormInfo getFormCityHouseInfoT1() {
        // A new AgDictRepository is created on every call, and its local province items are stored
        // in a raw List. This method does not check whether the list is null or empty before
        // passing it to the province widget.
        List provinceItems = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);

        // reviewStatus and reviewOption are both shown and editable only when UserConstant.isQC is
        // true. jhr, jhrjg, jhrdh and jhsj follow isQC for visibility but are always disabled.
        // isQC is read while this chain runs, so a form built earlier keeps the value it had at
        // that time. Read as whole matches, the cws pattern works like this: 7 falls under [0-9],
        // 1500 under [1][0-9][0-9][0-9], 2000 under the last alternative, and 2001 under none.
        // fwyt and czfwjglx use the NewAGHelpInfoCheck widget, and their second-level companions
        // subFwyt and subJglx start hidden but required. Only subJglx carries a dictionary code.
        return new FormBuilder("FORM_CITY_HOUSE_INFO_T1")
                .addElement(new ElementBuilder("fwbh")     //房屋编号

                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "房屋编号")
                                .mapJumpActivity("com.ixderio.agmobile.house.uploadfacility.view.HouseSelectWidgetActivity")
                                .addProperty("isShowMap", "0")
                                .addProperty("autoLocate", "0")
                                .isRequired(true)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("fwlb")
                        .widget(new WidgetBuilder("checkbox")
                                .title("房屋类别")
                                .maxLimit(1)
                                .initData(LocalDictConfig.getBuildTypeCity())
                                .defaultSelection(0)
                                .build())
                        .build())
                .addElement(new ElementBuilder("xcdcqk")
                        .widget(new WidgetBuilder("checkbox")
                                .title("现场调查情况")
                                .maxLimit(1)
                                .initData(LocalDictConfig.investigation())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bxydcyy")
                        .widget(new WidgetBuilder("checkbox")
                                .title("不需调查原因")
                                .maxLimit(1)
                                .initData(LocalDictConfig.bxdcyy())
                                .isRequired(true)
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("bz")     // 备注
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("备注")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("xbcdcyy")
                        .widget(new WidgetBuilder("checkbox")
                                .title("需补充调查原因")
                                .maxLimit(1)
                                .initData(LocalDictConfig.surveyCase())
                                .hint("请选择")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("xbcdcqtyy")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("其它原因")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("mc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "小区名称")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzmc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建筑名称")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqdw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "产权单位(如有)")
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("households")//户数
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "套数(套)")
                                .textInputType("number")
                                .regex("(^$)|^([1-9]\\d{0,2})|1000|0$")
                                .regexRemark("请输入正确的整数，0≤户数≤1000的整数")
                                .maxLimit(3)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cws")//车位数
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "车位数(个)")
                                .textInputType("number")
                                .regex("(^$)|([0-9])|([1-9][0-9])|([1-9][0-9][0-9])" +
                                        "|([1][0-9][0-9][0-9])|(2000)")//不能大于2000
                                .regexRemark("请输入正确的整数，0≤车位数≤2000的整数")
                                .maxLimit(3)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")//省
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(provinceItems)
                                .relativeElements("city")
                                .isRequired(true)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("city")//所属市
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .isRequired(true)
                                .defaultSelection(0)
                                .relativeElements("xzqdm")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xzqdm")//所属区县
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .isRequired(true)
                                .relativeElements("town")
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("town")//所属街道
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属街镇")
                                .maxLimit(1)
                                .defaultSelection(0)
                                .isRequired(true)
                                .relativeElements("village")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("village")//所属社区
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属社区")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("map")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "建筑地址")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzdzl")     //建筑地址（路）
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "路(街、巷)")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzdzz")     //建筑地址（组）
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "组")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzdzh")     //建筑地址（号）
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "号")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dongQg")     //建筑地址（栋）
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "栋")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bh")     // 建筑编号
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "建筑编号")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("fwyt")//房屋用途
                        .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "建筑用途")
                                .maxLimit(1)
                                .isRequired(true)
                                .isVisible(false)
                                .dictTypeCode("city_house_purpose")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("subFwyt")//二级房屋用途
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "二级建筑用途")
                                .maxLimit(1)
                                .isRequired(true)
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtfwyt")//其他房屋用途
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他建筑用途")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("czfwjglx")//房屋结构类型
                        .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "结构类型")
                                .maxLimit(1)
                                .dictTypeCode("city_residential_structure")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("subJglx")//二级房屋结构类型
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "二级结构类型")
                                .maxLimit(1)
                                .isRequired(true)
                                .isVisible(false)
                                .dictTypeCode("city_residential_structure_masonry")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtjglx")//其他房屋结构类型
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他结构类型")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("dcr")     //    调查人
                        .widget(new WidgetBuilder("textbox")
                                .title("调查人")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("userDescribe")     //    调查人单位
                        .widget(new WidgetBuilder("textbox")
                                .title("所属单位")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("phone")     //    调查手机
                        .widget(new WidgetBuilder("textbox")
                                .title("联系电话")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcsj")     //    调查时间
                        .widget(new WidgetBuilder("textbox")
                                .title("调查时间")
                                .isEnable(false)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus")// 检核状态
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "检核状态")
                                .maxLimit(1)
                                .initData(LocalDictConfig.reviewStatus())
                                .hint("请选择")
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .build())
                        .build())
                .addElement(new ElementBuilder("reviewOption")     //检核意见
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "检核意见")
                                .hint("请填写")
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("jhr")     //    检核人
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrjg")     //    检核人单位
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人单位")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrdh")     //    检核人电话
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人电话")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhsj")     //   检核时间
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核时间")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("cbjl")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "初步结论")
                                .initData(LocalDictConfig.Result())
                                .isEnable(false)
                                .isVisible(false)
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("hcjg")
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build())
                .addDivider()
                .build();
    }
}
