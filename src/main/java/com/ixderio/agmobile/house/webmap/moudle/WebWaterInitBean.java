/*
 * Extends WebBaseInitBean with one layer's outlet points as a single raw string, their attribute
 * field setup in a WebLayerInitBean, and a user type. Its getWaterPipeContent matches a method
 * name in WebWatPipeInitBean, but the two classes are separate and not interchangeable.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 * 排河口
 */

public class WebWaterInitBean extends WebBaseInitBean {

    //排河口经纬度列表
    private   String originWaterPipeArr;

    //排河口的属性字段数组，各个属性字段的stringKey、标题、关键字段等
    private WebLayerInitBean waterPipeContent;
    /**
     * 用户类型
     */
    private String userType;

    public WebLayerInitBean getWaterPipeContent() {
        return waterPipeContent;
    }

    public void setWaterPipeContent(WebLayerInitBean waterPipeContent) {
        this.waterPipeContent = waterPipeContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setOriginWaterPipeArr(String originWaterPipeArr) {
        this.originWaterPipeArr = originWaterPipeArr;
    }

    public String getOriginWaterPipeArr() {
        return originWaterPipeArr;
    }
}
