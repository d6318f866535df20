/*
 * Gates the account behind a fingerprint read in one of three modes taken from the intent extras:
 * confirming on entry, turning fingerprint protection on, or turning it off. onCreate starts the
 * authenticator with this activity as its callback target, binds views, then reads the mode and
 * sets ProtectionGuard.forceProtectionCheck. The authenticator reports back through
 * onAuthenticationFailed, onAuthenticationSucceeded, onLockout and onFingerprintUnavailable. After
 * a success, completeMode either opens the main screen or stores the new protection setting
 * through the submit presenter and shows a confirmation dialog. A lockout runs a once-per-second
 * countdown on a Handler, after which the attempt count resets and scanning restarts.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.lifecycle.ProtectionGuard;
import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.fingerprint.FingerprintAuthenticator;
import app.fingerprint.FingerprintStarter;
import app.auth.presenter.AuthPresenterImpl;
import app.submit.mvp.SubmitPresenter;
import app.submit.mvp.SubmitView;
import app.notifications.contract.ActionHandler;
import h.a.k.settings.Settings2;
import app.payroll.labels.AppContext;
import app.payroll.labels.DeviceUtils;
import app.payroll.labels.LogUtils;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

public class FingerprintProtection extends BaseActivity implements ActionHandler {

    /**
     * Intent extra key holding a FingerprintMode name; applyState passes the value to valueOf, so
     * it must be present and match a constant exactly.
     */
    public static String ACTIVITY_STATE = "activity_state";
    /**
     * Intent extra key for a boolean; when true, back exits the app and a confirmed fingerprint
     * finishes without opening MainActivity.
     */
    public static String ON_RESUME_STATE = "on_resume_state";
    private SubmitView protectionManager;
    private FingerprintStarter fingerprintChecker;

    private TextView logoutButton;
    private TextView logoutButton2;
    private ImageView fingerprintIcon;
    private TextView statusText;
    private LinearLayout noFingerprintLayout;
    private LinearLayout fingerprintLayout;

    private FingerprintMode mode;
    /**
     * Lockout countdown value: each tick shows it and then decrements it, and it is put back to 30
     * once a tick finds it at zero.
     */
    private long secondsLeft = 30;
    /**
     * Failed reads since the last lockout ended; the hint runnable restores the idle hint only
     * while this is below 4.
     */
    private int failedAttempts = 0;
    /**
     * Stays false unless the ON_RESUME_STATE extra is true.
     */
    private boolean fromResume = false;
    /**
     * Created only in onLockout, so onDestroy has to check it for null before removing pending
     * ticks.
     */
    private Handler handler;
    private Runnable countdownRunnable;
    // Restores the idle hint unless the attempts are used up
    private Runnable hintResetRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: a third failure leaves the count at 3 and the hint returns 1.6 s later; a
            // fourth makes it 4, so the error text stays up.
            if (failedAttempts < 4) {
                statusText.setText(statusText.getResources().
                        getString(R.string.fingerprint_hint));
                fingerprintIcon.setImageResource(R.drawable.ic_fp_40px);
            }
        }
    };

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyler.applyWindowStyle(this);
        setContentView(R.layout.activity_fingerprint_protection);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        protectionManager = new SubmitPresenter();

        fingerprintChecker = new FingerprintAuthenticator(this);
        // Authentication is started here and again in onResume, which follows onCreate on first
        // launch.
        fingerprintChecker.startAuthentication(this);

        initViews();
        applyState();
    }

    private void initViews() {

        logoutButton = (TextView) this.findViewById(R.id.tv_logout);
        logoutButton2 = (TextView) this.findViewById(R.id.tv_logout2);
        fingerprintIcon = (ImageView) findViewById(R.id.fingerprint_icon);
        statusText = (TextView) findViewById(R.id.fingerprint_status);

        noFingerprintLayout = (LinearLayout) findViewById(R.id.ll_no_fingerprint);
        fingerprintLayout = (LinearLayout) findViewById(R.id.ll_fingerprint);

        // Only NO_FINGERPRINTS_ENROLLED shows the no-fingerprint layout; every other status shows
        // the scanning layout.
        if (DeviceUtils.getFingerprintStatus() ==
                DeviceUtils.FingerprintStatus.NO_FINGERPRINTS_ENROLLED) {
            noFingerprintLayout.setVisibility(View.VISIBLE);
            fingerprintLayout.setVisibility(View.GONE);
        } else {
            fingerprintLayout.setVisibility(View.VISIBLE);
            noFingerprintLayout.setVisibility(View.GONE);
        }

        logoutButton.setOnClickListener(v -> showLoginDialog());
        logoutButton2.setOnClickListener(v -> showLoginDialog());

    }

    /**
     * Offers a way out to a user who cannot pass the check: confirming logs out, opens Login and
     * closes this screen.
     */
    private void showLoginDialog() {

        dialog.reset();
        dialog.setTitle(getString(R.string.title_activity_login));
        dialog.setContent(getString(R.string.u_need_to_login_to_disable_fingerprint));
        dialog.setIcon(R.drawable.ic_login_large);
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.setPositiveButton(getString(R.string.title_activity_login), v -> {

                    new AuthPresenterImpl().logout();
                    startActivity(new Intent(this, Login.class));
                    this.finish();
                }
        );
        dialog.show();
    }

    private void enableHomeUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void applyState() {

        // The intent must carry extras with ACTIVITY_STATE set; valueOf throws on a null or
        // unknown name.
        Bundle args = this.getIntent().getExtras();

        mode = FingerprintMode.valueOf(args.getString(ACTIVITY_STATE));

        switch (mode) {
            case CONFIRM_FINGERPRINT:
                this.setTitle(getString(R.string.confirm_fingerprint));
                logoutButton.setVisibility(View.VISIBLE);
                // CONFIRM clears the ProtectionGuard flag, while SET and DISABLE set it.
                ProtectionGuard.forceProtectionCheck = false;
                break;

            case SET_FINGERPRINT:
                this.setTitle(getString(R.string.set_fingerprint));
                enableHomeUp();
                logoutButton.setVisibility(View.GONE);
                ProtectionGuard.forceProtectionCheck = true;
                break;

            case DISABLE_FINGERPRINT:
                this.setTitle(getString(R.string.disable_fingerprint));
                logoutButton.setVisibility(View.GONE);
                enableHomeUp();
                ProtectionGuard.forceProtectionCheck = true;
                break;
        }

        // fromResume changes only when the extra is true; otherwise it keeps its false default.
        if (args.getBoolean(ON_RESUME_STATE)) {
            LogUtils.log("State: " + args.getBoolean(ON_RESUME_STATE));
            fromResume = args.getBoolean(ON_RESUME_STATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening restarts each time the screen comes back to the foreground.
        fingerprintChecker.startAuthentication(this);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any item, in practice the home-up arrow shown only in SET and DISABLE modes, just closes
        // the screen.
        this.finish();

        return true;
    }

    @Override
    public void onBackPressed() {
        // Opened on resume, back leaves the app instead of revealing the protected screen
        // underneath.
        if (fromResume) {
            AppContext.exitApp(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        failedAttempts++;
        fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_error);
        statusText.setText(fingerprintIcon.getResources().
                getString(R.string.fingerprint_not_recognized));
        // Removing the pending reset first means rapid failures restart the 1600 ms delay rather
        // than stacking several resets.
        statusText.removeCallbacks(hintResetRunnable);
        statusText.postDelayed(hintResetRunnable, 1600);

    }

    @Override
    public void onAuthenticationSucceeded() {

        // Cancels any pending hint reset so it cannot overwrite the success text; the 300 ms delay
        // below lets the success icon show before the mode completes.
        statusText.removeCallbacks(hintResetRunnable);
        fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_success);
        statusText.setTextColor(statusText.getResources().
                getColor(R.color.colorSuccess));
        statusText.setText(statusText.getResources().
                getString(R.string.fingerprint_success));
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                completeMode();
            }
        }, 300);
    }

    private void completeMode() {

        switch (mode) {
            case CONFIRM_FINGERPRINT:
                // Opened on resume, finishing alone uncovers the screen that was already
                // underneath, so MainActivity is started only for a fresh entry.
                if (!fromResume) {
                    this.startActivity(new Intent(FingerprintProtection.this, MainActivity.class));
                }
                this.finish();
                break;

            case SET_FINGERPRINT:

                // Turns fingerprint protection on with an empty passcode string; DISABLE below
                // sends false with the same type, and each dialog's Done button closes the screen.
                protectionManager.configurePassCodeProtection(true, "",
                        Settings2.ProtectionType.FINGERPRINT);

                dialog.reset();
                dialog.setTitle(getString(R.string.fingerprint_set));
                dialog.setContent(getString(R.string.note_all_fingerprints_unlock));
                dialog.setIcon(R.drawable.thumbs_up);
                dialog.setPositiveButton(getString(R.string.done), v -> this.finish());
                dialog.show();

                break;

            case DISABLE_FINGERPRINT:

                protectionManager.configurePassCodeProtection(false, "",
                        Settings2.ProtectionType.FINGERPRINT);

                dialog.reset();
                dialog.setTitle(getString(R.string.fingerprint_disabled));
                dialog.setContent(getString(R.string.fingerprint_has_disabled));
                dialog.setIcon(R.drawable.thumbs_up);
                dialog.setPositiveButton(getString(R.string.done), v -> this.finish());
                dialog.show();

                break;
        }
    }

    @Override
    public void onLockout() {

        fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_error);

        String textToAppend;
        // The runnable run right below rewrites this same text on its first tick.
        textToAppend = String.format(fingerprintIcon.getResources().
                getString(R.string.try_again_in_x_seconds), secondsLeft);

        statusText.setText(textToAppend);

        // Counts the lockout down each second, then restarts scanning
        handler = new Handler();
        countdownRunnable = () -> {
            // Trace from 30: the tick at 0 s shows 30 and leaves 29, the tick at 29 s shows 1 and
            // leaves 0, and the tick at 30 s lands here and resets.
            if (secondsLeft == 0) {
                failedAttempts = 0;
                secondsLeft = 30;
                handler.removeCallbacks(countdownRunnable);
                statusText.removeCallbacks(hintResetRunnable);
                // With failedAttempts back at 0, this scheduled reset is what brings the idle hint
                // back 1.6 s later.
                statusText.postDelayed(hintResetRunnable, 1600);
                fingerprintChecker.startAuthentication(FingerprintProtection.this);
            } else {
                String textToAppend1 = String.format(fingerprintIcon.getResources().
                        getString(R.string.try_again_in_x_seconds), secondsLeft);
                statusText.setText(textToAppend1);
                handler.postDelayed(countdownRunnable, 1000);
                secondsLeft--;
            }
        };
        // Running the first tick synchronously shows the count at once; later ticks post
        // themselves every 1000 ms.
        countdownRunnable.run();
    }


    /**
     * Offers a passcode instead: the positive button opens PassCodeProtection in SET_NEW_PASS_CODE
     * state and leaves this screen open, while cancel goes through onBackPressed, so a screen
     * opened on resume exits the app.
     */
    @Override
    public void onFingerprintUnavailable() {
        dialog.reset();
        dialog.setTitle(getString(R.string.fingerprint_issue));
        dialog.setContent(getString(R.string.fingerprint_issue_msg));
        dialog.setIcon(R.drawable.ic_question);
        dialog.setPositiveButton(getString(R.string.set_new_passcode_btn), v -> {
            Intent intent = new Intent(this, PassCodeProtection.class);
            intent.putExtra(PassCodeProtection.ACTIVITY_STATE,
                    PassCodeProtection.State.SET_NEW_PASS_CODE.toString());
            startActivity(intent);
        });
        dialog.setNegativeButtonWithListener(getString(R.string.cancel), v -> onBackPressed());
        dialog.show();
    }

    /**
     * Constant names are the strings expected in the ACTIVITY_STATE extra.
     */
    public enum FingerprintMode {
        SET_FINGERPRINT, DISABLE_FINGERPRINT, CONFIRM_FINGERPRINT
    }

}
