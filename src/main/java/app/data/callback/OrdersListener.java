/*
 * Callback that receives the full order list read from local storage.
 */
package app.data.callback;

import app.order.model.Order;

import java.util.List;

public interface OrdersListener {
    void loadOrdersLocally(List<Order> orders);
}
