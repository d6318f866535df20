package tech.ralrofen.enjazservices.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.provider.FirebaseInitProvider;

import app.cards.CardRepository;
import app.payroll.labels.SecurePrefs;
import app.user.prefs.SharedUserPrefs;
import stub.backend.StubServer;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.datamodule.app.database.core.AppRoom;
import testsupport.Wait;

import static org.robolectric.Shadows.shadowOf;

/** Fresh stores for each sign-in test, and the seeded users of the stub backend's data file. */
final class AuthFixture {

    /** Seeded active user 1001. */
    static final String MOBILE = "+9647701234567";
    static final String LOCAL = "07701234567";
    static final String PASSWORD = "secret123";

    private AuthFixture() {
    }

    /** Empties the preferences and drops the cached user and database singletons of earlier tests. */
    static void reset() throws Exception {
        SecurePrefs.clearAll();
        clearStatic(SharedUserPrefs.class, "mTempUser");
        clearStatic(AppRoom.class, "mInstance");
        clearStatic(CardRepository.class, "mInstance");
        startProviders();
    }

    /**
     * The system creates the manifest's providers at process start; Robolectric leaves that to the
     * test. Firebase keeps its app and token store in statics, which outlive a test's application.
     */
    private static void startProviders() throws Exception {
        FirebaseApp.clearInstancesForTest();
        for (Class<?> c : new Class<?>[]{FirebaseInstanceId.class, FirebaseMessaging.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getType().getName().startsWith("com.google.firebase")) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "tech.ralrofen.enjazservices.firebaseinitprovider");
    }

    /** Logs the seeded user in as a finished login would have stored it. */
    static void login(StubServer server) {
        SharedUserPrefs prefs = new SharedUserPrefs();
        com.app.domain.common.model.CustomerDetails user = new com.app.domain.common.model.CustomerDetails();
        user.setFirstName("Ahmed");
        user.setLastName("Ali");
        user.setMobileNumber(MOBILE);
        user.setCountryCode("+964");
        user.setPassword(PASSWORD);
        user.setGender(com.app.domain.common.model.Gender.MALE);
        user.setProvince(com.app.domain.common.model.City.BAGHDAD);
        user.setToken(server.issueToken(MOBILE));
        prefs.saveUser(user);
        prefs.setLoggedIn(true);
        prefs.setAccountVerified(true);
    }

    /** FCM's part: the push token Google Play services issued, kept where firebase-iid keeps it. */
    static void fcmIssuesToken(String token) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        String entry = new JSONObject().put("token", token).put("appVersion", Integer.toString(info.versionCode))
                .put("timestamp", System.currentTimeMillis()).toString();
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*", entry).commit();
    }

    /** Clicks a button of the dialog on screen. */
    static void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static String dialogTitle() {
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        return title == null ? "" : title.getText().toString();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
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
            if (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }
}
