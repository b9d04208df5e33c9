/*
 * Extends WebBaseInitBean with one layer's input: a raw string of features, a WebLayerInitBean
 * with the field definitions, and a user type.
 */
package com.ixderio.agmobile.house.webmap.moudle;

/**
 *
 * 补填样本
 */

public class WebStockFillingBean extends WebBaseInitBean {
    /**
     * Kept as text exactly as set; any parsing happens in the code that reads it.
     */
    private String originStockFillingArr;
    private WebLayerInitBean  stockfillingContent;
    private String userType;

    public void setOriginStockFillingArr(String originStockFillingArr) {
        this.originStockFillingArr = originStockFillingArr;
    }

    public String getOriginStockFillingArr() {
        return originStockFillingArr;
    }

    public void setStockfillingContent(WebLayerInitBean stockfillingContent) {
        this.stockfillingContent = stockfillingContent;
    }

    public WebLayerInitBean getStockfillingContent() {
        return stockfillingContent;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
