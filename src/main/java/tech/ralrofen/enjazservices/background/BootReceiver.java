/*
 * On device boot, schedules BalanceInquiryService as a one-off job through JobScheduler.
 */
package tech.ralrofen.enjazservices.background;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.payroll.labels.LogUtils;

public class BootReceiver extends BroadcastReceiver {

    public static final String ANDROID_INTENT_ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

    public void scheduleBalanceJob(Context context) {
        ComponentName serviceComponent = new ComponentName(context, BalanceInquiryService.class);
        // Fixed job id 1225; scheduling again with the same id replaces the pending job.
        JobInfo.Builder builder = new JobInfo.Builder(1225, serviceComponent);
        builder.setBackoffCriteria(1000, JobInfo.BACKOFF_POLICY_LINEAR);
        // Runs between one and three seconds after scheduling, on any network; retries back off
        // linearly from one second.
        builder.setMinimumLatency(1000);
        builder.setOverrideDeadline(3 * 1000);
        // Persisting keeps the job across reboots and requires the RECEIVE_BOOT_COMPLETED
        // permission.
        builder.setPersisted(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        JobInfo mJobInfo = builder.build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(mJobInfo);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.log("JobServiceReceiver" + intent.getAction());

        // Other actions and a null action are ignored.
        if (intent.getAction() != null) {
            if (intent.getAction().equals(ANDROID_INTENT_ACTION_BOOT_COMPLETED)) {
                scheduleBalanceJob(context);
            }
        }
    }
}
