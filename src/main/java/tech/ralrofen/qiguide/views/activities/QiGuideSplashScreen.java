/*
 * Splash screen for the QiGuide section. It records the temporary user's id in the session and
 * starts the background location service. Then, after a two-second delay, it opens the ports list
 * and closes itself.
 */
package tech.ralrofen.qiguide.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.user.prefs.SharedUserPrefs;
import tech.ralrofen.enjazservices.R;
import app.common.SessionHolder;
import app.ui.statusbar.StatusBarHelper;
import tech.ralrofen.qiguide.background.QiGuideLocationService;

public class QiGuideSplashScreen extends BaseActivity {
    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }

    private void navigateToPorts() {

        new Handler().postDelayed(() -> {
            // stopped is inherited from BaseActivity. Checking it when the delay fires keeps a
            // splash that has already stopped from opening the ports screen.
            if (!stopped) {
                startActivity(new Intent(this, QiPorts.class));
                finish();
            }
        }, 2000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_guide_splash_screen);

        //Transparent the status bar
        StatusBarHelper.setTransparentStatusBar(this);
        SessionHolder.setUserId(new SharedUserPrefs().getTempUser().getUserId());
        // Keeps the stored location fresh in the background while QiGuide is in use.
        startService(new Intent(this, QiGuideLocationService.class));
    }


    @Override
    protected void onBackgroundChanged(boolean inBackground) {
        super.onBackgroundChanged(inBackground);

        // Each background change posts its own delayed navigation.
        navigateToPorts();
    }
}
