package com.ixderio.agmobile.house.offline.model;

import org.locationtech.jts.geom.Geometry;

import java.util.HashMap;

/**
 * One feature read from a local spatial table: its column values, its geometry as WKT and as a
 * JTS geometry.
 */
public class AGShape {

    private HashMap<String, String> fileds;
    private String wkt;
    private Geometry geometry;

    public HashMap<String, String> getFileds() {
        return fileds;
    }

    public void setFileds(HashMap<String, String> fileds) {
        this.fileds = fileds;
    }

    public void setWkt(String wkt) {
        this.wkt = wkt;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
