/*
 * A mutable name and value pair; the name is fixed at construction while setValue lets WidgetModel
 * replace a value in place.
 */
package com.ixderio.agmobile.busi.bpm.form.model;

/**
 * 控件的一个文本属性：属性名与属性值
 */
public class Property {

    private String key;
    private String value;

    public Property(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
