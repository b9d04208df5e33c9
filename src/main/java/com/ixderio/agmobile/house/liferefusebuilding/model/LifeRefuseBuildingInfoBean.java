/*
 * Pairs two LifeRefuseBuildingDetailInfoBean records, his and real, held by reference and each
 * null until set. Serializing the holder also serializes both nested records.
 */
package com.ixderio.agmobile.house.liferefusebuilding.model;

import java.io.Serializable;

public class LifeRefuseBuildingInfoBean implements Serializable{

    public void setHis(LifeRefuseBuildingDetailInfoBean his) {
        this.his = his;
    }

    public LifeRefuseBuildingDetailInfoBean getHis() {
        return his;
    }

    public void setReal(LifeRefuseBuildingDetailInfoBean real) {
        this.real = real;
    }

    public LifeRefuseBuildingDetailInfoBean getReal() {
        return real;
    }

    private LifeRefuseBuildingDetailInfoBean his;

    private LifeRefuseBuildingDetailInfoBean real;

}
