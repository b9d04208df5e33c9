/*
 * Extends WebBaseInitBean with a layer's coordinate list as one raw string, its attribute field
 * setup as a WebLayerInitBean, and a user type. Setters come before getters here, but each pair
 * simply stores and returns the same reference, with null before any set.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 * 取水口
 */

public class WebWatFacInitBean extends WebBaseInitBean {

    //经纬度列表
    private String originWatFacArr;

    //属性字段数组，各个属性字段的stringKey、标题、关键字段等
    private WebLayerInitBean watFacContent;

    /**
     * 用户类型
     */
    private String userType;

    public void setOriginWatFacArr(String originWatFacArr) {
        this.originWatFacArr = originWatFacArr;
    }

    public void setWatFacContent(WebLayerInitBean watFacContent) {
        this.watFacContent = watFacContent;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOriginWatFacArr() {
        return originWatFacArr;
    }

    public WebLayerInitBean getWatFacContent() {
        return watFacContent;
    }

    public String getUserType() {
        return userType;
    }
}
