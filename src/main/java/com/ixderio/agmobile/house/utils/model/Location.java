/*
 * Read-only coordinate pair; without setters both stay 0.0 unless filled reflectively.
 */
package com.ixderio.agmobile.house.utils.model;

/**
 * 逆地理编码应答中的坐标（经度、纬度）
 */
public class Location {

    private double lon;
    private double lat;

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }
}
