/*
 * Builds the form definitions for a mobile data-collection screen, each as one chain of
 * FormBuilder, ElementBuilder and WidgetBuilder calls that returns a finished FormInfo. Each
 * element gets a widget type string, a title and its choice source, limits, visibility, enablement
 * and validation settings. Three methods describe gas pipe data under the form codes
 * FORM_GASSPIPE_PIPE_INFO2, INFO3 and INFO4. A fourth builds a base record form whose region
 * pickers are filled from locally stored dictionary lists. The class keeps no fields, so every
 * call builds a new FormInfo, reading UserConstant.isQC and the local dictionary store at that
 * moment.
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
 * Holds only protected factory methods, so callers reach them from a subclass or from this
 * package, and nothing is cached between calls. Elements are added in the order the addElement
 * calls appear, so moving an ElementBuilder block changes the element order in the built FormInfo.
 * Choice widgets get their options in one of two ways: dictTypeCode passes a dictionary code
 * string, while initData passes a list that is built right away by LocalDictConfig or
 * AgDictRepository when the method runs.
 */
public class AgFormConfig {

    //管道信息
    protected FormInfo getFormGasPipeInfo2() {
        // Adds nine elements, fsfs through bz, and every choice widget sets maxLimit(1). fsfs uses
        // the NEW_CHECK_BOX type while the other choices use checkbox, so changing that string
        // changes which widget type the element asks for. sffhaqjjyq and gxsfdqjc both call
        // LocalDictConfig.yesOrNo(), which runs again on each build. qtsfczdzckq is the free-text
        // partner of sfczdzckq: it starts hidden yet is flagged required. gxwbhzt and bz also
        // start hidden. The fileList imagepicker sets minLimit 1 and maxLimit 4 on the photo
        // count.
        return new FormBuilder("FORM_GASSPIPE_PIPE_INFO2")
                .addElement(new ElementBuilder("fsfs")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title","敷设方式")
                                .dictTypeCode("drainage_pipe_fsfs")
                                .maxLimit(1)
                                .build())
                        .build())


