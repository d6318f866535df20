package tech.ralrofen.enjazservices.models.notifications.core;

/**
 * Model side of the notifications screen: fetches new notifications, clears the stored ones and
 * subscribes to push topics.
 */
public interface NotificationsModel {

    /**
     * To Get user new notifications.
     */
    void getUserNewNotifications();

    /**
     * To remove all stored notifications
     */
    void removeAllNotifications();

    /**
     * To subscribe to the required topic.
     * @param topic the required topic to subscribe to.
     */
    void subscribeToTopic(String topic);
}
