/*
 * Sends BOOT_COMPLETED to the app, runs the main looper so the broadcast is handled, then looks up
 * the pending job with id 1225 in the JobScheduler. The job must target BalanceInquiryService, be
 * persisted across reboots and accept any network type.
 */
package tech.ralrofen.enjazservices.notifications;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.ralrofen.enjazservices.background.BalanceInquiryService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootJobTest {

    @Test
    public void bootCompletedSchedulesTheBalanceJob() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered through the main looper. Without idling it, no receiver would
        // have run yet and getPendingJob would return null.
        shadowOf(Looper.getMainLooper()).idle();

        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1225);
        assertEquals(BalanceInquiryService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPersisted());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
    }
}
