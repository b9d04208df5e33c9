/*
 * Start-up data for the pump page: WebBaseInitBean's shared fields plus a user type, a location
 * string and the pump layer settings.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebPumpInitBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)
    /**
     * Stored and returned exactly as given; nothing here fixes a format for it.
     */
    private String originPumpArr;

    /**
     * Null until setPumpContent is called.
     */
    private WebLayerInitBean pumpContent;

    public void setPumpContent(WebLayerInitBean pumpContent) {
        this.pumpContent = pumpContent;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public WebLayerInitBean getPumpContent() {
        return pumpContent;
    }

    public String getUserType() {
        return userType;
    }

    public String getOriginPumpArr() {
        return originPumpArr;
    }

    public void setOriginPumpArr(String originPumpArr) {
        this.originPumpArr = originPumpArr;
    }
}
