/*
 * Start-up data for the garden green page: inherited region codes, token and flags, plus a user
 * type, the layer settings and a location string for the first view. Each getter returns exactly
 * what its setter stored, or null when never set.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebGardenGreenInitBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)

    /**
     * The WebLayerInitBean holding map mode, type codes and layers for this page.
     */
    private WebLayerInitBean gardenGreenStationContent;

    private String originGardenArr;//workman 传：localtime,id,lasttime

    public WebLayerInitBean getGardenGreenStationContent() {
        return gardenGreenStationContent;
    }

    public void setGardenGreenStationContent(WebLayerInitBean gardenGreenStationContent) {
        this.gardenGreenStationContent = gardenGreenStationContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setOriginGardenArr(String originGardenArr) {
        this.originGardenArr = originGardenArr;
    }

    public String getOriginGardenArr() {
        return originGardenArr;
    }
}
