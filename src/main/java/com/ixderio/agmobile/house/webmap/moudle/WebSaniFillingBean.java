/*
 * Extends WebBaseInitBean with the data for one layer of filled-in samples, keeping the point list
 * as raw text and the field layout as a WebLayerInitBean. Setters store each value as given
 * without parsing, and the fields stay null until set.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 *
 * 补填样本
 */

public class WebSaniFillingBean extends WebBaseInitBean   {

    //样本点位经纬度列表
    private String originSaniFillingArr;
    //样本的属性字段数组，各个属性字段的stringKey、标题、关键字段等
    private WebLayerInitBean sanifillingContent;
    private String userType;

    public void setOriginSaniFillingArr(String originSaniFillingArr) {
        this.originSaniFillingArr = originSaniFillingArr;
    }

    public String getOriginSaniFillingArr() {
        return originSaniFillingArr;
    }

    public void setSanifillingContent(WebLayerInitBean sanifillingContent) {
        this.sanifillingContent = sanifillingContent;
    }

    public WebLayerInitBean getSanifillingContent() {
        return sanifillingContent;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
