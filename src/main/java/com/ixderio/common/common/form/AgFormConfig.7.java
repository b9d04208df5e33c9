/*
 * Builds two survey form definitions as FormInfo objects, using the FormBuilder, ElementBuilder
 * and WidgetBuilder fluent builders. Each element pairs a field key with one widget type and its
 * title, hint, limits, enabled or visible flags, and an option source. The element list ends with
 * the form builder's build call. Option sources are either a LocalDictConfig list passed to
 * initData or a dictionary type code passed to dictTypeCode. Both methods are protected and return
 * a fresh object on every call. The only shared state is mContext, and only the second form reads
 * it.
 */
package com.ixderio.common.common.form;

import android.content.Context;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.R;
import com.ixderio.common.dict.LocalDictConfig;

/**
 * Holds no construction logic and never assigns mContext itself, so the Context must come from
 * elsewhere, such as a subclass. The two getters share no builder instances, so they can be called
 * in any order and any number of times. The one exception is the rule on mContext.
 */
public class AgFormConfig {

    /**
     * Read only by getFormCityHouseInfoT3, which calls getString on it to resolve a string
     * resource. If it is still null at that call, Java throws a NullPointerException.
     * getFormCityHouseInfoT2 never touches it and works with a null context.
     */
    protected Context mContext;

