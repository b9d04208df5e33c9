/*
 * Holds a CORS reply: the connection state for code 61, or the ip, port, apn and user for code 63,
 * with the port kept as text as received. There is no password field. Fields that the parsed code
 * does not carry keep their defaults, 0 or null.
 */
package com.ixderio.agmobile.bluetooth.model;

/**
 * CORS数据：连接状态（类型1），连接设置（类型3）
 */
public class CorsData extends BaseBluetoothData {
    // 连接状态：1已连接，0未连接
    private int state;
    private String ip;
    private String port;
    private String apn;
    private String user;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
