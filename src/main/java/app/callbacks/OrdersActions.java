package app.callbacks;

import app.order.model.Order;

import java.util.List;

/**
 * Results of loading the user's orders.
 */
public interface OrdersActions extends OrdersCallback {
    void showOrders(List<Order> orders);

    /**
     * Called instead of showOrders when the user has no orders.
     */
    void showNoOrders();

    void showInternetError();
}
