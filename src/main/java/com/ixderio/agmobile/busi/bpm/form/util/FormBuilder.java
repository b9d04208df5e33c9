package com.ixderio.agmobile.busi.bpm.form.util;

import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.common.view.combineview.IDictItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 链式构建表单，元素按加入的顺序排列
 *
 * @param <T> 表单控件选项的字典项类型
 */
public class FormBuilder<T extends IDictItem> {

    /**
     * 分隔线元素编码的前缀，分隔线不对应记录字段
     */
    public static final String DIVIDER_CODE_PREFIX = "FORM#DIVIDER";

    private final String formCode;
    private final List<Element> elements = new ArrayList<>();

    /**
     * 不带表单编码的表单，如列表的筛选栏
     */
    public FormBuilder() {
        this(null);
    }

    public FormBuilder(String formCode) {
        this.formCode = formCode;
    }

    public FormBuilder<T> addElement(Element element) {
        elements.add(element);
        return this;
    }

    public FormBuilder<T> addDivider() {
        return addDivider(null);
    }

    /**
     * 加入分隔线，title 不为空时分隔线上显示该标题；无标题时标题为空串（表单校验按每个组件的第一个属性取标题）
     */
    public FormBuilder<T> addDivider(String title) {
        WidgetBuilder<T> widget = new WidgetBuilder<>("divider_group");
        widget.title(title == null ? "" : title);
        return addElement(new ElementBuilder<T>(DIVIDER_CODE_PREFIX + elements.size())
                .widget(widget.build())
                .build());
    }

    public FormInfo build() {
        return new FormInfo(formCode, elements);
    }

    /**
     * 构建为列表视图（筛选栏）的定义
     */
    public ViewInfo buildAsViewInfo() {
        return new ViewInfo(elements);
    }
}
