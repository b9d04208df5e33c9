/*
 * Serializable holder for two LineInfoDetailBean values, his and real, each read and set on its
 * own.
 */
package com.ixderio.agmobile.house.pipeline.model;

import java.io.Serializable;

public class LineInfoBean implements Serializable{
    private LineInfoDetailBean his;
    private LineInfoDetailBean real;

    public LineInfoDetailBean getHis() {
        return his;
    }

    public void setHis(LineInfoDetailBean his) {
        this.his = his;
    }

    public LineInfoDetailBean getReal() {
        return real;
    }

    public void setReal(LineInfoDetailBean real) {
        this.real = real;
    }
}
