package app.callbacks;

/**
 * Lets another screen (the post-order screen) make the orders list reload.
 */
public interface OrdersCallback {
    /**
     * Can be called from another screen, not only from the list itself.
     */
    void reloadOrders();

    void onIdle();
}
