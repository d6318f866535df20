package app.constants;

/**
 * Notification kinds; the name is the value the server and FCM send in "type".
 */
public enum NotificationType {
    /**
     * The names must match the server's "type" strings exactly, case included.
     */
    NEWS,
    ADS,
    ORDER_REPLY,
    BILL_CREATED,
    BILL_PAID,
    UNKNOWN
}
