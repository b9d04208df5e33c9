/*
 * Receives a geometry drag: each move from one point to the next, then the point where it ends.
 */
package com.ixderio.common.osm;

import org.osmdroid.util.GeoPoint;

/**
 * 拖动几何物体的监听
 */
public interface OnDragListener {

    /**
     * 从fromPoint拖到toPoint
     */
    void onDragMove(GeoPoint fromPoint, GeoPoint toPoint);

    void onDragEnd(GeoPoint endPoint);
}
