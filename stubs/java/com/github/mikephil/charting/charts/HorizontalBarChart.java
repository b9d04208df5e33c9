// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.HorizontalBarChart (not served by
// any registry): a bar chart whose x axis runs up the left side and whose bars grow to the right.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float[] toPixel(float x, float y) {
        float xRange = getXAxis().getAxisMaximum() - getXAxis().getAxisMinimum();
        float yRange = getAxisLeft().getAxisMaximum() - getAxisLeft().getAxisMinimum();
        return new float[]{
                content.left + (y - getAxisLeft().getAxisMinimum()) / yRange * content.width(),
                content.bottom - (x - getXAxis().getAxisMinimum()) / xRange * content.height()};
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
