/*
 * Exercises the account screens of the services app against AuthFixture's stub server and the
 * signed-in user it prepares. It covers the settings switches, password and mobile changes, a
 * stale token, the pass code and fingerprint locks, the lock shown on return from the background,
 * the About debug toggle and the identity QR. The helpers advance the main looper by fixed spans,
 * find dialog fragments by their tag, type digits into the pass code screen and set up a
 * fingerprint sensor with one enrolled finger. Each test checks what was stored, which activity
 * was started next, or the latest dialog's title.
 */
package tech.ralrofen.enjazservices.auth;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.cards.types.CardType;
import app.settings.prefs.SettingsStoreImpl;
import app.user.prefs.SharedUserPrefs;
import h.a.k.settings.Settings2;
import tech.ralrofen.enjazidentitymodule.view.RalrofenIdentityActivity;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.About;
import tech.ralrofen.enjazservices.views.activities.AccountSettings;
import tech.ralrofen.enjazservices.views.activities.ActivateNewMobile;
import tech.ralrofen.enjazservices.views.activities.FingerprintProtection;
import tech.ralrofen.enjazservices.views.activities.Login;
import tech.ralrofen.enjazservices.views.activities.MainActivity;
import tech.ralrofen.enjazservices.views.activities.PassCodeProtection;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.ralrofen.enjazservices.auth.AuthFixture.click;
import static tech.ralrofen.enjazservices.auth.AuthFixture.dialogButton;
import static tech.ralrofen.enjazservices.auth.AuthFixture.dialogTitle;
import static tech.ralrofen.enjazservices.auth.AuthFixture.started;
import static tech.ralrofen.enjazservices.auth.AuthFixture.visible;

