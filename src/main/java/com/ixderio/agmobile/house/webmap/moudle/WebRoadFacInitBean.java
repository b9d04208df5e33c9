/*
 * Adds a user type, an int type, a facility coordinate string, a selected-road string and a
 * WebLayerInitBean to WebBaseInitBean's values. Each is stored as given by its own setter, and the
 * class declares no getters.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebRoadFacInitBean extends WebBaseInitBean {

    /**
     * 用户类型
     */
    private String userType;
    /**
     * 设施类型
     */
    private int type;
    /**
     * 设施坐标
     */
    private String facilityCoor;
    /**
     * 所选道路
     */
    private String selectRoadArr;
    /**
     * 属性字段数组
     */
    private WebLayerInitBean roadContent;

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * The int field stays 0 if this setter is never called.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setFacilityCoor(String facilityCoor) {
        this.facilityCoor = facilityCoor;
    }

    public void setSelectRoadArr(String selectRoadArr) {
        this.selectRoadArr = selectRoadArr;
    }

    public void setRoadContent(WebLayerInitBean roadContent) {
        this.roadContent = roadContent;
    }
}
