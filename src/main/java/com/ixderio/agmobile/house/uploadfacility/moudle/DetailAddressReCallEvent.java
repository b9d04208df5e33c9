/*
 * Event carrying a JTS Geometry and a DetailAddress, both set in the constructor; getGeometry()
 * and geometry() return the same field, so either accessor can be used interchangeably.
 */
package com.ixderio.agmobile.house.uploadfacility.moudle;

import com.ixderio.agmobile.common.lib.location.DetailAddress;

import org.locationtech.jts.geom.Geometry;

/**
 * 地址回调事件类
 */

public class DetailAddressReCallEvent {

    private Geometry mGeometry;
    private Geometry geometry;
    private DetailAddress mDetailAddress;

    public DetailAddressReCallEvent(Geometry geometry, DetailAddress detailAddress) {
        this.geometry = geometry;
        mDetailAddress = detailAddress;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public Geometry geometry() {
        return geometry;
    }

    public DetailAddress getDetailAddress() {
        return mDetailAddress;
    }
}
