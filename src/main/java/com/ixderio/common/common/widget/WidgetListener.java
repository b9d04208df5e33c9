package com.ixderio.common.common.widget;

import android.support.annotation.Nullable;

/**
 * 表单组件值变化的监听
 */
public interface WidgetListener {

    /**
     * @param widget    值变化的组件
     * @param value     新值（选择类为选项文字，子表单按钮为位置）
     * @param item      选中的项（选择类为字典项），可为空
     * @param isChecked 选中或取消
     */
    void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked);
}
