/*
 * Adds three bridge values to those of WebBaseInitBean, each set through its own setter; the class
 * declares no getters and checks nothing, so any value, null included, is stored as given.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebBridgeInitBean extends WebBaseInitBean {

    /**
     * 用户类型
     */
    private String userType;
    /**
     * 经纬度列表
     */
    private String originBridgeArr;
    /**
     * 属性字段数组
     */
    private WebLayerInitBean bridgeContent;

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setOriginBridgeArr(String originBridgeArr) {
        this.originBridgeArr = originBridgeArr;
    }

    public void setBridgeContent(WebLayerInitBean bridgeContent) {
        this.bridgeContent = bridgeContent;
    }
}
