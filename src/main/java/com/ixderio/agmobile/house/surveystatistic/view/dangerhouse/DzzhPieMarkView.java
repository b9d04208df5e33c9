/*
 * Marker popup for an MPAndroidChart pie chart that shows the highlighted slice as its label and
 * its value cut to an int. For example, label "A" with value 12.7 shows "A:12". getOffset places
 * the popup centred above the touched point.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

@SuppressLint("ViewConstructor")
public class DzzhPieMarkView extends MarkerView {

    private final TextView tvContent;
    private int total = 0;

    public DzzhPieMarkView(Context context, int layoutResource, int totalCount) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
        total = totalCount;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof PieEntry) {
            PieEntry pieEntry = (PieEntry) e;
            tvContent.setText(pieEntry.getLabel() + ":" + (int) pieEntry.getValue());
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Integer division centres the popup; for example, a width of 101 gives an x offset of
        // -50, and a y offset of minus the full height lifts it above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
