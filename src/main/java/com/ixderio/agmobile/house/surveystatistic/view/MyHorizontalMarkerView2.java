/*
 * Marker tooltip for bar charts that shows a GroupStatisticDataBean's region name and the
 * highlighted bar's y value formatted with the 0.00% pattern. refreshContent maps x to a list
 * index by subtracting 1. The caller's list therefore has to hold one bean per bar, in x order
 * starting at 1.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.content.Context;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.surveystatistic.model.DangerStatisticAnalysisDataBean;
import com.ixderio.agmobile.house.surveystatistic.util.DataTransformUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class MyHorizontalMarkerView2 extends MarkerView {

    private List<DangerStatisticAnalysisDataBean.GroupStatisticDataBean> progressBeans = new ArrayList<>();

    private final TextView tvContent;

    public MyHorizontalMarkerView2(Context context, int layoutResource,
                                   List<DangerStatisticAnalysisDataBean.GroupStatisticDataBean> progressBeans) {
        super(context, layoutResource);

        this.progressBeans = progressBeans;

        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof BarEntry) {
            // With x = 1 the marker reads the first bean. Positions past the end of the list make
            // get throw IndexOutOfBoundsException.
            int index = Math.round(e.getX()) - 1;
            tvContent.setText(progressBeans.get(index).getRegionName() + ":" +
                    DataTransformUtil.transformPercent(e.getY(), "0.00%"));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Places the marker's bottom centre on the highlighted point by shifting it half its width
        // left and its full height up.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
