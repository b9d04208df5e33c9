package com.ixderio.agmobile.house.offline.utils;

import android.text.TextUtils;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the map objects that SpatialiteDatabaseManager stores from a web map coor ("x,y" pairs
 * joined by ";", x the longitude). The attribute map travels with the object: as the overlay's
 * related object, or as the point's user data; both are read back as a HashMap.
 */
public class OverlayBuildUtils {

    /**
     * The outline as a polygon overlay, or null when the coor holds no point.
     */
    public static Polygon getPolygonByCoor(String coor, Map<String, Object> attributes) {
        List<GeoPoint> points = toGeoPoints(coor);
        if (points.isEmpty()) {
            return null;
        }
        Polygon polygon = new Polygon();
        polygon.setPoints(points);
        if (attributes != null) {
            polygon.setRelatedObject(new HashMap<>(attributes));
        }
        return polygon;
    }

    /**
     * The line as a polyline overlay, or null when the coor holds no point.
     */
    public static Polyline getPolylineByCoor(String coor, Map<String, Object> attributes) {
        List<GeoPoint> points = toGeoPoints(coor);
        if (points.isEmpty()) {
            return null;
        }
        Polyline polyline = new Polyline();
        polyline.setPoints(points);
        if (attributes != null) {
            polyline.setRelatedObject(new HashMap<>(attributes));
        }
        return polyline;
    }

    /**
     * The first pair of the coor as a point geometry, or null when the coor holds no point.
     */
    public static Point getPointByCoor(String coor, Map<String, Object> attributes) {
        List<GeoPoint> points = toGeoPoints(coor);
        if (points.isEmpty()) {
            return null;
        }
        GeoPoint geoPoint = points.get(0);
        Point point = new GeometryFactory().createPoint(new Coordinate(geoPoint.getLongitude(), geoPoint.getLatitude()));
        if (attributes != null) {
            point.setUserData(new HashMap<>(attributes));
        }
        return point;
    }

    private static List<GeoPoint> toGeoPoints(String coor) {
        List<GeoPoint> points = new ArrayList<>();
        if (TextUtils.isEmpty(coor)) {
            return points;
        }
        for (String pair : coor.split(";")) {
            String[] xy = pair.split(",");
            if (xy.length < 2) {
                continue;
            }
            double x = Double.parseDouble(xy[0].trim());
            double y = Double.parseDouble(xy[1].trim());
            points.add(new GeoPoint(y, x));
        }
        return points;
    }
}
