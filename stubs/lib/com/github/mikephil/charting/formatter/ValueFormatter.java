/*
 * Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.formatter.ValueFormatter (not served):
 * turns a chart value into the text drawn on its slice.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
