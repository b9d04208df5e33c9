/*
 * Start-up data for the Lp gas page, adding a user type, a first-view location string and the
 * layer settings to the fields WebBaseInitBean's constructor fills in.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebLpGasInitBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)
    private String originLpGasArr;//首次查看图层传图层定位 初始化page定位的数据 除了面图层 都传

    /**
     * Holds map mode, type codes and layers; null until set.
     */
    private WebLayerInitBean lpGasContent;

    public void setOriginLpGasArr(String originLpGasArr) {
        this.originLpGasArr = originLpGasArr;
    }

    public String getOriginLpGasArr() {
        return originLpGasArr;
    }

    public void setLpGasContent(WebLayerInitBean lpGasContent) {
        this.lpGasContent = lpGasContent;
    }

    public WebLayerInitBean getLpGasContent() {
        return lpGasContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
