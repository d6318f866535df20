/*
 * Passes order requests to an OrderModelImpl built with this presenter and hands results to up to
 * four views, set through three constructors: a list view, a details and replies pair, or a post
 * view. The OrderPresenter callbacks check for a null view before forwarding, while several
 * OrdersContract methods call their view directly. detachView clears every view, so later model
 * callbacks are dropped by those checks.
 */
package h.a.a.j.orders;

import api.request.OrderRequest;

import app.order.model.Order;
import app.order.model.OrderReply;
import app.callbacks.OrdersActions;
import app.core.aqsati.ui.views.OrderDetailsView;
import app.core.aqsati.ui.views.OrderPostView;
import app.core.aqsati.ui.views.OrderRepliesView;
import lib.core.app.presenters.orders.OrderPresenter;

import java.util.List;

import tech.ralrofen.aqsati.models.orders.OrderModel;
import tech.ralrofen.aqsati.models.orders.OrderModelImpl;

public class OrdersPresenter implements OrdersContract, OrderPresenter {

    private OrdersActions view;
    private OrderModel model;
    private OrderDetailsView orderView;
    private OrderRepliesView repliesView;
    private OrderPostView postView;

    public OrdersPresenter(OrdersActions view) {
        this.view = view;
        model = new OrderModelImpl(this);
    }

    public OrdersPresenter(OrderDetailsView orderView, OrderRepliesView repliesView) {
        this.orderView = orderView;
        this.repliesView = repliesView;
        model = new OrderModelImpl(this);
    }

    public OrdersPresenter(OrderPostView postView) {
        this.postView = postView;
        model = new OrderModelImpl(this);
    }

    /**
     * Loading is shown by asking the list view to reload its orders.
     */
    @Override
    public void showLoading() {
        if (view != null) {
            view.reloadOrders();
        }
    }

    @Override
    public void displayOrders(List<Order> orders) {
        if (view != null) {
            view.showOrders(orders);
        }
    }

    /**
     * After this the guarded callbacks do nothing. The unguarded ones, such as refreshOrders,
     * displayOrderReplies and displayOrderDetails, need their view and must not run after detach.
     */
    @Override
    public void detachView() {
        view = null;
        orderView = null;
        repliesView = null;
        postView = null;
    }

    @Override
    public void displayOrderReplies(List<OrderReply> replies) {
        // Needs the two-view constructor; repliesView is null otherwise.
        repliesView.onRepliesFetched(replies);
    }

    @Override
    public void loadStoredOrderById(int orderNumber) {
        model.getStoredOrderById(orderNumber);
    }

    /**
     * The four values are copied into a new OrderRequest and posted. The outcome arrives through
     * onOrderPosted or through the failure callbacks.
     */
    @Override
    public void submitOrder(String orderDetails, String customerName, String phoneNumber, int province) {
        OrderRequest request = new OrderRequest();
        request.setOrderDetails(orderDetails);
        request.setCustomerName(customerName);
        request.setPhoneNumber(phoneNumber);
        request.setProvince(province);

        model.postOrder(request);

    }

    @Override
    public void refreshOrders() {
        // Needs the OrdersActions constructor.
        view.reloadOrders();
    }

    @Override
    public void loadOrderReplies(int orderNumber) {
        model.getOrderReplies(orderNumber);
    }

    @Override
    public void loadOrders(int start, int length, String phoneNumber) {
        model.getOrders(start, length, phoneNumber);
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.onIdle();
        }
    }

    @Override
    public void closeOrder(int orderNumber) {
        model.closeOrder(orderNumber);
    }

    /**
     * No null check, so this needs the details-and-replies constructor. showOrder calls it only
     * when orderView is set.
     */
    @Override
    public void displayOrderDetails(Order order) {
        orderView.onOrderFetched(order);
    }

    @Override
    public void showOrders(List<Order> orders) {
        displayOrders(orders);
    }

    @Override
    public void showOrderReplies(List<OrderReply> replies) {
        if (repliesView != null) {
            displayOrderReplies(replies);
        }
    }

    @Override
    public void showOrder(Order order) {
        if (orderView != null) {
            displayOrderDetails(order);
        }
    }

    /**
     * Each set view learns of an empty result in its own way: the list shows no orders, the
     * replies view shows none, and a post is reported as failed.
     */
    @Override
    public void showNoOrders() {
        if (view != null) {
            view.showNoOrders();
        }

        if (repliesView != null) {
            repliesView.onNoReplies();
        }

        if (postView != null) {
            postView.onOrderPostFailed();
        }
    }

    /**
     * Same routing as showNoOrders, except that the list view shows an internet error.
     */
    @Override
    public void showError() {
        if (view != null) {
            view.showInternetError();
        }

        if (repliesView != null) {
            repliesView.onNoReplies();
        }

        if (postView != null) {
            postView.onOrderPostFailed();
        }
    }

    /**
     * Closing an order ends by hiding progress through the list view's onIdle.
     */
    @Override
    public void onOrderClosed() {
        hideProgress();
    }

    @Override
    public void onOrderPosted() {
        if (postView != null) {
            postView.onOrderPosted();
        }
    }
}
