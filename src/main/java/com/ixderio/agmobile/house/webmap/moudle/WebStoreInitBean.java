/*
 * Extends WebBaseInitBean with three values for one layer: its points as a single unparsed string,
 * a WebLayerInitBean holding the attribute field setup, and a user type. Each getter returns
 * exactly what its setter stored, and every field is null until set.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 * 涉水仓库
 */

public class WebStoreInitBean extends WebBaseInitBean  {

    //点位经纬度列表
    private  String originStoreArr;
    //属性字段数组，各个属性字段的stringKey、标题、关键字段等
    private WebLayerInitBean  storeContent;

    /**
     * 用户类型
     */
    private String userType;

    public void setOriginStoreArr(String originStoreArr) {
        this.originStoreArr = originStoreArr;
    }

    public String getOriginStoreArr() {
        return originStoreArr;
    }

    public void setStoreContent(WebLayerInitBean storeContent) {
        this.storeContent = storeContent;
    }

    public WebLayerInitBean getStoreContent() {
        return storeContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
