/*
 * Serializable holder for one JTS geometry, kept and returned as given; it reads null until set.
 */
package com.ixderio.common.common.model;

import org.locationtech.jts.geom.Geometry;

import java.io.Serializable;

/**
 * 地图上选中的要素的几何
 */
public class AGFindResult implements Serializable {

    private Geometry geometry;

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
