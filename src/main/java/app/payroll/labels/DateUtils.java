/*
 * Formats, parses and computes calendar dates with SimpleDateFormat and Calendar, building a new
 * formatter on every call instead of sharing one. The pattern constants are public, non-final
 * strings that the methods read at call time. The parsing helpers differ on failure: one returns
 * null, one returns the epoch, one returns the start of today, and formatDisplayDate throws.
 * getYearMonthFor moves back from the current year and month, and getTodayDate builds on
 * getTodayStartMillis.
 */
package app.payroll.labels;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * A utility class for date/time formatting and conversions.
 */
public class DateUtils {

    private static final long ONE_DAY = TimeUnit.DAYS.toMillis(1);

    /**
     * These patterns are not final, so reassigning one changes the output of every later call that
     * reads it.
     */
    public static String YEAR_FORMAT = "yyyy";
    public static String FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.S";
    public static String DATE_FORMAT = "yyyy-MM-dd";
    public static String HMST_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS+SSSS";
    public static String ZALVIZA_FORMAT_V1 = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static String ZALVIZA_FORMAT_V2 = "yyyy-MM-dd'T'HH:mm:ss";
    public static String TIME_FORMAT = "HH:mm a";

    /**
     * Formats a date string to a display-friendly format.
     * Example: "04-10-2025 13:45:00" -> "04 Oct 2025"
     */
    public static String formatDisplayDate(String date) throws ParseException {
        // Only the text before the first space is parsed, so any time part is dropped. Input with
        // no space is used whole.
        String datePart = date.contains(" ")
                ? date.substring(0, date.indexOf(' '))
                : date;
        // SimpleDateFormat is lenient by default, so an out-of-range day rolls over instead of
        // failing. For example, "32-01-2025" parses as 1 February 2025.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date parsed = sdf.parse(datePart);
        long timeMillis = parsed.getTime();
        Date finalDate = new Date(timeMillis);
        // The month abbreviation comes from the default locale, so the output text varies with
        // device language.
        return new SimpleDateFormat("dd MMM yyyy").format(finalDate);
    }

