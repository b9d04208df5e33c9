/*
 * Holds product info cut from the 14-digit field of a group-9 reply: main version and sn take four
 * digits each, and sub version, channel and build take two each. Stored as ints, they lose leading
 * zeros, so "0001" reads back as 1; getSNSettings pads them again when sending.
 */
package com.ixderio.agmobile.bluetooth.model;

/**
 * 产品信息：版本号与序列号
 */
public class ProductData extends BaseBluetoothData {
    private int mainVersion;
    private int subVersion;
    private int channel;
    private int build;
    private int sn;

    public int getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(int mainVersion) {
        this.mainVersion = mainVersion;
    }

    public int getSubVersion() {
        return subVersion;
    }

    public void setSubVersion(int subVersion) {
        this.subVersion = subVersion;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getBuild() {
        return build;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }
}
