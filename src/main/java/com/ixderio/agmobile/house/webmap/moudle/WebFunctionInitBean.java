/*
 * Carries the function layer page's start-up data on top of WebBaseInitBean: the user type, the
 * location string used on first view, and a WebLayerInitBean with map mode, type codes and layers.
 * No member validates its input.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebFunctionInitBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)
    private String originStationArr;//首次查看图层传图层定位 初始化page定位的数据 除了面图层 都传

    /**
     * Stays null until setFunctionContent supplies it.
     */
    private WebLayerInitBean functionContent;

    public void setOriginStationArr(String originStationArr) {
        this.originStationArr = originStationArr;
    }

    public String getOriginStationArr() {
        return originStationArr;
    }

    public WebLayerInitBean getFunctionContent() {
        return functionContent;
    }

    public void setFunctionContent(WebLayerInitBean functionContent) {
        this.functionContent = functionContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
