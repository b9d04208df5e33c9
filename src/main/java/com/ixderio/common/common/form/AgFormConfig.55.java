/*
 * Assembles fixed form definitions as FormInfo objects by chaining FormBuilder, ElementBuilder and
 * WidgetBuilder calls, one private method per form. Each element pairs a field key with a widget
 * type string and settings: title, hint, dictionary type code or inline data, length or count
 * limits, validation regex, and required, visible and enabled flags. Elements appear in the order
 * addElement and addDivider are called, and every inner build() finishes before its result is
 * passed outward. The methods share no state; the only outside reads are the local province
 * dictionary and the static LocalDictConfig lists used by the house survey form.
 */
package com.ixderio.common.common.form;

import android.graphics.Color;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;
import com.ixderio.common.dict.web.model.ProvinceBean;

import java.util.List;

/**
 * Holds no fields, so each method is independent and can be called in any order; every call starts
 * from a new FormBuilder and returns a newly assembled definition rather than a cached one.
 */
public class AgFormConfig {

    /**
     * Builds the HN_FORM_PROBLEM_DANGER_HOUSE6 review step: a required single-choice opinion
     * (maxLimit 1 over the yhpc_zgjy dictionary), a required but initially hidden free-text
     * suggestion, an optional collection-sheet photo, a button with white hint text, and then
     * signature and opinion widgets for the owner, two fillers, the technician and the village
     * head. Those last seven all start disabled, hidden and not required, and this class never
     * changes those flags after building them.
     */
    private FormInfo getFormProblemDangerHouse6() {
        // Each WidgetBuilder.build() result feeds ElementBuilder.widget(), each
        // ElementBuilder.build() feeds addElement(), and the final FormBuilder.build() closes the
        // chain, so every element is complete before it joins the form. Titles are set both
        // through addProperty("title", ...) and through title(...) here. The technician's opinion
        // and signature use different keys, zjYj and zjQzFile, although both carry the same title,
        // and the village head's pair likewise uses cgbYj and cgbQzFile.
        FormInfo formInfo = new FormBuilder("HN_FORM_PROBLEM_DANGER_HOUSE6")
                .addElement(new ElementBuilder("zgjy")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "排查意见")
                                .dictTypeCode("yhpc_zgjy")
                                .isRequired(true)
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtzgjy")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他整改建议")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zjfcjbzpFile")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "采集表照片")
                                .isRequired(false)//可不传
                                .build())
                        .build())
                .addElement(new ElementBuilder("checkBtn")
                        .widget(new WidgetBuilder("NEW_AG_BUTTON")
                                .hint("查看各级审核信息")
                                .hintTextColor(Color.WHITE)
                                .isEnable(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqrQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("产权人")
                                .isEnable(false)
                                .isVisible(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("pcrQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("填报人1")
                                .isEnable(false)
                                .isVisible(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("drPcrQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("填报人2")
                                .isEnable(false)
                                .isVisible(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zjYj")
                        .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                .title("专业技术员")
                                .isEnable(false)
                                .isVisible(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zjQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("专业技术员")
                                .hint("需要专业技术员签字确认")
                                .isEnable(false)
                                .isVisible(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("cgbYj")
                        .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                .title("村负责人")
                                .isEnable(false)
                                .isVisible(false)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("cgbQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("村负责人")
                                .isEnable(false)
                                .isVisible(false)
                                .isRequired(false)
                                .build())
                        .build())
                .build();

        // The returned definition comes from this call's own builder chain; nothing in this class
        // stores it or hands the same instance out twice.
        return formInfo;
    }

    /**
     * Builds HN_FORM_DANGER_HOUSE1, the survey entry form, in sections split by dividers and tip
     * headers: read-only record numbers, the holder's role, name and ID number, a five-level
     * region cascade plus group, road, number and building, whether a check is needed and why not,
     * planning range and check area, land nature and use type, house use with headcount and proof
     * photo, and two read-only blocks for the first and second surveyor.
     */
    private FormInfo getHiddenDangerHouse1() {
        //省
        AgDictRepository repository = new AgDictRepository();

        // Only the province element receives preloaded items, taken from the local dictionary
        // store as a raw List of ProvinceBean records; city, xzqdm, town and village get no
        // initData here. Each level names the next through relativeElements, giving the chain
        // province, city, xzqdm, town, village. The first three levels carry defaultSelection(0)
        // while town and village do not. The list goes to initData with no null or empty check, so
        // the province field holds whatever the local store returns.
        List provinces = repository.getDicItemFromLocal(ProvinceBean.class);
        // The name regex accepts zero to five characters in the range U+4E00 to U+9FA5: three such
        // characters pass, six fail, and any Latin letter or digit fails; an empty entry also
        // matches, leaving isRequired(true) to demand a value. The headcount regex accepts only 1
        // to 200: "7" matches [1-9], "57" matches [1-9]\d, "150" matches 1\d{2}, "200" matches the
        // literal branch, while "0", "007", "201" and "250" fail. The ID pattern is one
        // alternation of six groups, appended piece by piece with StringBuilder.
        FormInfo formInfo = new FormBuilder("HN_FORM_DANGER_HOUSE1")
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
                                .build()
                        )
                        .build()
                )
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
                                .regex("^[\\u4e00-\\u9fa5]{0,5}$")
                                .regexRemark("请填写正确的姓名，必须为汉字，最多5字")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfzh0")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "身份证号")
                                .isRequired(true)
                                // empty, mainland 18/15-digit, Hong Kong, Macau or Taiwan ID numbers
                                .regex(new StringBuilder().append("(^$)|(")
                                        .append("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[xX])$")
                                        .append(")|(")
                                        .append("^((?!111111111111111)([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]))$")
                                        .append(")|(")
                                        .append("^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(\\([0-9aA]\\)|[0-9aA])$")
                                        .append(")|(")
                                        .append("^[1|5|7][0-9]{6}\\([0-9Aa]\\)$")
                                        .append(")|(")
                                        .append("^[a-zA-Z][0-9]{9}$")
                                        .append(")").toString())
                                .regexRemark("请输入正确身份证号")
                                .hint("请输入身份证号")
                                .build())
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "省")
                                .maxLimit(1)
                                .initData(provinces)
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
                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "县(市、区)")
                                .maxLimit(1)
                                .isRequired(true)
                                .addProperty("PROPERTY_REQUIRED_WHEN_SAVE", true)
                                .relativeElements("town")
                                .defaultSelection(0)
                                .hint("请选择")
                                .build()
                        )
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
                                .build()
                        )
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
                        .build())
                .addDivider()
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
                        .build())
                .addDivider()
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
                        .build())
                .addDivider()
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
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("fwyt")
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
                        .build())
                .addDivider()
                .addElement(new ElementBuilder("tip_pcr1")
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
                .addElement(new ElementBuilder("tip_Drpcr2")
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
                        .build()).build();
        // Several required fields are built hidden next to the choice they follow: bxypcyy and
        // qtbxypcyy after pcqk, qtszqy after szqy, tdxzxflx and qttdxzxflx after tdxz, fwczrs and
        // fwytzmzpFile after fwyt, and this class never reveals them itself. szqy is the only
        // choice box here without maxLimit, and pcqk takes its options from
        // LocalDictConfig.QG_investigation_danger() and carries no isRequired. Both surveyor
        // blocks are disabled and not required, so they only display values.
        return formInfo;
    }

    /**
     * Builds HN_FORM_DANGER_HOUSE7 with a single element: an other-business-use text field,
     * qtjzgn, capped by maxLimit(50), required yet built hidden, so as returned the form has no
     * visible field.
     */
    private FormInfo getFormDangerHouse7() {
        // The chain has exactly one addElement call before build(), so the resulting form holds
        // one element and no dividers.
        FormInfo formInfo = new FormBuilder("HN_FORM_DANGER_HOUSE7")
                .addElement(new ElementBuilder("qtjzgn")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他经营用途")
                                .isRequired(true)
                                .isVisible(false)
                                .maxLimit(50)
                                .build())
                        .build())
                .build();
        // As with the other methods, the definition is built fresh on each call and not kept in
        // the class.
        return formInfo;
    }

    /**
     * Builds the HN_FORM_INVESTIGATE_FROM6 review step. It opens with the same first four elements
     * as getFormProblemDangerHouse6, then adds opinion and signature pairs for the technician, the
     * checker and the township administrator. Unlike the danger-house version, all six of these
     * are enabled; the technician and checker pairs are visible from the start and only the
     * township pair is built hidden. None of the six carries isRequired(true), so only the opinion
     * box and the hidden suggestion text are marked required.
     */
    private FormInfo getFormInvestigate6() {
        // The opinion box here sets no maxLimit, unlike the maxLimit(1) in
        // getFormProblemDangerHouse6. The technician's signature key is zyjsyQzFile rather than
        // zjQzFile, so the two forms use different field keys for that signature even though the
        // titles match.
        FormInfo formInfo = new FormBuilder("HN_FORM_INVESTIGATE_FROM6")
                .addElement(new ElementBuilder("zgjy")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "排查意见")
                                .dictTypeCode("yhpc_zgjy")
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtzgjy")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他整改建议")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zjfcjbzpFile")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "采集表照片")
                                .isRequired(false)//可不传
                                .build())
                        .build())
                .addElement(new ElementBuilder("checkBtn")
                        .widget(new WidgetBuilder("NEW_AG_BUTTON")
                                .hint("查看各级审核信息")
                                .hintTextColor(Color.WHITE)
                                .isEnable(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zjYj")
                        .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                .title("专业技术员")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zyjsyQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("专业技术员")
                                .hint("需要专业技术员签字确认")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("pcyYj")
                        .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                .title("排查员")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("pcyQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("排查员")
                                .hint("排查员签名确认")
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("xzglyYj")
                        .widget(new WidgetBuilder("CHECKINFO_WIDGET")
                                .title("乡镇管理员")
                                .isVisible(false)
                                .isEnable(true)
                                .isRequired(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("xzglyQzFile")
                        .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                .title("乡镇管理员")
                                .hint("乡镇管理员签名确认")
                                .isEnable(true)
                                .isVisible(false)
                                .isRequired(false)
                                .build())
                        .build())
                .build();
        // Returns the definition assembled by this call; each call rebuilds every element,
        // including the enabled reviewer widgets.
        return formInfo;
    }


    /**
     * Builds a trimmed counter-check form under the form code HN_FORM_INVESTIGATE_FROM6, the same
     * string getFormInvestigate6 passes, holding only the opinion box, the hidden other-suggestion
     * text and the collection-sheet photo. The photo element combines minLimit(1) with
     * isRequired(false); it is the only photo picker in this class with that pairing, since
     * fwytzmzpFile pairs minLimit(1) with isRequired(true).
     */
    private FormInfo getFormCounterCheck6() {
        // No button, reviewer opinion or signature elements follow the photo picker, so the
        // definition ends after its third addElement.
        FormInfo formInfo = new FormBuilder("HN_FORM_INVESTIGATE_FROM6")
                .addElement(new ElementBuilder("zgjy")
                        .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "排查意见")
                                .dictTypeCode("yhpc_zgjy")
                                .isRequired(true)
                                .hint("请选择")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qtzgjy")
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其他整改建议")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zjfcjbzpFile")
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "采集表照片")
                                .minLimit(1)
                                .isRequired(false)
                                .build())
                        .build())
                .build();
        // Returns this call's own definition; it shares its form code with the result of
        // getFormInvestigate6 but carries only three of that form's elements.
        return formInfo;
    }
}
