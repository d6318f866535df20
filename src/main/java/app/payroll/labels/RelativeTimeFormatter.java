/*
 * Turns the gap between a fixed reference time and a given date into a short "ago" phrase. The
 * reference is taken when the formatter is constructed, and getRelativeTime picks the first range
 * that holds the gap: under a minute, minutes, hours, days, weeks, months or years. English text
 * is built for an "en" locale, and every other language gets fixed Arabic phrases.
 */
package app.payroll.labels;

import java.util.Date;
import java.util.Locale;

public class RelativeTimeFormatter {

    /**
     * This is set at construction and not read per call, so an instance kept for an hour measures
     * every gap an hour short.
     */
    private Date createdAt;

    private Locale locale;

    public RelativeTimeFormatter(Locale locale) {
        this.locale = locale;
        this.createdAt = new Date();
    }

    /**
     * The unit helpers chain down to seconds, so daysToMillis(365) = 365 × 24 × 3600 × 1000 =
     * 31,536,000,000.
     */
    private static long secondsToMillis(long seconds) {
        return seconds * 1000;
    }

    private static long minutesToMillis(long minutes) {
        return secondsToMillis(minutes * 60);
    }

    private static long hoursToMillis(long hours) {
        return minutesToMillis(hours * 60);
    }

    private static long daysToMillis(long days) {
        return hoursToMillis(days * 24);
    }


    public String getRelativeTime(Date anotherDate) {
        // A date after construction gives a negative duration, which lands in the first branch,
        // just as any gap under 60 seconds does.
        long duration = createdAt.getTime() - anotherDate.getTime();
        String ret;
        if (duration < secondsToMillis(60)) {
            if (locale.getLanguage().equals("en")){
                ret = "just now";
            } else {
                ret = "قبل قليل";
            }
        } else if (duration >= secondsToMillis(60) && duration < minutesToMillis(60)) {
            // Counts truncate, so 119 s gives 1 minute. The Arabic branches use their own phrases
            // for counts 1 and 2 and a phrase with the number for larger counts.
            long minutes = duration / secondsToMillis(60);
            if (locale.getLanguage().equals("en")){
                ret = minutes + (minutes > 1 ? " minutes ago" : " minute ago");
            } else {
                if (minutes == 1){
                    ret = "قبل دقيقة";
                } else if (minutes == 2) {
                    ret = "قبل دقيقتين";
                } else {
                    ret = "قبل " +  minutes + " دقائق ";
                }
            }

        } else if (duration >= minutesToMillis(60) && duration < hoursToMillis(24)) {
            // For example, 90 minutes is 5,400,000 ms, which is at least 3,600,000 and below
            // 86,400,000, so hours = 1 and English gives "1 hour ago".
            long hours = duration / minutesToMillis(60);
            if (locale.getLanguage().equals("en")){
                ret = hours + (hours > 1 ? " hours ago" : " hour ago");
            } else {
                if (hours == 1){
                    ret = "قبل ساعة";
                } else if (hours == 2) {
                    ret = "قبل ساعتين";
                } else {
                    ret = "قبل " +  hours + " ساعات ";
                }
            }

        } else if (duration >= hoursToMillis(24) && duration < daysToMillis(7)) {
            long days = duration / hoursToMillis(24);
            if (locale.getLanguage().equals("en")){
                ret = days + (days > 1 ? " days ago" : " day ago");
            } else {
                if (days == 1){
                    ret = "قبل يوم";
                } else if (days == 2) {
                    ret = "قبل يومين";
                } else {
                    ret = "قبل " +  days + " أيام ";
                }
            }

        } else if (duration >= daysToMillis(7) && duration < daysToMillis(30)) {
            // Gaps of 7 to 29 days give 1 to 4 weeks, and 30 to 364 days below give 1 to 12
            // months, counted as 30-day months.
            long weeks = duration / daysToMillis(7);
            if (locale.getLanguage().equals("en")){
                ret = weeks + (weeks > 1 ? " weeks ago" : " week ago");
            } else {
                if (weeks == 1){
                    ret = "قبل اسبوع";
                } else if (weeks == 2) {
                    ret = "قبل اسبوعين";
                } else {
                    ret = "قبل " +  weeks + " أسابيع ";
                }
            }

        } else if (duration >= daysToMillis(30) && duration < daysToMillis(365)) {
            long months = duration / daysToMillis(30);
            if (locale.getLanguage().equals("en")){
                ret = months + (months > 1 ? " months ago" : " month ago");
            } else {
                if (months == 1){
                    ret = "قبل شهر";
                } else if (months == 2) {
                    ret = "قبل شهرين";
                } else {
                    ret = "قبل " +  months + " أشهر ";
                }
            }

        } else {
            // Years count 365-day blocks and ignore leap days.
            long years = duration / daysToMillis(365);
            if (locale.getLanguage().equals("en")){
                ret = years + (years > 1 ? " years ago" : " year ago");
            } else {
                if (years == 1){
                    ret = "قبل سنة";
                } else if (years == 2) {
                    ret = "قبل سنتين";
                } else {
                    ret = "قبل " +  years + " سنين ";
                }
            }

        }
        return ret;

    }



}
