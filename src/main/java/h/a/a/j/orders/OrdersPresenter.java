package h.a.a.j.orders;

import api.request.OrderRequest;

import app.order.model.Order;
import app.order.model.OrderReply;
import app.ui.views.OrderDetailsView;
import app.ui.views.OrderListView;
import app.ui.views.OrderView;
import app.ui.views.OrdersView;

import java.util.List;

import tech.ralrofen.aqsati.models.orders.OrderModel;
import tech.ralrofen.aqsati.models.orders.OrderModelImpl;

/**
 * The constructor used decides which views are non-null. Methods without a null check work only on
 * a presenter built with the matching view.
 */
public class OrdersPresenter implements OrdersContract {

    private OrdersView view;
    private OrderModel model;
    private OrderView orderView;
    private OrderListView orderListView;
    private OrderDetailsView detailsView;

    public OrdersPresenter(OrdersView view) {
        this.view = view;
        model = new OrderModelImpl(this);
    }

    /**
     * One screen has both the order view and the reply list, so this constructor sets both.
     */
    public OrdersPresenter(OrderView orderView, OrderListView orderListView) {
        this.orderView = orderView;
        this.orderListView = orderListView;
        model = new OrderModelImpl(this);
    }

    public OrdersPresenter(OrderDetailsView detailsView) {
        this.detailsView = detailsView;
        model = new OrderModelImpl(this);
    }

    @Override
    public void showLoading() {
        if (view != null) {
            view.showLoading();
        }

        if (detailsView != null) {
            detailsView.showInternetError();
        }

        if (detailsView != null) {
            detailsView.showLoading();
        }
    }

    @Override
    public void displayOrders(List<Order> orders) {
        if (view != null) {
            view.displayOrders(orders);
        }
    }

    @Override
    public void detachView() {
        // Only valid on a presenter built with an OrderDetailsView.
        detailsView.detachView();
    }

    @Override
    public void displayOrderList(List<OrderReply> replies) {
        // Needs the two-view constructor; orderListView is null otherwise.
        orderListView.displayOrderList(replies);
    }

    @Override
    public void loadStoredOrderById(int orderNumber) {
        model.getStoredOrderById(orderNumber);
    }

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
        // Needs the OrdersView constructor.
        view.refreshOrders();
    }

    @Override
    public void loadOrderReplies(int orderNumber) {
        model.getOrderReplies(orderNumber);
    }

    @Override
    public void loadOrders(int userId, int pageNo, String filterStatus) {
        model.getOrders(userId, pageNo, filterStatus);
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }

        if (orderListView != null) {
            orderListView.hideProgress();
        }
    }

    @Override
    public void closeOrder(int orderNumber) {
        model.closeOrder(orderNumber);
    }

    @Override
    public void displayOrderDetails(Order order) {
        // Needs the two-view constructor; orderView is null otherwise.
        orderView.displayOrderDetails(order);
    }
}
