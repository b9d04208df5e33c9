package com.ixderio.common.common.util;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纬度（x为经度，y为纬度）图形的椭球面积，单位平方米
 */
public class GeodesicUtils {

    /**
     * Area of a polygon or multipolygon in square metres, holes taken off. Any other geometry,
     * or null, gives 0.
     */
    public static double geodesicAreas(Geometry geometry) {
        if (geometry == null) {
            return 0;
        }
        double area = 0;
        for (int i = 0; i < geometry.getNumGeometries(); i++) {
            Geometry part = geometry.getGeometryN(i);
            if (part instanceof Polygon) {
                Polygon polygon = (Polygon) part;
                area += Math.abs(AreaUtil.polygonArea(polygon.getExteriorRing().getCoordinates()));
                for (int h = 0; h < polygon.getNumInteriorRing(); h++) {
                    area -= Math.abs(AreaUtil.polygonArea(polygon.getInteriorRingN(h).getCoordinates()));
                }
            }
        }
        return area;
    }

    /**
     * Area of the outline given as "x,y;x,y;..." (the coordinate text of the map pages), in
     * square metres. An empty or unreadable text gives 0.
     */
    public static double geodesicAreas(String coor) {
        if (coor == null || coor.trim().isEmpty()) {
            return 0;
        }
        List<Coordinate> coordinates = new ArrayList<>();
        try {
            for (String pair : coor.split(";")) {
                if (pair.trim().isEmpty()) {
                    continue;
                }
                String[] xy = pair.split(",");
                coordinates.add(new Coordinate(Double.parseDouble(xy[0].trim()), Double.parseDouble(xy[1].trim())));
            }
        } catch (RuntimeException e) {
            return 0;
        }
        return Math.abs(AreaUtil.polygonArea(coordinates.toArray(new Coordinate[0])));
    }
}
