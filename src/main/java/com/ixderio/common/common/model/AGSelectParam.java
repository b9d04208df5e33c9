/*
 * Serializable bean for a picked map location: an x/y pair, an address text, a DetailAddress and
 * an AGFindResult. Each field has a plain getter and setter, and each object field is kept as
 * given. The numbers start at 0 and the objects at null until set.
 */
package com.ixderio.common.common.model;

import com.ixderio.agmobile.common.lib.location.DetailAddress;

import java.io.Serializable;

/**
 * 地图选点的结果：坐标、地址文本、详细地址与选中的要素
 */
public class AGSelectParam implements Serializable {

    /**
     * x and y are stored with no check of range or of coordinate system.
     */
    private double x;
    private double y;
    private String addr;
    private DetailAddress detailAddress;
    private AGFindResult agFindResult;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public DetailAddress getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(DetailAddress detailAddress) {
        this.detailAddress = detailAddress;
    }

    public AGFindResult getAgFindResult() {
        return agFindResult;
    }

    public void setAgFindResult(AGFindResult agFindResult) {
        this.agFindResult = agFindResult;
    }
}
