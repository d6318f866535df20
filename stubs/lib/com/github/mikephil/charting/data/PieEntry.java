/*
 * Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.data.PieEntry (not served):
 * one slice of a pie chart, its value and label.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
