/*
 * Extends WebBaseInitBean with a pumping station layer's coordinate list as raw text, a
 * WebLayerInitBean describing the attribute fields, and a user type. Each getter returns exactly
 * what its setter stored, and every field stays null until set.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 *
 *  水泵站
 */

public class WebWaterStationInitBean extends WebBaseInitBean {

    //经纬度列表
    private String originStationArr;

    //属性字段数组，各个属性字段的stringKey、标题、关键字段等
    private WebLayerInitBean stationContent;

    /**
     * 用户类型
     */
    private String userType;

    public void setOriginStationArr(String originStationArr) {
        this.originStationArr = originStationArr;
    }

    public String getOriginStationArr() {
        return originStationArr;
    }

    public void setStationContent(WebLayerInitBean stationContent) {
        this.stationContent = stationContent;
    }

    public WebLayerInitBean getStationContent() {
        return stationContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
