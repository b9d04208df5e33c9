// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarEntry (not served by any registry):
// one bar, its x position and height.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
