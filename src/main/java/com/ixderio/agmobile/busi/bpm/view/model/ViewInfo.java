/*
 * Wraps the element list that FormBuilder.buildAsViewInfo hands over, keeping the list itself
 * rather than a copy.
 */
package com.ixderio.agmobile.busi.bpm.view.model;

import com.ixderio.agmobile.busi.bpm.form.model.Element;

import java.util.List;

/**
 * 列表视图（筛选栏）的定义：筛选元素
 */
public class ViewInfo {

    private List<Element> elements;

    public ViewInfo(List<Element> elements) {
        this.elements = elements;
    }

    public List<Element> getElements() {
        return elements;
    }
}
