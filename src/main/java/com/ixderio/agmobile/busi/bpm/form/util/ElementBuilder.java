/*
 * Wraps one Element, setting its code and widget through chained calls; build returns that same
 * instance each time, so changes made after build still reach it.
 */
package com.ixderio.agmobile.busi.bpm.form.util;

import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.bpm.form.model.WidgetModel;
import com.ixderio.agmobile.common.view.combineview.IDictItem;

/**
 * 链式构建表单元素
 *
 * @param <T> 元素控件选项的字典项类型
 */
public class ElementBuilder<T extends IDictItem> {

    private final Element element = new Element();

    /**
     * 不带编码的元素（如分隔线）
     */
    public ElementBuilder() {
    }

    public ElementBuilder(String elementCode) {
        element.setElementCode(elementCode);
    }

    public ElementBuilder<T> widget(WidgetModel widget) {
        element.setWidget(widget);
        return this;
    }

    public Element build() {
        return element;
    }
}
