/*
 * Holds one form element: its code, its widget, the page it sits on and the summoning element's
 * code and tag; only code, widget and page name have setters here.
 */
package com.ixderio.agmobile.busi.bpm.form.model;

/**
 * 表单元素：元素编码（即记录中的字段名）、控件，以及所在的页面
 */
public class Element {

    private String elementId;
    private String elementCode;
    private WidgetModel widget;
    private String pageName;
    private int pageSortNo;
    private String summoner;
    private String summonTag;

    /**
     * 本地构建的元素没有单独的id，此时以元素编码作为id
     */
    public String getElementId() {
        // For example an element built with code ADDRESS and no id reports ADDRESS as its id; with
        // a null code as well the result is null.
        return elementId != null ? elementId : elementCode;
    }

    public String getElementCode() {
        return elementCode;
    }

    public void setElementCode(String elementCode) {
        this.elementCode = elementCode;
    }

    public WidgetModel getWidget() {
        return widget;
    }

    public void setWidget(WidgetModel widget) {
        this.widget = widget;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getPageSortNo() {
        return pageSortNo;
    }

    /**
     * 召唤本元素的元素编码
     */
    public String getSummoner() {
        return summoner;
    }

    public String getSummonTag() {
        return summonTag;
    }
}
