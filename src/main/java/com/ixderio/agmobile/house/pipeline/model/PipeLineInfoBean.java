/*
 * Pairs two PipeLineDetailInfoBean records as his and real; each setter keeps the given reference,
 * so either may be null, or both the same object.
 */
package com.ixderio.agmobile.house.pipeline.model;

public class PipeLineInfoBean {

    private PipeLineDetailInfoBean his;
    private PipeLineDetailInfoBean real;


    public PipeLineDetailInfoBean getHis() {
        return his;
    }

    public void setHis(PipeLineDetailInfoBean his) {
        this.his = his;
    }

    public void setReal(PipeLineDetailInfoBean real) {
        this.real = real;
    }

    public PipeLineDetailInfoBean getReal() {
        return real;
    }
}
