package com.ixderio.agmobile.house.uploadfacility.util;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.common.common.model.AGFindResult;
import com.ixderio.common.common.model.AGSelectParam;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.jts.io.WKTWriter;

/**
 * Conversions between the geometry forms the forms and the map pages pass around, and the map
 * selection (AGSelectParam) built from them.
 * <p>
 * A "coor" is the web map's coordinate list: "x,y" pairs joined by ";", e.g. "1.0,2.0;3.0,4.0".
 * One pair is a point, a list whose last pair repeats the first is a polygon outline, any other
 * list a line. Geometries are stored as WKT.
 */
public class SelectParamUtil {

    private static final GeometryFactory FACTORY = new GeometryFactory();

    /**
     * "POINT (1 2)" gives "1.0,2.0"; a polygon gives the pairs of its outer ring. Null or empty
     * WKT gives null. Unreadable WKT throws IllegalArgumentException.
     */
    public static String wktToCoor(String wkt) {
        if (TextUtils.isEmpty(wkt)) {
            return null;
        }
        return GeometryToCoor(readWkt(wkt));
    }

    /**
     * The coordinates of the geometry as a coor string; for a polygon those of its outer ring.
     * Null gives null.
     */
    public static String GeometryToCoor(Geometry geometry) {
        if (geometry == null) {
            return null;
        }
        Coordinate[] coordinates = geometry instanceof Polygon
                ? ((Polygon) geometry).getExteriorRing().getCoordinates()
                : geometry.getCoordinates();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < coordinates.length; i++) {
            if (i > 0) {
                builder.append(";");
            }
            builder.append(coordinates[i].x).append(",").append(coordinates[i].y);
        }
        return builder.toString();
    }

    /**
     * A coor string as WKT: one pair gives a POINT, a closed list a POLYGON, others a LINESTRING.
     * Text that is already WKT is returned as it is; null or empty gives null.
     */
    public static String coorFormatToWKT(String coor) {
        if (TextUtils.isEmpty(coor)) {
            return null;
        }
        if (isWkt(coor)) {
            return coor;
        }
        return new WKTWriter().write(coorToGeometry(coor));
    }

    /**
     * Normalises a geometry string read from a downloaded package into WKT. GeoJSON geometries
     * (Point, LineString, Polygon, Multi*) are converted; WKT loses an "SRID=n;" prefix; anything
     * else is returned unchanged.
     */
    public static String transformGeoStr(String geoStr) {
        if (TextUtils.isEmpty(geoStr)) {
            return geoStr;
        }
        String text = geoStr.trim();
        if (text.startsWith("{")) {
            JsonObject object = new JsonParser().parse(text).getAsJsonObject();
            if (object.has("geometry")) {
                object = object.getAsJsonObject("geometry");
            }
            return new WKTWriter().write(geoJsonToGeometry(object));
        }
        if (text.toUpperCase().startsWith("SRID=") && text.contains(";")) {
            return text.substring(text.indexOf(';') + 1);
        }
        return geoStr;
    }

    /**
     * A map selection of the given geometry (WKT or coor): its geometry is the found feature, and
     * x/y are the centre of the geometry. Null or empty geometry gives a selection with only the
     * address.
     */
    public static AGSelectParam createAGSelectParam(String addr, String geometryStr) {
        AGSelectParam param = new AGSelectParam();
        param.setAddr(addr);
        if (!TextUtils.isEmpty(geometryStr)) {
            Geometry geometry = isWkt(geometryStr) ? readWkt(geometryStr) : coorToGeometry(geometryStr);
            AGFindResult findResult = new AGFindResult();
            findResult.setGeometry(geometry);
            param.setAgFindResult(findResult);
            Point centre = geometry.getCentroid();
            if (!centre.isEmpty()) {
                param.setX(centre.getX());
                param.setY(centre.getY());
            }
        }
        return param;
    }

    /**
     * Same selection as createAGSelectParam; the task screens pass a task outline here.
     */
    public static AGSelectParam createSelectParam(String addr, String geometryStr) {
        return createAGSelectParam(addr, geometryStr);
    }

    /**
     * The selection of a road end: its name and position as the detail address (x/y of the point),
     * and the road geometry (WKT or coor) as the found feature.
     */
    public static AGSelectParam CreateRoadSelectParam(String name, Point point, String geometryStr) {
        AGSelectParam param = createAGSelectParam(name, geometryStr);
        DetailAddress detailAddress = new DetailAddress();
        detailAddress.setDetailAddress(name);
        if (point != null) {
            detailAddress.setX(point.getX());
            detailAddress.setY(point.getY());
            param.setX(point.getX());
            param.setY(point.getY());
        }
        param.setDetailAddress(detailAddress);
        return param;
    }

    /**
     * The coor of the selected feature's geometry, or null when nothing is selected.
     */
    public static String lineParamToCoor(AGSelectParam param) {
        if (param == null || param.getAgFindResult() == null) {
            return null;
        }
        return GeometryToCoor(param.getAgFindResult().getGeometry());
    }

    private static boolean isWkt(String text) {
        String t = text.trim();
        return !t.isEmpty() && Character.isLetter(t.charAt(0));
    }

    private static Geometry readWkt(String wkt) {
        try {
            return new WKTReader(FACTORY).read(transformGeoStr(wkt));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Could not read WKT: " + wkt, e);
        }
    }

    private static Geometry coorToGeometry(String coor) {
        String[] pairs = coor.trim().split(";");
        Coordinate[] coordinates = new Coordinate[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            String[] xy = pairs[i].split(",");
            if (xy.length < 2) {
                throw new IllegalArgumentException("Not a coordinate pair: " + pairs[i]);
            }
            coordinates[i] = new Coordinate(Double.parseDouble(xy[0].trim()), Double.parseDouble(xy[1].trim()));
        }
        if (coordinates.length == 1) {
            return FACTORY.createPoint(coordinates[0]);
        }
        if (coordinates.length >= 4 && coordinates[0].equals2D(coordinates[coordinates.length - 1])) {
            return FACTORY.createPolygon(coordinates);
        }
        return FACTORY.createLineString(coordinates);
    }

    private static Geometry geoJsonToGeometry(JsonObject object) {
        String type = object.get("type").getAsString();
        JsonArray c = object.has("coordinates") ? object.getAsJsonArray("coordinates") : null;
        switch (type) {
            case "Point":
                return FACTORY.createPoint(toCoordinate(c));
            case "LineString":
                return FACTORY.createLineString(toCoordinates(c));
            case "Polygon":
                return toPolygon(c);
            case "MultiPoint":
                return FACTORY.createMultiPointFromCoords(toCoordinates(c));
            case "MultiLineString": {
                LineString[] lines = new LineString[c.size()];
                for (int i = 0; i < lines.length; i++) {
                    lines[i] = FACTORY.createLineString(toCoordinates(c.get(i).getAsJsonArray()));
                }
                return FACTORY.createMultiLineString(lines);
            }
            case "MultiPolygon": {
                Polygon[] polygons = new Polygon[c.size()];
                for (int i = 0; i < polygons.length; i++) {
                    polygons[i] = toPolygon(c.get(i).getAsJsonArray());
                }
                return FACTORY.createMultiPolygon(polygons);
            }
            default:
                throw new IllegalArgumentException("Unknown GeoJSON geometry type: " + type);
        }
    }

    private static Polygon toPolygon(JsonArray rings) {
        LinearRing shell = FACTORY.createLinearRing(toCoordinates(rings.get(0).getAsJsonArray()));
        LinearRing[] holes = new LinearRing[rings.size() - 1];
        for (int i = 1; i < rings.size(); i++) {
            holes[i - 1] = FACTORY.createLinearRing(toCoordinates(rings.get(i).getAsJsonArray()));
        }
        return FACTORY.createPolygon(shell, holes);
    }

    private static Coordinate[] toCoordinates(JsonArray array) {
        Coordinate[] coordinates = new Coordinate[array.size()];
        for (int i = 0; i < coordinates.length; i++) {
            coordinates[i] = toCoordinate(array.get(i).getAsJsonArray());
        }
        return coordinates;
    }

    private static Coordinate toCoordinate(JsonArray xy) {
        JsonElement x = xy.get(0);
        JsonElement y = xy.get(1);
        return new Coordinate(x.getAsDouble(), y.getAsDouble());
    }
}
