/*
 * Local record of one notification, built from a server NotificationPayload by fromPayload and
 * read back through getters by the code that lists notifications. fromPayload copies the seven
 * server fields and leaves id and seen at their default of 0. A fresh entity therefore reads as
 * unseen and has no row id until setId is called.
 */
package app.notifications;

import core.common.data.local.models.NotificationPayload;

/**
 * One stored notification (table notifications). seen is 0 until the user opens it.
 */
public class NotificationEntity {
    /**
     * Row id of the stored notification, separate from the server's notificationId; it stays 0
     * until set.
     */
    private long id;
    private String notificationId;
    private String title;
    private String content;
    private String source;
    private String type;
    /**
     * JSON text of the source-specific fields, carried over from the payload without parsing.
     */
    private String data;
    private long notificationDate;
    /**
     * Read state as an int flag; fromPayload never touches it, so every entity it builds starts at
     * 0.
     */
    private int seen;

    public static NotificationEntity fromPayload(NotificationPayload payload) {
        NotificationEntity entity = new NotificationEntity();
        entity.setNotificationId(payload.getNotificationId());
        entity.setTitle(payload.getTitle());
        entity.setContent(payload.getContent());
        entity.setSource(payload.getSource());
        entity.setType(payload.getType());
        entity.setData(payload.getData());
        entity.setNotificationDate(payload.getNotificationDate());
        return entity;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(long notificationDate) {
        this.notificationDate = notificationDate;
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    @Override
    public String toString() {
        // Leaves out content and data; text fields are wrapped in single quotes and numeric ones
        // are not.
        return "NotificationEntity{" +
                "id=" + id +
                ", notificationId='" + notificationId + '\'' +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", type='" + type + '\'' +
                ", notificationDate=" + notificationDate +
                ", seen=" + seen +
                '}';
    }
}
