/*
 * Declares location tracking tied to an osmdroid map: the caller gives a MapView and Context,
 * starts and stops locating with a configuration and listener, and can draw a fix on the map.
 */
package com.ixderio.common.map.busi.location;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;

import com.ixderio.agmobile.common.lib.location.LocationConfiguration;
import com.ixderio.agmobile.common.lib.location.LocationListener;

import org.osmdroid.views.MapView;

/**
 * 定位管理接口，定位结果可绘制在地图上
 */
public interface ILocationManagerWithMap {

    void setMapView(MapView mapView);

    void setContext(Context context);

    void resume();

    void startLocate(@NonNull LocationConfiguration configuration, LocationListener lisener);

    void stopLocate(boolean closeGps);

    boolean isStarted();

    void drawLocationOnMap(Location lastKnownLocation);

    void destroy();
}
