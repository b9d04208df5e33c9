/*
 * Holds a measurement reply: distance, azimuth and pitch for code 21, or the laser state for codes
 * 24-26; unset fields stay zero.
 */
package com.ixderio.agmobile.bluetooth.model;

/**
 * 测量数据：距离与方向（类型1），激光状态（类型4-6）
 */
public class MeasureData extends BaseBluetoothData {
    /**
     * Kinds within the measurement group. BluetoothDataUtil adds 20 to form the command code, so
     * DATA_MEASURE sends 21 and CONTROL_LASER_OPEN sends 24.
     */
    public static final int DATA_MEASURE = 1;
    public static final int CONTROL_LASER_OPEN = 4;
    public static final int CONTROL_LASER_CLOSE = 5;
    public static final int DATA_LASER_STATE = 6;

    private float distance;
    private float azimuth;
    private float pitch;
    // 激光状态：1开启，0关闭
    private int laserState;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getAzimuth() {
        return azimuth;
    }

    public void setAzimuth(float azimuth) {
        this.azimuth = azimuth;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public int getLaserState() {
        return laserState;
    }

    public void setLaserState(int laserState) {
        this.laserState = laserState;
    }
}
