/*
 * Holds a location reply: latitude, longitude and altitude for codes 11-13, the fix state for code
 * 14, or the satellite count for code 15. Only the fields of the parsed code are set; the rest
 * keep their default of zero, so a zero here can also mean the value was not in the reply.
 */
package com.ixderio.agmobile.bluetooth.model;

/**
 * 定位数据：坐标（类型1-3），定位状态（类型4），卫星数（类型5）
 */
public class LocationData extends BaseBluetoothData {
    private double latitude;
    private double longitude;
    private double altitude;
    private int state;
    private int satellites;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSatellites() {
        return satellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }
}