    /**
     * Returns the building information form under the code "FORM_CITY_HOUSE_INFO_T2": floor
     * counts, areas, height, build year, registration and permit checks, then structure and facade
     * type choices. It needs no Context and touches no fields. Every call constructs all builders
     * anew, so callers may change the returned FormInfo without affecting later calls.
     */
    protected FormInfo getFormCityHouseInfoT2() {
        // Elements are added in the order written, with one addDivider call after "dttsjxybh" and
        // before "jglx". The element key strings must keep their exact spelling wherever they are
        // matched. Two title styles appear, addProperty("title", …) and title(…); both are used
        // side by side here. The same maxLimit setter goes on number text fields (2, 4 or 10) and
        // on single-choice checkboxes (1), so its meaning depends on the widget type. "fwmj" is
        // built with isEnable(false), and its title says the area is computed automatically, but
        // nothing here computes it. Several permit checks, the structure type, and the "other"
        // text fields start with isVisible(false). Those "other" fields also carry
        // isRequired(true). This method sets only these starting flags and holds no logic that
        // changes them.
        return new FormBuilder("FORM_CITY_HOUSE_INFO_T2")
                .addElement(
                        new ElementBuilder("dscs").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "地上层数(层)")
                                .textInputType("number")
                                .hint("请填写")
                                .maxLimit(2)
                                .build()).build()
                ).addElement(
                        new ElementBuilder("dxcs").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "地下层数(层)")
                                .textInputType("number")
                                .hint("请填写")
                                .maxLimit(2)
                                .build()).build()
                ).addElement(
                        new ElementBuilder("fwmj").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "自动计算建筑面积(㎡)")
                                .textInputType("numberDecimal")
                                .isEnable(false)
                                .maxLimit(10)
                                .hint("请填写")
                                .build()).build()
                ).addElement(
                        new ElementBuilder("gd").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建筑高度(m)")
                                .textInputType("numberDecimal")
                                .maxLimit(4)
                                .hint("请填写")
                                .build()).build()
                ).addElement(
                        new ElementBuilder("dcmj").widget(new WidgetBuilder("TAG_EDIT_TEXT")
                                .addProperty("title", "建筑面积(㎡)")
                                .textInputType("numberDecimal")
                                .maxLimit(10)
                                .hint("请填写")
                                .build()).build()
                ).addElement(
                        new ElementBuilder("buildTime").widget(new WidgetBuilder("YEAR_TIME_PICKER")
                                .addProperty("title", "建成时间(年)")
                                .formatDisplay("yyyy")
                                .formatValue("yyyy")
                                .defaultValue("")
                                .build()).build()
                ).addElement(
                        new ElementBuilder("sfcqdj").widget(new WidgetBuilder("checkbox")
                                .addProperty("title", "是否产权登记")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build()).build()
                ).addElement(
                        new ElementBuilder("gcjgysba").widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "工程竣工验收备案")
                                .maxLimit(1)
                                .isVisible(false)
                                .initData(LocalDictConfig.youOrwu())
                                .hint("请选择")
                                .build()).build()
                ).addElement(
                        new ElementBuilder("sgxk").widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "施工许可")
                                .maxLimit(1)
                                .isVisible(false)
                                .initData(LocalDictConfig.youOrwu())
                                .hint("请选择")
                                .build()).build()
                ).addElement(
                        new ElementBuilder("ghxk").widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "规划许可")
                                .maxLimit(1)
                                .isVisible(false)
                                .initData(LocalDictConfig.youOrwu())
                                .hint("请选择")
                                .build()).build()
                ).addElement(
                        new ElementBuilder("tdsyxk").widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "土地使用许可")
                                .maxLimit(1)
                                .isVisible(false)
                                .initData(LocalDictConfig.youOrwu())
                                .hint("请选择")
                                .build()).build()
                ).addElement(
                        new ElementBuilder("xfys").widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "消防验收")
                                .maxLimit(1)
                                .initData(LocalDictConfig.youOrwu())
                                .hint("请选择")
                                .build()).build()
                ).addElement(
                        new ElementBuilder("dttsjxybh").widget(
                                new WidgetBuilder("textbox")
                                        .title("电梯台数及相应编号")
                                        .isVisible(false)
                                        .build()
                        ).build()
                ).addDivider()
                .addElement(
                        new ElementBuilder("jglx").widget(
                                new WidgetBuilder("checkbox")
                                        .title("结构类型")
                                        .maxLimit(1)
                                        .isVisible(false)
                                        .dictTypeCode("country_house_dlzz_jglx")
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("subQtjglx").widget(
                                new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "其它")
                                        .hint("请填写")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("wlmgzlx").widget(
                                new WidgetBuilder("checkbox")
                                        .addProperty("title", "外立面构造类型")
                                        .initData(LocalDictConfig.wlmgzlx())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("rxzqtqsrWlmgzlx").widget(
                                new WidgetBuilder("textbox")
                                        .addProperty("title", "其他外立面构造类型")
                                        .hint("请填写")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("sfcyjgz").widget(
                                new WidgetBuilder("checkbox")
                                        .addProperty("title", "是否采用减隔震")
                                        .maxLimit(1)
                                        .dictTypeCode("city_house_sfcyjgz")
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("sfbhxjz").widget(
                                new WidgetBuilder("checkbox")
                                        .addProperty("title", "是否保护性建筑")
                                        .maxLimit(1)
                                        .dictTypeCode("city_house_sfbhxjz")
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("sfzysjjz").widget(
                                new WidgetBuilder("checkbox")
                                        .addProperty("title", "是否专业设计建造")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.yesOrNo())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("sfjywsclcsssb").widget(
                                new WidgetBuilder("checkbox")
                                        .addProperty("title", "是否建有污水处理厂设施设备")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.yesOrNoN())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).build();
    }

    /**
     * Returns the condition and risk form under the code "FORM_CITY_HOUSE_INFO_T3": damage and
     * photo, renovation and retrofit years, property management, gas and new energy use, six risk
     * categories, management company details, a conclusion, remarks, and three photo pickers. It
     * reads mContext for the current photo title, so mContext must be non-null before this call.
     */
    protected FormInfo getFormCityHouseInfoT3() {
        // Each of the six risk blocks (geological hazard, foundation settlement, main structure,
        // facade, fire safety, and circuit or elevator) follows the same three-element pattern.
        // First comes a visible judgment choice with maxLimit(1) and LocalDictConfig.Safe()
        // options. Next comes a hidden risk-type choice with its own option list and no maxLimit.
        // Last comes a hidden "other" textbox marked isRequired(true). When adding a category,
        // keep all three keys in the same pattern. "cbjl" is hidden and disabled, and its hint
        // says there is no result yet. "bz" uses title(…) with maxLimit(1000). After the divider,
        // the photo pickers set their limits as the string properties "maxLimit" and "minLimit"
        // instead of the typed setters used by "photo_lfbxqxzp". For example, "photosfile" has min
        // "1", max "3" and isRequired(true), which matches its tip that photos are mandatory with
        // at most three. The other two pickers use min "0".
        return new FormBuilder("FORM_CITY_HOUSE_INFO_T3")
                .addElement(
                        new ElementBuilder("ywlfbxqx").widget(new WidgetBuilder("NewAGHelpInfoCheck")
                                .addProperty("title", "有无明显裂缝、倾斜、变形等")
                                .maxLimit(1)
                                .initData(LocalDictConfig.isHasN())
                                .hint("请选择")
                                .build()).build()
                ).addElement(
                        new ElementBuilder("photo_lfbxqxzp").widget(
                                new WidgetBuilder("imagepicker")
                                        .addProperty("title", "变形损伤照片")
                                        .maxLimit(3)
                                        .minLimit(1)
                                        .hint("照片必须上传，不超过3张")
                                        .isVisible(false)
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("sfszcg").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "是否进行过改造")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.yesOrNo())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("gzsj").widget(
                                new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "改造时间(年)")
                                        .isVisible(false)
                                        .hint("请填写")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("sfkzjg").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "是否进行过抗震加固")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.yesOrNo())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("jgsj").widget(
                                new WidgetBuilder("TAG_EDIT_TEXT")
                                        .addProperty("title", "抗震加固时间(年)")
                                        .isVisible(false)
                                        .hint("请填写")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("syzt").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "使用状态")
                                        .maxLimit(1)
                                        .isVisible(false)
                                        .dictTypeCode("city_house_syzt")
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("ywwygl").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "有无物业管理")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.isHasN())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("ywbyzs").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "有无白蚁蛀蚀")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.isHasN2())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("rqsyqk").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "燃气使用情况")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.rqsyqk())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                    new ElementBuilder("xnysyqk").widget(
                            new WidgetBuilder("NewAGHelpInfoCheck")
                                    .addProperty("title", "新能源使用情况")
                                    .maxLimit(1)
                                    .initData(LocalDictConfig.xnysyqk())
                                    .hint("请选择")
                                    .build()
                    ).build()
                ).addElement(
                        new ElementBuilder("rxzqtqsrXnysyqk").widget(
                                new WidgetBuilder("textbox")
                                        .addProperty("title", "其他新能源使用情况")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .hint("请填写")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("dzzhfxyhcp").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "地质灾害风险隐患初判")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.Safe())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("fxyhlxDzzhfxyhcp").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "风险隐患类型")
                                        .isVisible(false)
                                        .initData(LocalDictConfig.fxyhlxDzzhfxyhcp())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("rxzqtqsrFxyhlxDzzhfxyhcp").widget(
                                new WidgetBuilder("textbox")
                                        .addProperty("title", "其他风险隐患类型")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .hint("请填写")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("djcjfxyhcp").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "地基沉降风险隐患初判")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.Safe())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("fxyhlxDjcjfxyhcp").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "风险隐患类型")
                                        .isVisible(false)
                                        .initData(LocalDictConfig.fxyhlxDjcjfxyhcp())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("rxzqtqsrFxyhlxDjcjfxyhcp").widget(
                                new WidgetBuilder("textbox")
                                        .addProperty("title", "其他风险隐患类型")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .hint("请填写")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("ztjgfxyhcp").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "主体结构风险隐患初判")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.Safe())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("fxyhlxZtjgfxyhcp").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "风险隐患类型")
                                        .isVisible(false)
                                        .initData(LocalDictConfig.fxyhlxZtjgfxyhcp())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("rxzqtqsrFxyhlxZtjgfxyhcp").widget(
                                new WidgetBuilder("textbox")
                                        .addProperty("title", "其他风险隐患类型")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .hint("请填写")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("jzwlmfxyhcp").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "建筑外立面风险隐患初判")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.Safe())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("fxyhlxJzwlmfxyhcp").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "风险隐患类型")
                                        .isVisible(false)
                                        .initData(LocalDictConfig.fxyhlxJzwlmfxyhcp())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("rxzqtqsrFxyhlxJzwlmfxyhcp").widget(
                                new WidgetBuilder("textbox")
                                        .addProperty("title", "其他风险隐患类型")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .hint("请填写")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("xfaqfxyhcp").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "消防安全风险隐患初判")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.Safe())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("fxyhlxXfaqfxyhcp").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "风险隐患类型")
                                        .isVisible(false)
                                        .initData(LocalDictConfig.fxyhlxXfaqfxyhcp())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("rxzqtqsrFxyhlxXfaqfxyhcp").widget(
                                new WidgetBuilder("textbox")
                                        .addProperty("title", "其他风险隐患类型")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .hint("请填写")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("dldtfxyhcp").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "电路电梯风险隐患初判")
                                        .maxLimit(1)
                                        .initData(LocalDictConfig.Safe())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("fxyhlxDldtfxyhcp").widget(
                                new WidgetBuilder("NewAGHelpInfoCheck")
                                        .addProperty("title", "风险隐患类型")
                                        .isVisible(false)
                                        .initData(LocalDictConfig.fxyhlxDldtfxyhcp())
                                        .hint("请选择")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("rxzqtqsrFxyhlxDldtfxyhcp").widget(
                                new WidgetBuilder("textbox")
                                        .addProperty("title", "其他风险隐患类型")
                                        .isRequired(true)
                                        .isVisible(false)
                                        .hint("请填写")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("wyfwqymc").widget(
                                new WidgetBuilder("textbox")
                                        .addProperty("title", "物业服务企业名称")
                                        .isVisible(false)
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("shtyxydm").widget(
                                new WidgetBuilder("textbox")
                                        .addProperty("title", "社会统一信用代码")
                                        .isVisible(false)
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("cbjl").widget(
                                new WidgetBuilder("NEW_CHECK_BOX")
                                        .addProperty("title", "初步结论")
                                        .dictTypeCode("house_survey_result")
                                        .isEnable(false)
                                        .isVisible(false)
                                        .hint("暂无结果")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("bz").widget(
                                new WidgetBuilder("textarea")
                                        .title("备注")
                                        .maxLimit(1000)
                                        .build()
                        ).build()
                ).addDivider()
                .addElement(
                        new ElementBuilder("photosfile").widget(
                                new WidgetBuilder("imagepicker")
                                        .addProperty("title", mContext.getString(R.string.form_now_the_photo))
                                        .addProperty("maxLimit", "3")
                                        .addProperty("minLimit", "1")
                                        .isRequired(true)
                                        .addProperty("tips", "照片必须上传，不超过3张")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("kzgzcszpFile").widget(
                                new WidgetBuilder("imagepicker")
                                        .addProperty("title", "抗震构造措施照片")
                                        .addProperty("maxLimit", "3")
                                        .addProperty("minLimit", "0")
                                        .addProperty("tips", "照片不超过3张")
                                        .build()
                        ).build()
                ).addElement(
                        new ElementBuilder("fxyhbwzpFile").widget(
                                new WidgetBuilder("imagepicker")
                                        .addProperty("title", "风险隐患部位照片")
                                        .addProperty("maxLimit", "3")
                                        .addProperty("minLimit", "0")
                                        .addProperty("tips", "照片不超过3张")
                                        .build()
                        ).build()
                ).build();
    }
}
