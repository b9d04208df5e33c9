/*
 * Marker tooltip that prints an entry's attached data object, a colon and a number. For a
 * CandleEntry the number is the high value; for any other entry it is the y value. Whole numbers
 * are printed without the trailing ".0".
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Lint's ViewConstructor check is suppressed because this view is only created in code with a
 * layout id, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {
            CandleEntry candleEntry = (CandleEntry) e;

            // String.valueOf(12.0f) is "12.0", so the text shows Math.round's 12. A value of 12.5
            // does not end in ".0" and is printed unchanged.
            if (String.valueOf(candleEntry.getHigh()).endsWith(".0")) {
                tvContent.setText(candleEntry.getData() + ":" + Math.round(candleEntry.getHigh()));
            } else {
                tvContent.setText(candleEntry.getData() + ":" + candleEntry.getHigh());
            }
        } else {
            if (String.valueOf(e.getY()).endsWith(".0")) {
                // String concatenation turns a null data object into the text "null".
                tvContent.setText(e.getData() + ":" + Math.round(e.getY()));
            } else {
                tvContent.setText(e.getData() + ":" + e.getY());
            }
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
