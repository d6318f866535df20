/*
 * Turns chart values into integer text by casting, so 2.9 shows as "2".
 */
package app.zalviza.format;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class IntegerValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return "" + ((int)value);
    }
}
