/*
 * Holds a start and end point as "x,y" strings; the constructor sets both and there are no
 * setters, so neither value changes afterwards.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class SectionPointBean {

    /**
     * 起点 "x,y"
     */
    private String start_points;
    /**
     * 终点 "x,y"
     */
    private String end_points;

    public SectionPointBean(String start_points, String end_points) {
        this.start_points = start_points;
        this.end_points = end_points;
    }

    public String getStart_points() {
        return start_points;
    }

    public String getEnd_points() {
        return end_points;
    }
}
