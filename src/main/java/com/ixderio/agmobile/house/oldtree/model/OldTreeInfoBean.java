/*
 * Pairs two OldTreeDetailInfoBean objects, his and real, in one serializable holder; each one is
 * set and read on its own, kept by reference, and null until set.
 */
package com.ixderio.agmobile.house.oldtree.model;

import java.io.Serializable;

public class OldTreeInfoBean implements Serializable {

    private OldTreeDetailInfoBean his;
    private OldTreeDetailInfoBean real;

    public OldTreeDetailInfoBean getHis() {
        return his;
    }

    public void setHis(OldTreeDetailInfoBean his) {
        this.his = his;
    }

    public void setReal(OldTreeDetailInfoBean real) {
        this.real = real;
    }

    public OldTreeDetailInfoBean getReal() {
        return real;
    }

}
