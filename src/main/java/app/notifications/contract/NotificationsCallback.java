/*
 * Implemented by NotificationFragment to receive the notification list, an updated notification,
 * or an empty result.
 */
package app.notifications.contract;

import notification.model.BaseNotification;

import java.util.List;

public interface NotificationsCallback {

    void showNotifications(List<BaseNotification> notifications);

    void onNotificationUpdated(BaseNotification notification);

    void showEmpty();

}
