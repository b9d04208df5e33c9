/*
 * Extends WebBaseInitBean with five road values, each stored unchecked by its own setter; the
 * class declares no getters.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebRoadInitBean extends WebBaseInitBean {

    /**
     * 用户类型
     */
    private String userType;
    /**
     * 经纬度列表
     */
    private String originRoadArr;
    /**
     * 起终点
     */
    private String pointArr;
    /**
     * 定位点
     */
    private String focusPoint;
    /**
     * 属性字段数组
     */
    private WebLayerInitBean roadContent;

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setOriginRoadArr(String originRoadArr) {
        this.originRoadArr = originRoadArr;
    }

    /**
     * pointArr and focusPoint are plain strings, so their format is set by the code that builds
     * and reads them, not by this class.
     */
    public void setPointArr(String pointArr) {
        this.pointArr = pointArr;
    }

    public void setFocusPoint(String focusPoint) {
        this.focusPoint = focusPoint;
    }

    public void setRoadContent(WebLayerInitBean roadContent) {
        this.roadContent = roadContent;
    }
}
