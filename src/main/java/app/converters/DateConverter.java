package app.converters;

import java.util.Date;

/**
 * Stores a date as its milliseconds written in decimal text; null stays null both ways.
 */
public class DateConverter {

    public static String fromDate(Date date) {
        // For example, 1000 ms after the epoch is stored as "1000".
        return date == null ? null : String.valueOf(date.getTime());
    }

    public static Date toDate(String value) {
        // Text that is not a whole number throws NumberFormatException.
        return value == null ? null : new Date(Long.parseLong(value));
    }
}
