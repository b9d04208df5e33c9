/*
 * Pairs two DefenceDetailInfoBean records, his and real, which
 * DefenceRepository.getDefenceInfoDetail fills from the content of a server response.
 */
package com.ixderio.agmobile.house.defencetunnel.model;

import java.io.Serializable;

public class DefenceInfoBean implements Serializable{


    private DefenceDetailInfoBean his;
    private DefenceDetailInfoBean real;

    public DefenceDetailInfoBean getHis() {
        return his;
    }

    public void setHis(DefenceDetailInfoBean his) {
        this.his = his;
    }

    public DefenceDetailInfoBean getReal() {
        return real;
    }

    public void setReal(DefenceDetailInfoBean real) {
        this.real = real;
    }
}
