package app.core.aqsati.ui.views;

import app.order.model.OrderReply;

import java.util.List;

/**
 * Receives the replies of an order.
 */
public interface OrderRepliesView {
    void onRepliesFetched(List<OrderReply> replies);

    /**
     * Called instead of onRepliesFetched when the order has no replies.
     */
    void onNoReplies();
}
