/*
 * Start-up data for the line layer page: WebBaseInitBean's shared fields plus a user type, a
 * first-view location string and the line layer settings, stored as given.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebLineInitBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)

    private String originLineArr;// workman 传：localtime,id,lasttime

    /**
     * Null until setLineContent is called.
     */
    private WebLayerInitBean lineContent;

    public void setLineContent(WebLayerInitBean lineContent) {
        this.lineContent = lineContent;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public WebLayerInitBean getLineContent() {
        return lineContent;
    }

    public String getUserType() {
        return userType;
    }

    public String getOriginLineArr() {
        return originLineArr;
    }

    public void setOriginLineArr(String originLineArr) {
        this.originLineArr = originLineArr;
    }
}
