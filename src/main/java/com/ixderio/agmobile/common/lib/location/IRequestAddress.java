/*
 * Reverse geocoding as Observables, where an optional argument names the coordinate type of x and
 * y.
 */
package com.ixderio.agmobile.common.lib.location;

import io.reactivex.Observable;

/**
 * 坐标解析为地址
 */
public interface IRequestAddress {

    Observable<DetailAddress> parseLocation(double x, double y);

    Observable<DetailAddress> parseLocation(double x, double y, String coorType);
}
