/*
 * Declares order operations: posting and closing orders, paging a phone number's orders, finding
 * one order, and loading an order's replies.
 */
package tech.ralrofen.aqsati.models.orders;

import api.request.OrderRequest;

public interface OrderModel {

    void closeOrder(int orderId);

    void getOrderReplies(int orderId);

    void getOrderWithId(int start, int length, String phoneNumber, int orderId);

    void getOrders(int start, int length, String phoneNumber);

    void getStoredOrderById(int orderId);

    void postOrder(OrderRequest request);
}
