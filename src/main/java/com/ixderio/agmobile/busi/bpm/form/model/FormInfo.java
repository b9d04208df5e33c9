/*
 * Carries one form definition with its elements, linkages and an optional page grouping of
 * elements.
 */
package com.ixderio.agmobile.busi.bpm.form.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表单：表单编码、标题、元素，以及按页面名分组的元素
 */
public class FormInfo {

    private String formCode;
    private String title;
    private String titleWithRecord;
    /**
     * Elements and linkages start as empty lists, so the no-argument form never returns null from
     * their getters.
     */
    private List<Element> elements = new ArrayList<>();
    private List<FormLinkage> linkages = new ArrayList<>();
    private Map<String, List<Element>> pagedElementsMap;

    public FormInfo() {
    }

    public FormInfo(String formCode, List<Element> elements) {
        this.formCode = formCode;
        // The given list is stored as is, so a FormBuilder that keeps adding elements also changes
        // this form.
        this.elements = elements;
    }

    public String getFormCode() {
        return formCode;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleWithRecord() {
        return titleWithRecord;
    }

    public List<Element> getElements() {
        return elements;
    }

    public List<FormLinkage> getLinkages() {
        return linkages;
    }

    /**
     * Null until setPagedElementsMap is called.
     */
    public Map<String, List<Element>> getPagedElementsMap() {
        return pagedElementsMap;
    }

    public void setPagedElementsMap(Map<String, List<Element>> pagedElementsMap) {
        this.pagedElementsMap = pagedElementsMap;
    }
}
