/*
 * A nested dictionary entry stored with Realm. Besides label, value and parentTypeCode, it holds
 * its sub-entries in a RealmList of the same type, so a tree can nest to any depth.
 */
package com.ixderio.agmobile.busi.bpm.dict.model;

import com.ixderio.agmobile.common.view.combineview.IDictItem;

import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * 树形字典项：属于字典类型 parentTypeCode，带下级字典项
 */
public class DictTreeItem extends RealmObject implements IDictItem {

    private String id;
    private String label;
    private String value;
    private String parentTypeCode;
    private RealmList<DictTreeItem> children;

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getParentTypeCode() {
        return parentTypeCode;
    }

    public void setParentTypeCode(String parentTypeCode) {
        this.parentTypeCode = parentTypeCode;
    }

    @Override
    public List<DictTreeItem> getChildren() {
        // Returns the list itself, so changes made through it change this item's children.
        return children;
    }
}
