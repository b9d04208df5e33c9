/*
 * Builds the definition of a survey form for a rural house record as one FormInfo, using the
 * fluent form, element and widget builders. Each element pairs a field id with a widget type and
 * its settings: title, hint, required flag, visibility, option list and input checks. Option lists
 * come from three places: static LocalDictConfig lists, dictionary type codes, or a province list
 * read from the local store. The five address pickers are chained through relativeElements, from
 * province down to village. Most fields are built hidden, so only the few visible ones show when
 * the form first opens.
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
 * The class holds no fields. Its single form builder is protected, so it is reached from
 * subclasses or from this package. Each call starts from a new FormBuilder, so no built FormInfo
 * is shared between callers.
 */
public class AgFormConfig {

    protected FormInfo getFormCountryHouseInfoNew1() {
        // This raw List is used only as the initData of the province element. The city, county,
        // town and village pickers get no initData here, so their options rely on the
        // relativeElements links from the level above. If the local store returns no items, the
        // province picker starts with nothing to choose, even though it sets defaultSelection(0).
        List addressDics = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
        // Many numeric fields allow an empty value through the leading (^$) branch, so leaving
        // them blank passes the regex. For the underground floor count, "(^$)|^([0-9])$" accepts
        // "3" and rejects "12". For the height, "12.5" and "0.75" pass, while "1000" fails because
        // at most three digits may come before the point. For the floor area, "1234567" passes
        // through the [1-4]\d{6} branch. "5000000" fails every branch: the first allows at most
        // six digits and the second needs a leading 1 to 4. For the resettled headcount, "450000"
        // passes through [1-4]\d{5} and "500001" fails. The computed floor-area field starts at
        // "0" and is disabled, so users cannot type in it. The build-year picker uses yyyy for
        // both its display and its stored value.
        return new FormBuilder("FORM_COUNTRY_HOUSE_INFO_NEW1")
                .addElement(new ElementBuilder("fwbh")//房屋编号
                        .widget(new WidgetBuilder("DIY_FORM_MAP")

                                .addProperty("title", "房屋编号") //属性名： title 属性值：表单标题
                                .mapJumpActivity("com.ixderio.agmobile.house.uploadfacility.view.HouseSelectWidgetActivity")
                                .addProperty("isShowMap", "0")
                                .addProperty("autoLocate", "0")
                                .isRequired(true)//必填
                                .isEnable(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("bh")//编码
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "编码") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("houseType")//房屋类别
                        .widget(new WidgetBuilder("checkbox")
                                .title("房屋类别") //属性名： title 属性值：表单标题
                                .isRequired(true)//必填
                                .maxLimit(1) //最多选择1项
                                .initData(LocalDictConfig.getBuildTypeCounNew())
                                .defaultSelection(0) //默认选中第1项
                                .build()).build())

                .addElement(new ElementBuilder("bh")//编号
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "编号") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .build()).build())

