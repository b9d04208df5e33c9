/*
 * Start-up data for the gas Lpg page: inherited region codes, token and flags plus a user type, a
 * first-view location string and the layer settings, each behind a plain getter and setter.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebGasLpgInitBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)
    private String originGasLpgArr;//首次查看图层传图层定位 初始化page定位的数据 除了面图层 都传

    /**
     * Null until setGasLpgContent is called.
     */
    private WebLayerInitBean gasLpgContent;

    public void setOriginGasLpgArr(String originGasLpgArr) {
        this.originGasLpgArr = originGasLpgArr;
    }

    public String getOriginGasLpgArr() {
        return originGasLpgArr;
    }

    public void setGasLpgContent(WebLayerInitBean gasLpgContent) {
        this.gasLpgContent = gasLpgContent;
    }

    public WebLayerInitBean getGasLpgContent() {
        return gasLpgContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
