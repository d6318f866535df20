package app.ui.listeners;

/**
 * Asks the order details screen to scroll to the reply at the given list position.
 */
public interface ReplyListener {
    /**
     * position is the reply's index in the list the screen shows.
     */
    void scrollToReply(int position);
}
