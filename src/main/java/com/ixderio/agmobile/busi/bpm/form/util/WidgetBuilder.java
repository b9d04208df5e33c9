/*
 * Builds one WidgetModel through chained setters, each writing a fixed property name. Scalar
 * settings such as flags, limits and colours are converted with String.valueOf and stored as text
 * properties, while lists go into object properties; build returns the same model, so calls after
 * build still modify it.
 */
package com.ixderio.agmobile.busi.bpm.form.util;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.form.model.WidgetModel;
import com.ixderio.agmobile.common.view.combineview.IDictItem;

import java.util.List;

/**
 * 链式构建控件。每个方法写入一个控件属性，属性名即控件读取时使用的名称。
 *
 * @param <T> 控件选项（initData）的字典项类型
 */
public class WidgetBuilder<T extends IDictItem> {

    private final WidgetModel widget;

    public WidgetBuilder(String widgetCode) {
        widget = new WidgetModel(widgetCode);
    }

    /**
     * Java picks this overload for a String argument, even a null one typed as String, so the
     * value lands among text properties and replaces any earlier value of the same name.
     */
    public WidgetBuilder<T> addProperty(String key, String value) {
        widget.putProperty(key, value);
        return this;
    }

    /**
     * Any non-String argument, or a string cast to Object, goes to the object-property map
     * instead.
     */
    public WidgetBuilder<T> addProperty(String key, Object value) {
        widget.putObjectProperty(key, value);
        return this;
    }

    public WidgetBuilder<T> title(String title) {
        return addProperty("title", title);
    }

    public WidgetBuilder<T> titleTextSize(int size) {
        return addProperty("titleTextSize", String.valueOf(size));
    }

    public WidgetBuilder<T> hint(String hint) {
        // Stored under the name tips rather than hint.
        return addProperty("tips", hint);
    }

    public WidgetBuilder<T> hintTextColor(int color) {
        // The colour int is written in decimal, so an opaque colour such as 0xFFFF0000 becomes the
        // text -65536, which getIntProperty parses back.
        return addProperty("tipsTextColor", String.valueOf(color));
    }

    public WidgetBuilder<T> remark(String remark) {
        return addProperty("remark", remark);
    }

    public WidgetBuilder<T> isVisible(boolean visible) {
        // Booleans become true or false as text, which getBooleanProperty recognises.
        return addProperty("isVisible", String.valueOf(visible));
    }

    public WidgetBuilder<T> isRequired(boolean required) {
        // Written as required, without the is prefix used by isVisible and isEnable.
        return addProperty("required", String.valueOf(required));
    }

    public WidgetBuilder<T> isEnable(boolean enable) {
        return addProperty("isEnable", String.valueOf(enable));
    }

    public WidgetBuilder<T> allowCancelCheck(boolean allow) {
        return addProperty("allowCancelCheck", String.valueOf(allow));
    }

    public WidgetBuilder<T> returnDictCode(boolean returnCode) {
        return addProperty("returnDictCode", String.valueOf(returnCode));
    }

    public WidgetBuilder<T> maxLimit(int max) {
        return addProperty("maxLimit", String.valueOf(max));
    }

    public WidgetBuilder<T> minLimit(int min) {
        return addProperty("minLimit", String.valueOf(min));
    }

    public WidgetBuilder<T> textInputType(String type) {
        return addProperty("textInputType", type);
    }

    public WidgetBuilder<T> regex(String regex) {
        return addProperty("regex", regex);
    }

    public WidgetBuilder<T> regexRemark(String remark) {
        return addProperty("regexRemark", remark);
    }

    public WidgetBuilder<T> dictTypeCode(String dictTypeCode) {
        return addProperty("dictTypeCode", dictTypeCode);
    }

    /**
     * 控件的选项列表
     */
    public WidgetBuilder<T> initData(List<? extends T> items) {
        widget.putObjectProperty("initData", items);
        return this;
    }

    public WidgetBuilder<T> defaultSelection(int index) {
        return addProperty("defaultSelection", String.valueOf(index));
    }

    public WidgetBuilder<T> defaultValue(String value) {
        return addProperty("defaultValue", value);
    }

    public WidgetBuilder<T> formatValue(String format) {
        return addProperty("formatValue", format);
    }

    public WidgetBuilder<T> formatDisplay(String format) {
        return addProperty("formatDisplay", format);
    }

    /**
     * 关联的元素编码，多个以逗号分隔
     */
    public WidgetBuilder<T> relativeElements(String elementCodes) {
        // The name is the singular relativeElement.
        return addProperty("relativeElement", elementCodes);
    }

    public WidgetBuilder<T> relativeElements(String[] elementCodes) {
        // For example {"a", "b"} is joined to a,b before being stored.
        return relativeElements(TextUtils.join(",", elementCodes));
    }

    /**
     * 地图选点时跳转的 Activity 类名
     */
    public WidgetBuilder<T> mapJumpActivity(String activityName) {
        return addProperty("mapJumpActivity", activityName);
    }

    public WidgetModel build() {
        return widget;
    }
}
