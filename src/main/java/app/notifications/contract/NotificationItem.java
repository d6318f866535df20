package app.notifications.contract;

/**
 * A single notification entry that can show or hide its detail and be marked read.
 */
public interface NotificationItem {

    void hideDetail();

    void markRead();

    void showDetail();

    void setContent(String content, String content2);

}
