/*
 * Ties a form element to a NewAGEditField through BaseFormWidget, typed String and Object; the
 * constructor only passes its three arguments up.
 */
package com.ixderio.common.common.form;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.common.common.widget.BaseFormWidget;

/**
 * 多行文本（textarea）的表单组件，控件为带帮助信息与字数统计的 NewAGEditField
 */
public class NewFormWidget extends BaseFormWidget<String, Object> {

    public NewFormWidget(@NonNull Context context, @NonNull Element element, NewAGEditField editField) {
        super(context, element, editField);
    }
}
