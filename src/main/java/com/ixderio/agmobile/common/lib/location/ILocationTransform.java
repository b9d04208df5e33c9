/*
 * Converts a WGS84 fix into whatever coordinate system the app currently uses.
 */
package com.ixderio.agmobile.common.lib.location;

import com.ixderio.agmobile.common.lib.coordt.model.Coordinate;

/**
 * 把 WGS84 定位坐标转换到当前使用的坐标系
 */
public interface ILocationTransform {
    Coordinate changeWGS84ToCurrentLocation(Coordinate wgs84);
}
