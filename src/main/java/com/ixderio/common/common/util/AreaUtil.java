/*
 * Estimates the area enclosed by a ring of longitude/latitude points in degrees, on a sphere whose
 * radius is the constant 6378137, giving square metres.
 */
package com.ixderio.common.common.util;

import org.locationtech.jts.geom.Coordinate;

public class AreaUtil {



    /**
     * 计算多边形面积
     *
     * @param coordinates
     * @return 多边形面积（平方米）
     */
    public static double polygonArea(Coordinate[] coordinates) {
        double area = 0;
        //WKT格式POLYGON((110 30,111 30,111 31,110 31,110 30))的coordinates数量为5，最后一个点与第一个点相同
        if (coordinates.length > 2) {
            for (int i = 0; i < coordinates.length; i++) {
                Coordinate startPoint;
                Coordinate middlePoint;
                Coordinate endPoint;
                if (i == coordinates.length - 2) {
                    startPoint = coordinates[i];
                    middlePoint = coordinates[i + 1];
                    endPoint = coordinates[0];
                } else if (i == coordinates.length - 1) {
                    startPoint = coordinates[i];
                    middlePoint = coordinates[0];
                    endPoint = coordinates[1];
                } else {
                    startPoint = coordinates[i];
                    middlePoint = coordinates[i + 1];
                    endPoint = coordinates[i + 2];
                }
                // Adds the longitude difference, in radians, of the points on either side of the
                // middle point times the sine of its latitude; indices wrap past the end, and the
                // sum is signed by the ring's direction.
                area += (rad(endPoint.x) - rad(startPoint.x)) * (Math.sin(rad(middlePoint.y)));
            }
            area = area * 6378137.0 * 6378137.0 / 2.0;
        }
        return area;
    }

    private static double rad(double degree) {
        return degree * Math.PI / 180;
    }

}
