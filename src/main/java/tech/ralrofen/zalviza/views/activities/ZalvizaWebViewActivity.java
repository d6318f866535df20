/*
 * Shows a web page whose URL and toolbar title come from intent extras, in a WebView with
 * JavaScript, zoom and wide viewport enabled. A progress bar stays visible until the first page
 * finishes loading. The back key steps through the page history before closing the screen.
 * onCreate registers a lifecycle logger that onPause unregisters. The routing extra decides
 * whether onResume calls ProtectionGuard.onAppResumed, and onPause removes it, so only resumes
 * after the first pause make that call.
 */
package tech.ralrofen.zalviza.views.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.lifecycle.ActivityLifecycleLogger;
import app.lifecycle.ProtectionGuard;
import app.model.AccountState;
import app.ui.base.BaseActivity;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;

public class ZalvizaWebViewActivity extends BaseActivity {

    /**
     * Used with a "Route" suffix as the log tag for the routing checks.
     */
    private static final String TAG = ZalvizaWebViewActivity.class.getSimpleName();
    /**
     * While this extra is present, onResume skips ProtectionGuard.onAppResumed. onPause removes it
     * by the same literal "routing".
     */
    public static final String ROUTING_KEY = "routing";
    public static final String ZALVIZA_URL = "url_key";
    public static final String ZALVIZA_ACTION_BAR_TITLE_KEY = "action_bar_title_key";
    private WebView webView;
    private ProgressBar progressBar;
    private ActivityLifecycleLogger lifecycleCallbacks2;

    @Override
    protected AccountState getAccountState() {
        // Returns null rather than an account state, unlike the other Zalviza screens.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zalviza_web_view);
        lifecycleCallbacks2 = new ActivityLifecycleLogger(this);
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks2);
        progressBar = findViewById(ResourceIds.progress_bar);
        progressBar.setMax(100);
        setupToolbar();
        setupWebView();
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(ResourceIds.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is set only when the extra is present, so otherwise the toolbar keeps its
        // default title.
        if (getIntent().hasExtra(ZALVIZA_ACTION_BAR_TITLE_KEY) && getIntent().getExtras() != null) {
            getSupportActionBar().setTitle(getIntent().getExtras().getString(ZALVIZA_ACTION_BAR_TITLE_KEY));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView = findViewById(ResourceIds.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Without the URL extra, nothing is loaded and no WebViewClient is set, so the progress
        // bar is never hidden.
        if (getIntent().hasExtra(ZALVIZA_URL) && getIntent().getExtras() != null) {
            webView.loadUrl(getIntent().getExtras().getString(ZALVIZA_URL));
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs for every finished page, but nothing here shows the bar again, so it
                    // only marks the first load.
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true consumes the home press after the back handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history and closes the screen once there is none left.
        // Returning true keeps the default back handling from also running.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume of a screen opened with the routing extra skips the guard. After
        // onPause removes the extra, later resumes call ProtectionGuard.onAppResumed.
        if (getIntent().hasExtra(ROUTING_KEY)) {
            Log.d(TAG + "Route", "true");
        } else {
            ProtectionGuard.onAppResumed(this);
            Log.d(TAG + "Route", "false");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getIntent().getExtras() != null) {
            getIntent().removeExtra("routing");
            Log.d(TAG + "Route", "clear");
        }
        // The logger is registered only in onCreate, and this runs on every pause.
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks2);
        // Called on every pause, paired with the onAppResumed call that onResume makes when no
        // routing extra is present.
        ProtectionGuard.onAppBackgrounded();
    }

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }
}
