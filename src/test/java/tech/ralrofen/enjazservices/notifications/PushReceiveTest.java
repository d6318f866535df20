/*
 * Checks the receive path of AppMessagingService while the notifications page is open. Each of
 * five pushes of different types must be stored, posted as a system notification and added to the
 * open list. The page is opened first and polled until it shows the server's two existing
 * notifications. The pushes then go straight to onMessageReceived with increasing timestamps, and
 * the main looper is drained after each one. Posted notifications are keyed by title and text to
 * find each of them, and at the end the list and the store must hold seven entries.
 */
package tech.ralrofen.enjazservices.notifications;

import android.app.Notification;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.background.AppMessagingService;
import tech.ralrofen.enjazservices.views.activities.MainActivity;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

    @Rule
    public final NotifFixture fixture = new NotifFixture();

    @Test
    public void eachPushIsStoredShownAndAddedToTheOpenList() throws Exception {
        ActivityController<MainActivity> controller = fixture.openNotificationsPage();
        RecyclerView list = controller.get().findViewById(R.id.rv_notifications);
        // The two server entries are the baseline to which the five pushes are added.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        AppMessagingService service = Robolectric.setupService(AppMessagingService.class);
        long now = System.currentTimeMillis();
        service.onMessageReceived(NotifFixture.push(NotifFixture.news("p-news", now)));
        // Idling after each push runs the work the service posted to the main thread before the
        // next push arrives.
        shadowOf(Looper.getMainLooper()).idle();
        service.onMessageReceived(NotifFixture.push(NotifFixture.ad("p-ad", now + 1)));
        shadowOf(Looper.getMainLooper()).idle();
        service.onMessageReceived(NotifFixture.push(NotifFixture.orderReply("p-order", now + 2)));
        shadowOf(Looper.getMainLooper()).idle();
        service.onMessageReceived(NotifFixture.push(NotifFixture.bill("p-created", "BILL_CREATED", now + 3)));
        shadowOf(Looper.getMainLooper()).idle();
        service.onMessageReceived(NotifFixture.push(NotifFixture.bill("p-paid", "BILL_PAID", now + 4)));
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Notification> shown = new HashMap<>();
        for (Notification n : NotifFixture.systemNotifications()) {
            // Keying by title and text makes the count below fail if two pushes produce the same
            // pair.
            shown.put(n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT), n);
        }
        assertEquals(5, shown.size());
        assertTrue(shown.containsKey("Branch hours|Open until 9 pm"));
        assertTrue(shown.containsKey("Summer offer|Half price on phones"));
        Notification order = shown.get("Baghdad Phones|A merchant offered 1,500,000 IQD for your order #42");
        assertEquals(2, order.actions.length);
        assertEquals("Call", order.actions[0].title.toString());
        assertEquals("Directions", order.actions[1].title.toString());
        // The order reply's colour resource is resolved to the colour that tints the icon.
        assertEquals(ContextCompat.getColor(controller.get(), R.color.colorAqsatiPlatform), order.color);
        // Bill texts are matched by prefix only, so just their opening words are fixed here, and
        // those differ between created and paid bills.
        assertTrue(shown.keySet().stream().anyMatch(k -> k.startsWith("Home electricity|A new Tasdid bill has been created")));
        assertTrue(shown.keySet().stream().anyMatch(k -> k.startsWith("Home electricity|You have paid a new Tasdid bill")));

        // Two server entries plus five pushes make 7. The open list already counts them once the
        // looper is idle, while the store is polled.
        assertEquals(7, list.getAdapter().getItemCount());
        Wait.until(() -> {
            try {
                return NotifFixture.stored().size() == 7;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
