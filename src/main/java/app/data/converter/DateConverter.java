/*
 * Converts between nullable epoch-millisecond Long timestamps and Date objects, passing null
 * straight through both ways.
 */
package app.data.converter;

import java.util.Date;

public class DateConverter {

    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
