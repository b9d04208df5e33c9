/*
 * Marker tooltip for bar charts that shows a caller-supplied string for the highlighted bar. The
 * string is looked up at x - 1, so the list holds one entry per bar in x order starting at 1.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.content.Context;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class MyHorizontalMarkerView4 extends MarkerView {

    private List<String> progressBeans = new ArrayList<>();
    private final TextView tvContent;

    public MyHorizontalMarkerView4(Context context, int layoutResource, List<String> progressBeans) {
        super(context, layoutResource);

        this.progressBeans = progressBeans;

        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof BarEntry) {
            // Rounding handles float error in x. x = 1 gives index 0, and an x past the list size
            // throws IndexOutOfBoundsException.
            int index = Math.round(e.getX()) - 1;
            tvContent.setText(progressBeans.get(index));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally above the point by offsetting it half its width left and
        // its full height up.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
