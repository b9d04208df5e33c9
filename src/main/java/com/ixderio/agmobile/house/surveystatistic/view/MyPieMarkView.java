/*
 * Marker tooltip for pie charts that shows a slice's label and its share of a total fixed at
 * construction. The value is truncated to int and formatted against that total with the 0.00%
 * pattern. The marker has to be rebuilt whenever the total changes.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.surveystatistic.util.DataTransformUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

@SuppressLint("ViewConstructor")
public class MyPieMarkView extends MarkerView {

    private final TextView tvContent;
    private int total = 0;

    public MyPieMarkView(Context context, int layoutResource, int total) {
        super(context, layoutResource);

        this.total = total;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof PieEntry) {
            PieEntry candleEntry = (PieEntry) e;
            // The (int) cast drops the fraction, so a slice value of 3.7 is counted as 3 before
            // its share of the total is formatted.
            tvContent.setText(candleEntry.getLabel() + ":"
                    + DataTransformUtil.transformPercent((int) candleEntry.getValue(), total, "0.00%"));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The offset (-width / 2, -height) makes the marker's bottom centre sit on the touched
        // point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
