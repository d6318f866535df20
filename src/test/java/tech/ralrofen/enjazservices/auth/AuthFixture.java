package tech.ralrofen.enjazservices.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import app.user.prefs.SharedUserPrefs;
import tech.ralrofen.enjazservices.R;
import testsupport.AreaFixture;
import testsupport.Wait;

import static org.robolectric.Shadows.shadowOf;

/** Test rule: the stub backend for each sign-in test, and the seeded users of its data file. */
final class AuthFixture extends AreaFixture {

    /** Seeded active user 1001. */
    static final String MOBILE = "+9647701234567";
    /**
     * The same number as MOBILE in local form, with 0 in place of +964.
     */
    static final String LOCAL = "07701234567";
    static final String PASSWORD = "secret123";

    private final boolean loggedIn;

    /** With the seeded user logged in when loggedIn. */
    AuthFixture(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    protected void before() {
        super.before();
        // Only when asked: SignInTest starts logged out and calls login itself where needed.
        if (loggedIn) {
            login();
        }
    }

    /** Logs the seeded user in as a finished login would have stored it. */
    void login() {
        // The profile is saved before logIn, so the session belongs to a stored user with the
        // fixture's password.
        com.app.domain.common.model.CustomerDetails user = new com.app.domain.common.model.CustomerDetails();
        user.setFirstName("Ahmed");
        user.setLastName("Ali");
        user.setMobileNumber(MOBILE);
        user.setCountryCode("+964");
        user.setPassword(PASSWORD);
        user.setGender(com.app.domain.common.model.Gender.MALE);
        user.setProvince(com.app.domain.common.model.City.BAGHDAD);
        new SharedUserPrefs().saveUser(user);
        logIn(MOBILE);
    }

    /** Clicks a button of the dialog on screen. */
    static void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static String dialogTitle() {
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        // With no title view this returns an empty string, so callers comparing it with a title
        // keep waiting instead of failing.
        return title == null ? "" : title.getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for the activity to start another screen of the given class and returns its intent. */
    static Intent started(Activity activity, Class<?> screen) {
        Wait.until(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // A start of another class is taken off the queue so the one behind it can be checked;
            // those intents are gone for later calls.
            if (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        // Taking the intent removes it, so a later call waits for a new start.
        return shadowOf(activity).getNextStartedActivity();
    }
}
