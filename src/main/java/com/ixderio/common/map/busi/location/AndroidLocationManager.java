/*
 * Starts location updates through LocationUtils and converts each incoming WGS84 fix into the
 * map's coordinate system using the transform from the configuration. The listener receives both
 * the raw and the converted fix. startLocate stores the configuration and listener so resume can
 * register again with them. isStarted and destroy both go through LocationUtils' registration
 * state. A context must be set before startLocate.
 */
package com.ixderio.common.map.busi.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ixderio.agmobile.common.lib.coordt.model.Coordinate;
import com.ixderio.agmobile.common.lib.location.ILocationTransform;
import com.ixderio.agmobile.common.lib.location.LocationConfiguration;
import com.ixderio.agmobile.common.lib.location.LocationListener;
import com.ixderio.agmobile.common.lib.location.LocationUtils;

import org.osmdroid.views.MapView;

/**
 * 安卓定位管理类
 */

public class AndroidLocationManager implements ILocationManagerWithMap {
    protected Context context;
    /** 要绘制位置的图片 */
    protected int locationGraphicId = -1;
    protected MapView mapView;
    /**
     * Only recorded by drawLocationOnMap.
     */
    protected Location lastLocation;
    /** 定位配置*/
    protected LocationConfiguration locationConfiguration;

    protected LocationListener locationListener;

    /**
     * With this constructor, setContext must be called before startLocate, because registration
     * uses the context.
     */
    public AndroidLocationManager(){}

    public AndroidLocationManager(Context context) {
        this.context = context;
    }

    @Override
    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public 	void resume(){
        if(locationConfiguration != null && locationListener != null){
            startLocate(locationConfiguration, locationListener);
        }
    }

    @Override
    public void startLocate(@NonNull LocationConfiguration configuration, LocationListener lisener) {
        // Stored before the isStarted check, so a call while running still replaces the
        // configuration. The running callback reads its transform from this field, but it keeps
        // the listener it captured at registration.
        this.locationConfiguration = configuration;
        this.locationListener = lisener;
        // These only take effect when a new registration happens.
        long minTime = configuration.getMinTime();
        long minDistance =configuration.getMinDistance();

        if(isStarted()){
            return;
        }

        LocationUtils.register(context, minTime, minDistance, new LocationUtils.OnLocationChangeListener() {
            // Holds the most recent raw fix, which is handed to the listener as the first
            // argument.
            Location beforeLocation;
            @Override
            public void getLastKnownLocation(Location location) { }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) { }

            @Override
            public void onLocationChanged(Location location) {
                beforeLocation = location;
                // The whole fix is copied (time, accuracy, altitude, bearing, speed); only the
                // coordinates are transformed, and they are kept as they are when no transform is set.
                Location changeLocation = new Location(location);
                ILocationTransform locationTransform = locationConfiguration.getLocationTransform();
                if(locationTransform != null){
                    // Longitude is passed as x and latitude as y. The result's x and y are read
                    // back the same way.
                    Coordinate coordinate = locationTransform.changeWGS84ToCurrentLocation(
                            new Coordinate(location.getLongitude(), location.getLatitude()));
                    changeLocation.setLongitude(coordinate.getX());
                    changeLocation.setLatitude(coordinate.getY());
                } else {
                    changeLocation.setLongitude(location.getLongitude());
                    changeLocation.setLatitude(location.getLatitude());
                }
                if(lisener != null){
                    lisener.onLocationChanged(beforeLocation, changeLocation);
                }
            }
        });
    }

    @Override
    public void stopLocate(boolean closeGps) {

    }

    @Override
    public boolean isStarted() {
        // Registration state is held by LocationUtils, not by this instance.
        return !LocationUtils.ifUnRegister();
    }

    @Override
    public void drawLocationOnMap(Location lastKnownLocation) {
        lastLocation = lastKnownLocation;
    }

    @Override
    public void destroy() {
        // After unregistering, isStarted reports false, so resume or startLocate can register
        // again.
        LocationUtils.unregister(context);
    }
}
