/*
 * Shows a splash layout, stores the required version code reported by VersionChecker in
 * SharedUserPrefs, and on each resume picks the next screen after a one-second delay:
 * PermissionsCheck when the account check passes, Login otherwise. If the launching intent carries
 * UPDATE_REQUIRED set to true, it instead reveals a warning and an update button that opens the
 * store listing, and does not navigate. The navigationBlocked flag follows BaseActivity's
 * background callback and stops navigation while the activity is in the background, including a
 * PermissionsCheck start that was already posted.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.common.firebase.VersionChecker;
import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.IntentUtils;
import app.user.prefs.SharedUserPrefs;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

public class SplashScreen extends BaseActivity implements View.OnTouchListener {
    /**
     * Intent extra key; when its boolean is true, onResume shows the update prompt instead of
     * choosing a next screen.
     */
    public static final String UPDATE_REQUIRED = "UPDATE_REQUIRED";
    private LinearLayout updateLayout;
    private TextView warningText;
    /**
     * Set only by onBackgroundChanged; checked in onResume before scheduling and again when the
     * delayed PermissionsCheck task runs, so moving to the background during the one-second wait
     * drops that start.
     */
    private boolean navigationBlocked = false;

    private void openPermissionsCheck() {
        // The task runs one second later on the Handler's looper, which keeps the splash visible
        // for at least that long.
        new Handler().postDelayed(() -> {
            if (navigationBlocked)
                return;
            startActivity(new Intent(this, PermissionsCheck.class));
            // Finishing removes the splash from the back stack, so pressing back on
            // PermissionsCheck does not return here.
            finish();
        }, 1000);
    }

    @Override
    protected void onBackgroundChanged(boolean isInBackground) {
        navigationBlocked = isInBackground;
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.disableLoginRedirect();
        super.onCreate(savedInstanceState);
        WindowStyler.applyWindowStyle(this);
        setContentView(R.layout.activity_splash_screen);

        warningText = (TextView) findViewById(R.id.tv_warning);
        updateLayout = (LinearLayout) findViewById(R.id.ll_update);
        // Both update views start hidden; only showUpdateRequired makes them visible.
        warningText.setVisibility(View.GONE);
        updateLayout.setVisibility(View.GONE);

        // The required version is kept for BaseActivity's version gate on the following screens.
        VersionChecker.checkVersion(new VersionChecker.VersionCallback() {
            @Override
            public void onVersion(long version) {
                new SharedUserPrefs().setRequiredVersionCode(version);
            }

            // A failed check is ignored, and whatever required version was stored before stays in
            // place.
            @Override
            public void onError() {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account check runs on every resume, even when the update branch is taken; its result
        // only matters for choosing PermissionsCheck or Login.
        boolean loggedIn = super.checkAccountState();
        // Check if update required
        if (getIntent().getBooleanExtra(UPDATE_REQUIRED, false)) {
            showUpdateRequired();
        } else if (!navigationBlocked) {
            if (loggedIn) openPermissionsCheck();
            else
                new Handler().postDelayed(() -> super.navigateTo(Login.class.getName()), 1000);
        }
    }

    /**
     * Gives press feedback by shrinking the view on down and restoring its scale on up or cancel;
     * returning false lets the click listener still receive the tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            AnimationHelper.shrinkFeedback(v);
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
            AnimationHelper.resetScale(v);
        return false;
    }

    void showUpdateRequired() {
        warningText.setVisibility(View.VISIBLE);
        updateLayout.setVisibility(View.VISIBLE);
        warningText.setText(R.string.you_must_update_your_application_in_order_to_continue_using_the_service);
        updateLayout.setOnTouchListener(this);
        updateLayout.setOnClickListener(v -> {
            Intent intent = IntentUtils.createUrlIntent("https://play.google.com/store/apps/details?id=tech.ralrofen.enjazservices");
            startActivity(intent);
        });
    }
}
