/*
 * Extends WebBaseInitBean to carry one layer's track sample points as raw coordinate text, their
 * attribute field setup in a WebLayerInitBean, and a user type. Values pass through setters and
 * getters unchanged, and each field is null until set.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 * 轨迹临时样本
 */

public class WebTrackInitBean extends WebBaseInitBean {

    //点位经纬度列表
    private  String originTrackArr;
    //属性字段数组，各个属性字段的stringKey、标题、关键字段等
    private WebLayerInitBean trackContent;

    /**
     * 用户类型
     */
    private String userType;


    public void setOriginTrackArr(String originTrackArr) {
        this.originTrackArr = originTrackArr;
    }

    public String getOriginTrackArr() {
        return originTrackArr;
    }

    public void setTrackContent(WebLayerInitBean trackContent) {
        this.trackContent = trackContent;
    }

    public WebLayerInitBean getTrackContent() {
        return trackContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }


}
