/*
 * Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.components.Legend (not served):
 * a colour key of the slices, drawn under the chart while enabled.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
