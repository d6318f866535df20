/*
 * Declares the notifications presenter contract: three load actions plus showNotifications, the
 * callback for a refresh.
 */
package app.notifications.mvp;

import app.notifications.NotificationEntity;

import java.util.List;

public interface NotificationsView {
    void showNotifications(boolean result, List<NotificationEntity> notificationEntity);

    void fetchNotifications();

    void loadNotificationDetails(final String id);

    void refreshNotifications();
}
