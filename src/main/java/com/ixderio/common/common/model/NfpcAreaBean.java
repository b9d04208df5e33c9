/*
 * Area record of code, name and parent code; no field is assigned here, so each reads null until
 * filled from outside.
 */
package com.ixderio.common.common.model;

/**
 * 按普查代码查得的行政区划：代码、名称、上级代码
 */
public class NfpcAreaBean {

    private String code;
    private String name;
    private String parentCode;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getParentCode() {
        return parentCode;
    }
}
