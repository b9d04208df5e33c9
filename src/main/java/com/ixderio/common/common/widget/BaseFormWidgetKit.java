/*
 * A generic subclass of BaseFormWidget with no behaviour of its own; its constructor hands the
 * context, form element and combined view to the parent.
 */
package com.ixderio.common.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.common.view.combineview.ICombineView;

/**
 * 组合多个字段的表单组件：赋值时接收整条记录的全部值，自行取用其中的字段
 */
public class BaseFormWidgetKit<T, P> extends BaseFormWidget<T, P> {

    public BaseFormWidgetKit(@NonNull Context context, @NonNull Element element, ICombineView<T> combineView) {
        super(context, element, combineView);
    }
}
