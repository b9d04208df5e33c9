/*
 * Holds two detail records, his and real, each read and written through its own getter and setter.
 */
package com.ixderio.agmobile.house.gardengreen.model;

import java.io.Serializable;

public class GardenGreenInfoBean implements Serializable{

     private GardenGreenDetailInfoBean his;


    public GardenGreenDetailInfoBean getHis() {
        return his;
    }

    public void setHis(GardenGreenDetailInfoBean his) {
        this.his = his;
    }

    public void setReal(GardenGreenDetailInfoBean real) {
        this.real = real;
    }

    public GardenGreenDetailInfoBean getReal() {
        return real;
    }

    /**
     * Starts null like his; serializing this object writes both records.
     */
    private GardenGreenDetailInfoBean real;

}
