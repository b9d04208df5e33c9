/*
 * Carries three string values, set together through its constructor, in public fields that are not
 * final.
 */
package com.ixderio.agmobile.house.danger.bean;

/**
 * Callers read the fields directly, and any holder of an instance can reassign them.
 */
public class TdxzEvent {
    public String tdxz;
    public String sfzfwn;
    public String gytd_gync;

    public TdxzEvent(String tdxz, String sfzfwn, String gytd_gync) {
        this.tdxz = tdxz;
        this.sfzfwn = sfzfwn;
        this.gytd_gync = gytd_gync;
    }
}
