/*
 * Two-line pie-chart marker. The first line shows the slice's label and its count, truncated to
 * int, with a unit suffix. The second line shows the label again with that count's share of the
 * constructor's total in the 0.00% pattern. Because the total is fixed, a new marker is needed for
 * each new data set.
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
public class MyPieMarkView1 extends MarkerView {

    private final TextView tvContent;
    private final TextView tvContent1;
    private int total = 0;

    public MyPieMarkView1(Context context, int layoutResource, int total) {
        super(context, layoutResource);

        this.total = total;
        tvContent = findViewById(R.id.tvContent);
        tvContent1 = findViewById(R.id.tvContent1);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof PieEntry) {
            PieEntry candleEntry = (PieEntry) e;
            // Casting to int truncates, so a slice value of 15.0 prints as 15 and 15.9 also prints
            // as 15.
            tvContent.setText(candleEntry.getLabel() + ":" + (int) ((PieEntry) e).getValue() + "栋");
            // With a total of 20 and a slice of 15, the share is formatted from 15 over 20.
            tvContent1.setText(candleEntry.getLabel() + ":"
                    + DataTransformUtil.transformPercent((int) candleEntry.getValue(), total, "0.00%"));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker half its width left and its full height up, so it is centred above the
        // highlighted slice point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
