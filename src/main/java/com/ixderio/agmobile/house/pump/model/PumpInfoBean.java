/*
 * Serializable holder pairing two PumpInfoDetailBean values, his and real, through plain getters
 * and setters; each stays null until it is set.
 */
package com.ixderio.agmobile.house.pump.model;

import java.io.Serializable;

public class PumpInfoBean implements Serializable {

    private PumpInfoDetailBean his;
    private PumpInfoDetailBean real;

    public PumpInfoDetailBean getHis() {
        return his;
    }

    public void setHis(PumpInfoDetailBean his) {
        this.his = his;
    }

    public PumpInfoDetailBean getReal() {
        return real;
    }

    public void setReal(PumpInfoDetailBean real) {
        this.real = real;
    }
}
