/*
 * Covers the sign-in screens against the stub server. The rule is built with false, so each test
 * starts logged out and calls login() itself when it needs a user. The started() helper waits for
 * a given screen to start and throws away any other screens started in between, so the checks do
 * not depend on extra launches. Tests type into fields, press buttons and confirm dialogs in the
 * order the screens ask, then check what was stored, either on the stub server's user records or
 * in SharedUserPrefs.
 */
package tech.ralrofen.enjazservices.auth;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.cards.CardRepository;
import app.settings.prefs.SettingsStoreImpl;
import app.user.prefs.SharedUserPrefs;
import h.a.k.settings.Settings2;
import stub.backend.StubServer;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.DefaultAbout;
import tech.ralrofen.enjazservices.views.activities.Login;
import tech.ralrofen.enjazservices.views.activities.MainActivity;
import tech.ralrofen.enjazservices.views.activities.PassCodeProtection;
import tech.ralrofen.enjazservices.views.activities.PasswordRecovery;
import tech.ralrofen.enjazservices.views.activities.PermissionsCheck;
import tech.ralrofen.enjazservices.views.activities.SignUp;
import tech.ralrofen.enjazservices.views.activities.VerifyPhoneNumber;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.ralrofen.enjazservices.auth.AuthFixture.click;
import static tech.ralrofen.enjazservices.auth.AuthFixture.dialogButton;
import static tech.ralrofen.enjazservices.auth.AuthFixture.started;
import static tech.ralrofen.enjazservices.auth.AuthFixture.type;
import static tech.ralrofen.enjazservices.auth.AuthFixture.visible;

