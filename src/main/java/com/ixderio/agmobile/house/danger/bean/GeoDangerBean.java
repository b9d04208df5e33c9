/*
 * Holds one string value of a server object; unknown JSON properties are ignored, so any other
 * properties are dropped when it is read.
 */
package com.ixderio.agmobile.house.danger.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 地质灾害隐患字段在服务端是一个对象，只取其 value（见 CustomDangerGemJsonDeserializer）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoDangerBean implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
