/*
 * Turns a form element into a BaseFormWidget by switching on its widget code, pairing the element
 * with a newly built view of the matching type and returning null for any code it does not know.
 * The filter-mode overload intercepts only the plain "checkbox" code and hands everything else to
 * the two-argument create. A synchronized counter hands out request codes for widgets that open
 * other screens.
 */
package com.ixderio.common.common.widget;

import android.content.Context;

import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.common.view.combineview.AGDivider;
import com.ixderio.agmobile.common.view.combineview.AGEditField;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.combineview.AGFormButton;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheckWithSpinner;
import com.ixderio.agmobile.common.view.combineview.AGMultiSpinner;
import com.ixderio.agmobile.common.view.combineview.AGTimePicker;
import com.ixderio.agmobile.common.view.combineview.AgFilePicker;

/**
 * 基础控件工厂：按控件编码生成表单组件，子类先匹配自己的编码，其余交给这里。
 * 需要打开其它界面的控件由使用方向 getUniqueRequestCode() 取不重复的请求码。
 */
public class WidgetFactory implements IWidgetFactory {

    /**
     * 请求码须在 16 位以内（FragmentActivity 的限制）
     */
    private static final int REQUEST_CODE_START = 0x1000;

    /**
     * Next request code to return. It starts at 4096 and rises by one per call, so codes stay
     * within 16 bits for the first 61440 calls (4096 through 65535).
     */
    private int mRequestCode = REQUEST_CODE_START;

    /**
     * 未知编码返回 null，由调用方跳过
     */
    @Override
    public BaseFormWidget create(Context context, Element element) {
        // Switching on a String throws NullPointerException when the code is null, so the
        // element's widget and its code must both be set.
        String widgetCode = element.getWidget().getWidgetCode();
        switch (widgetCode) {
            case "textbox":
                return new BaseFormWidget<>(context, element, new AGEditText(context));
            case "textarea":
                return new BaseFormWidget<>(context, element, new AGEditField(context));
            case "checkbox":
                return new BaseFormWidget<>(context, element, new AGMultiCheck(context, false));
            case "checkbox_expand":
                // Same view class as "checkbox" but with a third false argument. The filter-mode
                // overload leaves this code alone, so it never gets the compact variant.
                return new BaseFormWidget<>(context, element, new AGMultiCheck(context, false, false));
            case "checkbox_spinner":
                return new BaseFormWidget<>(context, element, new AGMultiCheckWithSpinner(context));
            case "spinner":
                return new BaseFormWidget<>(context, element, new AGMultiSpinner(context));
            case "timepicker":
                return new BaseFormWidget<>(context, element, new AGTimePicker(context));
            case "imagepicker":
                return new BaseFormWidget<>(context, element, new AGImagePicker(context));
            case "filepicker":
                return new BaseFormWidget<>(context, element, new AgFilePicker(context));
            case "form_button":
                return new BaseFormWidget<>(context, element, new AGFormButton(context));
            case "divider_group":
                return new BaseFormWidget<>(context, element, new AGDivider(context));
            default:
                return null;
        }
    }

    /**
     * 筛选模式下选择类控件用紧凑样式，其余与 create(context, element) 相同
     */
    @Override
    public BaseFormWidget create(Context context, Element element, boolean filterMode) {
        if (filterMode && "checkbox".equals(element.getWidget().getWidgetCode())) {
            return new BaseFormWidget<>(context, element, new AGMultiCheck(context, true));
        }
        return create(context, element);
    }

    @Override
    public synchronized int getUniqueRequestCode() {
        // Post-increment returns the current value and then advances it: the first call returns
        // 4096 and the second 4097. Synchronized keeps concurrent callers from getting the same
        // code.
        return mRequestCode++;
    }
}
