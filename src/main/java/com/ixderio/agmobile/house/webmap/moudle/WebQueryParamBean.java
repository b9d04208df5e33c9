/*
 * Carries the parameters for one map query or locate request as mutable string fields plus one
 * flag, which setters fill and getters read back with no checks or conversion. Every string field
 * starts as null until it is set, and checkForLocate starts as false, so a caller that never sets
 * the flag reads false.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 * 查询属性、定位参数对象
 */

public class WebQueryParamBean {
    private String bh;
    private String dcr_id;
    private String fwlb;
    private String layerName;
    /**
     * Held as raw text; the bean does not parse or validate it, so any JSON checking falls to the
     * code that reads it.
     */
    private String jsonStr;
    private String yhfwbh;
    private String yhpcId;
    /**是否只查询后再定位*/
    private boolean checkForLocate=false;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getDcr_id() {
        return dcr_id;
    }

    public void setDcr_id(String dcr_id) {
        this.dcr_id = dcr_id;
    }

    public String getFwlb() {
        return fwlb;
    }

    public void setFwlb(String fwlb) {
        this.fwlb = fwlb;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public String getYhfwbh() {
        return yhfwbh;
    }

    public void setYhfwbh(String yhfwbh) {
        this.yhfwbh = yhfwbh;
    }

    public boolean isCheckForLocate() {
        return checkForLocate;
    }

    public void setCheckForLocate(boolean checkForLocate) {
        this.checkForLocate = checkForLocate;
    }

    public String getYhpcId() {
        return yhpcId;
    }

    public void setYhpcId(String yhpcId) {
        this.yhpcId = yhpcId;
    }
}
