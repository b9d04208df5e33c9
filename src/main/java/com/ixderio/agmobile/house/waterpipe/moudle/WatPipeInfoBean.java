/*
 * Pairs two WatPipeDetailInfoBean records for one pipe line, real for the current state and his
 * for the design data, through plain accessors with no checks.
 */
package com.ixderio.agmobile.house.waterpipe.moudle;

import java.io.Serializable;

public class WatPipeInfoBean implements Serializable {
    private WatPipeDetailInfoBean real;//现状数据
    private WatPipeDetailInfoBean his;//设计数据

    public WatPipeDetailInfoBean getReal() {
        return real;
    }

    public void setReal(WatPipeDetailInfoBean real) {
        this.real = real;
    }

    /**
     * Returns the stored reference itself; it stays null until setHis is called.
     */
    public WatPipeDetailInfoBean getHis() {
        return his;
    }

    public void setHis(WatPipeDetailInfoBean his) {
        this.his = his;
    }
}
