// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (not served by any
// registry): the chart's description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
