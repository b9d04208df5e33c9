/*
 * Holds location update settings with defaults of 1000 ms, 0 m and no coordinate transform. The
 * fields have no setters, so every instance keeps these defaults.
 */
package com.ixderio.agmobile.common.lib.location;

import android.content.Context;

/**
 * 定位配置：更新的最小时间间隔（毫秒）、最小距离（米）和坐标转换（为空时不转换）
 */
public class LocationConfiguration {

    public static final long DEFAULT_MIN_TIME = 1000;
    public static final long DEFAULT_MIN_DISTANCE = 0;

    private long minTime = DEFAULT_MIN_TIME;
    private long minDistance = DEFAULT_MIN_DISTANCE;
    private ILocationTransform locationTransform;

    /**
     * The context is not used, and each call returns a fresh default instance.
     */
    public static LocationConfiguration getDefaultConfiguration(Context context) {
        return new LocationConfiguration();
    }

    public long getMinTime() {
        return minTime;
    }

    public long getMinDistance() {
        return minDistance;
    }

    public ILocationTransform getLocationTransform() {
        return locationTransform;
    }
}
