/*
 * Pairs two detail records of the same type, real and his, in one serializable holder; both start
 * null and are replaced independently through their setters.
 */
package com.ixderio.agmobile.house.gasholderstation.model;

import java.io.Serializable;

public class GasHolderInfoBean implements Serializable{

    private GasHolderDetailInfoBean real;
    private GasHolderDetailInfoBean his;

    public GasHolderDetailInfoBean getHis() {
        return his;
    }

    public GasHolderDetailInfoBean getReal() {
        return real;
    }

    public void setReal(GasHolderDetailInfoBean real) {
        this.real = real;
    }

    public void setHis(GasHolderDetailInfoBean his) {
        this.his = his;
    }
}
