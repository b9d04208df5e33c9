/*
 * Pairs two TrackDetailInfoBean records under the names his and real, storing and returning each
 * by reference with no comparison or copying between them.
 */
package com.ixderio.agmobile.house.tracktunnel.model;

import java.io.Serializable;

public  class TrackInfoBean implements Serializable{

    private TrackDetailInfoBean his;
    private TrackDetailInfoBean real;

    public TrackDetailInfoBean getHis() {
        return his;
    }

    public void setHis(TrackDetailInfoBean his) {
        this.his = his;
    }

    public void setReal(TrackDetailInfoBean real) {
        this.real = real;
    }

    public TrackDetailInfoBean getReal() {
        return real;
    }
}
