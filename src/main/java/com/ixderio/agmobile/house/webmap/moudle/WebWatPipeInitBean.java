/*
 * Extends WebBaseInitBean with a pipe network layer's input: coordinates as one unparsed string, a
 * WebLayerInitBean for the attribute fields, and a user type. The content accessors are named
 * waterPipeContent while the coordinate field is originWatPipeArr, so callers must use those exact
 * names.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 * 供水管网
 */

public class WebWatPipeInitBean extends WebBaseInitBean {

    //现况管网经纬度列表
    private String originWatPipeArr;

    //现况管网的属性字段数组，各个属性字段的stringKey、标题、关键字段等
    private WebLayerInitBean waterPipeContent;

    /**
     * 用户类型
     */
    private String userType;

    public void setOriginWatPipeArr(String originWatPipeArr) {
        this.originWatPipeArr = originWatPipeArr;
    }

    public void setWaterPipeContent(WebLayerInitBean waterPipeContent) {
        this.waterPipeContent = waterPipeContent;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOriginWatPipeArr() {
        return originWatPipeArr;
    }

    public WebLayerInitBean getWaterPipeContent() {
        return waterPipeContent;
    }

    public String getUserType() {
        return userType;
    }
}
