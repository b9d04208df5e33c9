/*
 * Marker tooltip for bar charts that shows the highlighted bar's area name and its y value as a
 * percentage. The constructor keeps the caller's list. refreshContent turns the bar's x position
 * into a list index by subtracting 1, so the list must be ordered with its first item at x = 1, as
 * the tempList built in LightStatisticFragment is.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.content.Context;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.surveystatistic.model.SurveyProgressBean;
import com.ixderio.agmobile.house.surveystatistic.util.DataTransformUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class MyHorizontalMarkerView extends MarkerView {

    private List<SurveyProgressBean> progressBeans = new ArrayList<>();

    private final TextView tvContent;

    public MyHorizontalMarkerView(Context context, int layoutResource, List<SurveyProgressBean> progressBeans) {
        super(context, layoutResource);

        this.progressBeans = progressBeans;

        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof BarEntry) {
            // Rounding absorbs float error, so x = 3.0 reads index 2. An x outside 1..size makes
            // get throw IndexOutOfBoundsException.
            int index = Math.round(e.getX()) - 1;
            tvContent.setText(progressBeans.get(index).getAreaName() + ":" +
                    DataTransformUtil.transformPercent(e.getY(), "0.00%"));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height, so its bottom centre
        // sits on the highlighted point. A 120 by 40 view gets offset (-60, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
