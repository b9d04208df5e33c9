/*
 * Pairs two BridgeDetailBean records under the names his and real; the accessors store and return
 * them unchanged, and either may be null until set.
 */
package com.ixderio.agmobile.house.bridge.moudle;

import java.io.Serializable;

public class BridgeInfoBean implements Serializable {
    private BridgeDetailBean his;
    private BridgeDetailBean real;

    public BridgeDetailBean getHis() {
        return his;
    }

    public void setHis(BridgeDetailBean his) {
        this.his = his;
    }

    public BridgeDetailBean getReal() {
        return real;
    }

    public void setReal(BridgeDetailBean real) {
        this.real = real;
    }
}
