/*
 * Carries an int index and a double totalLength through plain accessors; as primitives they
 * default to 0 and 0.0 until set, never null.
 */
package com.ixderio.agmobile.house.road.moudle;

import java.io.Serializable;

public class RoadSectionCountInfoBean implements Serializable {
    private int index;
    private double totalLength;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setTotalLength(double totalLength) {
        this.totalLength = totalLength;
    }

    public double getTotalLength() {
        return totalLength;
    }
}
