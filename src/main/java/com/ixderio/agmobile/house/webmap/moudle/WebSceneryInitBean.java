/*
 * Extends WebBaseInitBean with one layer's input: point coordinates held as one unparsed string, a
 * WebLayerInitBean for the attribute fields, and a user type string. Each field has a plain getter
 * and setter that store and return the value unchanged, and each reads null until set.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 * 管好景观
 */
public class WebSceneryInitBean extends WebBaseInitBean{
    //点位经纬度列表
    private String originStationArr;
    //属性字段数组，各个属性字段的stringKey、标题、关键字段等
    private WebLayerInitBean  sceneryContent;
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

    public WebLayerInitBean  getSceneryContent() {
        return sceneryContent;
    }

    public void setSceneryContent(WebLayerInitBean  sceneryContent) {
        this.sceneryContent = sceneryContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
