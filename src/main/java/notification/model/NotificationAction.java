/*
 * Holds one action button's PendingIntent, int id and label, which the dispatcher passes to
 * addAction as icon, title and intent.
 */
package notification.model;

import android.app.PendingIntent;

public class NotificationAction {

    private PendingIntent intent;
    private int actionId;
    private String resourceString;

    public PendingIntent getIntent() {
        return intent;
    }

    /**
     * addAction treats this value as the icon resource for the button.
     */
    public int getActionId() {
        return actionId;
    }

    public String getResourceString() {
        return resourceString;
    }

    public void setIntent(PendingIntent intent) {
        this.intent = intent;
    }


    public void setResourceString(String resourceString) {
        this.resourceString = resourceString;
    }
}
