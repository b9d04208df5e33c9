/*
 * A flat dictionary entry stored with Realm and exposed through IDictItem. label is what getLabel
 * and toString show, value is the stored value, and parentTypeCode ties the entry to its Dict. It
 * never has children, so getChildren returns null rather than an empty list.
 */
package com.ixderio.agmobile.busi.bpm.dict.model;

import com.ixderio.agmobile.common.view.combineview.IDictItem;

import java.io.Serializable;
import java.util.List;

import io.realm.RealmObject;

/**
 * 字典项：属于字典类型 parentTypeCode 的一个标签/值
 */
public class DictItem extends RealmObject implements IDictItem, Serializable {

    private String id;
    private String label;
    private String value;
    private String parentTypeCode;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public DictItem() {
    }

    public DictItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParentTypeCode() {
        return parentTypeCode;
    }

    public void setParentTypeCode(String parentTypeCode) {
        this.parentTypeCode = parentTypeCode;
    }

    @Override
    public List<? extends IDictItem> getChildren() {
        return null;
    }

    @Override
    public String toString() {
        return label;
    }
}
