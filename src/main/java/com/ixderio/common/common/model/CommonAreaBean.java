/*
 * Serializable bean for one area record, holding id, label, value and parent id as strings, each
 * stored with no validation.
 */
package com.ixderio.common.common.model;

import java.io.Serializable;

/**
 * 服务端返回的一个行政区划：id、名称、行政区划代码、上级id
 */
public class CommonAreaBean implements Serializable {

    private String id;
    private String label;
    private String value;
    private String parentId;
    /**
     * Has a setter but no getter, so this class only writes it.
     */
    private String parentTypeCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentTypeCode(String parentTypeCode) {
        this.parentTypeCode = parentTypeCode;
    }
}
