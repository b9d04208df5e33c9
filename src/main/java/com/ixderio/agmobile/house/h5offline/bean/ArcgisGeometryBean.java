package com.ixderio.agmobile.house.h5offline.bean;

/**
 * The envelope an ArcGIS query of the H5 map asks for (its geometry parameter, read with Gson).
 */
public class ArcgisGeometryBean {

    private double xmin;
    private double ymin;
    private double xmax;
    private double ymax;

    public double getXmin() {
        return xmin;
    }

    public double getYmin() {
        return ymin;
    }

    public double getXmax() {
        return xmax;
    }

    public double getYmax() {
        return ymax;
    }
}
