/*
 * Carries two detail objects, his and real, which the repository fills by Gson from reply content
 * shaped like {"his":{},"real":{}}; Java serialization of this bean also needs both non-null
 * detail objects to be serializable.
 */
package com.ixderio.agmobile.house.wasteburning.model;

import java.io.Serializable;

public class WtsIncinerationPlantInfoBean implements Serializable {
    private WtsIncinerationPlantDetailInfoBean his;
    private WtsIncinerationPlantDetailInfoBean real;

    public WtsIncinerationPlantDetailInfoBean getHis() {
        return his;
    }

    public void setHis(WtsIncinerationPlantDetailInfoBean his) {
        this.his = his;
    }

    public WtsIncinerationPlantDetailInfoBean getReal() {
        return real;
    }

    public void setReal(WtsIncinerationPlantDetailInfoBean real) {
        this.real = real;
    }
}
