/*
 * Receives one notification entity once it has been loaded.
 */
package app.notifications;

public interface NotificationCallback {
    void onNotificationLoaded(NotificationEntity notification);
}
