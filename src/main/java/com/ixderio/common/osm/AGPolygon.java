/*
 * Polygon geometry with a caller-assigned object id, settable fill and outline paints, and an
 * optional drag mode. A caller sets mDownPoint and enables mDragable; onTouchEvent then turns each
 * move into an onDragMove callback with the previous and current map points. On release it calls
 * onDragEnd and switches drag mode off, so each drag has to be enabled again.
 */
package com.ixderio.common.osm;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polygon;

/**
 * 空间几何物体面
 *
 */
public class AGPolygon extends Polygon implements IAGGeometry {

    protected boolean mDragable = false;
    protected GeoPoint mDownPoint;
    protected GeoPoint mFromPoint;
    private OnDragListener mOnDragListener;

    protected ArrayList<GeoPoint> dPointList = new ArrayList<GeoPoint>();

    public AGPolygon() {
        super();
    }

    public AGPolygon(MapView mapView) {
        super(mapView);
        setEmptyClickListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        if (mDragable == false) {
            return super.onTouchEvent(event, mapView);
        }
        // Zero millimetres always converts to 0, so dy is 0 and the touch is projected at its own
        // screen position.
        float dy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 0,
                mapView.getContext().getResources().getDisplayMetrics());
        GeoPoint fromPoint = (GeoPoint) mapView.getProjection().fromPixels((int)event.getX(), (int)(event.getY()-dy));
        // While dragging every event is consumed, including ACTION_DOWN, which has no case here
        // and does nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mOnDragListener != null) {
                    // Collapses the bounds to the single current touch point on each move.
                    mBounds = new BoundingBox(fromPoint.getLatitude(), fromPoint.getLongitude(),
                            fromPoint.getLatitude(), fromPoint.getLongitude());
                    // The first move starts from mDownPoint, later moves from the point stored by
                    // the previous move: with down point A and moves to B then C, the listener
                    // gets (A, B) then (B, C).
                    if (mFromPoint == null) {
                        mOnDragListener.onDragMove(mDownPoint, fromPoint);
                    } else {
                        mOnDragListener.onDragMove(mFromPoint, fromPoint);
                    }
                    // Cloned so the stored start of the next step is its own copy of this touch
                    // point.
                    mFromPoint = fromPoint.clone();
                }
                break;
            case MotionEvent.ACTION_UP:
                mFromPoint = null;
                if (mOnDragListener != null) {
                    mOnDragListener.onDragEnd(fromPoint);
                }
                // With drag mode off, later touches go back to the Polygon handling at the top of
                // this method.
                mDragable = false;
                break;
        }
        return true;
    }

    public boolean ismDragable() {
        return mDragable;
    }
    public void setmDragable(boolean mDragable) {
        this.mDragable = mDragable;
    }
    public GeoPoint getmDownPoint() {
        return mDownPoint;
    }
    public void setmDownPoint(GeoPoint mDownPoint) {
        this.mDownPoint = mDownPoint;
    }

    public OnDragListener getOnDragListener() {
        return mOnDragListener;
    }
    public void setOnDragListener(OnDragListener onDragListener) {
        this.mOnDragListener = onDragListener;
    }

    /**
     * 从外面通过画笔设置填充样式
     * @param mFillPaint
     */
    public void setPaint(Paint mFillPaint) {
        // Stores the caller's Paint object itself, so later changes to it apply to this polygon.
        this.mFillPaint = mFillPaint;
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
     * 从外面通过画笔设置边线样式
     * @param mOutlinePaint
     */
    public void setOutlinePaint(Paint mOutlinePaint) {
        this.mOutlinePaint = mOutlinePaint;
    }

    /**
     *  设置面的空点击监听
     */
    public void setEmptyClickListener(){
        setOnClickListener(new OnClickListener() {
            @Override
            public boolean onClick(Polygon polygon, MapView mapView, GeoPoint geoPoint) {
                return false;
            }
        });
    }

}
