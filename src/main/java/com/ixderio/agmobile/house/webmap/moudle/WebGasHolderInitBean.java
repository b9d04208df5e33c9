/*
 * Start-up data for the gas holder page, adding to WebBaseInitBean a user type, the holder layer
 * settings and a first-view location string; no member computes or checks anything.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebGasHolderInitBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)
    /**
     * Map mode, type codes and layers for the page; null until set.
     */
    private WebLayerInitBean gasHolderContent;
    private String originHolderArr;//首次查看图层传图层定位 初始化page定位的数据 除了面图层 都传

    public void setOriginHolderArr(String originHolderArr) {
        this.originHolderArr = originHolderArr;
    }

    public String getOriginHolderArr() {
        return originHolderArr;
    }

    public void setGasHolderContent(WebLayerInitBean gasHolderContent) {
        this.gasHolderContent = gasHolderContent;
    }

    public WebLayerInitBean getGasHolderContent() {
        return gasHolderContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
