package app.payroll.labels;

import android.text.TextWatcher;

/**
 * A simple helper util class to format easily read number values.
 */
public abstract class NumberFormatUtils implements TextWatcher {

    /**
     * Puts comma for every 3 digits of the number
     * ie. 1000000 becomes 1,000,000
     * @param number the input number
     * @return pretty printing with commas
     */
    public static String formatThousands(String number) {
        StringBuilder sb = new StringBuilder();

        if (number.contains(".")) {
            // Any fractional part is dropped, not rounded, so "1234.9" becomes "1,234".
            number = number.split("\\.")[0];
        }

        for (int i = 1; i <= number.length(); i++) {
            char ch = number.charAt(number.length() - i);
            // A comma goes before every fourth digit counted from the right; for example,
            // "1234567" becomes "1,234,567". A leading '-' is grouped like a digit.
            if (i % 3 == 1 && i > 1) {
                sb.insert(0, ",");
            }
            sb.insert(0, ch);
        }

        return sb.toString();
    }

    /**
     * A simple way to strip leading zeros of a number string.
     * ie. 00192 --> 192
     * @param number the input number
     * @return number without leading zeros
     */
    public static String stripLeadingZeros(String number) {
        //remove all leading zeros, except the last zero.
        return number.replaceFirst("^0+(?!$)", "");
    }



}
