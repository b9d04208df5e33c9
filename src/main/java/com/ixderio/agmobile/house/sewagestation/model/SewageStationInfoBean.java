/*
 * Serializable wrapper holding two SewageStationDetailInfoBean instances in fields his and real;
 * each is set and read independently, stays null until its setter runs, and is stored without
 * copying.
 */
package com.ixderio.agmobile.house.sewagestation.model;

import java.io.Serializable;

public class SewageStationInfoBean implements Serializable {

    public SewageStationDetailInfoBean getHis() {
        return his;
    }

    public void setHis(SewageStationDetailInfoBean his) {
        this.his = his;
    }

    private SewageStationDetailInfoBean his;

    public void setReal(SewageStationDetailInfoBean real) {
        this.real = real;
    }

    public SewageStationDetailInfoBean getReal() {
        return real;
    }

    private SewageStationDetailInfoBean real;

}
