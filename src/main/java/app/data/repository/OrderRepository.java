/*
 * Runs order and order reply DAO work on the disk IO executor, and reads deliver their results on
 * the main-thread executor through the order listeners. Writes and deletes return at once and give
 * no signal when they finish. getInstance keeps one shared instance, but the constructor is also
 * public.
 */
package app.data.repository;

import app.core.AppExecutors;
import app.data.callback.OrderListener;
import app.data.callback.OrderRepliesListener;
import app.data.callback.OrdersListener;
import app.data.dao.OrderDao;
import app.order.model.Order;
import app.order.model.OrderReply;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.datamodule.aqsati.database.core.AppDatabase;

public class OrderRepository {
    private static OrderRepository INSTANCE;

    private OrderDao ordersDao;


    /**
     * Being public, this constructor lets callers make instances besides the shared one from
     * getInstance; each instance fetches the orders DAO from the shared database.
     */
    public OrderRepository() {
        ordersDao = AppDatabase.getInstance().getOrdersDao();
    }


    /**
     * Creates the shared instance on first use and returns it on every later call.
     */
    public static OrderRepository getInstance() {
        if (INSTANCE == null)
            INSTANCE = new OrderRepository();

        return INSTANCE;
    }

    /**
     * Uses an anonymous Runnable where the other methods use lambdas, with the same effect: all
     * orders are deleted on the disk thread.
     */
    public void deleteOrders() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ordersDao.deleteAllOrders();
            }
        };

        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }


    /**
     * Unlike the list reads, this passes the DAO's single result straight through, so whatever
     * getOrder returns for an id with no row reaches the listener unchanged.
     */
    public void fetchOrder(int id, OrderListener listener) {
        Runnable runnable = () -> {
            Order order = ordersDao.getOrder(id);

            Runnable mainThreadRunnable = () -> listener.loadOrderLocally(order);
            AppExecutors.getInstance().getMainThreadExecutor().execute(mainThreadRunnable);
        };

        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }


    /**
     * Copies the replies for orderId into a new list on the disk thread, then calls
     * loadOrderRepliesLocally on the main thread.
     */
    public void fetchOrderReplies(int orderId, OrderRepliesListener listener) {
        List<OrderReply> replies = new ArrayList<>();

        Runnable runnable = () -> {
            replies.addAll(ordersDao.getOrderReplies(orderId));

            Runnable mainThreadRunnable = () -> listener.loadOrderRepliesLocally(replies);
            AppExecutors.getInstance().getMainThreadExecutor().execute(mainThreadRunnable);
        };

        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }


    /**
     * Reads all orders on the disk thread and posts the copied list to the listener on the main
     * thread.
     */
    public void fetchOrders(OrdersListener listener) {
        List<Order> orders = new ArrayList<>();

        Runnable runnable = () -> {
            orders.addAll(ordersDao.getAllOrders());

            Runnable mainThreadRunnable = () -> listener.loadOrdersLocally(orders);
            AppExecutors.getInstance().getMainThreadExecutor().execute(mainThreadRunnable);
        };

        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }


    /**
     * The replies are inserted later on the disk thread, with no callback once the insert is done.
     */
    public void saveOrderReplies(List<OrderReply> replies) {
        Runnable runnable = () -> ordersDao.insertReplies(replies);
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }


    /**
     * The caller's list is inserted later on the disk thread; nothing tells the caller when it has
     * been stored.
     */
    public void saveOrders(List<Order> orders) {
        Runnable runnable = () -> ordersDao.insertOrders(orders);
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }
}
