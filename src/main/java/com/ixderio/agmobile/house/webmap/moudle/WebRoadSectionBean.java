/*
 * Describes one road section as two named endpoints, a length and a path string, which are read
 * only through getters.
 */
package com.ixderio.agmobile.house.webmap.moudle;

import java.io.Serializable;

/**
 * 地图页(h5)绘制的道路路段
 */
public class WebRoadSectionBean implements Serializable {

    private PointBean start_point;//起点
    private PointBean end_point;//终点
    private double length;//长度(m)
    private String path;//路段坐标

    public PointBean getStart_point() {
        return start_point;
    }

    public PointBean getEnd_point() {
        return end_point;
    }

    /**
     * Returns 0.0 if the length was never set.
     */
    public double getLength() {
        return length;
    }

    public String getPath() {
        return path;
    }

    /**
     * This nested class is static and Serializable, so each endpoint serializes with its section;
     * lnglat stays a single string.
     */
    public static class PointBean implements Serializable {
        private String address;//名称
        private String lnglat;//"经度,纬度"

        public String getAddress() {
            return address;
        }

        public String getLnglat() {
            return lnglat;
        }
    }
}
