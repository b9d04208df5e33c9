/*
 * Builds, on each call, the form definitions for a storage facility survey: basic facts and survey
 * metadata, structure details with photos, and design and geology details. Each protected method
 * chains FormBuilder, ElementBuilder and WidgetBuilder calls and returns a new FormInfo whose
 * elements appear in the order they are added, with addDivider calls splitting them into groups.
 * The methods share no state except mContext, which only the structure form reads. They can be
 * called in any order, but mContext must be set first for the structure form. Nothing is cached,
 * so every call re-reads dictionaries and flags such as UserConstant.isQC.
 */
package com.ixderio.common.common.form;

import android.content.Context;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.R;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;
import com.ixderio.common.dict.web.model.ProvinceBean;

import java.util.List;

/**
 * Holds the form factories as protected methods with no constructor of its own, so callers reach
 * them through code in the same package or through subclasses that can also set mContext.
 */
public class AgFormConfig {

    /**
     * This class never assigns the field, so whoever uses the class must set it before
     * getFormStoreDevice2 runs, because that method calls mContext.getString and would throw a
     * NullPointerException on null. The other two form methods never touch it.
     */
    protected Context mContext;

    /**
     * Returns the basic information form with the ID FORM_OUTWATER_INFO31. The province list is
     * read from the local dictionary store through AgDictRepository at the start of every call, so
     * a fresh list is used each time. The list is a raw List, so its element type is not checked
     * when it is passed to initData. The survey, QC and status fields are built here too, with
     * their visibility and enabled state fixed at build time.
     */
    protected FormInfo getFormStoreDevice1() {
        //组建省市区的加载模型
        List provinces = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);

