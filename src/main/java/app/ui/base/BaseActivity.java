/*
 * Base screen that checks every subclass against account state, minimum app version and the lock
 * screen. onCreate loads the session and runs checkAccountState. If that passes, it registers the
 * lifecycle logger when pass-code protection is on, and prepares dialogs when the subclass asks
 * for them. onPause hides window content with FLAG_SECURE and reports going to background.
 * onResume clears the flag, sends an outdated app to the update splash, rechecks the account and
 * lets ProtectionGuard decide on the lock screen. One shared GeneralDialog shows session, network
 * and service errors and retry prompts.
 */
package app.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.main.common.R;
import app.lifecycle.ActivityLifecycleLogger;
import app.lifecycle.ProtectionGuard;
import app.model.AccountState;
import app.session.SessionStore;
import app.ui.error.callback.ErrorCallback;
import app.ui.dialog.GeneralDialog;
import app.payroll.labels.AppContext;
import app.payroll.labels.LogUtils;
import app.payroll.labels.NavigationUtils;

public abstract class BaseActivity extends AppCompatActivity implements ErrorCallback {
    private boolean homeButtonEnabled = false;
    protected GeneralDialog dialog;
    private SessionStore sessionStore;
    private boolean errorDialogSuppressed = false;
    private ActivityLifecycleLogger lifecycleCallbacks;
    protected ProgressDialog progressDialog;
    protected boolean stopped = false;
    /**
     * Static, so the update splash opens at most once per process, even across screens.
     */
    private static boolean versionMismatchShown = false;
    /**
     * Set by disableLoginRedirect; it keeps a screen that needs login open instead of sending it
     * to Login or finishing it.
     */
    private boolean loginRedirectDisabled = false;

    protected abstract AccountState getAccountState();

    protected abstract boolean requiresProgressDialog();

    private void redirectToLogin() {
        // Clears local data before opening Login; navigateTo then finishes this screen.
        sessionStore.logout();
        navigateTo("tech.ralrofen.enjazservices.views.activities.Login");
    }

    private boolean isAppVersionSupported() {
        long requiredAppVersion = sessionStore.getRequiredVersionCode();
        LogUtils.log("requiredAppVersion : " + requiredAppVersion);
        // Example: running version 40 with required 42 gives false; a required value of 40 or
        // below passes.
        return AppContext.getVersionCode() >= requiredAppVersion;
    }

