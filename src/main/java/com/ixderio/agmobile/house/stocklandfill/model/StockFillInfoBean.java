/*
 * Pairs two StockFillDetailInfoBean records, his and real, with plain accessors; either may be
 * null, and each getter returns the same object its setter stored.
 */
package com.ixderio.agmobile.house.stocklandfill.model;

import java.io.Serializable;

public class StockFillInfoBean implements Serializable{

    private StockFillDetailInfoBean his;
    private StockFillDetailInfoBean real;

    public void setHis(StockFillDetailInfoBean his) {
        this.his = his;
    }

    public StockFillDetailInfoBean getHis() {
        return his;
    }

    public void setReal(StockFillDetailInfoBean real) {
        this.real = real;
    }

    public StockFillDetailInfoBean getReal() {
        return real;
    }

}
