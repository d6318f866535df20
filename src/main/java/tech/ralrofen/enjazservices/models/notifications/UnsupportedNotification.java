/*
 * Fallback notification for types the app cannot handle. It uses a fixed localized title and
 * message, the bundled app logo, no actions and no large image. Tapping it opens the app's store
 * page in a browser or store app.
 */
package tech.ralrofen.enjazservices.models.notifications;

import shared.core.services.notifications.sources.NotificationSourceNames;
import notification.model.BaseNotification;
import app.payroll.labels.AppContext;
import shared.core.utils.helpers.IconUtils;
import app.payroll.labels.IntentUtils;

import tech.ralrofen.enjazservices.R;

public class UnsupportedNotification extends BaseNotification {

    @Override public void setNotificationTitle() {
        // The text comes from resources, so it does not depend on any payload fields.
        setTitle(AppContext.getString(R.string.unsupported_notification));
    }

    @Override public void setNotificationContent() {
        setContent(AppContext.getString(R.string.unsupported_notification_content));
    }

    @Override public void setNotificationActions() {
        // Explicitly null, so no buttons appear.
        setActions(null);
    }

    @Override public void setNotificationSmallIcon() {
        setSmallIcon(IconUtils.fromResource(R.drawable.gradient_app_logo));
    }

    @Override public void setNotificationLargeIcon() {
        setLargeIcon(null);
    }

    @Override public void setNotificationSupportLargeImage() {
        setSupportLargeImage(false);
    }

    @Override public void setNotificationSourceName() {
        setSourceName(NotificationSourceNames.resolveSourceName(getSource()));
    }

    @Override public void setNotificationDestinationIntent() {
        //opens the app's store page
        String url = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
        // Only the destination intent is set here, and no handler intent is assigned. The URL
        // intent is built from the store page link above.
        setDestinationIntent(IntentUtils.createUrlIntent(url));
    }

    @Override public void setNotificationLedColor() {
        setLedColor(R.color.colorPrimary);
    }


}
