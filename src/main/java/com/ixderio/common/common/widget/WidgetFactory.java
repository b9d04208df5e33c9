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
import com.ixderio.agmobile.common.view.combineview.AGSpinner;
import com.ixderio.agmobile.common.view.combineview.AGTextInterval;
import com.ixderio.agmobile.common.view.combineview.AGTimeInterval;
import com.ixderio.agmobile.common.view.combineview.AGTimePicker;
import com.ixderio.agmobile.common.view.combineview.AgFilePicker;

/**
 * 基础控件工厂：按控件编码生成表单组件，子类先匹配自己的编码，其余交给这里。
 * 需要打开其它界面的控件在生成时得到不重复的请求码。
 */
public class WidgetFactory implements IWidgetFactory {

    private static final int REQUEST_CODE_START = 0x1000;

    private int mRequestCode = REQUEST_CODE_START;

    /**
     * 未知编码返回 null，由调用方跳过
     */
    @Override
    public BaseFormWidget create(Context context, Element element) {
        String widgetCode = element.getWidget().getWidgetCode();
        BaseFormWidget widget;
        switch (widgetCode) {
            case "textbox":
                widget = new BaseFormWidget<>(context, element, new AGEditText(context));
                break;
            case "textarea":
                widget = new BaseFormWidget<>(context, element, new AGEditField(context));
                break;
            case "checkbox":
                widget = new BaseFormWidget<>(context, element, new AGMultiCheck(context, false));
                break;
            case "checkbox_expand":
                widget = new BaseFormWidget<>(context, element, new AGMultiCheck(context, false, false));
                break;
            case "checkbox_spinner":
                widget = new BaseFormWidget<>(context, element, new AGMultiCheckWithSpinner(context));
                break;
            case "spinner":
                widget = new BaseFormWidget<>(context, element, new AGSpinner(context));
                break;
            case "multispinner":
                widget = new BaseFormWidget<>(context, element, new AGMultiSpinner(context));
                break;
            case "timepicker":
                widget = new BaseFormWidget<>(context, element, new AGTimePicker(context));
                break;
            case "timeinterval":
                widget = new BaseFormWidget<>(context, element, new AGTimeInterval(context));
                break;
            case "textinterval":
                widget = new BaseFormWidget<>(context, element, new AGTextInterval(context, false));
                break;
            case "imagepicker":
                widget = new BaseFormWidget<>(context, element, new AGImagePicker(context));
                break;
            case "filepicker":
                widget = new BaseFormWidget<>(context, element, new AgFilePicker(context));
                break;
            case "form_button":
                widget = new BaseFormWidget<>(context, element, new AGFormButton(context));
                break;
            case "divider_group":
                widget = new BaseFormWidget<>(context, element, new AGDivider(context));
                break;
            default:
                return null;
        }
        widget.setRequestCode(getUniqueRequestCode());
        return widget;
    }

    /**
     * 筛选模式下选择类控件用紧凑样式，其余与 create(context, element) 相同
     */
    @Override
    public BaseFormWidget create(Context context, Element element, boolean filterMode) {
        if (filterMode && "checkbox".equals(element.getWidget().getWidgetCode())) {
            return new BaseFormWidget<>(context, element, new AGMultiCheck(context, true));
        }
        BaseFormWidget widget = create(context, element);
        if (widget != null && widget.getRequestCode() == -1 || widget != null && widget.getRequestCode() == 0) {
            widget.setRequestCode(getUniqueRequestCode());
        }
        return widget;
    }

    @Override
    public synchronized int getUniqueRequestCode() {
        return mRequestCode++;
    }
}