    private void registerLifecycleCallbacks() {
        lifecycleCallbacks = new ActivityLifecycleLogger(this);
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void unregisterLifecycleCallbacks() {
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        ProtectionGuard.onAppBackgrounded();
    }

    private void resumeProtection() {
        /*
         * This method will lead to a other activity like
         * (PassCodeProtection, FingerprintProtection)
         * if pass code protection it's enabled*/
        ProtectionGuard.onAppResumed(this);
    }

    /**
     * Reads the settings JSON on each call, so turning protection on or off takes effect at the
     * next lifecycle event.
     */
    private void runIfProtectionEnabled(Runnable task) {
        if (sessionStore.isPassCodeEnabled()) {
            task.run();
        }
    }

    @Override
    public void showLoggedInElsewhere() {
        // ensureDialog hides any buttons a screen set earlier, so only Done is shown; both Done
        // and cancel log out.
        ensureDialog();
        if (progressDialog != null)
            progressDialog.dismiss();
        dialog.setTitle(getString(R.string.sorry_msg));
        dialog.setContent(getString(R.string.you_have_logged_in_on_another_device));
        dialog.setIcon(R.drawable.ic_smartphone_2);
        dialog.setPositiveButton(getString(R.string.done), v -> redirectToLogin());
        dialog.setCancelListener(this::redirectToLogin);
        dialog.show();
    }

    @Override
    public void showInternetError() {
        // dialog is used here without ensureDialog, so buttons a screen set up are kept; it is
        // created here if it does not exist yet.
        if (dialog == null)
            dialog = new GeneralDialog(this);
        if (progressDialog != null)
            progressDialog.dismiss();
        if (!errorDialogSuppressed) {
            dialog.setTitle(getString(R.string.internet_connection_failure));
            dialog.setContent(getString(R.string.check_internet_try_later));
            dialog.setIcon(R.drawable.ic_wifi_signal);
            dialog.show();
        }
    }

    /**
     * Rules are checked in order, and the first match navigates and returns false. Example: logged
     * out and unregistered on a LOGGED_IN screen goes to Login. Logged in and verified on a
     * LOGGED_OUT screen goes to MainActivity. Registered but neither logged in nor verified goes
     * to phone verification unless the screen is ACTIVATE_ACCOUNT.
     */
    protected boolean checkAccountState() {
        AccountState currentAccountState = getAccountState();
        boolean isLoggedIn = sessionStore.isLoggedIn();
        boolean isRegistered = sessionStore.isRegistered();
        boolean isAccountVerified = sessionStore.isAccountVerified();

        if (!isLoggedIn && !isRegistered && currentAccountState == AccountState.LOGGED_IN) {
            LogUtils.log(AccountState.LOGGED_IN.name());
            if (!loginRedirectDisabled) {
                navigateTo("tech.ralrofen.enjazservices.views.activities.Login");
            }
            // Returns false even when the redirect is disabled, so onCreate skips its setup while
            // the screen stays open.
            return false;
        }

        if (isLoggedIn && isAccountVerified && currentAccountState == AccountState.LOGGED_OUT) {
            LogUtils.log(AccountState.LOGGED_OUT.name());
            navigateTo("tech.ralrofen.enjazservices.views.activities.MainActivity");
            return false;
        }

        if (!isLoggedIn && !isAccountVerified
                && isRegistered && currentAccountState != AccountState.ACTIVATE_ACCOUNT) {
            LogUtils.log(AccountState.ACTIVATE_ACCOUNT.name());
            navigateTo("tech.ralrofen.enjazservices.views.activities.VerifyPhoneNumber");
            return false;
        }

        return true;
    }

    protected void ensureDialog() {
        if (dialog == null)
            dialog = new GeneralDialog(this);
        dialog.hideButtons();
    }

    protected void navigateTo(String activityName) {
        NavigationUtils.openActivity(this, activityName);
        // Finishing removes this screen from the back stack, so Back does not return to a screen
        // the user may not use.
        finish();
    }

    @Override
    public void showServiceError() {
        // Keeps the buttons a screen set up (retry/cancel) before calling this.
        if (dialog == null)
            dialog = new GeneralDialog(this);
        if (progressDialog != null)
            progressDialog.dismiss();
        if (!errorDialogSuppressed) {
            dialog.setTitle(getString(R.string.service_connection_failure));
            dialog.setContent(getString(R.string.no_service_connection_try_later));
            dialog.setIcon(R.drawable.ic_no_service);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionStore = new SessionStore();
        /*This method will check if current state is satisfied
         * by all states needed to start current Activity*/
        if (checkAccountState()) {
            // When checkAccountState fails, none of this runs and progressDialog stays null, which
            // is why other methods test it for null.
            runIfProtectionEnabled(this::registerLifecycleCallbacks);
            if (requiresProgressDialog()) {
                ensureDialog();
                progressDialog = new ProgressDialog(this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home only finishes the screen after setupToolbar has enabled it; the event still goes to
        // the superclass.
        if (homeButtonEnabled && item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sessionStore.isPassCodeEnabled())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Removes the logger and starts ProtectionGuard's two-second background timer; with
        // protection off, the timer is not started here.
        runIfProtectionEnabled(this::unregisterLifecycleCallbacks);


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sessionStore.isPassCodeEnabled()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The version is checked first; an outdated app goes to the update splash without any
        // account check.
        if (isAppVersionSupported()) {
            if (checkAccountState())
                runIfProtectionEnabled(this::resumeProtection);
            else {
                // With the redirect disabled, a failed check leaves the screen open.
                if (!loginRedirectDisabled) {
                    finish();
                }
            }
        } else if (!versionMismatchShown) {
            NavigationUtils.openSplashForUpdate(this);
            finish();
            versionMismatchShown = true;
        }

        // Screens that disabled the redirect also get the foreground notice on each resume, not
        // only on start.
        if (loginRedirectDisabled) {
            stopped = false;
            onBackgroundChanged(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
        onBackgroundChanged(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        // Subclasses override onBackgroundChanged to react; onStart and onStop set the stopped
        // field along with it.
        onBackgroundChanged(true);
    }

    protected void prepareRetryDialog(GeneralDialog.PositiveButtonListener postListener) {
        ensureDialog();
        dialog.hideButtons();
        dialog.setPositiveButton(getString(R.string.retry), postListener);
        // GeneralDialog dismisses itself before this runs; this listener only closes the progress
        // dialog.
        dialog.setNegativeButtonWithListener(getString(R.string.cancel), v -> {
            if (progressDialog != null)
                progressDialog.dismiss();
        });
    }

    protected void prepareRetryDialogWithCancel(GeneralDialog.PositiveButtonListener postListener,
                                             GeneralDialog.NegativeButtonListener negativeListener) {
        ensureDialog();
        dialog.hideButtons();
        dialog.setPositiveButton(getString(R.string.retry), postListener);
        dialog.setNegativeButtonWithListener(getString(R.string.cancel), negativeListener);
    }

    /**
     * Must be called before super.onCreate to affect the first checkAccountState run there.
     */
    protected void disableLoginRedirect() {
        loginRedirectDisabled = true;
    }

    protected void setupToolbar(Toolbar mClialogToolbar) {
        homeButtonEnabled = true;
        setSupportActionBar(mClialogToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Empty hook, called with true from onStop and with false from onStart, and from onResume when
     * the login redirect is disabled.
     */
    protected void onBackgroundChanged(boolean background) {
    }
}
