package app.payroll.labels;

/**
 * A very simple enum class to select a month relative to the current one.
 */
public enum MonthPeriod {
    /**
     * Used by DateUtils.getYearMonthFor to pick a month relative to today.
     */
    THIS_MONTH, LAST_MONTH, TWO_MONTHS_AGO
}
