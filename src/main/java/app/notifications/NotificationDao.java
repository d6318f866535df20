package app.notifications;

import java.util.List;

/**
 * Notifications database access object (DAO).
 */
public interface NotificationDao {

    /**
     * Deletes by _id only; the entity's other fields are ignored.
     */
    void deleteNotification(NotificationEntity notification);

    /**
     * Matches the type exactly, newest first. A null type matches no row, because "= NULL" is
     * never true in SQL.
     */
    List<NotificationEntity> getNotificationsByType(String type);

    /**
     * Date of the newest stored notification, 0 when there is none.
     */
    long getLatestNotificationDate();

    /**
     * Returns null when no notification has that id.
     */
    NotificationEntity getNotificationById(String notification_id);

    /**
     * Newest first.
     */
    List<NotificationEntity> getAllNotifications();

    /**
     * A row with the same _id is replaced.
     */
    void insertNotification(NotificationEntity notification);

    /**
     * Sets seen to 1 on every row with that notification_id; an unknown id changes nothing.
     */
    void markAsSeen(String notification_id);

    void deleteAll();
}
