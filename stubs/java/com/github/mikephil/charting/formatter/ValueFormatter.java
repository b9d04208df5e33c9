// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (not served by
// any registry): turns a chart value or an axis value into the text shown for it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
