/*
 * Declares order storage: bulk insert, delete-all, full list and lookup by id, plus inserting
 * replies and reading them per order.
 */
package app.data.dao;

import app.order.model.Order;
import app.order.model.OrderReply;

import java.util.List;

public interface OrderDao {

    void insertOrders(List<Order> orders);

    void deleteAllOrders();

    List<Order> getAllOrders();

    void insertReplies(List<OrderReply> replies);

    List<OrderReply> getOrderReplies(int orderId);

    Order getOrder(int id);
}
