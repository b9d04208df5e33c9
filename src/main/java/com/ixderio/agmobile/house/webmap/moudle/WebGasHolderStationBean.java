/*
 * Start-up data for the gas holder station page: the base region codes, token and flags plus a
 * user type and layer settings, with no first-view location string field.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebGasHolderStationBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)

    /**
     * Null until its setter runs.
     */
    private WebLayerInitBean gasHolderStationContent;

    public WebLayerInitBean getGasHolderStationContent() {
        return gasHolderStationContent;
    }

    public void setGasHolderStationContent(WebLayerInitBean gasHolderStationContent) {
        this.gasHolderStationContent = gasHolderStationContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