/** Account settings, password and mobile change, locks, About, identity QR. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public final AuthFixture fixture = new AuthFixture(true);

    /**
     * Advances the main looper's clock by the span, so that delayed posts due within it run, such
     * as the pass code resets and the countdown ticks.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Uses the platform fragment manager, and runs its pending transactions first, so that a
     * dialog shown by the last click can already be found by its tag.
     */
    private static View dialogView(android.app.Activity activity, String tag) {
        activity.getFragmentManager().executePendingTransactions();
        Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
        return f.getView();
    }

    /**
     * Sends each character as a separate digit press, then idles 300 ms so the screen's delayed
     * handling of a complete code has run before the title is read.
     */
    private static void keys(PassCodeProtection screen, String digits) {
        for (char c : digits.toCharArray()) screen.onDigitEntered(String.valueOf(c));
        idle(300);
    }

    private static String title(PassCodeProtection screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void accountSettingsStoreSwitchesAndOpenTheLock() {
        AccountSettings settings = Robolectric.buildActivity(AccountSettings.class).setup().get();
        // Notifications start switched on, so one click turns them off; the balance updater click
        // likewise turns that setting off.
        assertTrue(((Switch) settings.findViewById(R.id.sw_notification)).isChecked());
        click(settings, R.id.ll_notification_switch);
        click(settings, R.id.ll_balance_updater_switch);
        Settings2 stored = new SettingsStoreImpl().getSettings();
        assertFalse(stored.isReceiveNotifications());
        assertFalse(stored.getAutoUpdateCardsBalance());
        // Debug mode stays off, so the two clicks changed only their own settings.
        assertFalse(stored.isDebugModeEnabled());

        // No fingerprint sensor here: the lock switch goes straight to setting a pass code.
        click(settings, R.id.ll_passcode_switch);
        // The lock screen is opened in its set-a-new-code state.
        Intent lock = started(settings, PassCodeProtection.class);
        assertEquals("SET_NEW_PASS_CODE", lock.getStringExtra(PassCodeProtection.ACTIVITY_STATE));
    }

    @Test
    public void changePasswordChecksTheOldOneThenGetsANewToken() {
        AccountSettings settings = Robolectric.buildActivity(AccountSettings.class).setup().get();
        String token = new SharedUserPrefs().getToken();
        click(settings, R.id.ll_change_password);
        // The change-password dialog is found by its fragment tag "Change Password".
        View form = dialogView(settings, "Change Password");
        ((TextView) form.findViewById(R.id.et_old_password)).setText("not-it-at-all");
        ((TextView) form.findViewById(R.id.et_new_password)).setText("another123");
        ((TextView) form.findViewById(R.id.et_rewrite_password)).setText("another123");
        // A wrong old password is caught as an error on its field, and nothing is changed on the
        // server.
        form.findViewById(R.id.btn_positive).performClick();
        assertEquals(settings.getString(R.string.wrong_password),
                ((TextView) form.findViewById(R.id.et_old_password)).getError().toString());

        ((TextView) form.findViewById(R.id.et_old_password)).setText(AuthFixture.PASSWORD);
        form.findViewById(R.id.btn_positive).performClick();
        // The success dialog comes after the server answers. The server then holds the new
        // password, and the stored token has been replaced by a new one.
        Wait.until(() -> settings.getString(R.string.password_changed).equals(dialogTitle()));
        assertEquals("another123", fixture.server.user(AuthFixture.MOBILE).password);
        assertNotEquals(token, new SharedUserPrefs().getToken());
    }

    @Test
    public void changeMobileActivatesTheRequestedNumber() {
        AccountSettings settings = Robolectric.buildActivity(AccountSettings.class).setup().get();
        click(settings, R.id.ll_change_mobile);
        View form = dialogView(settings, "Change Mobile");
        ((TextView) form.findViewById(R.id.et_new_mobile)).setText("07812223333");
        ((TextView) form.findViewById(R.id.et_password)).setText(AuthFixture.PASSWORD);
        // The number is typed in local form, 07812223333, and the activation screen receives it as
        // +9647812223333.
        form.findViewById(R.id.btn_positive).performClick();
        Wait.until(() -> settings.getString(R.string.request_accepted).equals(dialogTitle()));
        dialogButton(R.id.btn_positive);
        Intent activate = started(settings, ActivateNewMobile.class);
        assertEquals("+9647812223333", activate.getStringExtra("mobile_number"));

        ActivateNewMobile screen = Robolectric.buildActivity(ActivateNewMobile.class, activate).setup().get();
        // A wrong code such as 999999 brings the wrong-code dialog. Six backspaces then clear all
        // six digits before the server's real code is typed.
        for (char c : "999999".toCharArray()) screen.onDigitEntered(String.valueOf(c));
        click(screen, R.id.ll_verify);
        Wait.until(() -> screen.getString(R.string.wrong_code).equals(dialogTitle()));
        for (int i = 0; i < 6; i++) screen.onBackspace();
        for (char c : fixture.server.codeFor("+9647812223333").toCharArray()) screen.onDigitEntered(String.valueOf(c));
        click(screen, R.id.ll_verify);
        Wait.until(() -> visible(screen, R.id.ll_verified_container));
        // The temporary user stores the number without the country code and the leading zero,
        // 7812223333, which later calls send.
        assertEquals("7812223333", new SharedUserPrefs().getTempUser().getMobileNumber()); // later calls send it
        // The same account, with its id 1001 and first name, is now found under the new number on
        // the server.
        assertEquals(1001, fixture.server.user("+9647812223333").id);
        assertEquals("Ahmed", fixture.server.user("+9647812223333").firstName);
    }

    @Test
    public void anOldTokenLogsOutToLogin() {
        // Issuing a new token on the server makes the token the app holds stale.
        fixture.server.issueToken(AuthFixture.MOBILE); // the user logged in on another device
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivateNewMobile.class)
                .putExtra("mobile_number", "+9647812223333");
        ActivateNewMobile screen = Robolectric.buildActivity(ActivateNewMobile.class, intent).setup().get();
        for (char c : "123456".toCharArray()) screen.onDigitEntered(String.valueOf(c));
        click(screen, R.id.ll_verify);
        // A request sent with the stale token brings the sorry dialog. Its button then opens
        // Login, and the stored logged-in flag has been cleared.
        Wait.until(() -> screen.getString(R.string.sorry_msg).equals(dialogTitle()));
        dialogButton(R.id.btn_positive);
        started(screen, Login.class);
        assertFalse(new SharedUserPrefs().isLoggedIn());
    }

    @Test
    public void passCodeIsSetTwiceConfirmedAndDisabled() {
        Intent set = new Intent(RuntimeEnvironment.getApplication(), PassCodeProtection.class)
                .putExtra(PassCodeProtection.ACTIVITY_STATE, "SET_NEW_PASS_CODE");
        PassCodeProtection setting = Robolectric.buildActivity(PassCodeProtection.class, set).setup().get();
        // Only four digits are taken, and a complete code moves the screen to the re-enter step.
        keys(setting, "12345"); // a fifth digit is dropped
        assertEquals(setting.getString(R.string.re_enter_passcode), title(setting));
        keys(setting, "4321");
        // A second entry that differs sets the mismatch title.
        assertEquals(setting.getString(R.string.passcodes_dont_match), title(setting));
        // After a mismatch the first entry is still kept, so one matching entry completes the
        // setup and stores "1234".
        keys(setting, "1234");
        assertEquals(setting.getString(R.string.passcode_set), dialogTitle());
        assertEquals("1234", new SettingsStoreImpl().getSettings().getPassCode());

        // The copied intent keeps the original extras, and putExtra replaces only the state.
        PassCodeProtection confirm = Robolectric.buildActivity(PassCodeProtection.class, new Intent(set)
                .putExtra(PassCodeProtection.ACTIVITY_STATE, "CONFIRM_PASS_CODE")).setup().get();
        keys(confirm, "9999");
        // A wrong code leaves the screen open with the incorrect title, and only the right code
        // goes on to MainActivity.
        assertEquals(confirm.getString(R.string.passcode_incorrect), title(confirm));
        keys(confirm, "1234");
        started(confirm, MainActivity.class);

        PassCodeProtection disable = Robolectric.buildActivity(PassCodeProtection.class, new Intent(set)
                .putExtra(PassCodeProtection.ACTIVITY_STATE, "DISABLE_PASS_CODE")).setup().get();
        // Disabling needs the current code, and entering it turns the protection flag off.
        keys(disable, "1234");
        assertFalse(new SettingsStoreImpl().getSettings().isPassCodeProtection());
    }

    /** The screen in the given mode, with one finger enrolled on the device's sensor. */
    private static FingerprintProtection fingerprintScreen(String mode) {
        Context app = RuntimeEnvironment.getApplication();
        // The fingerprint feature flag, a detected sensor and one enrolled finger are all set, so
        // the screen treats the sensor as usable; the mode is passed in the ACTIVITY_STATE extra.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Intent intent = new Intent(app, FingerprintProtection.class)
                .putExtra(FingerprintProtection.ACTIVITY_STATE, mode);
        return Robolectric.buildActivity(FingerprintProtection.class, intent).setup().get();
    }

    /** Hands the sensor's lockout error to the scan the screen is waiting on (the shadow cannot raise it). */
    private static void sensorLocksOut() {
        // The pending callback is read from the shadow's static field by reflection; it is the
        // listener of the scan currently waiting.
        FingerprintManager.AuthenticationCallback scan =
                ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        scan.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Too many attempts.");
    }

    @Test
    public void fingerprintIsSetAfterAFailedScan() {
        FingerprintProtection screen = fingerprintScreen("SET_FINGERPRINT");
        ShadowFingerprintManager sensor = Shadow.extract(screen.getSystemService(FingerprintManager.class));

        sensor.authenticationFails();
        assertEquals(screen.getString(R.string.fingerprint_not_recognized),
                ((TextView) screen.findViewById(R.id.fingerprint_status)).getText().toString());
        // One failed scan shows the not-recognized status, and the following success completes the
        // setup after a 400 ms idle.
        sensor.authenticationSucceeds();
        idle(400);
        assertEquals(screen.getString(R.string.fingerprint_set), dialogTitle());
        Settings2 stored = new SettingsStoreImpl().getSettings();
        // A successful set turns on the general protection flag with FINGERPRINT as its type.
        assertTrue(stored.isPassCodeProtection());
        assertEquals(Settings2.ProtectionType.FINGERPRINT, stored.getProtectionType());
    }

    @Test
    public void everyFingerprintLockoutCountsDownFrom30() {
        FingerprintProtection screen = fingerprintScreen("CONFIRM_FINGERPRINT");
        ShadowFingerprintManager sensor = Shadow.extract(screen.getSystemService(FingerprintManager.class));
        TextView status = screen.findViewById(R.id.fingerprint_status);
        String countdown = screen.getString(R.string.try_again_in_x_seconds);

        // Five failed scans followed by the lockout error start the countdown at 30 seconds.
        for (int i = 0; i < 5; i++) sensor.authenticationFails();
        sensorLocksOut();
        assertEquals(String.format(countdown, 30), status.getText().toString());
        idle(1600); // the last failure's hint reset leaves the countdown in place
        // After 1.6 s of looper time the countdown shows 29, so it ticks once per second.
        assertEquals(String.format(countdown, 29), status.getText().toString());
        idle(30100); // countdown over: hint back, scanning again
        assertEquals(screen.getString(R.string.fingerprint_hint), status.getText().toString());
        sensorLocksOut();
        // A second lockout starts again at 30 rather than continuing from the last count.
        assertEquals(String.format(countdown, 30), status.getText().toString());
    }

    @Test
    public void returningAfterTheBackgroundDelayShowsTheLock() {
        // Protection is enabled with code 1234 before the activity starts, so that resuming checks
        // it.
        new SettingsStoreImpl().configurePassCodeProtection(true, "1234", Settings2.ProtectionType.PASS_CODE);
        ActivityController<AccountSettings> controller = Robolectric.buildActivity(AccountSettings.class).setup();
        controller.pause().stop();
        // The activity stays stopped for 2.1 s of looper time, which is past the background delay.
        idle(2100);
        controller.restart().resume();
        Intent lock = started(controller.get(), PassCodeProtection.class);
        assertEquals("CONFIRM_PASS_CODE", lock.getStringExtra(PassCodeProtection.ACTIVITY_STATE));
        // The ON_RESUME_STATE extra marks the lock as opened on resume, not from the settings
        // switch.
        assertTrue(lock.getBooleanExtra(PassCodeProtection.ON_RESUME_STATE, false));
    }

    @Test
    public void sevenTapsOnTheVersionToggleDebugMode() throws Exception {
        About about = Robolectric.buildActivity(About.class).setup().get();
        TextView version = about.findViewById(R.id.tv_app_version);
        assertTrue(version.getText().toString().startsWith(about.getString(R.string.version)));
        for (int i = 0; i < 6; i++) version.performClick();
        // A real 1.1 s pause comes before the seventh tap, and debug mode still turns on, so such
        // a pause does not reset the tap count.
        Thread.sleep(1100);
        version.performClick();
        assertTrue(new SettingsStoreImpl().getSettings().isDebugModeEnabled());
        // Notifications stay on, so turning on debug mode leaves that setting as it was.
        assertTrue(new SettingsStoreImpl().getSettings().isReceiveNotifications());
    }

    @Test
    public void identityShowsTheUserQrAndWarnsWithoutAutomaticTime() throws Exception {
        AuthFixture.store(AuthFixture.card("6390000000000013", CardType.QI_CARD_SECOND_GENERATION));
        // Setting AUTO_TIME to 0 turns automatic time off, which the identity screen warns about.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 0);

        RalrofenIdentityActivity identity = Robolectric.buildActivity(RalrofenIdentityActivity.class).setup().get();
        assertEquals("Ahmed Ali", ((TextView) identity.findViewById(R.id.tv_name)).getText().toString());
        // The QR image is set asynchronously, so the test waits for a drawable before checking the
        // warning.
        Wait.until(() -> ((android.widget.ImageView) identity.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        assertTrue(visible(identity, R.id.ll_warning));
    }
}
