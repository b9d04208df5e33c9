/*
 * Extends WebBaseInitBean with the input for one layer: point coordinates as one unparsed string,
 * a WebLayerInitBean listing the attribute fields, and a user type. Getters and setters pass
 * values through unchanged, so nothing here validates the coordinate text.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 * 污水管网
 */

public class WebSewageInitBean extends WebBaseInitBean {
    //点位经纬度列表
    private String originSewageArr;
    //属性字段数组，各个属性字段的stringKey、标题、关键字段等
    private WebLayerInitBean sewageContent;

    /**
     * 用户类型
     */
    private String userType;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public WebLayerInitBean getSewageContent() {
        return sewageContent;
    }

    public void setSewageContent(WebLayerInitBean sewageContent) {
        this.sewageContent = sewageContent;
    }

    public String getOriginSewageArr() {
        return originSewageArr;
    }

    public void setOriginSewageArr(String originSewageArr) {
        this.originSewageArr = originSewageArr;
    }
}