    /**
     * Returns current date/time in the FULL_DATE_FORMAT.
     */
    public static String getCurrentDateTime() {
        // Locale.ENGLISH keeps the digits ASCII on any device. The single "S" prints milliseconds
        // without zero padding, so 5 ms gives ".5" and 123 ms gives ".123".
        return new SimpleDateFormat(FULL_DATE_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /**
     * Returns the current month number (1–12).
     */
    public static int getCurrentMonth() {
        Date date = new Date();
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        return calender.get(Calendar.MONTH) + 1; // 0-based
    }

    public static String getCurrentYearText() {
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the raw long
        // can be passed without wrapping it in a Date.
        return new SimpleDateFormat(YEAR_FORMAT, Locale.getDefault()).format(System.currentTimeMillis());
    }

    public static int getCurrentYear() {
        Date date = new Date();
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        return calender.get(Calendar.YEAR);

    }

    /**
     * Returns null when the text does not parse against format. The stack trace is printed instead
     * of being thrown.
     */
    public static Date parseTimeWithAmPm(String time, String format) {
        // The "a" pattern yields the AM/PM marker for the current moment in the default locale.
        SimpleDateFormat dfPm = new SimpleDateFormat("a");
        Date currentDate = new Date();
        Date date = null;
        if (!time.contains(" PM") || !time.contains(" AM")) {
            time += " " + dfPm.format(currentDate);
        }
        SimpleDateFormat inputFormat = new SimpleDateFormat(format);
        try {
            date = inputFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Delegates to formatDate, so the output uses the default locale.
     */
    public static String formatMillis(long millis, String dateFormat) {
        Date date = new Date(millis);
        return formatDate(date, dateFormat);
    }

    /**
     * Tries the pattern with milliseconds first. A string without the ".SSS" part fails that parse
     * and falls through to the seconds-only pattern.
     */
    public static Date parseDateWithFallback(String date) {
        Date output = null;
        SimpleDateFormat inputFormat = new SimpleDateFormat(ZALVIZA_FORMAT_V1);
        try {
            output = inputFormat.parse(date);
        } catch (ParseException e) {
            inputFormat = new SimpleDateFormat(ZALVIZA_FORMAT_V2);
            try {
                output = inputFormat.parse(date);
            } catch (ParseException ex) {
                // Text matching neither pattern yields Date(0), the epoch, instead of null.
                output = new Date(0);
            }
        }
        return output;
    }

    public static String formatFullDate(Date date) {
        return new SimpleDateFormat(FULL_DATE_FORMAT, Locale.getDefault()).format(date);
    }

    /**
     * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Returns a 1-based month. For example, in January TWO_MONTHS_AGO gives month 1 - 2 = -1,
     * which maps to month 11 of the previous year.
     */
    public static YearMonth getYearMonthFor(MonthPeriod monthPeriod) {
        int year = DateUtils.getCurrentYear();
        int month = DateUtils.getCurrentMonth();
        switch (monthPeriod) {
            case THIS_MONTH:
                break;
            case LAST_MONTH:
                month--;
                if (month == 0) {
                    month = 12;
                    --year;
                }
                break;
            case TWO_MONTHS_AGO:
                // Starting from 1..12, subtracting two gives -1..10. Only 0 and -1 need to wrap
                // into the previous year.
                month -= 2;
                if (month == 0) {
                    month = 12;
                    --year;
                }
                if (month == -1) {
                    month = 11;
                    --year;
                }
                break;
            default:
                break;
        }
        return new YearMonth(year, month);
    }

    /**
     * monthNo is taken as 1-based, so 1 gives the first entry of the locale's month names. Values
     * outside 1..12 fall back to the current month's name.
     */
    public static String getMonthName(int monthNo) {
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        String[] months = symbols.getMonths();
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        return monthNo >= 1 && monthNo <= 12 ? months[monthNo - 1] :
                months[currentMonth];
    }

    /**
     * Midnight of the current local day, as computed by getTodayStartMillis.
     */
    public static Date getTodayDate() {
        long millis = getTodayStartMillis();
        return new Date(millis);
    }

    /**
     * Start of today in local time, expressed as UTC millis. The zone offset is added before
     * truncating to whole days, so the day boundary follows the device zone, and taken off again
     * after. For example, at 01:00 UTC+3 (22:00 UTC the previous day), the local day is the one
     * used, and the result is 21:00 UTC the previous day.
     */
    public static long getTodayStartMillis() {
        long currentTime = System.currentTimeMillis();
        long currentLocalTime = currentTime + TimeZone.getDefault().getOffset(currentTime);

        long daysNum = TimeUnit.MILLISECONDS.toDays(currentLocalTime);
        long millis = TimeUnit.DAYS.toMillis(daysNum) - TimeZone.getDefault().getOffset(currentTime);
        return millis;
    }

    /**
     * On a parse failure this falls back to the start of today rather than returning null or
     * throwing.
     */
    public static Date parseDate(String dateInString, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Date date;

        try {
            date = formatter.parse(dateInString);
        } catch (ParseException e) {
            e.printStackTrace();
            date = getTodayDate();
        }
        return date;
    }

    /**
     * Year and 1-based month pair, as built by getYearMonthFor. The copy constructor copies both
     * fields.
     */
    public static class YearMonth {
        int year, month;

        public YearMonth(YearMonth yearMonth) {
            year = yearMonth.getYear();
            month = yearMonth.getMonth();
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        public YearMonth(int year, int month) {
            this.year = year;
            this.month = month;
        }

        @Override
        public String toString() {
            return "YearMonthObject{" +
                    "year=" + year +
                    ", month=" + month +
                    '}';
        }
    }

    /**
     * Each step multiplies in int. The result stays correct only up to 596 hours, 35,791 minutes
     * or 2,147,483 seconds.
     */
    public static int hoursToMillis(int hours) {
        return minutesToMillis(hours * 60);
    }

    public static int minutesToMillis(int mins) {
        return secondsToMillis(mins * 60);
    }

    public static int secondsToMillis(int secs) {
        return secs * 1000;
    }

}
