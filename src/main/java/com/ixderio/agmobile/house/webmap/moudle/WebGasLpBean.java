/*
 * Adds a user type and a WebLayerInitBean of layer settings to the base init data for the gas Lp
 * page; unlike several sibling beans, it has no location string field.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebGasLpBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)

    private WebLayerInitBean gasLpContent;

    public WebLayerInitBean getGasLpContent() {
        return gasLpContent;
    }

    public void setGasLpContent(WebLayerInitBean gasLpContent) {
        this.gasLpContent = gasLpContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
