/*
 * Exercises the splash screen's routing. Each test builds the screen, advances the main looper by
 * 1100 ms so its delayed jump can fire, and reads the next started activity. The cases are: the
 * update-required extra, nobody logged in, a logged-in verified user, a required version written
 * to the Firebase apps_version node, and leaving the foreground before the delay ends.
 */
package tech.ralrofen.enjazservices.launch;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.google.firebase.database.FirebaseDatabase;

import java.util.Collections;

import app.user.prefs.SharedUserPrefs;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.Login;
import tech.ralrofen.enjazservices.views.activities.PermissionsCheck;
import tech.ralrofen.enjazservices.views.activities.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Runs only the tasks due within the next 1100 ms of looper time, then pops the first activity
     * start the shadow recorded. It returns null if there was none.
     */
    private static Intent nextAfterDelay(SplashScreen splash) {
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void updateRequiredShowsWarningAndOpensStoreOnTap() {
        Intent intent = new Intent().putExtra(SplashScreen.UPDATE_REQUIRED, true);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();

        TextView warning = splash.findViewById(R.id.tv_warning);
        View update = splash.findViewById(R.id.ll_update);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(splash.getString(R.string.you_must_update_your_application_in_order_to_continue_using_the_service),
                warning.getText().toString());
        // With the update flag set, no activity start is recorded even after the delay.
        assertNull("no jump while the update is required", nextAfterDelay(splash));

        update.performClick();
        // The tap on ll_update must produce an ACTION_VIEW intent for the store listing of this
        // package id.
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=tech.ralrofen.enjazservices", store.getDataString());
    }

    @Test
    public void nobodyLoggedInGoesToLogin() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Without the update extra the update button is hidden, and with empty prefs the jump goes
        // to Login.
        assertEquals(View.GONE, splash.findViewById(R.id.ll_update).getVisibility());

        assertEquals(Login.class.getName(), nextAfterDelay(splash).getComponent().getClassName());
    }

    @Test
    public void loggedInVerifiedUserGoesToPermissionsCheck() {
        SharedUserPrefs prefs = new SharedUserPrefs();
        prefs.setLoggedIn(true);
        prefs.setAccountVerified(true);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals(PermissionsCheck.class.getName(), nextAfterDelay(splash).getComponent().getClassName());
    }

    @Test
    public void requiredVersionAboveTheInstalledOneSendsTheNextScreenToTheUpdate() {
        // Writes 2 under apps_version/android before the splash is built. The test relies on that
        // value being above the installed version.
        FirebaseDatabase.getInstance().getReference("apps_version")
                .updateChildren(Collections.singletonMap("android", 2L));
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent login = nextAfterDelay(splash);

        // The redirect is checked on Login, not on the splash. Building Login from the splash's
        // intent is what makes it start SplashScreen again with UPDATE_REQUIRED set to true.
        Login screen = Robolectric.buildActivity(Login.class, login).setup().get();

        Intent update = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), update.getComponent().getClassName());
        assertEquals(true, update.getBooleanExtra(SplashScreen.UPDATE_REQUIRED, false));
    }

    @Test
    public void goingToTheBackgroundWithinTheDelayCancelsTheJump() {
        SharedUserPrefs prefs = new SharedUserPrefs();
        prefs.setLoggedIn(true);
        prefs.setAccountVerified(true);
        // Pausing and stopping right after setup, before any looper time passes, leaves the
        // delayed jump pending. The assertion checks that it never starts an activity.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().pause().stop().get();
        assertNull(nextAfterDelay(splash));
    }
}