                .addElement(new ElementBuilder("fwlb")//房屋类别
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "农村房屋字段储存") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("xcdcqk")//现场调查情况
                        .widget(new WidgetBuilder("checkbox")
                                .title("现场调查情况") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .initData(LocalDictConfig.investigation())  //设置下拉选项
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("bxydcyy")//不需调查原因
                        .widget(new WidgetBuilder("checkbox")
                                .title("不需调查原因")
                                .hint("请选择")
                                .initData(LocalDictConfig.Bxdcyy())
                                .maxLimit(1)
                                .isVisible(false)//设置是否隐藏
                                .isRequired(true)
                                .build()).build())
                .addElement(new ElementBuilder("bxdcyy")//备注
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("备注") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isVisible(false)//设置是否隐藏
                                .build()).build())
                .addElement(new ElementBuilder("xbcdcyy")//需补充调查原因
                        .widget(new WidgetBuilder("checkbox")
                                .title("需补充调查原因")
                                .maxLimit(1)
                                .initData(LocalDictConfig.surveyCase())
                                .hint("请选择")
                                .isVisible(false)//设置是否隐藏
                                .build()).build())
                .addElement(new ElementBuilder("xbcdcqtyy")//其他原因
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("其它原因") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isVisible(false)//设置是否隐藏
                                .build()).build())
                // 房屋类型
                .addElement(new ElementBuilder("fwlx")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "房屋类型") //属性名： title 属性值：表单标题
                                .hint("请选择")
                                .maxLimit(1) //最多选择1项
                                .defaultSelection(0) //默认选中第1项
                                .isRequired(true).dictTypeCode("country_house_fwlx")
                                .build())
                        .build())

                //用地性质
                .addElement(new ElementBuilder("ydxz")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "用地性质") //属性名： title 属性值：表单标题
                                .hint("请选择")
                                .maxLimit(1) //最多选择1项
                                .initData(LocalDictConfig.Ydxz())
                                .build())
                        .build())
                //小区名称
                .addElement(new ElementBuilder("xqmc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "小区名称") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .initData(addressDics)
                                .isRequired(true)
                                .relativeElements("city") //设置关联的元素id
                                .defaultSelection(0) //默认选中第1项
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属市") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .defaultSelection(0) //默认选中第1项
                                .isRequired(true)
                                .relativeElements("xzqdm") //设置关联的元素id
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属区县") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isRequired(true)
                                .relativeElements("town") //设置关联的元素id
                                .defaultSelection(0) //默认选中第1项
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属街镇") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .defaultSelection(0) //默认选中第1项
                                .isRequired(true)
                                .relativeElements("village") //设置关联的元素id
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("village")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属村居") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .hint("请选择")
                                .build())
                        .build())
                //建筑地址
                .addElement(new ElementBuilder("map")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "建筑地址") //属性名： title 属性值：表单标题
                                .isEnable(false)
                                .build())
                        .build())
                //详细地址-组
                .addElement(new ElementBuilder("jzdzz")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "组") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .build())
                        .build())
                //详细地址-路
                .addElement(new ElementBuilder("jzdzl")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "路(街、巷)") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .build())
                        .build())
                //详细地址-号
                .addElement(new ElementBuilder("jzdzh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "号") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzmc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建筑(小区)名称") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .build())
                        .build())
                //楼栋号或名称
                .addElement(new ElementBuilder("ldhhmc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "楼栋号或名称") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .build())
                        .build())
                //产权性质
                .addElement(new ElementBuilder("cqxz")
                        .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "产权性质") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .dictTypeCode("country_house_xcxxcj_cqxz")
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //房屋名称
                .addElement(new ElementBuilder("fwmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "房屋名称") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                //姓名或单位名称
                .addElement(new ElementBuilder("xmhdwmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "姓名或单位名称") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                //户主类型
                .addElement(new ElementBuilder("hzlx")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "户主类型") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.Hzlx())
                                .hint("请选择")
                                .build()).build())
                //其他性质
                .addElement(new ElementBuilder("qtCqxz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他性质") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //产权人性质
                .addElement(new ElementBuilder("cqrlx")
                        .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "产权人性质") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .initData(LocalDictConfig.getCqrlx())
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //户主姓名
                .addElement(new ElementBuilder("hzxm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "户主姓名") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                //单位名称
                .addElement(new ElementBuilder("dwmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "单位名称") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                //户主身份证号
                .addElement(new ElementBuilder("hzsfzh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "户主身份证号") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                //产权单位
                .addElement(new ElementBuilder("cqdw")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "产权单位") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .build())
                        .build())
                //机构代码
                .addElement(new ElementBuilder("jgdm")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "机构代码") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .build())
                        .build())
                //住宅套数
                .addElement(new ElementBuilder("zzts")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "住宅套数") //属性名： title 属性值：表单标题
                                .hint("输入户数")
                                .textInputType("number")
                                .regex("(^$)|^([1-9]\\d{0,2})|1000|0$")
                                .regexRemark("输入正确的整数，1≤套数≤1000的整数")
                                .isVisible(false)
                                .maxLimit(3)
                                .build())
                        .build())
                //底楼住宅
                .addElement(new ElementBuilder("zzhsDlzz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "住宅户数") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.Jzhs())
                                .hint("请选择")
                                .build())
                        .build())
                //非底楼
                .addElement(new ElementBuilder("zzhsJhzz")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "住宅户数") //属性名： title 属性值：表单标题
                                .textInputType("number")
                                .regex("(^$)|^([1-9]\\d{0,2})|1000|0$")
                                .regexRemark("输入正确的整数，1≤户数≤1000的整数")
                                .isVisible(false)
                                .hint("请输入")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zzjzzrksDlzz")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "住宅居住总人口数") //属性名： title 属性值：表单标题
                                .textInputType("number")
                                .isVisible(false)
                                .regex("(^$)|^[0-9]|^[1-4][0-9]|50")
                                .regexRemark("输入正确的整数，0≤人数≤50")
                                .maxLimit(3)
                                .hint("输入人口数")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zzjzzrksJhzz")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "住宅居住总人口数") //属性名： title 属性值：表单标题
                                .textInputType("number")
                                .isVisible(false)
                                .regex("(^$)|[1-9]|[1-9][0-9]|[1-9][0-9][0-9]|[1-3][0-9][0-9][0-9]|4000|0$")
                                .regexRemark("输入正确的整数，0≤人数≤4000的整数")
                                .maxLimit(3)
                                .hint("输入人口数")
                                .build())
                        .build())
                .addElement(new ElementBuilder("hzxm1")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "户主1姓名") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .regex("^[\\u4E00-\\u9FA5]{1,4}$")
                                .regexRemark("请按正确格式输入。只能是汉字，不能长于4个字，不能出现空格、英文、符号、数字等")
                                .hint("输入姓名")
                                .build())
                        .build())
                .addElement(new ElementBuilder("hzlx1")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "户主类型") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.Hzlx())
                                .hint("请选择")
                                .build()).build())

                .addElement(new ElementBuilder("sfzh1")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "户主1：身份证号") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .maxLimit(1000000000)
                                .hint("输入身份证号")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfsyncdsrqt1")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "户主1是否属于农村低收入群体") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("ncdsrdx1")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "农村低收入对象") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.Ncdsrdx())
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("hzxm2")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "户主2姓名") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .regex("^[\\u4E00-\\u9FA5]{1,4}$")
                                .regexRemark("请按正确格式输入。只能是汉字，不能长于4个字，不能出现空格、英文、符号、数字等")
                                .hint("输入姓名")
                                .build())
                        .build())

                .addElement(new ElementBuilder("hzlx2")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "户主类型") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.Hzlx())
                                .hint("请选择")
                                .build()).build())

                .addElement(new ElementBuilder("sfzh2")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "户主2：身份证号") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .maxLimit(1000000000)
                                .hint("输入身份证号")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfsyncdsrqt2")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "户主2是否属于农村低收入群体") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("ncdsrdx2")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "农村低收入对象") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.Ncdsrdx())
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("hzxm3")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "户主3姓名") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .regex("^[\\u4E00-\\u9FA5]{1,4}$")
                                .regexRemark("请按正确格式输入。只能是汉字，不能长于4个字，不能出现空格、英文、符号、数字等")
                                .hint("输入姓名")
                                .build())
                        .build())
                .addElement(new ElementBuilder("hzlx3")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "户主类型") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.Hzlx())
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("sfzh3")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "户主3：身份证号") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .maxLimit(1000000000)
                                .hint("输入身份证号")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfsyncdsrqt3")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "户主3是否属于农村低收入群体") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("ncdsrdx3")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "农村低收入对象") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.Ncdsrdx())
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("hzxm4")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "户主4姓名") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .regex("^[\\u4E00-\\u9FA5]{1,4}$")
                                .regexRemark("请按正确格式输入。只能是汉字，不能长于4个字，不能出现空格、英文、符号、数字等")
                                .hint("输入姓名")
                                .build())
                        .build())
                .addElement(new ElementBuilder("hzlx4")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "户主类型") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.Hzlx())
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("sfzh4")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "户主4：身份证号") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .maxLimit(1000000000)
                                .hint("输入身份证号")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfsyncdsrqt4")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "户主4是否属于农村低收入群体") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build()).build())
                .addElement(new ElementBuilder("ncdsrdx4")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "农村低收入对象") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .initData(LocalDictConfig.Ncdsrdx())
                                .hint("请选择")
                                .build()).build())

                .addDivider()
                .addElement(new ElementBuilder("auxiliary_btn") //辅助用房按钮
                        .widget(new WidgetBuilder("DOUBLIE_FORM_BUTTON")
                                .title("辅助用房")
                                .hint("添加辅助用房,全部显示")
                                .build()).build())

                .addDivider()

                .addElement(new ElementBuilder("azrk")//安置人数
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "人数(人)") //属性名： title 属性值：表单标题
                                .textInputType("number")
                                .regex("(^$)|^(?:[1-9]\\d{0,4}|0|500000|[1-4]\\d{5})$")
                                .regexRemark("请输入正确的整数，0≤人数≤500000的整数")
                                .isVisible(false)
                                .maxLimit(3)
                                .hint("输入安置人数")
                                .build())
                        .build())


                .addElement(new ElementBuilder("cs")//层数
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建筑层数(层)") //属性名： title 属性值：表单标题
                                .textInputType("number")
                                .isVisible(false)
                                .regex("(^$)|([1-9])|([1-9][0-9])|(1[0-9][0-9])|(2[0-4][0-9])|(250)")
                                .regexRemark("请输入正确的整数，1≤建筑层数≤250的整数")
                                .hint("请填写")
                                .maxLimit(2)
                                .build())
                        .build())

                .addElement(new ElementBuilder("dscs")//地上层数
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "地上层数(层)") //属性名： title 属性值：表单标题
                                .textInputType("number")
                                .regex("(^$)|([1-9])|([1-9][0-9])|(1[0-9][0-9])|(2[0-4][0-9])|(250)")
                                .regexRemark("请输入正确的整数，1≤地上层数≤250的整数")
                                .isVisible(false)
                                .hint("请填写")
                                .maxLimit(2)
                                .build())
                        .build())

                .addElement(new ElementBuilder("dxcs")//地下层数
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "地下层数(层)") //属性名： title 属性值：表单标题
                                .textInputType("number")
                                .regex("(^$)|^([0-9])$")
                                .regexRemark("请输入正确的整数，0≤地下层数<10的整数")
                                .isVisible(false)
                                .hint("请填写")
                                .maxLimit(2)
                                .build())
                        .build())

                .addElement(new ElementBuilder("gd")//高度
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建筑高度(m)") //属性名： title 属性值：表单标题
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑高度(m)<1000")
                                .isVisible(false)
                                .maxLimit(4)
                                .hint("请填写")
                                .build())
                        .build())

                //建筑面积
                .addElement(new ElementBuilder("fwmj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "自动计算建筑面积(㎡)") //属性名： title 属性值：表单标题
                                .textInputType("numberDecimal")
                                .defaultValue("0")
                                .isVisible(false)
                                .isEnable(false)
                                .maxLimit(10)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcmj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建筑面积(㎡)") //属性名： title 属性值：表单标题
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,5})?(\\.\\d{1,2})?$)|(^[1-4]\\d{6}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑面积(㎡)<5000000，保留2位小数")
                                .maxLimit(10)
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())


                .addElement(new ElementBuilder("buildTime")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "建成时间(年)") //属性名： title 属性值：表单标题
                                .formatDisplay("yyyy")
                                .formatValue("yyyy")
                                .isVisible(false)
                                .defaultValue("")
                                .build())
                        .build())
                //结构类型
                .addElement(new ElementBuilder("jglx")
                        .widget(new WidgetBuilder("checkbox")
                                .title("结构类型") //属性名： title 属性值：表单标题
                                .maxLimit(1)
                                .isVisible(false)
                                .dictTypeCode("country_house_dlzz_jglx")
                                .hint("请选择")
                                .build())
                        .build())
                //二级结构类型
                .addElement(new ElementBuilder("subJglx")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "二级结构类型") //属性名： title 属性值：表单标题
                                .maxLimit(1)
                                .isVisible(false)
                                .dictTypeCode("country_house_dlzz_jglx_qtjg")
                                .hint("请选择")
                                .build())
                        .build())
                //结构类型 其它
                .addElement(new ElementBuilder("subQtjglx")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其它") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //结构类型 其它
                .addElement(new ElementBuilder("qtjglx")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //辅助用房用途
                .addElement(new ElementBuilder("fwyt")
                        .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "用途") //属性名： title 属性值：表单标题
                                .maxLimit(1) //最多选择1项
                                .isVisible(false)
                                .dictTypeCode("country_house_fzyf_yt")
                                .hint("请选择")
                                .build())
                        .build())
                //二级选项
                .addElement(new ElementBuilder("subFwyt")
                        .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "公共服务建筑") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .maxLimit(1)
                                .dictTypeCode("country_house_xcxxcj_jzyt_ggfwjz")
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("qtfwyt")//其他用途
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他用途") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsubFwyt")//其他用途
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他用途") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                //结构类型 其他
                .addElement(new ElementBuilder("qtjglx")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他") //属性名： title 属性值：表单标题
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())


                .addElement(new ElementBuilder("propertiesMultiplex")//属性复用
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .mapJumpActivity("com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity")
                                .addProperty("title", "属性复用") //属性名： title 属性值：表单标题
                                .isVisible(false)
                                .hint("从地图中选取复用的房屋")
                                .build())
                        .build())
                .build();
    }
}
