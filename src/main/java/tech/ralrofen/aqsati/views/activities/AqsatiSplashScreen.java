/*
 * Shows the logo and title with a bounce, then moves on to the next screen after a two-second
 * delay. navigateNext runs from onBackgroundChanged and picks AqsatiOrderDetails when the extras
 * mark a notification launch, otherwise AqsatiMain. launchActivity posts the start 2000 ms later
 * and drops it if BaseActivity's stopped flag is set by then.
 */
package tech.ralrofen.aqsati.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.aqsati.R;
import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.payroll.labels.AnimationHelper;

/**
 * Contains the logo image of the app that is displayed when the app starts
 */

public class AqsatiSplashScreen extends BaseActivity {


    /**
     * from_notification counts as false when it is missing, and with no extras AqsatiMain is
     * chosen.
     */
    private void navigateNext(){

        Bundle extras = getIntent().getExtras();

        if(extras != null){

            boolean fromNotification = extras.getBoolean("from_notification", false);

            if(fromNotification){
                launchActivity(AqsatiOrderDetails.class, extras);
                return;
            }
        }

        // The extras are passed here, but launchActivity forwards them only to AqsatiOrderDetails.
        launchActivity(AqsatiMain.class, extras);

    }

    /**
     * Navigation is scheduled on every call, whichever way inBackground points.
     */
    @Override
    protected void onBackgroundChanged(boolean inBackground) {
        super.onBackgroundChanged(inBackground);

        navigateNext();
    }

    private void launchActivity(final Class<?> cls, Bundle bundle) {

        Handler handler = new Handler();
        Intent intent = new Intent(AqsatiSplashScreen.this, cls);

        // Only the order-details launch carries the original extras, which hold the ids it reads.
        if(cls.equals(AqsatiOrderDetails.class) && bundle != null){
            intent.putExtras(bundle);
        }

            handler.postDelayed(() -> {

                // When stopped is set, the delayed start is dropped and this screen stays open.
                if (!stopped) {
                    startActivity(intent);
                    finish();
                }
            }, 2000);
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aqsati_activity_splash_screen);

        animateViews();

    }

    private void animateViews() {

        ImageView logo = findViewById(R.id.iv_logo);
        TextView title = findViewById(R.id.tv_title);

        // Both start invisible, and showWithBounce gets the same 700 for each, so they appear
        // together.
        logo.setVisibility(View.INVISIBLE);
        title.setVisibility(View.INVISIBLE);

        AnimationHelper.showWithBounce(logo, 700);
        AnimationHelper.showWithBounce(title, 700);
    }

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }
}
