/*
 * Callback that receives a single order read from local storage.
 */
package app.data.callback;

import app.order.model.Order;

public interface OrderListener {
    void loadOrderLocally(Order order);
}
