package tech.ralrofen.enjazservices.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.model.AccountState;
import app.payroll.labels.AppContext;
import app.payroll.labels.DateUtils;
import app.settings.prefs.SettingsStore;
import app.settings.prefs.SettingsStoreImpl;
import app.ui.base.BaseActivity;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

public class About extends BaseActivity {

    private TextView versionText;

    private TextView copyrightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowStyler.applyWindowStyle(this);

        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        versionText = (TextView) findViewById(R.id.tv_app_version);
        copyrightText = (TextView) findViewById(R.id.tv_copyright);

        // set copyright text
        copyrightText.setText(String.format(getString(R.string.ralrofen) + " © %s", DateUtils.getCurrentYearText()));
        // set version text
        versionText.setText(String.format("%s %s", getString(R.string.version), AppContext.getVersionName()));
        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVersionTapped();
            }
        });
    }

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, closes the screen with its
        // exit transition.
        finishAfterTransition();
        return true;
    }

    /**
     * lastTapTime is updated after every tap; tapCount counts taps since the last reset and stays
     * between 0 and 6.
     */
    private long lastTapTime = -1;
    private int tapCount = 0;

    private void onVersionTapped() {
        // Taps one to six only raise tapCount to 6. On the seventh tap, a sixth tap at t=5000 and
        // a seventh at t=6200 toggles the mode, since 1200 > 1000. A seventh tap at t=5400 only
        // resets the count to 0, so six more taps are needed.
        if (tapCount == 6) {
            if ((System.currentTimeMillis() - lastTapTime) > 1000) {
                SettingsStore settingsPref = new SettingsStoreImpl();
                if (settingsPref.getSettings().isDebugModeEnabled()) {
                    Toast.makeText(this, "Debug Mode Disabled", Toast.LENGTH_SHORT).show();
                    settingsPref.setDebugModeEnabled(false);
                } else {
                    Toast.makeText(this, "Debug Mode Enabled", Toast.LENGTH_SHORT).show();
                    settingsPref.setDebugModeEnabled(true);
                }
                // The new setting is saved before the restart, and MainActivity is then started
                // from this activity.
                AppContext.restartApp(this);
                startActivity(new Intent(this, MainActivity.class));
            }
            tapCount = 0;
        } else {
            tapCount++;
        }
        lastTapTime = System.currentTimeMillis();
    }
}
