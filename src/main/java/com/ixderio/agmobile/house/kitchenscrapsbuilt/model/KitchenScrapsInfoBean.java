/*
 * Serializable pair of KitchenScrapsDetailInfoBean records named his and real, filled from the
 * content of the getKwtpBuiltInfo reply; both stay null until set.
 */
package com.ixderio.agmobile.house.kitchenscrapsbuilt.model;

import java.io.Serializable;

public class KitchenScrapsInfoBean implements Serializable {

    private KitchenScrapsDetailInfoBean his;

    private KitchenScrapsDetailInfoBean real;

    public KitchenScrapsDetailInfoBean getHis() {
        return his;
    }

    public void setHis(KitchenScrapsDetailInfoBean his) {
        this.his = his;
    }

    public KitchenScrapsDetailInfoBean getReal() {
        return real;
    }

    public void setReal(KitchenScrapsDetailInfoBean real) {
        this.real = real;
    }
}
