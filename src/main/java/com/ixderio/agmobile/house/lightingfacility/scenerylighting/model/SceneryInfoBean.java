/*
 * Pairs two SceneryDetailInfoBean records, real and his, in one Serializable object with a getter
 * and setter for each. Both are null until set.
 */
package com.ixderio.agmobile.house.lightingfacility.scenerylighting.model;

import java.io.Serializable;

public class SceneryInfoBean implements Serializable {
    public SceneryDetailInfoBean getHis() {
        return his;
    }

    public SceneryDetailInfoBean getReal() {
        return real;
    }

    public void setReal(SceneryDetailInfoBean real) {
        this.real = real;
    }

    public void setHis(SceneryDetailInfoBean his) {
        this.his = his;
    }

    private SceneryDetailInfoBean real;
    private SceneryDetailInfoBean his;
}
