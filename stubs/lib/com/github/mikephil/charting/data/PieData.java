/*
 * Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.data.PieData (not served):
 * the data set of a pie chart plus how its values are written on the slices.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {

    private PieDataSet dataSet;
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 10f;
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };

    public void setDataSet(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Size in dp, as in the library. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
