package app.constants;

/**
 * Notification senders; the name is the value the server and FCM send in "source".
 */
public enum NotificationSource {
    /**
     * Renaming a constant breaks the match with the "source" values the server sends.
     */
    SYSTEM,
    PORTAL,
    AQSATI_PLATFORM,
    ZALVIZA_PLATFORM
}
