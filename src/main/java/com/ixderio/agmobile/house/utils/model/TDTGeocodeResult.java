/*
 * Wraps one Result object; getResult returns null until that field is filled.
 */
package com.ixderio.agmobile.house.utils.model;

/**
 * 天地图逆地理编码的应答
 */
public class TDTGeocodeResult {

    private Result result;

    public Result getResult() {
        return result;
    }
}
