package com.ixderio.agmobile.house.utils.model;

/**
 * 天地图逆地理编码结果中的坐标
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
