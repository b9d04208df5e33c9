/*
 * Holds one filled-in form as a Serializable bean with identity fields, a flexible map of field
 * values, a map of attachments per field and optional nested records. The generic getters and
 * setters cast the stored maps to whatever type the caller asks for, and mergeValues folds further
 * values into the same map.
 */
package com.ixderio.agmobile.busi.bpm.record.model;

import com.ixderio.agmobile.common.lib.model.FileBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单记录：表单编码、记录id、各字段的值、各字段的附件，以及子表单记录。
 * 字段值与附件的容器类型由调用处决定（值为文本，附件为 FileBean 列表）。
 */
public class FormRecord implements Serializable {

    private String recordId;
    private String formCode;
    private String appId;
    private String orgId;
    private String userId;
    private String userLoginName;
    /**
     * "1" 新建的记录，"0" 已有的记录
     */
    private String isNew;
    private boolean newForm;
    private String summaryTitle;
    /**
     * Values and files start as empty maps, while formRecords starts null.
     */
    private Map<String, Object> values = new HashMap<>();
    private Map<String, List<? extends FileBean>> files = new HashMap<>();
    private ArrayList<FormRecord> formRecords;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getFormCode() {
        return formCode;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setNewForm(boolean newForm) {
        this.newForm = newForm;
    }

    public void setSummaryTitle(String summaryTitle) {
        this.summaryTitle = summaryTitle;
    }

    @SuppressWarnings("unchecked")
    public <V> Map<String, V> getValues() {
        // The cast is unchecked: the caller chooses V, and a wrong choice only fails with
        // ClassCastException where an entry is used.
        return (Map<String, V>) values;
    }

    @SuppressWarnings("unchecked")
    public void setValues(Map<String, ?> values) {
        // The given map is stored itself, so later changes by the caller show up in the record.
        this.values = (Map<String, Object>) values;
    }

    /**
     * 把新的字段值并入已有的值，同名字段取新值
     */
    public void mergeValues(Map<String, ?> newValues) {
        // A null map left by setValues(null) is rebuilt before merging; null newValues leaves the
        // values unchanged. For example {a=1, b=2} merged with {b=3, c=4} gives {a=1, b=3, c=4}.
        if (values == null) {
            values = new HashMap<>();
        }
        if (newValues != null) {
            values.putAll(newValues);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends List<? extends FileBean>> Map<String, T> getFiles() {
        return (Map<String, T>) (Map<String, ?>) files;
    }

    @SuppressWarnings("unchecked")
    public void setFiles(Map<String, ? extends List<? extends FileBean>> files) {
        this.files = (Map<String, List<? extends FileBean>>) files;
    }

    public ArrayList<FormRecord> getFormRecords() {
        return formRecords;
    }

    public void setFormRecords(ArrayList<FormRecord> formRecords) {
        this.formRecords = formRecords;
    }
}
