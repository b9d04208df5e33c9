/*
 * Extends WebBaseInitBean with the coordinate text, the WebLayerInitBean field setup and the user
 * type for one road-section layer. The coordinate list stays one string that this class never
 * splits or parses, and each field reads null until its setter runs.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 * 非重点检查路段
 *
 */

public class WebUnroadInitBean extends WebBaseInitBean {
    //经纬度列表
    private String originUnroadArr;
    //属性字段数组，各个属性字段的stringKey、标题、关键字段等
    private WebLayerInitBean unroadContent;

    /**
     * 用户类型
     */
    private String userType;

    public void setOriginUnroadArr(String originUnroadArr) {
        this.originUnroadArr = originUnroadArr;
    }

    public String getOriginUnroadArr() {
        return originUnroadArr;
    }

    public void setUnroadContent(WebLayerInitBean unroadContent) {
        this.unroadContent = unroadContent;
    }

    public WebLayerInitBean getUnroadContent() {
        return unroadContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
