/*
 * Gives a point, line or polygon on the map a settable string object id.
 */
package com.ixderio.common.osm;

/**
 * 地图上的空间几何物体（点、线、面），以对象id区分
 */
public interface IAGGeometry {

    String getObjectId();

    void setObjectId(String objectId);
}
