/*
 * Builds form widgets from form elements, in normal or filter style, and hands out request codes
 * for widgets that open other screens.
 */
package com.ixderio.common.common.widget;

import android.content.Context;

import com.ixderio.agmobile.busi.bpm.form.model.Element;

/**
 * 根据表单元素的控件编码生成表单组件
 */
public interface IWidgetFactory {

    BaseFormWidget create(Context context, Element element);

    /**
     * @param filterMode 为筛选条件生成（紧凑样式）
     */
    BaseFormWidget create(Context context, Element element, boolean filterMode);

    /**
     * 为需要打开其它界面的控件分配不重复的请求码
     */
    int getUniqueRequestCode();
}
