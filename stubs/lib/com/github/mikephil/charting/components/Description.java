/*
 * Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.components.Description (not served):
 * the chart's description text, drawn in a corner while enabled.
 */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;
    private String text = "Description Label";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
