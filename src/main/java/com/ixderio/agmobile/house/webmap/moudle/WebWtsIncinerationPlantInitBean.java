/*
 * Extends WebBaseInitBean with one layer's plant locations as one unparsed string, a
 * WebLayerInitBean with the attribute field setup, and a user type string, each null until set.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 *
 *焚烧厂
 */

public class WebWtsIncinerationPlantInitBean extends WebBaseInitBean  {

    //焚烧厂经纬度列表
    private String originWtsIncinerationPlantArr;
    //焚烧厂字段属性
    private WebLayerInitBean wtsIncinerationPlantContent;

    /**
     * 用户类型
     */
    private String userType;

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public WebLayerInitBean getWtsIncinerationPlantContent() {
        return wtsIncinerationPlantContent;
    }

    public void setWtsIncinerationPlantContent(WebLayerInitBean wtsIncinerationPlantContent) {
        this.wtsIncinerationPlantContent = wtsIncinerationPlantContent;
    }

    public String getOriginWtsIncinerationPlantArr() {
        return originWtsIncinerationPlantArr;
    }

    /**
     * Stores the string as given; nothing here splits it into coordinates, so a malformed value is
     * accepted without error.
     */
    public void setOriginWtsIncinerationPlantArr(String originWtsIncinerationPlantArr) {
        this.originWtsIncinerationPlantArr = originWtsIncinerationPlantArr;
    }
}
