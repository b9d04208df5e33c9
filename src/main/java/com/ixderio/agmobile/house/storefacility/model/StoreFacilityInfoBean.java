/*
 * Pairs two StoreFacilityDetailInfoBean records, his and real, in one serializable holder. Each
 * setter stores its reference as given, both start null, and one instance may be set as both.
 */
package com.ixderio.agmobile.house.storefacility.model;

import java.io.Serializable;

public class StoreFacilityInfoBean implements Serializable {

    private StoreFacilityDetailInfoBean his;

    public StoreFacilityDetailInfoBean getHis() {
        return his;
    }

    public void setHis(StoreFacilityDetailInfoBean his) {
        this.his = his;
    }

    public void setReal(StoreFacilityDetailInfoBean real) {
        this.real = real;
    }

    public StoreFacilityDetailInfoBean getReal() {
        return real;
    }

    private StoreFacilityDetailInfoBean real;

}