/** Permissions check, login, sign up, phone verification, password recovery, session guard. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The false argument keeps the seeded user logged out until a test calls fixture.login().
     */
    @Rule
    public final AuthFixture fixture = new AuthFixture(false);

    @Test
    public void permissionsCheckOpensThePassCodeLockWhenOneIsSet() {
        // With a logged-in user and no pass code, the permissions check goes on to MainActivity.
        fixture.login();
        PermissionsCheck plain = Robolectric.buildActivity(PermissionsCheck.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(plain, MainActivity.class).getComponent().getClassName());

        // Storing a pass code makes the next permissions check open the lock screen in its confirm
        // state.
        new SettingsStoreImpl().configurePassCodeProtection(true, "1234", Settings2.ProtectionType.PASS_CODE);
        PermissionsCheck locked = Robolectric.buildActivity(PermissionsCheck.class).setup().get();
        Intent lock = started(locked, PassCodeProtection.class);
        assertEquals("CONFIRM_PASS_CODE", lock.getStringExtra(PassCodeProtection.ACTIVITY_STATE));
    }

    @Test
    public void loginShowsWrongCredentialsThenSignsIn() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The companion-app notice covers the screen on every start and the user has no way past
        // it; the test begins behind it.
        ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("FullScreenDialogFragment")).dismiss();

        // Tapping the logo opens DefaultAbout; started() also removes that intent so it does not
        // mix with later starts.
        click(login, R.id.iv_ralrofen);
        started(login, DefaultAbout.class);

        // The local form, without the country code, is what the user types.
        type(login, R.id.et_phone, AuthFixture.LOCAL);
        type(login, R.id.et_password, "not-my-password");
        // The card view container acts as the login button.
        click(login, R.id.cv_container);
        Wait.until(() -> visible(login, R.id.ll_incorrect_info));
        assertEquals(login.getString(R.string.incorrect_info), ((TextView) login.findViewById(R.id.tv_error_msg)).getText().toString());

        type(login, R.id.et_password, AuthFixture.PASSWORD);
        click(login, R.id.cv_container);
        // started() skips any other screen started first and waits for MainActivity.
        started(login, MainActivity.class);
        SharedUserPrefs prefs = new SharedUserPrefs();
        assertTrue(prefs.isLoggedIn());
        assertEquals("Ahmed", prefs.getTempUser().getFirstName());
        // Both of the user's accounts (a Qi card and a MasterCard account) are kept as cards.
        AtomicInteger cards = new AtomicInteger(-1);
        // countCards answers through a callback; the value starts at -1 so the wait can tell no
        // answer yet apart from an answer of 0.
        CardRepository.getInstance().countCards(cards::set);
        Wait.until(() -> cards.get() == 2);
    }

    @Test
    public void signUpRegistersAndOpensVerification() throws Exception {
        // The token is set up before SignUp is built, so registration can send it.
        AuthFixture.fcmIssuesToken("fcm-token-1");
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        type(signUp, R.id.et_first_name, "Zaid");
        type(signUp, R.id.et_last_name, "Noor");
        // onDateSet is called directly with a 0-based month, so 0 is January, and the server
        // stores 1990-01-15.
        signUp.onDateSet(null, 1990, 0, 15);
        // A country code picked for a place outside Iraq is dropped once an Iraqi province is chosen.
        Spinner province = signUp.findViewById(R.id.sp_province);
        // Picking the last province first sets a place outside Iraq; idling runs the spinner
        // listener before the code spinner is changed.
        province.setSelection(province.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) signUp.findViewById(R.id.sp_code)).setSelection(1);
        // Province 1 is stored as BAGHDAD, and choosing it drops the code picked just before.
        province.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(signUp, R.id.btn_next);

        type(signUp, R.id.et_phone, "07801112222");
        // Five characters are below the 8-character minimum, so an error is set on the first
        // password field and nothing is sent.
        type(signUp, R.id.et_password, "short");
        type(signUp, R.id.et_password_2, "short");
        click(signUp, R.id.ll_sign_up);
        assertEquals(signUp.getString(R.string.password_must_be_8_chars),
                ((TextView) signUp.findViewById(R.id.et_password)).getError().toString());

        type(signUp, R.id.et_password, "newpass123");
        type(signUp, R.id.et_password_2, "newpass123");
        click(signUp, R.id.ll_sign_up);
        // Two confirmation dialogs come in order, and each has to be accepted before the next one
        // appears.
        dialogButton(R.id.btn_positive); // the number is right
        dialogButton(R.id.btn_positive); // terms accepted
        Intent verify = started(signUp, VerifyPhoneNumber.class);
        // The code is added and the leading zero dropped: 07801112222 becomes +9647801112222.
        assertEquals("+9647801112222", verify.getStringExtra("mobile_number"));
        // The stub server's record shows what the registration request sent.
        StubServer.User user = fixture.server.user("+9647801112222");
        assertEquals("Zaid", user.firstName);
        assertEquals("BAGHDAD", user.city);
        assertEquals("1990-01-15 00:00:00.0", user.birthDate);
        assertEquals("newpass123", user.password);
    }

    @Test
    public void verificationRejectsAWrongCodeThenActivates() {
        // Seeded user 1003 is not active yet; from Login's "Not Active" the screen resends the code at once.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VerifyPhoneNumber.class)
                .putExtra("mobile_number", "+9647505550000").putExtra("password", "welcome12")
                .putExtra(VerifyPhoneNumber.CALLED_BY, Login.CALLER_LOGIN);
        // Opened as if from Login, the screen requests a code at once, and the wait lasts until
        // the stub has issued one.
        VerifyPhoneNumber verify = Robolectric.buildActivity(VerifyPhoneNumber.class, intent).setup().get();
        Wait.until(() -> fixture.server.codeFor("+9647505550000") != null);

        // Digits are entered one at a time through onDigitEntered, as the keypad does.
        for (char c : "000000".toCharArray()) verify.onDigitEntered(String.valueOf(c));
        click(verify, R.id.ll_verify);
        // A wrong code brings up a dialog titled with the wrong-code string.
        Wait.until(() -> verify.getString(R.string.wrong_code).equals(AuthFixture.dialogTitle()));

        // Six backspaces clear all six digits before the real code is typed.
        for (int i = 0; i < 6; i++) verify.onBackspace();
        // The real code is read from the stub server, so it is always the one it issued.
        for (char c : fixture.server.codeFor("+9647505550000").toCharArray()) verify.onDigitEntered(String.valueOf(c));
        click(verify, R.id.ll_verify);
        Wait.until(() -> visible(verify, R.id.ll_verified_container));
        assertTrue(fixture.server.user("+9647505550000").active);
        assertTrue(new SharedUserPrefs().isLoggedIn());
        // After activation the stored number is split: +964 as the country code and 7505550000 as
        // the rest.
        assertEquals("+964", new SharedUserPrefs().getTempUser().getCountryCode());
        assertEquals("7505550000", new SharedUserPrefs().getTempUser().getMobileNumber());
        click(verify, R.id.ll_login);
        started(verify, MainActivity.class);
    }

    @Test
    public void passwordRecoveryResetsThePassword() {
        PasswordRecovery recovery = Robolectric.buildActivity(PasswordRecovery.class).setup().get();
        // The number is typed without its leading zero; the code sent matches AuthFixture.MOBILE,
        // so the screen completes it to that form.
        type(recovery, R.id.et_phone, "7701234567");
        click(recovery, R.id.btn_verify_account);
        // The confirmation dialog has to be accepted before the code is requested and the
        // change-password form shows.
        dialogButton(R.id.btn_positive);
        Wait.until(() -> visible(recovery, R.id.rl_change_password_container));

        type(recovery, R.id.et_code, fixture.server.codeFor(AuthFixture.MOBILE));
        type(recovery, R.id.et_new_password, "brandnew99");
        // The repeated password differs by one character, so the error is set on the repeat field.
        type(recovery, R.id.et_rewrite_password, "brandnew98");
        click(recovery, R.id.btn_recover_password);
        assertNotNull(((TextView) recovery.findViewById(R.id.et_rewrite_password)).getError());

        type(recovery, R.id.et_rewrite_password, "brandnew99");
        click(recovery, R.id.btn_recover_password);
        // The server's stored password is polled until the reset request has reached it.
        Wait.until(() -> "brandnew99".equals(fixture.server.user(AuthFixture.MOBILE).password));
        Wait.until(() -> recovery.getString(R.string.password_changed).equals(AuthFixture.dialogTitle()));
        dialogButton(R.id.btn_positive);
        // After the success dialog is confirmed, the screen returns to Login.
        started(recovery, Login.class);
    }
}
