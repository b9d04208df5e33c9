/*
 * Has the same three fields, the same accessor names and the same base class, WebBaseInitBean, as
 * WebSceneryInitBean. The coordinate list stays one raw string that this class never parses, the
 * field layout lives in a WebLayerInitBean, and all three fields read null until set.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 * 管好景观
 */
public class WebSceneryIntBean extends WebBaseInitBean {
    //风景区经纬度列表
    private String originStationArr;

    //风景区的属性字段数组，各个属性字段的stringKey、标题、关键字段等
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

    public WebLayerInitBean getSceneryContent() {
        return sceneryContent;
    }

    public void setSceneryContent(WebLayerInitBean sceneryContent) {
        this.sceneryContent = sceneryContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
