/*
 * Extends WebBaseInitBean with the input for one map layer: the layer's features as one unparsed
 * string, a WebLayerInitBean that carries its field definitions, and a user type string.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 *
 *建成区
 */

public class WebSaniBuildedBean extends WebBaseInitBean  {

    //json字符串
    private String   originSaniBuildedArr;
    //字段数组
    private WebLayerInitBean  sanibuildedContent;
    /**
     * Starts null and is stored as given, with no check against any set of user types.
     */
    private String userType;

    public String getOriginSaniBuildedArr() {
        return originSaniBuildedArr;
    }

    public WebLayerInitBean getSanibuildedContent() {
        return sanibuildedContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setOriginSaniBuildedArr(String originSaniBuildedArr) {
        this.originSaniBuildedArr = originSaniBuildedArr;
    }

    public void setSanibuildedContent(WebLayerInitBean sanibuildedContent) {
        this.sanibuildedContent = sanibuildedContent;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
