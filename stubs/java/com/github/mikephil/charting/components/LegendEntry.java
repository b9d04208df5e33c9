// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.LegendEntry (not served by any
// registry): one legend line, a colour square and its label.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;

    public LegendEntry() {
    }

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
