/*
 * Start-up data for the WebGasLPGBean page, adding only a user type and a WebLayerInitBean of
 * layer settings to the fields WebBaseInitBean's constructor fills in.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebGasLPGBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)

    private WebLayerInitBean gasLPGContent;

    public WebLayerInitBean getGasLPGContent() {
        return gasLPGContent;
    }

    public void setGasLPGContent(WebLayerInitBean gasLPGContent) {
        this.gasLPGContent = gasLPGContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
