/*
 * Sets up the Aqsati tests. As a JUnit rule built on AreaFixture, it saves a Baghdad user profile
 * and logs that user in before each test. It also clears the fake location provider, whose
 * callback list is static and so would otherwise outlast a test. The static helpers let tests turn
 * device location on through Robolectric shadows and find UI on screen: a showing dialog by its
 * title, or any view by its exact text.
 */
package tech.ralrofen.aqsati;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import com.app.domain.common.model.City;
import com.app.domain.common.model.CustomerDetails;
import com.app.domain.common.model.Gender;

import app.user.prefs.SharedUserPrefs;
import testsupport.AreaFixture;

import static org.robolectric.Shadows.shadowOf;

/** Test rule: logs the seeded user 1001 (Baghdad) in. */
final class AqsatiFixture extends AreaFixture {

    /**
     * The same number is stored on the saved profile and passed to logIn, so the session and the
     * profile describe one user.
     */
    static final String MOBILE = "+9647701234567";
    /**
     * Card numbers that tests hand to the inherited card helpers to seed stored cards.
     */
    static final String QI_CARD = "6390000000000013";
    static final String MASTER_CARD = "1234567890";

    @Override
    protected void before() {
        super.before();
        // The fake provider keeps registered callbacks in a static list, so without this a
        // callback from an earlier test's activity could still receive fixes.
        ShadowFusedLocationClient.reset();

        CustomerDetails user = new CustomerDetails();
        user.setFirstName("Ahmed");
        user.setLastName("Ali");
        user.setMobileNumber(MOBILE);
        user.setGender(Gender.MALE);
        user.setProvince(City.BAGHDAD);
        // The profile is saved first, then logIn is called with the matching number.
        new SharedUserPrefs().saveUser(user);
        logIn(MOBILE);
    }

    /** The device's part: location on and allowed. */
    static void locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting through the application shadow makes permission checks pass without a runtime
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is switched on; screens that check whether location is enabled
        // then see it as on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A shown dialog (GeneralDialog layout) whose title is the given text, or null. */
    static android.app.Dialog dialogTitled(String title) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in Robolectric's shown list, so only those still showing are
            // searched; for the rest the view is null and fails the next check.
            android.view.View t = d.isShowing() ? d.findViewById(app.core.aqsati.R.id.tv_title) : null;
            // The instanceof test also rejects a null view, and String.valueOf turns the
            // CharSequence into a String for the comparison.
            if (t instanceof android.widget.TextView && title.equals(String.valueOf(((android.widget.TextView) t).getText()))) {
                return d;
            }
        }
        return null;
    }

    /** The first view under root showing exactly this text, or null. */
    static android.view.View viewWithText(android.view.View root, String text) {
        // contentEquals compares against any CharSequence, including styled text, without first
        // converting it.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        // The search is depth-first over children in index order, so the first match in pre-order
        // wins; an exact-text match is needed, and a partial one is not found.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
