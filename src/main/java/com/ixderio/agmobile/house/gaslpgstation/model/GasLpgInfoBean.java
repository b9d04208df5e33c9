/*
 * Pairs two GasLpgDetailInfoBean records, real and his, in one serializable holder. Its accessors
 * store and return the references unchanged, and either one may be null.
 */
package com.ixderio.agmobile.house.gaslpgstation.model;

import java.io.Serializable;

public class GasLpgInfoBean implements Serializable {

    private GasLpgDetailInfoBean real;

    private GasLpgDetailInfoBean his;

    public GasLpgDetailInfoBean getHis() {
        return his;
    }

    public GasLpgDetailInfoBean getReal() {
        return real;
    }

    public void setReal(GasLpgDetailInfoBean real) {
        this.real = real;
    }

    public void setHis(GasLpgDetailInfoBean his) {
        this.his = his;
    }
}
