/*
 * Holds a compass reply: heading, pitch and roll for codes 31-36, or the correction state for
 * codes 37 and 38. Only the fields of the parsed code are set; the others stay zero.
 */
package com.ixderio.agmobile.bluetooth.model;

/**
 * 罗盘数据：方位、俯仰、横滚（类型1-6），校准状态（类型7）
 */
public class CompassData extends BaseBluetoothData {
    private float heading;
    private float pitch;
    private float roll;
    private int state;

    public float getHeading() {
        return heading;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getRoll() {
        return roll;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
