/*
 * Pairs two detail records, his and real. Gson fills this shape from the content of the
 * getWaterPipe reply in getDrainageStationInfoDetail, and a key missing from that reply leaves its
 * field null.
 */
package com.ixderio.agmobile.house.drainagestation.model;

public class DrainageStationInfoBean {

    private DrainageStationDetailInfoBean his;
    private DrainageStationDetailInfoBean real;

    public DrainageStationDetailInfoBean getHis() {
        return his;
    }

    public void setHis(DrainageStationDetailInfoBean his) {
        this.his = his;
    }

    public void setReal(DrainageStationDetailInfoBean real) {
        this.real = real;
    }

    public DrainageStationDetailInfoBean getReal() {
        return real;
    }
}
