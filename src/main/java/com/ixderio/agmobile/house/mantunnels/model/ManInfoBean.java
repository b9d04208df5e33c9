/*
 * Pairs two ManDetailInfoBean records, one under his and one under real, each set and read
 * independently and serialized along with this holder.
 */
package com.ixderio.agmobile.house.mantunnels.model;

import java.io.Serializable;

public class ManInfoBean implements Serializable{

    private ManDetailInfoBean his;
    public void setHis(ManDetailInfoBean his) {
        this.his = his;
    }
    public ManDetailInfoBean getHis() {
        return his;
    }

    private ManDetailInfoBean real;
    public void setReal(ManDetailInfoBean real) {
        this.real = real;
    }
    public ManDetailInfoBean getReal() {
        return real;
    }

}
