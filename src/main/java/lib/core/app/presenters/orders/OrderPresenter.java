/*
 * Each method reports one result of an order operation: orders, replies, a single order, an empty
 * result, an error, or a closed or posted order.
 */
package lib.core.app.presenters.orders;

import app.order.model.Order;
import app.order.model.OrderReply;

import java.util.List;

/**
 * Results OrderModelImpl hands back to its presenter.
 */
public interface OrderPresenter {
    void showOrders(List<Order> orders);

    void showOrderReplies(List<OrderReply> replies);

    void showOrder(Order order);

    void showNoOrders();

    void showError();

    void onOrderClosed();

    void onOrderPosted();
}
