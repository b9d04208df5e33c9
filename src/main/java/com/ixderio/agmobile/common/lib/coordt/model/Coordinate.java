/*
 * An immutable pair of doubles, where x is used as longitude and y as latitude.
 */
package com.ixderio.agmobile.common.lib.coordt.model;

/**
 * 平面/经纬度坐标：x 为经度，y 为纬度
 */
public class Coordinate {

    private double x;
    private double y;

    public Coordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
