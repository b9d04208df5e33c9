/*
 * Holds horizontal and vertical accuracy from a group-8 reply; BluetoothDataUtil sets both only
 * when the reply has exactly two values.
 */
package com.ixderio.agmobile.bluetooth.model;

/**
 * 精度数据：水平精度与垂直精度（米）
 */
public class AccuracyData extends BaseBluetoothData {
    private double horizontal;
    private double vertical;

    public double getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(double horizontal) {
        this.horizontal = horizontal;
    }

    public double getVertical() {
        return vertical;
    }

    public void setVertical(double vertical) {
        this.vertical = vertical;
    }
}
