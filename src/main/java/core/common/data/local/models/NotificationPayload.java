/*
 * Read-only view of one server notification, with no setters or constructor arguments here. Its
 * fields are exposed through getters only, and NotificationEntity.fromPayload copies all seven
 * into a stored entity.
 */
package core.common.data.local.models;

/**
 * One notification as the server lists it; data is the JSON text of the source-specific fields.
 */
public class NotificationPayload {
    private String notificationId;
    private String title;
    private String content;
    private String source;
    private String type;
    private String data;
    /**
     * Primitive, so it is 0 unless assigned.
     */
    private long notificationDate;

    public String getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public long getNotificationDate() {
        return notificationDate;
    }

    @Override
    public String toString() {
        // Prints only the id, source, type and date; title, content and data are left out.
        return "NotificationPayload{" +
                "notificationId='" + notificationId + '\'' +
                ", source='" + source + '\'' +
                ", type='" + type + '\'' +
                ", notificationDate=" + notificationDate +
                '}';
    }
}