        // The four area pickers form a chain through relativeElements: province to city, city to
        // xzqdm, and xzqdm to town. Only province gets initData, so the other three have no
        // options of their own in this builder, and each has maxLimit 1 and defaultSelection 0.
        // Storebh, dcsj, dcr, orgName and phone are disabled, so the user cannot type in them.
        // bxdcyy starts hidden but is marked required and PROPERTY_REQUIRED_WHEN_SAVE. The hcjg
        // button also starts hidden. UserConstant.isQC is read as a plain boolean when each review
        // widget is built, so a form built while it is false keeps the six review fields hidden
        // even if the flag changes later. The status and isAdd pickers are disabled and take their
        // options from LocalDictConfig lists.
        return new FormBuilder("FORM_OUTWATER_INFO31")
                //设施编号
                .addElement(new ElementBuilder("storebh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调蓄设施编号")
                                .isEnable(false)
                                .isRequired(false)
                                .build())
                        .build())
                //名称
                .addElement(new ElementBuilder("storemc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调蓄设施名称")
                                .build())
                        .build())
                //所属省
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(provinces)
                                .relativeElements("city")
                                .isRequired(true)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())
                //所属市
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
                //所属区县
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
                //所属街镇
                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属街镇")
                                .maxLimit(1)
                                .defaultSelection(0)
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                //设施具体位置
                .addElement(new ElementBuilder("ssjtwz")
                        .widget(new WidgetBuilder("DIY_FORM_MAP")
                                .addProperty("title", "设施具体位置")
                                .mapJumpActivity("com.ixderio.agmobile.house.uploadfacility.view.HouseSelectWidgetActivity")
                                .addProperty("isShowMap", "0")
                                .addProperty("autoLocate", "0")
                                .isRequired(true)
                                .hint("点击右端图标选择或填写地址")
                                .build())
                        .build())
                //政府主管部门
                .addElement(new ElementBuilder("zfzgbm")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "政府主管部门")
                                .build())
                        .build())
                //运维管理单位
                .addElement(new ElementBuilder("ywgldw")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "运维管理单位")
                                .build())
                        .build())
                //建成时间
                .addElement(new ElementBuilder("jcsj")
                        .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "建成时间(年月)")
                                .formatDisplay("yyyy-MM")
                                .formatValue("yyyy-MM")
                                .defaultValue("")
                                .build())
                        .build())
                .addDivider()
                //现场调查情况
                .addElement(new ElementBuilder("xcdcqk")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("现场调查情况")
                                .maxLimit(1)
                                .initData(LocalDictConfig.QG_investigation())
                                .hint("请选择")
                                .build())
                        .build())
                //不需要调查原因
                .addElement(new ElementBuilder("bxdcyy")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("不需要调查原因")
                                .isRequired(true)
                                .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                                .maxLimit(1)
                                .dictTypeCode("sz_bxdcyy_qg")
                                .hint("请选择")
                                .isVisible(false)
                                .build())
                        .build())
                //备注
                .addElement(new ElementBuilder("bz")
                        .widget(new WidgetBuilder("textarea")
                                .title("备注")
                                .maxLimit(1000)
                                .build())
                        .build())
                .addDivider()
                //调查时间
                .addElement(new ElementBuilder("dcsj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查时间")
                                .isEnable(false)
                                .build())
                        .build())
                //调查人
                .addElement(new ElementBuilder("dcr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "调查人")
                                .isEnable(false)
                                .build())
                        .build())
                //采集单位
                .addElement(new ElementBuilder("orgName")
                        .widget(new WidgetBuilder("textbox")
                                .title("采集单位")
                                .isEnable(false)
                                .build())
                        .build())
                //联系电话
                .addElement(new ElementBuilder("phone")
                        .widget(new WidgetBuilder("textbox")
                                .title("联系电话")
                                .isEnable(false)
                                .build())
                        .build())
                .addDivider()
                // 检核状态
                .addElement(new ElementBuilder("reviewStatus")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "检核状态")
                                .maxLimit(1)
                                .initData(LocalDictConfig.reviewStatus())
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请选择")
                                .build())
                        .build())
                // 检核意见
                .addElement(new ElementBuilder("reviewOption")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "检核意见")
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请填写")
                                .build())
                        .build())
                // 检核人
                .addElement(new ElementBuilder("jhr")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                // 检核人单位
                .addElement(new ElementBuilder("jhrjg")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人单位")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                // 检核人电话
                .addElement(new ElementBuilder("jhrdh")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("联系电话")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                // 检核时间
                .addElement(new ElementBuilder("jhsj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核时间")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addDivider()
                //调查状态
                .addElement(new ElementBuilder("status")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查状态")
                                .hint("请选择")
                                .isEnable(false)
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpStatus())
                                .build())
                        .build())
                //调查类型
                .addElement(new ElementBuilder("isAdd")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "调查类型")
                                .hint("请选择")
                                .isEnable(false)
                                .maxLimit(1)
                                .initData(LocalDictConfig.PumpAddStatus())
                                .build())
                        .build())
                //核查记录按钮
                .addElement(new ElementBuilder("hcjg")
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build()).build();
    }


    /**
     * 调蓄设施结构信息
     **/
    protected FormInfo getFormStoreDevice2() {
        // Builds FORM_OUTWATER_INFO32. Each dictionary picker (jgxs, wgjc, sfczdzckq) is followed
        // by a qt text field that starts hidden but is required, and nothing in this method makes
        // those fields visible. wgjc and cqzbczddzzhyh set no maxLimit, while the other pickers
        // allow one choice. The photo title is the only value taken from string resources, which
        // is why mContext must be set. The picker limits are passed as the strings "3" and "1"
        // through addProperty rather than the typed maxLimit call, so an upload needs at least 1
        // and at most 3 images, as the tips text also says.
        return new FormBuilder("FORM_OUTWATER_INFO32")
                //结构形式
                .addElement(new ElementBuilder("jgxs")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "结构形式")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_jgxs")
                                .hint("请选择")
                                .build())
                        .build())
                //其他结构形式
                .addElement(new ElementBuilder("qtjgxs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他结构形式")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                //外观检查
                .addElement(new ElementBuilder("wgjc")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "外观检查")
                                .dictTypeCode("sewage_station_wgjc")
                                .hint("请选择")
                                .build())
                        .build())
                //其他外观检查
                .addElement(new ElementBuilder("qtwgjc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他外观检查")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                //是否有明显沉降
                .addElement(new ElementBuilder("sfymxcj")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否有明显沉降")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                //厂区周边存在的灾害隐患
                .addElement(new ElementBuilder("cqzbczddzzhyh")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "厂区周边存在的灾害隐患")
                                .dictTypeCode("sewage_station_zhyh")
                                .hint("请选择")
                                .build())
                        .build())
                //是否处于地质采空区
                .addElement(new ElementBuilder("sfczdzckq")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "是否处于地质采空区")
                                .dictTypeCode("sewage_station_fscydzckq")
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                //其他是否处于地质采空区
                .addElement(new ElementBuilder("qtsfczdzckq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他是否处于地质采空区")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                //照片
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", mContext.getString(R.string.form_now_the_photo))
                                .addProperty("maxLimit", "3")
                                .addProperty("minLimit", "1")
                                .addProperty("tips", "照片必须上传，不超过3张")
                                .build())
                        .build()).build();
    }



    /**
     * 调蓄设施设计信息
     **/
    protected FormInfo getFormStoreDevice4() {
        // Builds FORM_OUTWATER_INFO34. Every regex begins with an (^$) branch, so an empty field
        // passes. For the area, 1 to 9999 with up to two decimals matches the second branch,
        // 12345.67 matches the third branch (a leading digit of 1 to 4 and then four more digits),
        // and 0.5 matches the last branch. 0, 50000 and 1.234 match no branch. The height field
        // starts hidden and accepts 1 to 999.99 or 0.xx. For the depth, 9.5 matches the second
        // branch, 0.25 matches the third, and the trailing 10 branch is the one meant for ten
        // itself. The dictionary pickers below again pair with qt text fields that start hidden
        // but are required.
        return new FormBuilder("FORM_OUTWATER_INFO34")
                //设施占地面积
                .addElement(new ElementBuilder("jzwzdmj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "设施占地面积(㎡)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,3})?(\\.\\d{1,2})?$)|(^[1-4]\\d{4}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑面积(㎡)<50000，保留2位小数")
                                .maxLimit(10)
                                .hint("请填写")
                                .isVisible(true)
                                .build())
                        .build())

                //建筑物高度
                .addElement(new ElementBuilder("jzwzgd")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建筑高度(m)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑高度(m)<1000")
                                .isVisible(false)
                                .isRequired(false)
                                .maxLimit(4)
                                .hint("请填写")
                                .build())
                        .build())
                //埋深
                .addElement(new ElementBuilder("ms")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "埋深(m)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)|10")
                                .regexRemark("请输入正确的数字，0<建筑高度(m)≤10")
                                .hint("请填写")
                                .build())
                        .build())
                // 设计使用年限
                .addElement(new ElementBuilder("sjsynx")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "设计使用年限")
                                .maxLimit(1)
                                .dictTypeCode("sewage_pump_sjsynx")
                                .hint("请选择")
                                .build())
                        .build())
                // 其他设计使用年限
                .addElement(new ElementBuilder("qtsjsynx")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他设计使用年限")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                // 结构设计安全等级
                .addElement(new ElementBuilder("jgsjaqdj")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "结构设计安全等级")
                                .maxLimit(1)
                                .isEnable(true)
                                .dictTypeCode("sewage_station_jgsjaqdj")
                                .build())
                        .build())
                //其他结构设计安全等级
                .addElement(new ElementBuilder("qtjgsjaqdj")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他结构设计安全等级")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                //建筑物抗震设防烈度
                .addElement(new ElementBuilder("jzwkzsfyd")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "建(构)筑物抗震设防烈度")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_kzsfld")
                                .hint("请选择")
                                .build())
                        .build())
                //其他建筑物抗震设防烈度
                .addElement(new ElementBuilder("qtjzwkzsfyd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他建(构)筑物抗震设防烈度")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                //建筑物抗震设防类别
                .addElement(new ElementBuilder("jzwkzsflb")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "建(构)筑物抗震设防类别")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_kzsflb")
                                .hint("请选择")
                                .build())
                        .build())
                //其他建筑物抗震设防类别
                .addElement(new ElementBuilder("qtjzwkzsflb")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他建(构)筑物抗震设防类别")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                //是否处于地震断裂带
                .addElement(new ElementBuilder("sfcydzdld")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否处于地震断裂带")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_fscydzdld")
                                .hint("请选择")
                                .build())
                        .build())
                //其他是否处于地震断裂带
                .addElement(new ElementBuilder("qtsfcydzdld")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他是否处于地震断裂带")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                //是否存在不良地质
                .addElement(new ElementBuilder("sfczbldz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否存在不良地质")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_fsczbldz")
                                .hint("请选择")
                                .build())
                        .build())
                //其他是否存在不良地质
                .addElement(new ElementBuilder("qtsfczbldz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他是否存在不良地质")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                //是否处于浅部砂层中
                .addElement(new ElementBuilder("sfcyqbscz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否处于浅部砂层中")
                                .maxLimit(1)
                                .dictTypeCode("sewage_station_fscyqbscz")
                                .hint("请选择")
                                .build())
                        .build())
                //其他是否处于浅部砂层中
                .addElement(new ElementBuilder("qtsfcyqbscz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他是否处于浅部砂层中")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                .build();
    }

}
