/*
 * Receives each fix in two forms: the raw WGS84 location and its transformed copy.
 */
package com.ixderio.agmobile.common.lib.location;

import android.location.Location;

/**
 * 定位回调：原始 WGS84 定位和转换到当前坐标系后的定位
 */
public interface LocationListener {
    void onLocationChanged(Location location, Location changedLocation);
}
