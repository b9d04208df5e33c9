/*
 * Extends WebBaseInitBean with one layer's sample data: the point coordinates kept as a single
 * unparsed string, the WebLayerInitBean describing the sample fields, and a user type. Setters
 * store values as given with no parsing or checks, and every field reads null until set.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 * 分散样本接收的数据
 */

public class WebSaniBuildingBean extends WebBaseInitBean {
    //样本点位经纬度列表
    private String originSaniBuildingArr;
    //样本的属性字段数组，各个属性字段的stringKey、标题、关键字段等
    private WebLayerInitBean sanibuildingContent;
    /**
     * 用户类型
     */
    private String userType;

    public void setOriginSaniBuildingArr(String originSaniBuildingArr) {
        this.originSaniBuildingArr = originSaniBuildingArr;
    }

    public String getOriginSaniBuildingArr() {
        return originSaniBuildingArr;
    }

    public void setSanibuildingContent(WebLayerInitBean sanibuildingContent) {
        this.sanibuildingContent = sanibuildingContent;
    }

    public WebLayerInitBean getSanibuildingContent() {
        return sanibuildingContent;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

}
