/*
 * Callback that receives the replies to an order read locally.
 */
package app.data.callback;

import app.order.model.OrderReply;

import java.util.List;

public interface OrderRepliesListener {
    void loadOrderRepliesLocally(List<OrderReply> replies);
}
