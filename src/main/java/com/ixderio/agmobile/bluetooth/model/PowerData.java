/*
 * Holds the battery percentage from a group-4 reply with exactly one value.
 */
package com.ixderio.agmobile.bluetooth.model;

/**
 * 电量数据（百分比）
 */
public class PowerData extends BaseBluetoothData {
    private int power;

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
