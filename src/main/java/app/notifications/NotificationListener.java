/*
 * Two outcomes of loading notifications: a list of entities, or none found.
 */
package app.notifications;

import java.util.List;

public interface NotificationListener {
    void onNotificationsLoaded(List<NotificationEntity> notifications);

    void onNoNotificationsFound();
}
