package com.ixderio.common.common.util;

public class EqualUtil {

    private static final double TOLERANCE = 1e-7;

    /**
     * Compares two "x,y" points by value, so "113.2,23.1" equals "113.20,23.10". A null or
     * unreadable text equals only the same text.
     */
    public static boolean pointEqual(String point1, String point2) {
        if (point1 == null || point2 == null) {
            return point1 == point2;
        }
        String[] a = point1.split(",");
        String[] b = point2.split(",");
        if (a.length != 2 || b.length != 2) {
            return point1.trim().equals(point2.trim());
        }
        try {
            return Math.abs(Double.parseDouble(a[0].trim()) - Double.parseDouble(b[0].trim())) < TOLERANCE
                    && Math.abs(Double.parseDouble(a[1].trim()) - Double.parseDouble(b[1].trim())) < TOLERANCE;
        } catch (NumberFormatException e) {
            return point1.trim().equals(point2.trim());
        }
    }
}
