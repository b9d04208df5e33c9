/*
 * Pairs two detail records of the same type, his and real, each set and read independently; either
 * may be null, and nothing here compares or merges them.
 */
package com.ixderio.agmobile.house.gas.model;

import java.io.Serializable;

/**
 *
 * <p>燃气场站信息</p>
 */
public class GasStationInfoBean implements Serializable {
    private GasStationDetailInfoBean his;
    private GasStationDetailInfoBean real;

    public GasStationDetailInfoBean getHis() {
        return his;
    }

    public void setHis(GasStationDetailInfoBean his) {
        this.his = his;
    }

    public void setReal(GasStationDetailInfoBean real) {
        this.real = real;
    }

    public GasStationDetailInfoBean getReal() {
        return real;
    }
}
