/*
 * Defines three fixed layouts for forms that record information about a house, each built the same
 * way: a fresh FormBuilder named by a form code, a run of addElement calls, then
 * FormBuilder.build() to produce the FormInfo. Every element is assembled inside out. A
 * WidgetBuilder gets a widget type and its settings and is built first. The built widget is passed
 * to ElementBuilder.widget() under the element's key, and only then is the element built and
 * added. Option lists come either from LocalDictConfig when the form is built or from a dictionary
 * type code set on the widget, and the class keeps no fields, so every call produces a new,
 * independent FormInfo.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.dict.LocalDictConfig;

/**
 * Holds no state. Each private method below is self-contained and creates its own FormBuilder, so
 * calling one twice yields two separate form definitions that share nothing.
 */
public class AgFormConfig {

    /**
     * Builds the layout coded "FORM_COUNTRY_HOUSE_INFO_NEW2". It covers the building's name,
     * household count, floor counts, height, area, completion year, structure, use, site, design
     * and construction, safety appraisal, alteration and business activity, one addElement call
     * per field.
     */
    private FormInfo getFormCountryBuildingInfo() {

        // This form code is what separates this layout from the other two, whose codes end in NEW3
        // and NEW4.
        FormBuilder formBuilder = new FormBuilder("FORM_COUNTRY_HOUSE_INFO_NEW2");

        // The name field is a plain textbox set visible, with no regex or input type, so this
        // configuration puts no restriction on its text.
        formBuilder.addElement(new ElementBuilder("jzmc")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "建筑(小区)名称")
                        .isVisible(true)
                        .build()
                )
                .build()
        );

        // Household count uses a textbox with no input type or regex, unlike the numeric
        // TAG_EDIT_TEXT fields below, so nothing here limits it to digits.
        formBuilder.addElement(new ElementBuilder("hs").widget(new WidgetBuilder("textbox")
                .addProperty("title", "户数(户)")
                .isVisible(true)
                .build()
        ).build());

        // The floor-count regex splits the range 1 to 250 by digit pattern: [1-9] covers 1–9,
        // [1-9][0-9] covers 10–99, 1[0-9][0-9] covers 100–199, 2[0-4][0-9] covers 200–249 and 250
        // stands alone. The (^$) branch lets the field stay empty. For example, 37 fits the second
        // branch and 0 fits none, in line with the remark's range of 1 to 250.
        formBuilder.addElement(new ElementBuilder("cs")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建筑层数(层)")
                                .textInputType("number")
                                .isVisible(false)
                                .regex("(^$)|([1-9])" +
                                        "|([1-9][0-9])" +
                                        "|(1[0-9][0-9])" +
                                        "|(2[0-4][0-9])" +
                                        "|(250)")
                                .regexRemark("请输入正确的整数，1≤建筑层数≤250的整数")
                                .hint("请填写")
                                .maxLimit(2)
                                .build()
                )
                .build()
        );

        // Above-ground floors reuse the same 1–250 regex as cs. A change to the allowed range has
        // to be made in both regex strings and both regexRemark strings.
        formBuilder.addElement(new ElementBuilder("dscs")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "地上层数(层)")
                                .textInputType("number")
                                .regex("(^$)|([1-9])" +
                                        "|([1-9][0-9])" +
                                        "|(1[0-9][0-9])" +
                                        "|(2[0-4][0-9])" +
                                        "|(250)")
                                .regexRemark("请输入正确的整数，1≤地上层数≤250的整数")
                                .isVisible(false)
                                .hint("请填写")
                                .maxLimit(2)
                                .build()
                )
                .build()
        );

        // Below-ground floors accept a single digit from 0 to 9, or nothing. Unlike the two
        // floor-count regexes, this one is anchored with ^ and $, so for example 12 does not
        // match, which keeps the remark's rule of 0 or more and under 10.
        formBuilder.addElement(new ElementBuilder("dxcs")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "地下层数(层)")
                                .textInputType("number")
                                .regex("(^$)|^([0-9])$")
                                .regexRemark("请输入正确的整数，0≤地下层数<10的整数")
                                .isVisible(false)
                                .hint("请填写")
                                .maxLimit(2)
                                .build()
                )
                .build()
        );

        // The height regex accepts a leading 1–9 followed by up to two more digits and an optional
        // fraction of one or two digits. It also accepts 0 followed by a one- or two-digit
        // fraction. So 999.99 and 0.5 match, while 0, 1000 and 12.345 do not. That gives the
        // remark's range of more than 0 and less than 1000, with at most two decimals.
        formBuilder.addElement(new ElementBuilder("gd")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建筑高度(m)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|^[1-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑高度(m)<1000")
                                .isVisible(false)
                                .maxLimit(4)
                                .hint("请填写")
                                .build()
                )
                .build()
        );

        // The area regex has three non-empty branches. The first takes 1–999999 with up to two
        // decimals. The second takes 1000000–4999999 through a leading 1–4 and six more digits.
        // The third takes 0.xx. The largest accepted value is 4999999.99, whose ten characters fit
        // maxLimit(10). 5000000 fails both integer branches, as the remark requires.
        formBuilder.addElement(new ElementBuilder("dcmj")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建筑面积(㎡)")
                                .textInputType("numberDecimal")
                                .regex("(^$)|(^[1-9](\\d{0,5})?(\\.\\d{1,2})?$)|(^[1-4]\\d{6}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
                                .regexRemark("请输入正确的数字，0<建筑面积(㎡)<5000000，保留2位小数")
                                .maxLimit(10)
                                .hint("请填写")
                                .isVisible(false)
                                .build()
                )
                .build()
        );

        // The auto-calculated area widget starts at "0" and is built with isEnable(false). Nothing
        // in this class computes or writes a value for it.
        formBuilder.addElement(new ElementBuilder("fwmj")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "自动计算建筑面积(㎡)")
                                .textInputType("numberDecimal")
                                .defaultValue("0")
                                .isEnable(false)
                                .maxLimit(10)
                                .build()
                )
                .build()
        );

        // The completion-year picker uses "yyyy" for both formatDisplay and formatValue, so what
        // is shown and what is stored follow the same year-only pattern.
        formBuilder.addElement(new ElementBuilder("buildTime")
                .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "建成时间(年)")
                                .formatDisplay("yyyy")
                                .isVisible(false)
                                .formatValue("yyyy")
                                .defaultValue("")
                                .build()
                )
                .build()
        );

        // Structure type is a checkbox with maxLimit(1). Its options come from
        // LocalDictConfig.getJglx() when this method runs, not from a dictionary type code.
        formBuilder.addElement(new ElementBuilder("jglx")
                .widget(new WidgetBuilder("checkbox")
                                .title("结构类型")
                                .maxLimit(1)
                                .isVisible(false)
                                .initData(LocalDictConfig.getJglx())
                                .hint("请选择")
                                .build()
                )
                .build()
        );

        // Second-level structure options are named by the dictionary code
        // country_house_dlzz_jglx_qtjg rather than an in-memory list, so their content depends on
        // whatever that code resolves to.
        formBuilder.addElement(new ElementBuilder("subJglx")
                .widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "二级结构类型")
                                .maxLimit(1)
                                .isVisible(false)
                                .dictTypeCode("country_house_dlzz_jglx_qtjg")
                                .hint("请选择")
                                .build()
                )
                .build()
        );

        // This free-text "other" entry for the second-level structure type uses TAG_EDIT_TEXT,
        // while qtjglx below uses a textbox. Both are built with isRequired(true) and
        // isVisible(false) together.
        formBuilder.addElement(new ElementBuilder("subQtjglx")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "其它")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build()
                )
                .build()
        );

        // As with the other "other" text fields in this method, this textbox has no length limit,
        // input type or pattern.
        formBuilder.addElement(new ElementBuilder("qtjglx")
                .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build()
                )
                .build()
        );

        // Use is picked through the NewAGHelpInfoCheck widget type rather than checkbox, with
        // options from country_house_fzyf_yt and maxLimit(1).
        formBuilder.addElement(new ElementBuilder("fwyt")
                .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "用途")
                                .maxLimit(1)
                                .isVisible(false)
                                .dictTypeCode("country_house_fzyf_yt")
                                .hint("请选择")
                                .build()
                )
                .build()
        );

        // The public-service sub-use reads its own dictionary code, separate from fwyt's, so the
        // two option lists can differ independently.
        formBuilder.addElement(new ElementBuilder("subFwyt")
                .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "公共服务建筑")
                                .isVisible(false)
                                .maxLimit(1)
                                .dictTypeCode("country_house_xcxxcj_jzyt_ggfwjz")
                                .hint("请选择")
                                .build()
                )
                .build()
        );

        // qtfwyt and qtsubFwyt below have the same title, hint and flags; only their keys differ.
        formBuilder.addElement(new ElementBuilder("qtfwyt")
                .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他用途")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build()
                )
                .build()
        );

        // Its settings repeat qtfwyt's exactly, so a change to one copy's title or required flag
        // does not carry over to the other.
        formBuilder.addElement(new ElementBuilder("qtsubFwyt")
                .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他用途")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build()
                )
                .build()
        );

        // Site condition is a single-limit checkbox on dictionary country_house_dlzz_wxcd, titled
        // through title() rather than addProperty.
        formBuilder.addElement(new ElementBuilder("wxcd")
                .widget(new WidgetBuilder("checkbox")
                                .title("场地情况")
                                .maxLimit(1)
                                .dictTypeCode("country_house_dlzz_wxcd")
                                .hint("请选择")
                                .isVisible(false)
                                .build()
                )
                .build()
        );

        // Free text for another unfavourable site, flagged required and not visible like the other
        // "other" inputs.
        formBuilder.addElement(new ElementBuilder("qtwxcd")
                .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他不利场地")
                                .hint("请填写")
                                .isRequired(true)
                                .isVisible(false)
                                .build()
                )
                .build()
        );

        // The design question and the construction question below both take their yes/no options
        // from LocalDictConfig.yesOrNo(), so any change to that method's result reaches both.
        formBuilder.addElement(new ElementBuilder("fwsjfs")
                .widget(new WidgetBuilder("checkbox")
                                .title("是否采用专业设计或标准图集")
                                .maxLimit(1)
                                .isVisible(false)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build()
                )
                .build()
        );

        formBuilder.addElement(new ElementBuilder("fwsgfs")
                .widget(new WidgetBuilder("checkbox")
                                .title("是否由专业建筑工匠或有资质的施工队伍施工")
                                .isVisible(false)
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build()
                )
                .build()
        );

        // Unlike the neighbouring yes/no questions, the safety-appraisal answer comes from
        // dictionary country_house_dlzz_aqjd_sf rather than yesOrNo().
        formBuilder.addElement(new ElementBuilder("sfjgaqjd")
                .widget(new WidgetBuilder("checkbox")
                                .title("是否经过安全鉴定")
                                .maxLimit(1)
                                .isVisible(false)
                                .dictTypeCode("country_house_dlzz_aqjd_sf")
                                .hint("请选择")
                                .build()
                )
                .build()
        );

        // The appraisal-year picker uses the same year-only display and value patterns as
        // buildTime, and is flagged required as well as not visible.
        formBuilder.addElement(new ElementBuilder("aqjdnf")
                .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "鉴定年份(年)")
                                .formatDisplay("yyyy")
                                .formatValue("yyyy")
                                .defaultValue("")
                                .isRequired(true)
                                .isVisible(false)
                                .build()
                )
                .build()
        );

        // aqjdjl and jdsfaq both carry the title 鉴定结论 and both use NEW_CHECK_BOX. aqjdjl reads its
        // options from dictionary country_house_dlzz_aqjd_jdjl, while jdsfaq takes them from
        // LocalDictConfig.isSafeOrNo() and has no hint. They are stored under different keys.
        formBuilder.addElement(new ElementBuilder("aqjdjl")
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .title("鉴定结论")
                                .maxLimit(1)
                                .dictTypeCode("country_house_dlzz_aqjd_jdjl")
                                .hint("请选择")
                                .isVisible(false)
                                .build()
                )
                .build()
        );

        formBuilder.addElement(new ElementBuilder("jdsfaq")
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                                .addProperty("title", "鉴定结论")
                                .initData(LocalDictConfig.isSafeOrNo())
                                .maxLimit(1)
                                .isVisible(false)
                                .build()
                )
                .build()
        );

        // Construction method is a single-limit checkbox on dictionary country_house_dlzz_jsfs.
        formBuilder.addElement(new ElementBuilder("jzfs")
                .widget(new WidgetBuilder("checkbox")
                                .title("建设方式")
                                .maxLimit(1)
                                .isVisible(false)
                                .dictTypeCode("country_house_dlzz_jsfs")
                                .hint("请选择")
                                .build()
                )
                .build()
        );

        // The visible-damage question (cracks, roof collapse, tilt, settlement) takes its options
        // from LocalDictConfig.isHasN(). getFormCountryEarthquakeInfo adds an element with the
        // same key and settings, so both forms use this key for the answer.
        formBuilder.addElement(new ElementBuilder("ywlfbxqx")
                .widget(new WidgetBuilder("checkbox")
                                .title("有无明显墙体裂缝、屋面塌陷、墙柱倾斜、地基沉降等")
                                .maxLimit(1)
                                .isVisible(false)
                                .initData(LocalDictConfig.isHasN())
                                .hint("请选择")
                                .build()
                )
                .build()
        );

        // sfzxgkj, gkjsj and gznr make up the alteration block. All three keys appear again in
        // getFormCountryEarthquakeInfo.
        formBuilder.addElement(new ElementBuilder("sfzxgkj")
                .widget(new WidgetBuilder("checkbox")
                                .title("是否改扩建")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .isVisible(false)
                                .build()
                )
                .build()
        );

        // Alteration time is free text with no regex or input type, unlike the year pickers, so
        // this configuration enforces no year format.
        formBuilder.addElement(new ElementBuilder("gkjsj")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "改扩建时间")
                                .isVisible(false)
                                .hint("请填写")
                                .build()
                )
                .build()
        );

        // Alteration content on dictionary country_house_gznr is capped with maxLimit(1) here. The
        // element with the same key in getFormCountryEarthquakeInfo sets no maxLimit.
        formBuilder.addElement(new ElementBuilder("gznr")
                .widget(new WidgetBuilder("checkbox")
                                .title("改扩建内容")
                                .maxLimit(1)
                                .dictTypeCode("country_house_gznr")
                                .hint("请选择")
                                .isVisible(false)
                                .build()
                )
                .build()
        );

        // The business-activity question is the last element of this form and again takes its
        // yes/no options from LocalDictConfig.yesOrNo().
        formBuilder.addElement(new ElementBuilder("sfyjyhd")
                .widget(new WidgetBuilder("checkbox")
                                .title("是否有经营活动")
                                .maxLimit(1)
                                .isVisible(false)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build()
                )
                .build()
        );

        // Converts the builder's accumulated elements into the FormInfo. The builder is a local
        // variable, so nothing outside this method can add to it.
        return formBuilder.build();
    }

    /**
     * Builds the layout coded "FORM_COUNTRY_HOUSE_INFO_NEW3", covering property management,
     * seismic strengthening, seismic measures, visible damage, alteration, remarks and photos. It
     * uses the same build-widget-then-element pattern as the first method.
     */
    private FormInfo getFormCountryEarthquakeInfo() {
        FormBuilder formBuilder = new FormBuilder("FORM_COUNTRY_HOUSE_INFO_NEW3");

        // The property-management question uses NewAGHelpInfoCheck with dictionary
        // country_house_jhzz_ywwygl. getFormCountryUsedInfo reuses this key and dictionary code
        // under a different title.
        formBuilder.addElement(new ElementBuilder("ywwygl")
                .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                        .addProperty("title", "有无物业管理")
                        .maxLimit(1)
                        .dictTypeCode("country_house_jhzz_ywwygl")
                        .isVisible(false)
                        .hint("请选择")
                        .build()
                ).build()
        );

        // The strengthening question reads dictionary country_house_jhzz_sfkzjg, and jgsj below
        // records the strengthening year.
        formBuilder.addElement(new ElementBuilder("sfkzjg")
                .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                        .addProperty("title", "是否进行过抗震加固")
                        .maxLimit(1)
                        .dictTypeCode("country_house_jhzz_sfkzjg")
                        .isVisible(false)
                        .hint("请选择")
                        .build()
                ).build()
        );

        // The strengthening year is a TAG_EDIT_TEXT with no regex or input type, so unlike the
        // YEAR_TIME_PICKER fields elsewhere it takes any text.
        formBuilder.addElement(new ElementBuilder("jgsj")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "抗震加固时间(年)")
                        .isVisible(false)
                        .hint("请填写")
                        .build()
                ).build()
        );

        // Seismic measures set no maxLimit. Among this method's checkboxes, only this one and gznr
        // leave it out.
        formBuilder.addElement(new ElementBuilder("kzgzcs")
                .widget(new WidgetBuilder("checkbox")
                        .title("抗震构造措施")
                        .isVisible(false)
                        .dictTypeCode("country_house_dlzz_kzgzcs")
                        .hint("请选择")
                        .build()
                ).build()
        );

        // Same key, title, options and limit as the visible-damage element in
        // getFormCountryBuildingInfo.
        formBuilder.addElement(new ElementBuilder("ywlfbxqx")
                .widget(new WidgetBuilder("checkbox")
                        .title("有无明显墙体裂缝、屋面塌陷、墙柱倾斜、地基沉降等")
                        .maxLimit(1)
                        .isVisible(false)
                        .initData(LocalDictConfig.isHasN())
                        .hint("请选择")
                        .build()
                ).build()
        );

        // sfszcg and sfzxgkj both ask about alteration. sfszcg uses dictionary
        // country_house_jhzz_sfgz with NewAGHelpInfoCheck, and sfzxgkj uses
        // LocalDictConfig.yesOrNo() with a checkbox.
        formBuilder.addElement(new ElementBuilder("sfszcg")
                .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                        .addProperty("title", "是否进行改扩建")
                        .maxLimit(1)
                        .dictTypeCode("country_house_jhzz_sfgz")
                        .isVisible(false)
                        .hint("请选择")
                        .build()
                ).build()
        );

        formBuilder.addElement(new ElementBuilder("sfzxgkj")
                .widget(new WidgetBuilder("checkbox")
                        .title("是否改自行扩建")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yesOrNo())
                        .hint("请选择")
                        .isVisible(false)
                        .build()
                )
                .build()
        );

        // gkjsj and gzsj below are both free-text time fields with no format check, although
        // gzsj's title asks for a year.
        formBuilder.addElement(new ElementBuilder("gkjsj")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "改扩建时间")
                        .isVisible(false)
                        .hint("请填写")
                        .build()
                )
                .build()
        );

        formBuilder.addElement(new ElementBuilder("gzsj")
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "改造时间(年)")
                        .isVisible(false)
                        .hint("请填写")
                        .build()
                )
                .build()
        );

        formBuilder.addElement(new ElementBuilder("gznr")
                .widget(new WidgetBuilder("checkbox")
                        .addProperty("title", "改扩建内容")
                        .dictTypeCode("country_house_gznr")
                        .isVisible(false)
                        .hint("请填写")
                        .build()
                )
                .build()
        );

        // The remarks textarea and photosfile are the only elements in this method built without
        // isVisible(false). The remarks input is capped with maxLimit(1000).
        formBuilder.addElement(new ElementBuilder("bz")
                .widget(new WidgetBuilder("textarea")
                                .title("备注")
                                .maxLimit(1000)
                                .build()
                ).build()
        );

        // The image picker gets maxLimit(3) and minLimit(2). This is the only minLimit call in the
        // class, so a minimum count is configured only here.
        formBuilder.addElement(new ElementBuilder("photosfile")
                .widget(new WidgetBuilder("imagepicker")
                        .addProperty("title", "照片")
                        .maxLimit(3)
                        .minLimit(2)
                        .build()
                ).build()
        );

        return formBuilder.build();
    }

    /**
     * Builds the layout coded "FORM_COUNTRY_HOUSE_INFO_NEW4", about the house's use: deformation,
     * alteration and strengthening with their years, unauthorised construction, rooftop
     * occupation, usage and danger state, property management and the management company's
     * details. The keys sfkzjg, jcny, ywlfbxqx and dcr are each passed to more than one
     * ElementBuilder here, each time with a different title.
     */
    private FormInfo getFormCountryUsedInfo() {
        FormBuilder formBuilder = new FormBuilder("FORM_COUNTRY_HOUSE_INFO_NEW4");

        // Unlike the element with the same key in getFormCountryEarthquakeInfo, this one is built
        // without isVisible(false), as are most fields in this method.
        formBuilder.addElement(new ElementBuilder("ywwygl")
                .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                        .addProperty("title", "有无明显变形、裂缝、倾斜等")
                        .maxLimit(1)
                        .dictTypeCode("country_house_jhzz_ywwygl")
                        .hint("请选择")
                        .build()
                ).build()
        );

        // This textbox is titled 备注 but stored under key dcr, and is flagged not visible. The
        // remarks field in the previous form is the textarea bz.
        formBuilder.addElement(new ElementBuilder("dcr")
                .widget(new WidgetBuilder("textbox")
                        .title("备注")
                        .isVisible(false)
                        .build()
                ).build()
        );

        // All five NewAGHelpInfoCheck questions under key sfkzjg in this method read the one
        // dictionary country_house_jhzz_sfkzjg. They differ only by title, and the rooftop
        // question also carries isVisible(false).
        formBuilder.addElement(new ElementBuilder("sfkzjg")
                .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                        .addProperty("title", "是否进行过改造")
                        .maxLimit(1)
                        .dictTypeCode("country_house_jhzz_sfkzjg")
                        .hint("请选择")
                        .build()
                ).build()
        );

        // The alteration-time picker shows and stores a year-only value. The strengthening-time
        // picker below has identical settings apart from its title.
        formBuilder.addElement(new ElementBuilder("jcny")
                .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                        .addProperty("title", "改造时间")
                        .formatValue("yyyy")
                        .formatDisplay("yyyy")
                        .defaultValue("")
                        .build()
                ).build()
        );

        formBuilder.addElement(new ElementBuilder("sfkzjg")
                .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                        .addProperty("title", "是否进行过抗震加固")
                        .maxLimit(1)
                        .dictTypeCode("country_house_jhzz_sfkzjg")
                        .hint("请选择")
                        .build()
                ).build()
        );

        formBuilder.addElement(new ElementBuilder("jcny")
                .widget(new WidgetBuilder("YEAR_TIME_PICKER")
                        .addProperty("title", "抗震加固时间")
                        .formatValue("yyyy")
                        .formatDisplay("yyyy")
                        .defaultValue("")
                        .build()
                ).build()
        );


        formBuilder.addElement(new ElementBuilder("sfkzjg")
                .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                        .addProperty("title", "是否违法建设")
                        .maxLimit(1)
                        .dictTypeCode("country_house_jhzz_sfkzjg")
                        .hint("请选择")
                        .build()
                ).build()
        );

        formBuilder.addElement(new ElementBuilder("sfkzjg")
                .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                        .addProperty("title", "是否占用顶楼平台")
                        .maxLimit(1)
                        .isVisible(false)
                        .dictTypeCode("country_house_jhzz_sfkzjg")
                        .hint("请选择")
                        .build()
                ).build()
        );

        formBuilder.addElement(new ElementBuilder("sfkzjg")
                .widget(new WidgetBuilder("NewAGHelpInfoCheck")
                        .addProperty("title", "使用状态")
                        .maxLimit(1)
                        .dictTypeCode("country_house_jhzz_sfkzjg")
                        .hint("请选择")
                        .build()
                ).build()
        );

        // The danger-state and property-management checkboxes both take their options from
        // LocalDictConfig.isHasN() with maxLimit(1), the same source the other forms use for the
        // visible-damage question.
        formBuilder.addElement(new ElementBuilder("ywlfbxqx")
                .widget(new WidgetBuilder("checkbox")
                                .title("危险状态")
                                .maxLimit(1)
                                .initData(LocalDictConfig.isHasN())
                                .hint("请选择")
                                .build()
                )
                .build()
        );

        formBuilder.addElement(new ElementBuilder("ywlfbxqx")
                .widget(new WidgetBuilder("checkbox")
                                .title("有无物业管理")
                                .maxLimit(1)
                                .initData(LocalDictConfig.isHasN())
                                .hint("请选择")
                                .build()
                )
                .build()
        );

        // The company-name and credit-code textboxes are flagged not visible, like the remark
        // textbox above. None of the three has a hint, length limit or regex.
        formBuilder.addElement(new ElementBuilder("dcr")
                .widget(new WidgetBuilder("textbox")
                        .title("物业服务企业名称")
                        .isVisible(false)
                        .build()
                ).build()
        );

        formBuilder.addElement(new ElementBuilder("dcr")
                .widget(new WidgetBuilder("textbox")
                        .title("社会统一信用代码")
                        .isVisible(false)
                        .build()
                ).build()
        );

        // Builds and returns this form's FormInfo from a builder that nothing else references.
        return formBuilder.build();

    }

}
