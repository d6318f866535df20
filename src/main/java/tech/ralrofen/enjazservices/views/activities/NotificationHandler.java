/*
 * Trampoline activity opened when a notification is tapped. It chooses the intent to launch, marks
 * the notification seen, starts the target, and finishes itself in one pass through onCreate. The
 * default target is MainActivity. The Intent carried in the ACTIVITY_NAME extra replaces it only
 * when both extras are present and that intent resolves to an activity in this app's own package.
 * Before launch, URI-permission grant flags are stripped from the carried intent.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.notifications.NotificationRepository;

import tech.ralrofen.enjazservices.R;

/**
 * Class to handle user clicking on notification.
 */
public class NotificationHandler extends BaseActivity {

    /**
     * Extra keys: NOTIFICATION_ID holds the id as a String, and ACTIVITY_NAME holds a whole
     * Intent.
     */
    public static final String NOTIFICATION_ID= "notification_id";
    public static final String ACTIVITY_NAME= "activity";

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
        setContentView(R.layout.activity_notification_handler);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Open the activity carried by the notification, or the main screen:
        Bundle extras = getIntent().getExtras();
        // Used whenever there are no extras, either extra is missing, or the carried intent is
        // rejected.
        Intent activity= new Intent(this, MainActivity.class);
        if (extras != null) {
            // if notification exists
            if (extras.get(ACTIVITY_NAME) != null && extras.getString(NOTIFICATION_ID) != null) {
                // The extra must be an Intent. Any other type stored under this key throws
                // ClassCastException.
                Intent target = (Intent) extras.get(ACTIVITY_NAME);
                // resolveActivity returns null when no activity matches the intent, and that case
                // is rejected below.
                ComponentName component = target.resolveActivity(getPackageManager());
                // Only components inside this app's own package are accepted. An intent pointing
                // at another app falls back to MainActivity.
                if (component != null && getPackageName().equals(component.getPackageName())) {
                    // Clearing these flags means the launched intent cannot pass on read, write,
                    // persistable or prefix URI grants.
                    target.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    activity = target;
                }
                // The notification is marked seen even when the target was rejected, as long as
                // both extras were present.
                String notificationId = extras.getString(NOTIFICATION_ID);
                // mark notification seen
                NotificationRepository.getInstance().markNotificationSeen(notificationId);
            }
        }
        // start activity
        startActivity(activity);
        // Finishing right away keeps this screen off the back stack, so back from the target does
        // not return here.
        finish();
    }
}
