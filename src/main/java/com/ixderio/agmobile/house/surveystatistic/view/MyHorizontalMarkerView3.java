/*
 * Marker tooltip for bar charts that fills two text views from two caller-supplied string lists,
 * so each line's text is prepared before the chart is drawn. refreshContent reads both lists at x
 * - 1. The lists therefore need matching order and at least as many items as there are bars,
 * starting at x = 1.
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

public class MyHorizontalMarkerView3 extends MarkerView {

    private List<String> progressBeans = new ArrayList<>();
    private List<String> progressBeans1 = new ArrayList<>();

    private final TextView tvContent;
    private final TextView tvContent1;

    public MyHorizontalMarkerView3(Context context, int layoutResource, List<String> progressBeans, List<String> progressBeans1) {
        super(context, layoutResource);

        this.progressBeans = progressBeans;
        this.progressBeans1 = progressBeans1;

        tvContent = findViewById(R.id.tvContent);
        tvContent1 = findViewById(R.id.tvContent1);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof BarEntry) {
            // x = 2 reads index 1 from both lists. A shorter second list throws on its own get,
            // after tvContent has already been updated.
            int index = Math.round(e.getX()) - 1;
            tvContent.setText(progressBeans.get(index));
            tvContent1.setText(progressBeans1.get(index));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker by (-width / 2, -height) so it sits centred above the highlighted bar.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
