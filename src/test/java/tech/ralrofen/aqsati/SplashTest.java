/*
 * Checks where the splash screen goes next. next() builds the splash with a launch intent,
 * advances the main looper, and returns the screen it started. A cards extra and an unflagged
 * order id both lead to the hub, and the order id is dropped; with from_notification set, the
 * order and reply ids are forwarded to order details.
 */
package tech.ralrofen.aqsati;

import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tech.ralrofen.aqsati.views.activities.AqsatiMain;
import tech.ralrofen.aqsati.views.activities.AqsatiOrderDetails;
import tech.ralrofen.aqsati.views.activities.AqsatiSplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Rule
    public final AqsatiFixture fixture = new AqsatiFixture();

    private Intent next(Intent launch) {
        AqsatiSplashScreen splash = Robolectric.buildActivity(AqsatiSplashScreen.class, launch).setup().get();
        // The main looper is paused in Robolectric, so its clock is advanced 2100 ms to run the
        // splash's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // If nothing was started yet this returns null, and the caller's getComponent fails.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensTheHubOrTheNotifiedOrder() {
        Intent tile = new Intent();
        tile.putExtra("ralrofen_app_cards", "6390000000000013");
        // A launch carrying only the cards extra opens the hub.
        assertEquals(AqsatiMain.class.getName(), next(tile).getComponent().getClassName());

        // Order extras without the notification flag still lead to the hub, without the extras.
        Intent notFlagged = new Intent();
        notFlagged.putExtra("order_id", 7001);
        Intent hub = next(notFlagged);
        assertEquals(AqsatiMain.class.getName(), hub.getComponent().getClassName());
        // The hub intent is built without the order extras and does not pass them on.
        assertFalse(hub.hasExtra("order_id"));

        Intent reply = new Intent();
        reply.putExtra("order_id", 7001);
        reply.putExtra("reply_id", 9002);
        // The flag makes the splash open order details instead of the hub.
        reply.putExtra("from_notification", true);
        Intent details = next(reply);
        assertEquals(AqsatiOrderDetails.class.getName(), details.getComponent().getClassName());
        // Both ids arrive as int extras; 0 is the default used when one is missing.
        assertEquals(7001, details.getIntExtra("order_id", 0));
        assertEquals(9002, details.getIntExtra("reply_id", 0));
    }
}
