/*
 * Scheduled job that checks whether the current instant equals one of four fixed hours of today
 * and logs both timestamps on a match.
 */
package tech.ralrofen.enjazservices.background;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.payroll.labels.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BalanceInquiryService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.log("Service started - " + params.toString());

        long timeInMillis;
        long currentTimeInMillis;

        List<Integer> timeList = new ArrayList<>();
        timeList.add(10);    // 10 AM
        timeList.add(12);    // 12 PM
        timeList.add(14);    // 2 PM
        timeList.add(16);    // 4 PM

        Calendar calendar = Calendar.getInstance();
        for (Integer hour : timeList) {
            // One Calendar is reused and set to today at each hour with minutes, seconds and
            // milliseconds cleared, e.g. 14 gives 14:00:00.000 local time.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            final Calendar cal = calendar;
            timeInMillis = cal.getTimeInMillis();

            Calendar calendar1 = Calendar.getInstance();
            currentTimeInMillis = calendar1.getTimeInMillis();

            // Only an exact millisecond match logs.
            if (currentTimeInMillis == timeInMillis) {
                LogUtils.log("BalanceInquiryService - currentTimeInMillis : " + currentTimeInMillis);
                LogUtils.log("BalanceInquiryService - timeInMillis : " + timeInMillis);
            }

        }
        // Returning true reports the job as still running in the background.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
