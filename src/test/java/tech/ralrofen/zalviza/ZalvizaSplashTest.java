/*
 * Starts the splash screen with the intent of the dashboard tile that targets it, waits for a
 * token other than "0" in the customer store, then checks that a second of main-looper time leads
 * to a start of the main screen. A second splash, built without the tile's intent, must leave that
 * token unchanged.
 */
package tech.ralrofen.zalviza;

import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.customer.store.SharedPrefsCustomerStore;
import app.dashboard.DashboardAction;
import app.dashboard.DashboardActions;
import testsupport.Wait;
import tech.ralrofen.zalviza.views.activities.ZalvizaMainActivity;
import tech.ralrofen.zalviza.views.activities.ZalvizaSplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZalvizaSplashTest {

    @Rule
    public final BillsFixture fixture = new BillsFixture(false);

    @Test
    public void servicesTileExchangesUserTokenForBillsTokenThenOpensMain() {
        SharedPrefsCustomerStore store = SharedPrefsCustomerStore.create();
        // Picks the first dashboard action whose intent names the splash class; get() throws if
        // there is none, and each intent checked before the match must name a component.
        Intent tile = DashboardActions.buildActions().stream().map(DashboardAction::getIntent)
                .filter(i -> ZalvizaSplashActivity.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        ZalvizaSplashActivity splash = Robolectric.buildActivity(ZalvizaSplashActivity.class, tile).setup().get();

        // The token arrives asynchronously, so this polls while running the main looper's queued
        // callbacks.
        Wait.until(store::hasZalvizaToken);
        String token = store.getZalvizaToken();
        assertNotEquals("0", token);
        // Moves the main looper's clock one second ahead, so any post delayed by up to a second
        // runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity removes and returns the oldest recorded start, or null when none
        // is left.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ZalvizaMainActivity.class.getName(), next.getComponent().getClassName());

        // the kept token is used again: the next start asks for no new one, and leaving the
        // screen and coming back within the delay still opens main only once
        ActivityController<ZalvizaSplashActivity> controller = Robolectric.buildActivity(ZalvizaSplashActivity.class).setup();
        controller.pause().stop().start().resume();
        ZalvizaSplashActivity again = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(token, store.getZalvizaToken());
        assertEquals(ZalvizaMainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The one start was consumed above, so null here means the pause-stop-start-resume cycle
        // queued no second start.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
