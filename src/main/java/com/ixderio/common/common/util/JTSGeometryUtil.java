/*
 * Converts between JTS geometries, WKT text and osmdroid overlays, and measures lengths and
 * distances along the earth's surface. Every JTS object here comes from one shared GeometryFactory
 * with its default precision model. Text goes to the map through wktToGeometry then toOSMOverlay,
 * and back through toWkt, which uses fromOSMPolygon for polygons. The private helpers swap axis
 * order at every crossing, since JTS keeps longitude in x while GeoPoint takes latitude first;
 * measurements turn each coordinate into a GeoPoint and use its distance.
 */
package com.ixderio.common.common.util;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.jts.operation.distance.DistanceOp;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * JTS图形、WKT与osmdroid图层之间的转换。坐标x为经度，y为纬度；osmdroid的GeoPoint为(纬度, 经度)
 */
public class JTSGeometryUtil {

    /**
     * Reused for each geometry and each WKTReader, so all results share one precision model.
     */
    private static final GeometryFactory FACTORY = new GeometryFactory();

    /**
     * WKT转图形，为空或不能解析时返回null
     */
    public static Geometry wktToGeometry(String wkt) {
        if (wkt == null || wkt.trim().isEmpty()) {
            return null;
        }
        try {
            // Only ParseException is caught; it is printed and reported as null, the same as empty
            // input.
            return new WKTReader(FACTORY).read(wkt);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * WKT of a Marker (POINT), Polyline (LINESTRING) or Polygon (POLYGON with its holes); null
     * for any other overlay.
     */
    public static String toWkt(Overlay overlay) {
        Geometry geometry = null;
        if (overlay instanceof Marker) {
            // The marker position becomes a Point with x as longitude and y as latitude.
            geometry = FACTORY.createPoint(toCoordinate(((Marker) overlay).getPosition()));
        } else if (overlay instanceof Polyline) {
            // Points are not closed; an empty list gives an empty LINESTRING, while a single point
            // is rejected by JTS with an exception.
            geometry = FACTORY.createLineString(toCoordinates(((Polyline) overlay).getPoints(), false));
        } else if (overlay instanceof Polygon) {
            geometry = fromOSMPolygon((Polygon) overlay);
        }
        // Any overlay other than the three handled types leaves geometry null.
        return geometry == null ? null : geometry.toText();
    }

    /**
     * The polygon's outline and holes as a JTS polygon; open rings are closed.
     */
    public static org.locationtech.jts.geom.Polygon fromOSMPolygon(Polygon polygon) {
        // Closing is needed because a JTS ring must end on its first point, e.g. points A, B, C
        // become A, B, C, A; a ring of two points, giving three, is still too short for JTS.
        LinearRing shell = FACTORY.createLinearRing(toCoordinates(polygon.getPoints(), true));
        List<List<GeoPoint>> holes = polygon.getHoles();
        // A null hole list is taken as no holes.
        LinearRing[] rings = new LinearRing[holes == null ? 0 : holes.size()];
        for (int i = 0; i < rings.length; i++) {
            rings[i] = FACTORY.createLinearRing(toCoordinates(holes.get(i), true));
        }
        return FACTORY.createPolygon(shell, rings);
    }

    /**
     * Overlay for the WKT (see toOSMOverlay); null when the text cannot be read.
     */
    public static Overlay fromWkt(String wkt, MapView mapView) {
        Geometry geometry = wktToGeometry(wkt);
        return geometry == null ? null : toOSMOverlay(geometry, mapView);
    }

    /**
     * A Marker for a point, a Polyline for a line, a Polygon (with holes) for a polygon. A
     * multi-geometry of one part is turned like that part; other geometries give null.
     */
    public static Overlay toOSMOverlay(Geometry geometry, MapView mapView) {
        if (geometry == null) {
            return null;
        }
        // Unwraps a one-part collection, so a MULTIPOINT of one point becomes a Marker; the
        // identity check stops the recursion for simple geometries, whose getGeometryN(0) is
        // themselves. Collections of several or no parts match no branch below and give null.
        if (geometry.getNumGeometries() == 1 && geometry.getGeometryN(0) != geometry) {
            return toOSMOverlay(geometry.getGeometryN(0), mapView);
        }
        if (geometry instanceof Point) {
            Marker marker = new Marker(mapView);
            marker.setPosition(toGeoPoint(geometry.getCoordinate()));
            return marker;
        }
        // LinearRing is a LineString, so a bare ring also becomes a Polyline.
        if (geometry instanceof LineString) {
            Polyline polyline = new Polyline(mapView);
            polyline.setPoints(toGeoPoints(geometry.getCoordinates()));
            return polyline;
        }
        if (geometry instanceof org.locationtech.jts.geom.Polygon) {
            org.locationtech.jts.geom.Polygon jtsPolygon = (org.locationtech.jts.geom.Polygon) geometry;
            Polygon polygon = new Polygon(mapView);
            // JTS rings include their closing point, so the first GeoPoint repeats at the end.
            polygon.setPoints(toGeoPoints(jtsPolygon.getExteriorRing().getCoordinates()));
            // Holes keep the order of the JTS interior rings.
            List<List<GeoPoint>> holes = new ArrayList<>();
            for (int i = 0; i < jtsPolygon.getNumInteriorRing(); i++) {
                holes.add(toGeoPoints(jtsPolygon.getInteriorRingN(i).getCoordinates()));
            }
            polygon.setHoles(holes);
            return polygon;
        }
        return null;
    }

    /**
     * Length along the earth's surface in metres, summed over every line of the geometry.
     */
    public static double getLineStringLength(Geometry geometry) {
        double length = 0;
        // Each part's consecutive coordinates are summed pairwise, so a point adds 0; e.g. two
        // points one degree of longitude apart on the equator add about 111 km.
        for (int n = 0; n < geometry.getNumGeometries(); n++) {
            Coordinate[] coordinates = geometry.getGeometryN(n).getCoordinates();
            for (int i = 1; i < coordinates.length; i++) {
                length += toGeoPoint(coordinates[i - 1]).distanceToAsDouble(toGeoPoint(coordinates[i]));
            }
        }
        return length;
    }

    /**
     * Distance along the earth's surface between the two points, in metres.
     */
    public static double getTwoPointDistance(Point point1, Point point2) {
        return toGeoPoint(point1.getCoordinate()).distanceToAsDouble(toGeoPoint(point2.getCoordinate()));
    }

    /**
     * The closest points of the two geometries: [0] on geometry1, [1] on geometry2.
     */
    public static Coordinate[] nearestPoints(Geometry geometry1, Geometry geometry2) {
        // The pair comes back in argument order, which getNearestPointFromGeometry relies on.
        return DistanceOp.nearestPoints(geometry1, geometry2);
    }

    /**
     * The point of the geometry closest to geoPoint.
     */
    public static GeoPoint getNearestPointFromGeometry(GeoPoint geoPoint, Geometry geometry) {
        // The geometry goes first, so nearest[0] lies on it rather than being the query point.
        Coordinate[] nearest = nearestPoints(geometry, FACTORY.createPoint(toCoordinate(geoPoint)));
        return toGeoPoint(nearest[0]);
    }

    private static Coordinate toCoordinate(GeoPoint geoPoint) {
        return new Coordinate(geoPoint.getLongitude(), geoPoint.getLatitude());
    }

    private static GeoPoint toGeoPoint(Coordinate coordinate) {
        // GeoPoint takes latitude first, so y is passed before x.
        return new GeoPoint(coordinate.y, coordinate.x);
    }

    private static Coordinate[] toCoordinates(List<GeoPoint> points, boolean closed) {
        List<Coordinate> coordinates = new ArrayList<>();
        for (GeoPoint p : points) {
            coordinates.add(toCoordinate(p));
        }
        // A copy of the first coordinate is appended only when closing is asked for and the ends
        // differ in x or y; an empty or already closed list is left as it is.
        if (closed && !coordinates.isEmpty() && !coordinates.get(0).equals2D(coordinates.get(coordinates.size() - 1))) {
            coordinates.add(new Coordinate(coordinates.get(0)));
        }
        return coordinates.toArray(new Coordinate[0]);
    }

    private static List<GeoPoint> toGeoPoints(Coordinate[] coordinates) {
        List<GeoPoint> points = new ArrayList<>();
        for (Coordinate c : coordinates) {
            points.add(toGeoPoint(c));
        }
        return points;
    }
}
