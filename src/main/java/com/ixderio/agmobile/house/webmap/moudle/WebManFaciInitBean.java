/*
 * Start-up data for the WebManFaciInitBean page: inherited region codes, token and flags, plus a
 * user type, a first-view location string and the layer settings.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebManFaciInitBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)
    private String originManArr;//首次查看图层传  workman传： localtime,id,lasttime

    /**
     * Null until setManContent runs.
     */
    private WebLayerInitBean manContent;

    public void setOriginManArr(String originManArr) {
        this.originManArr = originManArr;
    }

    public String getOriginManArr() {
        return originManArr;
    }

    public WebLayerInitBean getManContent() {
        return manContent;
    }

    public void setManContent(WebLayerInitBean manContent) {
        this.manContent = manContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