                .addElement(new ElementBuilder("yxzhyh")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","沿线灾害隐患")
                                .dictTypeCode("drainage_pipe_yxzhyh")
                                .maxLimit(1)
                                .build())
                        .build())

                .addElement(new ElementBuilder("sffhaqjjyq")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","是否符合安全间距要求")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfczdzckq")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","是否存在地质采空区")
                                .dictTypeCode("sewage_station_fscydzckq")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfczdzckq")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","其它是否存在地质采空区")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gxsfdqjc")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","管道是否定期检验")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("gxwbhzt")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","管线维保护状态")
                                .initData(LocalDictConfig.faceCheck())
                                .isVisible(false)
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("fileList")
                        .widget(new WidgetBuilder("imagepicker")
                                .title("现场照片")
                                .minLimit(1)
                                .maxLimit(4)
                                .hint("至少添加两张照片")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","备注")
                                .isVisible(false)
                                .build())
                        .build())
                .build();
    }



    //管道信息
    protected FormInfo getFormGasPipeInfo3() {
        // Repeats one pattern six times: a single-choice checkbox followed by a textbox whose key
        // is the same key with a qt prefix. Each textbox starts hidden, is flagged required and
        // hints for input. The pairs are sjsynx/qtsjsynx, jzwkzsfyd/qtjzwkzsfyd,
        // sfcydzdld/qtsfcydzdld, sfczbldz/qtsfczbldz, sfycyhl/qtsfycyhl and cyfs/qtcyfs. Only
        // sjsynx takes its options from a local list, LocalDictConfig.GasPipelineSynx(). The
        // others pass dictionary codes, some with a sewage_station_ prefix and some with
        // gas_pipe_. A new choice that needs a free-text fallback follows the same adjacent-pair
        // layout.
        return new FormBuilder("FORM_GASSPIPE_PIPE_INFO3")
                .addElement(new ElementBuilder("sjsynx")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","设计使用年限")
                                .initData(LocalDictConfig.GasPipelineSynx())
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsjsynx")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","其他设计使用年限")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jzwkzsfyd")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","建(构)筑物抗震设防烈度")
                                .dictTypeCode("sewage_station_kzsfld")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtjzwkzsfyd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","其他建(构)筑物抗震设防烈度")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())


                .addElement(new ElementBuilder("sfcydzdld")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","是否处于地震断裂带")
                                .dictTypeCode("sewage_station_fscydzdld")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfcydzdld")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","是否处于地震断裂带无法查明")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("sfczbldz")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","是否存在不良地质")
                                .dictTypeCode("sewage_station_fsczbldz")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfczbldz")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","是否存在不良地质无法查明")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())

                .addElement(new ElementBuilder("sfycyhl")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","是否有穿越河流")
                                .dictTypeCode("gas_pipe_sfycyhl")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtsfycyhl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","是否有穿越河流无法查明")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cyfs")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","穿越方式")
                                .dictTypeCode("gas_pipe_cyfs")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtcyfs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","其它穿越方式")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())

                .build();
    }


    //管道信息
    protected FormInfo getFormGasPipeInfo4() {
        // For zdjsgxcd the pattern accepts empty text, one or two integer digits without a leading
        // 0 plus up to two decimals, or 0 with one or two decimals. So 12.34 and 0.5 pass, while
        // 100, 0 and 1.234 fail. dggdcd uses the same shape with up to three decimals, so 99.999
        // passes and 100 fails. gxgl accepts 1 to 9, or 10 to 29, each with up to two decimals, or
        // 0 followed by decimals: 29.99 and 5.5 pass, 30 fails. The gj, dmccc and dmcck fields are
        // disabled, and qtgc pairs with gc as a hidden, required textbox.
        return new FormBuilder("FORM_GASSPIPE_PIPE_INFO4")
                .addElement(new ElementBuilder("sjyl")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title","设计压力(MPa)")
                                .textInputType("numberDecimal")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zdjsgxcd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","自动计算管线长度(km)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,1})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<管线长度(km)<100，保留2位小数")
                                .build())
                        .build())

                .addElement(new ElementBuilder("gxgl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","管线管龄(年)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0})?(\\.\\d{1,2})?$|^[1-2](\\d{1})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<管线管龄(年)<30")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gj")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title","管径(DN)(mm)")
                                .textInputType("numberDecimal")
                                .isEnable(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("dmccc")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title","断面尺寸长(mm)")
                                .textInputType("numberDecimal")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dmcck")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title","断面尺寸宽(mm)")
                                .textInputType("numberDecimal")
                                .isEnable(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("gc")
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","管材")
                                .dictTypeCode("gas_pipe_gc")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtgc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","其它管材")
                                .isVisible(false)
                                .isRequired(true)
                                .build())
                        .build())

                .addElement(new ElementBuilder("tyzlb")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","调压站类别")
                                .build())
                        .build())
                .addElement(new ElementBuilder("tyzsl")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","调压站数量")
                                .textInputType("number")
                                .regex("(^$)|^[0-9]|^[0-9][0-9]")
                                .regexRemark("请输入正确的数字，0<调压站数量<100")
                                .build())
                        .build())

                .addElement(new ElementBuilder("dggdcd")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","单根管道长度(km)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,1})?(\\.\\d{1,3})?$|(^0\\.\\d{1,3}$)")
                                .regexRemark("请输入正确的数字，0<自动计算管线长度(km)<100，保留3位小数")
                                .build())
                        .build())
                .addElement(new ElementBuilder("gxgs")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","管线根数")
                                .textInputType("number")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qdms")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title","起点埋深(m)")
                                .textInputType("numberDecimal")
                                .build())
                        .build())
                .addElement(new ElementBuilder("zdms")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title","终点埋深(m)")
                                .textInputType("numberDecimal")
                                .build())
                        .build())

                .build();
    }



    //基础信息
    protected FormInfo getFormBaseMessageInfo() {
        // A new repository is created on every call and not kept, so each build reads the local
        // store again. The three lists are fetched before the builder chain starts because they
        // are passed into initData as arguments while the chain is being evaluated.
        AgDictRepository dictRepository = new AgDictRepository();

        // Raw List types are used, so the item type is whatever getDicItemFromLocal returns for
        // ProvinceBean.class, and nothing here checks it. This list feeds the province picker,
        // which also sets defaultSelection(0). An empty list leaves no item at index 0 for that
        // default.
        List dicItemFromLocal = dictRepository.getDicItemFromLocal(ProvinceBean.class);
        // CityBean items feed the city picker, which comes after province in the relativeElements
        // chain. The chain runs province to city, city to xzqdm, xzqdm to town, and town to
        // village, and each of those pickers is single-choice, required and defaults to index 0.
        List dicItemFromLocal1 = dictRepository.getDicItemFromLocal(CityBean.class);
        // TownBean items go to the xzqdm picker, not to the element keyed town. In this method the
        // town element sets no initData, so whatever options it shows come from outside this
        // chain.
        List dicItemFromLocal2 = dictRepository.getDicItemFromLocal(TownBean.class);
        // UserConstant.isQC is read once, as a plain boolean, when this chain runs, and its value
        // is stored in the review widgets. If the flag changes later, the form has to be rebuilt
        // to show the change. reviewStatus and reviewOption are both visible and editable only for
        // QC users. jhr, jhrjg, jhrdh and jhsj are visible to QC users but always disabled. The
        // two addDivider calls fence that review block off from the survey fields above it and
        // from the hidden hcjg form_button below it. bxdcyy starts hidden, is flagged required and
        // sets PROPERTY_REQUIRED_WHEN_SAVE to true. dcr, userDescribe, phone and dcsj are
        // disabled, and dcrId is both hidden and disabled.
        return new FormBuilder("FORM_BASE_MESSAGE_INFO")
                .addElement(new ElementBuilder("gardensmc")//名称
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","园林绿化名称")
                                .isVisible(false)
                                .isRequired(true)
                                .hint("请填写")
                                .build())
                        .build())

                .addElement(new ElementBuilder("gardensbh")//编号
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","编号")
                                .isVisible(true)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("province") //省
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(dicItemFromLocal)
                                .relativeElements("city")
                                .isRequired(true)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("city") //市
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .isRequired(true)
                                .initData(dicItemFromLocal1)
                                .defaultSelection(0)
                                .relativeElements("xzqdm")
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xzqdm") //区县
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .isRequired(true)
                                .relativeElements("town")
                                .initData(dicItemFromLocal2)
                                .defaultSelection(0)
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("town") //街道
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "所属街镇")
                                .maxLimit(1)
                                .defaultSelection(0)
                                .isRequired(true)
                                .relativeElements("village")
                                .hint("请选择")
                                .build())
                        .build())

                .addElement(new ElementBuilder("lx")//类型
                        .widget(new WidgetBuilder("checkbox")
                                .addProperty("title","类型")
                                .dictTypeCode("gardens_green_lx")
                                .maxLimit(1)
                                .isRequired(false)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xcdcqk")
                        .widget(new WidgetBuilder("checkbox")
                                .title("现场调查情况")
                                .maxLimit(1)
                                .initData(LocalDictConfig.investigation1())
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("bxdcyy")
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
                .addElement(new ElementBuilder("bz")
                        .widget(new WidgetBuilder("textarea")
                                .title("备注")
                                .maxLimit(1000)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcr")//调查人
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","调查人")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("userDescribe")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","所属单位")
                                .isEnable(false)
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("phone")
                        .widget(new WidgetBuilder("textbox")
                                .title("联系电话")
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dcsj")//调查时间
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","调查时间")
                                .isEnable(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("dcrId")//调查人id
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title","调查人id")
                                .isEnable(false)
                                .isVisible(false)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("reviewStatus")//检核状态
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "检核状态")
                                .maxLimit(1)
                                .initData(LocalDictConfig.reviewStatus())
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("reviewOption")//检核意见
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "检核意见")
                                .isEnable(UserConstant.isQC)
                                .isVisible(UserConstant.isQC)
                                .hint("请填写")
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhr")//检核人
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrjg")//检核人单位
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核人单位")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("jhrdh")//检核人电话
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("联系电话")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())

                .addElement(new ElementBuilder("jhsj")//检核时间
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .title("检核时间")
                                .isVisible(UserConstant.isQC)
                                .isEnable(false)
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("hcjg")//核查记录
                        .widget(new WidgetBuilder("form_button")
                                .hint("核查记录")
                                .isVisible(false)
                                .build())
                        .build())
                .build();
    }
}
