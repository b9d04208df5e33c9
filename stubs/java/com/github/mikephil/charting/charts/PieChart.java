// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (not served by any
// registry): slices of a ring with a centre text; a plain drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    /** Slices start at the top and go clockwise. */
    private static final float START_ANGLE = 270f;

    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /**
     * In percent of the radius.
     */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        // The radius is stored but drawData draws no translucent ring around the hole, whereas
        // MPAndroidChart draws one at this percentage.
        transparentCircleRadius = percent;
    }

    public void setRotationEnabled(boolean enabled) {
        // Nothing in this stub reads the flag and a touch never turns the pie, unlike
        // MPAndroidChart, which lets the user spin the chart by dragging while rotation is
        // enabled.
        rotationEnabled = enabled;
    }

    /**
     * Values are then shown as their percentage of the total.
     */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    @Override
    protected List<LegendEntry> computeLegendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            entries.add(new LegendEntry(set.getEntryForIndex(i).getLabel(), set.getColor(i)));
        }
        return entries;
    }

    private RectF circle() {
        float left = getPaddingLeft() + dp(extraLeft);
        float top = getPaddingTop() + dp(extraTop);
        float right = getWidth() - getPaddingRight() - dp(extraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottom) - legendHeight();
        float radius = Math.max(1f, Math.min(right - left, bottom - top) / 2f);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        return new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    private float sweep(PieEntry e, float total) {
        return total <= 0f ? 0f : e.getValue() / total * 360f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF circle = circle();
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float radius = circle.width() / 2f;
        float angle = START_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sweep(set.getEntryForIndex(i), total) * phaseY;
            paint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, sweep, true, paint);
            angle += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(circle.centerX(), circle.centerY(), radius * holeRadius / 100f, paint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        angle = START_ANGLE;
        float labelRadius = radius * (1f + holeRadius / 100f) / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sweep(e, total) * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = circle.centerX() + (float) (labelRadius * Math.cos(mid));
            float y = circle.centerY() + (float) (labelRadius * Math.sin(mid));
            if (drawEntryLabels && e.getLabel() != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(dp(entryLabelTextSize));
                canvas.drawText(e.getLabel(), x, y, textPaint);
                y += textPaint.getTextSize();
            }
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues && total > 0f ? e.getValue() / total * 100f : e.getValue();
                // Values are drawn in the entry label colour here, whereas MPAndroidChart draws
                // them in the data set's own value text colour.
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(dp(mData.getValueTextSize()));
                canvas.drawText(mData.getValueFormatter().getFormattedValue(value), x, y, textPaint);
            }
            angle += sweep;
        }

        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(centerTextSize));
        String[] lines = centerText.toString().split("\n");
        float y = circle.centerY() - (lines.length - 1) * textPaint.getTextSize() / 2f;
        for (String line : lines) {
            canvas.drawText(line, circle.centerX(), y, textPaint);
            y += textPaint.getTextSize();
        }
    }

    /**
     * For a pie, a highlight's x is the index of the slice.
     */
    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        int index = (int) highlight.getX();
        PieDataSet set = mData.getDataSet();
        return index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF circle = circle();
        float dx = x - circle.centerX();
        float dy = y - circle.centerY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float radius = circle.width() / 2f;
        if (distance > radius || distance < radius * holeRadius / 100f) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - START_ANGLE) % 360f + 360f) % 360f;
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += sweep(set.getEntryForIndex(i), total);
            if (angle < end) {
                return new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight, Entry entry) {
        RectF circle = circle();
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float angle = START_ANGLE;
        int index = (int) highlight.getX();
        for (int i = 0; i < index; i++) {
            angle += sweep(set.getEntryForIndex(i), total);
        }
        double mid = Math.toRadians(angle + sweep(set.getEntryForIndex(index), total) / 2f);
        float r = circle.width() / 2f;
        // The marker goes on the outer edge of the circle at the slice's middle angle, whereas
        // MPAndroidChart pulls this point in toward the middle of the ring.
        return new float[]{circle.centerX() + (float) (r * Math.cos(mid)), circle.centerY() + (float) (r * Math.sin(mid))};
    }
}
