// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (not served by any
// registry): vertical bars with an x axis, a left and a right y axis; grouping of bars; a plain drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    /**
     * Pinch zoom, scaling, double-tap zoom, bar shadows, values inside bars, fitted bars and
     * full-bar highlight are stored but nothing here reads them, unlike the library, where they
     * change touch handling and drawing.
     */
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean fitBars;
    private boolean highlightFullBarEnabled;
    /** The area the bars are drawn in. */
    protected final RectF content = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarData getBarData() {
        return mData;
    }

    /**
     * Places the bars of all data sets side by side per index, see BarData.groupBars.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new IllegalStateException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    /**
     * A set with several colours gets one legend square per colour, its label on the last one.
     */
    @Override
    protected List<LegendEntry> computeLegendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        for (BarDataSet set : mData.getDataSets()) {
            int n = set.getColors().size();
            for (int i = 0; i < n; i++) {
                entries.add(new LegendEntry(i == n - 1 ? set.getLabel() : null, set.getColor(i)));
            }
        }
        return entries;
    }

    /**
     * Axis ranges from the data, keeping ends set by hand; bars start at zero. Also sets the
     * area the bars are drawn in.
     */
    protected void calcRanges() {
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
            }
        }
        if (xMin == Float.MAX_VALUE) {
            xMin = 0f;
            xMax = 0f;
        }
        float half = mData.getBarWidth() / 2f;
        xAxis.calculate(xMin - half, xMax + half);
        // Both y axes get the range of all the data, whereas the library ranges each axis over the
        // data sets that depend on it.
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = Math.max(0f, mData.getYMax());
        // A tenth of the range is kept free above the highest bar for its value text.
        yMax += (yMax - yMin) * 0.1f;
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);

        // The offsets are fixed at 40 dp beside an enabled y axis and 5 dp otherwise, unlike the
        // library, which measures the axis labels to size them.
        float left = getPaddingLeft() + dp(extraLeft) + dp(axisLeft.isEnabled() ? 40f : 5f);
        float right = getWidth() - getPaddingRight() - dp(extraRight) - dp(axisRight.isEnabled() ? 40f : 5f);
        float top = getPaddingTop() + dp(extraTop) + dp(10f);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottom) - legendHeight() - dp(20f);
        content.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
    }

    /**
     * Screen point of an x value and a y value.
     */
    protected float[] toPixel(float x, float y) {
        float xRange = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        float yRange = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        return new float[]{
                content.left + (x - xAxis.getAxisMinimum()) / xRange * content.width(),
                content.bottom - (y - axisLeft.getAxisMinimum()) / yRange * content.height()};
    }

    /**
     * Whether the x axis runs down the left side.
     */
    protected boolean isHorizontal() {
        return false;
    }

    private RectF barRect(BarEntry e, float phase) {
        float half = mData.getBarWidth() / 2f;
        float[] a = toPixel(e.getX() - half, 0f);
        float[] b = toPixel(e.getX() + half, e.getY() * phase);
        return new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
    }

    @Override
    protected void drawData(Canvas canvas) {
        calcRanges();
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        textPaint.setTextSize(dp(mData.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF r = barRect(e, phaseY);
                paint.setColor(set.getColor(i));
                canvas.drawRect(r, paint);
                if (set.isDrawValuesEnabled()) {
                    String text = mData.getValueFormatter().getFormattedValue(e.getY());
                    if (isHorizontal()) {
                        canvas.drawText(text, r.right + textPaint.measureText(text) / 2f + dp(4f), r.centerY(), textPaint);
                    } else {
                        canvas.drawText(text, r.centerX(), r.top - dp(4f), textPaint);
                    }
                }
            }
        }
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            if (isHorizontal()) {
                canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
            } else {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
        }
        drawLabels(canvas);
    }

    private void drawLabels(Canvas canvas) {
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            for (float v : axisValues(xAxis)) {
                String label = label(xAxis, v);
                if (label == null) {
                    continue;
                }
                float[] p = toPixel(v, axisLeft.getAxisMinimum());
                if (isHorizontal()) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, content.left - dp(4f), p[1], textPaint);
                } else {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, p[0], content.bottom + dp(14f), textPaint);
                }
            }
        }
        // Labels are drawn for the x axis and the left axis only; an enabled right axis keeps its
        // 40 dp of space but shows no labels, unlike the library.
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            for (float v : axisValues(axisLeft)) {
                String label = label(axisLeft, v);
                if (label == null) {
                    continue;
                }
                float[] p = toPixel(xAxis.getAxisMinimum(), v);
                if (isHorizontal()) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, p[0], content.top - dp(2f), textPaint);
                } else {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, content.left - dp(4f), p[1], textPaint);
                }
            }
        }
    }

    /**
     * The library picks its label values its own way, so a formatter may fail on a value it
     * would never have been given; that label is left out.
     */
    private static String label(AxisBase axis, float value) {
        try {
            return axis.getFormattedLabel(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Label values: round steps about range / label count apart (not below the granularity when
     * that is on), inside the axis range; centred between steps when asked.
     */
    private static List<Float> axisValues(AxisBase axis) {
        List<Float> values = new ArrayList<>();
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        double raw = (max - min) / Math.max(1, axis.getLabelCount());
        double interval = 1;
        if (raw > 0) {
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double n = raw / magnitude;
            interval = (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * magnitude;
        }
        if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
            interval = axis.getGranularity();
        }
        double offset = axis.isCenterAxisLabelsEnabled() ? interval / 2 : 0;
        for (double v = Math.ceil(min / interval) * interval + offset; v <= max + 1e-6 && values.size() < 100; v += interval) {
            values.add((float) v);
        }
        return values;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= mData.getDataSetCount()) {
            return null;
        }
        for (BarEntry e : mData.getDataSetByIndex(highlight.getDataSetIndex()).getEntries()) {
            if (e.getX() == highlight.getX()) {
                return e;
            }
        }
        return null;
    }

    /**
     * The bar whose column (its whole length in the chart) holds the point.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        calcRanges();
        // A touch between bars selects nothing here, whereas the library picks the entry nearest
        // in x; where bars of several sets overlap, the first set wins.
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            for (BarEntry e : mData.getDataSetByIndex(s).getEntries()) {
                RectF r = barRect(e, 1f);
                boolean hit = isHorizontal() ? y >= r.top && y <= r.bottom : x >= r.left && x <= r.right;
                if (hit) {
                    return new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight, Entry entry) {
        calcRanges();
        return toPixel(entry.getX(), entry.getY() * phaseY);
    }
}
