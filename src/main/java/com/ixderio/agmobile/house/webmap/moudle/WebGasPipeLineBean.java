/*
 * Holds the gas pipeline page's start-up data: WebBaseInitBean's region codes and flags, the user
 * type, the line location string for first view and the pipeline layer settings.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebGasPipeLineBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)
    private String originLineArr;//首次查看图层传图层定位 初始化page定位的数据 除了面图层 都传

    /**
     * Layer settings with map mode, type codes and layers; stays null until set.
     */
    private WebLayerInitBean gasPipeLineContent;

    public WebLayerInitBean getGasPipeLineContent() {
        return gasPipeLineContent;
    }

    public void setGasPipeLineContent(WebLayerInitBean gasPipeLineContent) {
        this.gasPipeLineContent = gasPipeLineContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOriginLineArr() {
        return originLineArr;
    }

    public void setOriginLineArr(String originLineArr) {
        this.originLineArr = originLineArr;
    }
}
