/*
 * Line geometry that carries a caller-assigned object id and a settable outline paint; every
 * constructor installs a click listener that reports clicks as not handled.
 */
package com.ixderio.common.osm;

import android.graphics.Paint;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polyline;

/**
 * 空间几何物体线
 *
 */
public class AGPolyline extends Polyline implements IAGGeometry {
    private OnDragListener mOnDragListener;

    public AGPolyline() {
        super();
        setEmptyClickListener();
    }

    public AGPolyline(MapView mapView) {
        super(mapView);
        setEmptyClickListener();
    }

    public AGPolyline(MapView mapView, boolean fillPath, boolean closePath) {
        super(mapView, fillPath, closePath);
        setEmptyClickListener();
    }

    public AGPolyline(MapView mapView, boolean shouldDrawPath) {
        super(mapView, shouldDrawPath);
        setEmptyClickListener();
    }

    /**
     *  设置线的空点击监听
     */
    public void setEmptyClickListener(){
        // Replaces any click listener already set with one returning false for every click, so a
        // click on the line is reported as not handled.
        setOnClickListener(new OnClickListener() {
            @Override
            public boolean onClick(Polyline polyline, MapView mapView, GeoPoint geoPoint) {
                return false;
            }
        });
    }

    public OnDragListener getOnDragListener() {
        return mOnDragListener;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.mOnDragListener = onDragListener;
    }

    private String objectId;

    @Override
    public String getObjectId() {
        return objectId;
    }

    @Override
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Stores the caller's Paint itself rather than a copy made here, so later edits to that Paint
     * affect this line.
     */
    public void setOutlinePaint(Paint mOutlinePaint) {
        this.mOutlinePaint = mOutlinePaint;
    }

}
