// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.CandleEntry (not served by any
// registry): an entry with a high and a low value; its y is the middle of the two.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float high;

    public CandleEntry(float x, float high, float low) {
        super(x, (high + low) / 2f);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
