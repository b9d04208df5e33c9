/*
 * Pairs two detail records of the same type, his and real, behind plain accessors; either may be
 * null, and this class never compares or copies one into the other.
 */
package com.ixderio.agmobile.house.uroadtunnel.model;

import java.io.Serializable;

public class UroadInfoBean implements Serializable {

    public UroadDetailInfoBean getHis() {
        return his;
    }

    public void setHis(UroadDetailInfoBean his) {
        this.his = his;
    }

    private UroadDetailInfoBean his;

    public void setReal(UroadDetailInfoBean real) {
        this.real = real;
    }

    public UroadDetailInfoBean getReal() {
        return real;
    }

    private UroadDetailInfoBean real;
}
