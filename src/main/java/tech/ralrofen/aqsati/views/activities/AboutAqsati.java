/*
 * Static about page for a logged-in user: onCreate inflates the layout, which carries the content,
 * then hands the toolbar to setupToolbar and sets the about_app title. No progress dialog is
 * requested.
 */
package tech.ralrofen.aqsati.views.activities;

import android.os.Bundle;
import android.widget.TextView;

import app.core.aqsati.R;
import app.model.AccountState;
import app.ui.base.BaseActivity;

/**
 * What Aqsati is: a static page.
 */
public class AboutAqsati extends BaseActivity {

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
        setContentView(R.layout.activity_about_aqsati);
        setupToolbar(findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.app_title_tv)).setText(R.string.about_app);
    }
}
