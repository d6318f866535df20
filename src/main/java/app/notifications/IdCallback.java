package app.notifications;

/**
 * Receives a single number read from the notifications table.
 */
public interface IdCallback {
    /**
     * Gets a plain long; there is no separate callback for not found.
     */
    void onResult(long value);
}
