/*
 * Follows a tapped system notification through NotificationHandler. A push is delivered to
 * AppMessagingService, and the content PendingIntent of the notification it posts is unwrapped and
 * run as the handler's intent. The handler must finish at once, start the Aqsati splash with the
 * order id, and mark the stored notification seen. A second, hand-built intent checks that a
 * target in another package falls back to MainActivity.
 */
package tech.ralrofen.enjazservices.notifications;

import android.app.Notification;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.ralrofen.aqsati.views.activities.AqsatiSplashScreen;
import tech.ralrofen.enjazservices.background.AppMessagingService;
import tech.ralrofen.enjazservices.views.activities.MainActivity;
import tech.ralrofen.enjazservices.views.activities.NotificationHandler;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    @Rule
    public final NotifFixture fixture = new NotifFixture();

    /**
     * Runs the handler through setup and requires it to be finishing already. Returns the first
     * intent it started, or null if it started none.
     */
    private static Intent route(Intent handlerIntent) {
        NotificationHandler handler = Robolectric.buildActivity(NotificationHandler.class, handlerIntent).setup().get();
        assertTrue(handler.isFinishing());
        return shadowOf(handler).getNextStartedActivity();
    }

    @Test
    public void tapOnTheSystemNotificationMarksItSeenAndOpensItsTarget() throws Exception {
        Robolectric.setupService(AppMessagingService.class)
                .onMessageReceived(NotifFixture.push(NotifFixture.orderReply("p-order", System.currentTimeMillis())));
        Notification shown = NotifFixture.systemNotifications().get(0);
        // The PendingIntent's saved intent is the one the system would deliver on a tap.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntents()[0];
        assertEquals(NotificationHandler.class.getName(), tapped.getComponent().getClassName());

        Intent target = route(tapped);
        assertEquals(AqsatiSplashScreen.class.getName(), target.getComponent().getClassName());
        assertEquals(42, target.getIntExtra("order_id", 0));
        // The seen flag is polled rather than read once, so an update that completes after route
        // returns still passes.
        Wait.until(() -> {
            try {
                return NotifFixture.stored("p-order").getSeen() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The target names an activity outside the app, so the handler must ignore it and open
        // MainActivity.
        Intent foreign = new Intent(RuntimeEnvironment.getApplication(), NotificationHandler.class)
                .putExtra(NotificationHandler.ACTIVITY_NAME, new Intent().setClassName("com.example.other", "com.example.other.Main"))
                .putExtra(NotificationHandler.NOTIFICATION_ID, "p-order");
        assertEquals(MainActivity.class.getName(), route(foreign).getComponent().getClassName());
    }
}
