/*
 * Shows a web page inside a logged-in screen. onCreate inflates the layout, sets the toolbar title
 * from the ACTION_BAR_TITLE_KEY extra and loads the URL_KEY extra into a WebView with JavaScript
 * enabled. The progress bar is hidden once a page finishes loading, and the back key walks back
 * through the WebView's history before it closes the screen.
 */
package tech.ralrofen.aqsati.views.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.core.aqsati.R;
import app.res.ids.ViewIds;

public class AqsatiWebView extends BaseActivity {

    public static final String AQSATI_HELP_URL =  "https://help.service.example/ar/";
    public static final String URL_KEY = "url_key";
    public static final String ACTION_BAR_TITLE_KEY = "action_bar_title_key";
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }

    private void setupToolbar() {
        super.setupToolbar((Toolbar) findViewById(ViewIds.toolbar));
        TextView toolBarTitle = findViewById(ViewIds.app_title_tv);
        // Without the title extra the toolbar title keeps the text from the layout.
        if (getIntent().hasExtra(ACTION_BAR_TITLE_KEY) && getIntent().getExtras() != null){
            toolBarTitle.setText((getIntent().getExtras().getString(ACTION_BAR_TITLE_KEY)));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView = findViewById(ViewIds.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport fits wide pages to the screen width when
        // they first load.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Without a URL extra nothing is loaded and the progress bar stays visible, because only
        // the client installed here hides it.
        if (getIntent().hasExtra(URL_KEY) && getIntent().getExtras()!= null) {
            webView.loadUrl(getIntent().getExtras().getString(URL_KEY));
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs for every finished page, including pages reached by links; nothing in
                    // this class shows the bar again.
                    progressBar.setVisibility(View.GONE);
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        progressBar = findViewById(ViewIds.progress_bar);
        progressBar.setMax(100);
        setupToolbar();
        setupWebView();
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is always consumed here, so super.onKeyDown never sees it; every other key falls
        // through to it.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
