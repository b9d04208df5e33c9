/*
 * Point geometry drawn as an osmdroid marker that carries a caller-assigned object id through
 * IAGGeometry; both constructors install a click listener that reports every click as not handled.
 */
package com.ixderio.common.osm;

import android.content.Context;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/**
 * 空间几何物体点
 *
 */
public class AGPoint extends Marker implements IAGGeometry {

    private String objectId;

    private OnDragListener mOnDragListener;

    public AGPoint(MapView mapView) {
        super(mapView);
        setEmptyClickListener();
    }

    public AGPoint(MapView mapView, Context resourceProxy) {
        super(mapView, resourceProxy);
        setEmptyClickListener();
    }

    /**
     * Replaces whatever marker click listener is set with one returning false, so callers can call
     * it again to reset their own listener.
     */
    public void setEmptyClickListener(){
        setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker, MapView mapView) {
                return false;
            }
        });
    }

    @Override
    public String getObjectId() {
        return objectId;
    }

    @Override
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

}
