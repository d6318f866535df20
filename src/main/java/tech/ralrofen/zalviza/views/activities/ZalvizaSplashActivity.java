/*
 * Splash screen that makes sure a Zalviza token is stored before opening the main screen. Each
 * time the screen reaches the foreground, it reads the stored token. If the token is "0", it shows
 * a progress bar and asks the presenter for one, using the user token. The presenter calls
 * onTokenRequestFinished when done. Both paths end in navigateToMain, which opens
 * ZalvizaMainActivity after one second and finishes this screen, while going to the background
 * cancels that pending step.
 */
package tech.ralrofen.zalviza.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.customer.store.CustomerStore;
import app.customer.store.SharedPrefsCustomerStore;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;
import app.progress.presenter.AuthScreen;
import app.progress.presenter.SplashPresenterImpl;
import app.listeners.SimpleCallback;
import app.payroll.labels.LogUtils;

public class ZalvizaSplashActivity extends BaseActivity implements SimpleCallback {

    private Handler handler = new Handler();
    private ProgressBar progressBar;
    private AuthScreen authScreen;
    private CustomerStore customerStore;
    /**
     * Keeps a second token request from starting when the screen returns to the foreground while
     * one is still pending.
     */
    private boolean tokenRequested;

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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zalviza_splash);
        progressBar = findViewById(ResourceIds.pb_progress);
        progressBar.setVisibility(View.INVISIBLE);

        customerStore = SharedPrefsCustomerStore.create();
        authScreen = new SplashPresenterImpl(this);
    }

    private void navigateToMain() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the task fires, 1000 ms after posting, so the main screen opens
                // only if stopped is still false then.
                if (!stopped) {
                    startActivity(new Intent(ZalvizaSplashActivity.this, ZalvizaMainActivity.class));
                    finish();
                }
            }
        }, 1000);
    }

    /**
     * The token check runs each time the screen comes to the foreground, not only once in onCreate.
     */
    @Override
    protected void onBackgroundChanged(boolean inBackground) {
        super.onBackgroundChanged(inBackground);
        if (inBackground) {
            // Passing null removes every pending post on this handler, cancelling a scheduled
            // navigation. The next foreground event checks the token and posts it again.
            handler.removeCallbacksAndMessages(null);
            return;
        }
        if (tokenRequested) {
            return;
        }

        String token = customerStore.getZalvizaToken();
        // The value "0" takes the request path, and any other stored value goes straight to the
        // main screen.
        if (token.equals("0")) {
            progressBar.setVisibility(View.VISIBLE);
            tokenRequested = true;
            authScreen.requestToken(customerStore.getUserToken());
        } else {
            LogUtils.log("Zalviza Token loaded");
            navigateToMain();
        }
    }

    @Override
    public void onTokenRequestFinished() {
        // Clearing the flag first lets a later foreground event request again. Navigation then
        // follows with the same one-second delay.
        tokenRequested = false;
        navigateToMain();
    }
}
