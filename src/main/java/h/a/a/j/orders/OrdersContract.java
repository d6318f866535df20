/*
 * Operations an orders presenter offers: loading, refreshing, submitting and closing orders and
 * loading their replies, plus hooks that push orders, one order or replies to the views and show
 * or hide progress.
 */
package h.a.a.j.orders;

import app.order.model.Order;
import app.order.model.OrderReply;

import java.util.List;

public interface OrdersContract {
    void displayOrders(List<Order> orders);

    void showLoading();

    void displayOrderReplies(List<OrderReply> replies);

    void detachView();

    void hideProgress();

    void loadStoredOrderById(int orderNumber);

    void submitOrder(String orderDetails, String customerName, String phoneNumber, int province);

    void refreshOrders();

    void loadOrderReplies(int orderNumber);

    void loadOrders(int start, int length, String phoneNumber);

    void closeOrder(int orderNumber);

    void displayOrderDetails(Order order);
}
