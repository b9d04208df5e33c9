/*
 * Wraps osmdroid's GPS and compass providers to deliver position fixes and heading to a caller's
 * listener and consumer. init must run first, because each other method dereferences the providers
 * it creates. startLocate stores its arguments so that resume can restart with them after
 * stopLocate. Each fix is passed to the listener both raw and, when the configuration has a
 * transform, converted from WGS84.
 */
package com.ixderio.common.common.manager;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;

import com.ixderio.agmobile.common.lib.coordt.model.Coordinate;
import com.ixderio.agmobile.common.lib.location.ILocationTransform;
import com.ixderio.agmobile.common.lib.location.LocationConfiguration;
import com.ixderio.agmobile.common.lib.location.LocationListener;

import org.osmdroid.views.overlay.compass.IOrientationConsumer;
import org.osmdroid.views.overlay.compass.InternalCompassOrientationProvider;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;

public class WebLocationManager {
    protected Context mContext;
    protected GpsMyLocationProvider mGpsMyLocation;
    protected InternalCompassOrientationProvider mCompassOrientationProvider;
    protected LocationListener mLocationListener;
    protected IOrientationConsumer mOrientationConsumer;
    protected LocationConfiguration mLocationConfiguration;

    public void init(Context context, LocationConfiguration configuration) {
        this.mContext = context;
        this.mLocationConfiguration = configuration;
        mGpsMyLocation = new GpsMyLocationProvider(context);
        mCompassOrientationProvider = new InternalCompassOrientationProvider(context);
    }

    public void resume() {
        if (mLocationConfiguration == null || mLocationListener == null || mOrientationConsumer == null) {
            return;
        }
        // Only restarts once startLocate has stored all three values and destroy has not cleared
        // the listener.
        startLocate(mLocationConfiguration, mLocationListener, mOrientationConsumer);
    }

    public void startLocate(@NonNull LocationConfiguration locationConfiguration, LocationListener locationListener, IOrientationConsumer orientationConsumer) {
        this.mLocationConfiguration = locationConfiguration;
        this.mLocationListener = locationListener;
        this.mOrientationConsumer = orientationConsumer;

        long minTime = locationConfiguration.getMinTime();
        long minDistance = locationConfiguration.getMinDistance();

        mGpsMyLocation.setLocationUpdateMinDistance(minDistance);
        mGpsMyLocation.setLocationUpdateMinTime(minTime);
        // The callback reads mLocationConfiguration on every fix, so a later startLocate call
        // changes the transform used.
        mGpsMyLocation.startLocationProvider((location, source) -> {
            //转换一下坐标
            Location changedLocation = new Location(location);
            ILocationTransform locationTransform = mLocationConfiguration.getLocationTransform();
            if (locationTransform != null) {
                Coordinate coordinate = locationTransform.changeWGS84ToCurrentLocation(new Coordinate(location.getLongitude(), location.getLatitude()));
                changedLocation.setLongitude(coordinate.getX());
                changedLocation.setLatitude(coordinate.getY());
            } else {
                // With no transform, both listener arguments refer to the same Location object.
                changedLocation = location;
            }
            if (locationListener != null) {
                locationListener.onLocationChanged(location, changedLocation);
            }
        });
        // The compass is optional; GPS updates start even when no orientation consumer is given.
        if (mOrientationConsumer != null) {
            mCompassOrientationProvider.startOrientationProvider(mOrientationConsumer);
        }
    }

    public void stopLocate() {
        // Stops both providers but keeps the stored configuration, listener and consumer so resume
        // can restart them.
        mGpsMyLocation.stopLocationProvider();
        mCompassOrientationProvider.stopOrientationProvider();
    }

    public void destroy() {
        // Nulling the listener makes any later resume return early.
        mLocationListener = null;
        mGpsMyLocation.destroy();
        mCompassOrientationProvider.destroy();
    }
}
