/*
 * Pairs two FunctionDetailInfoBean records, his and real, in one Serializable holder; both start
 * null, and the setters keep the given objects rather than copies.
 */
package com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model;

import java.io.Serializable;

public class FunctionInfoBean implements Serializable{

    private FunctionDetailInfoBean his;
    private FunctionDetailInfoBean real;

    public FunctionDetailInfoBean getHis() {
        return his;
    }

    public FunctionDetailInfoBean getReal() {
        return real;
    }

    public void setReal(FunctionDetailInfoBean real) {
        this.real = real;
    }

    public void setHis(FunctionDetailInfoBean his) {
        this.his = his;
    }
}
