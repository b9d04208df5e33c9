/*
 * Pairs two LpGasDetailInfoBean records for one station, his and real, so a caller can hold both
 * together; both start null and are stored and returned without copying.
 */
package com.ixderio.agmobile.house.gaslpstation.model;

import java.io.Serializable;

/**
 * 液化石油气站详情维护
 */

public class LpGasInfoBean implements Serializable {
     /**
     * 历史数据
     */
     private LpGasDetailInfoBean his;

    /**
     * 审核数据
     */
     private LpGasDetailInfoBean real;

    public LpGasDetailInfoBean getHis() {
        return his;
    }

    public LpGasDetailInfoBean getReal() {
        return real;
    }

    public void setReal(LpGasDetailInfoBean real) {
        this.real = real;
    }

    public void setHis(LpGasDetailInfoBean his) {
        this.his = his;
    }
}
