/*
 * Maps a NotificationSource to the sender name shown for a notification, read from string
 * resources.
 */
package shared.core.services.notifications.sources;

import app.constants.NotificationSource;
import app.payroll.labels.AppContext;

import tech.ralrofen.enjazservices.R;

/**
 * Display name of a notification's sender.
 */
public class NotificationSourceNames {

    public static String resolveSourceName(NotificationSource source) {
        // Compares the enum by identity. AQSATI_PLATFORM and ZALVIZA_PLATFORM get their own names,
        // and any other source, including null, falls back to the app name.
        if (source == NotificationSource.AQSATI_PLATFORM) {
            return AppContext.getString(R.string.aqsati_platform);
        } else if (source == NotificationSource.ZALVIZA_PLATFORM) {
            return AppContext.getString(R.string.zalviza_platform_title);
        }
        return AppContext.getString(R.string.app_name);
    }
}
