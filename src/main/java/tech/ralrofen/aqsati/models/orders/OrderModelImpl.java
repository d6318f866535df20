/*
 * Serves orders and their replies to the OrderPresenter, using the device store behind
 * OrderRepository as the display source and the server as the way to refresh it. Network results
 * are mapped into app.order.model types, saved, then read back from the store for display, and a
 * network failure or empty result on any list or reply fetch falls back to what is already stored.
 * Order lists arrive in pages that getOrders and getOrderWithId gather in the shared temporaryList
 * by calling themselves with the next offset, saving only once the gathered count equals the
 * server's total. getOrders skips the server once the session flag records a completed fetch.
 */
package tech.ralrofen.aqsati.models.orders;

import lib.core.app.presenters.orders.OrderPresenter;
import app.order.model.Order;
import app.data.repository.OrderRepository;
import app.data.model.CustomerOrder;
import app.data.model.OrderReply;
import app.data.model.OrderSummary;
import app.session2.SharedPreferencesUserSession;
import app.session2.UserSession;
import h.a.d.b.callback.ApiCallback;
import h.a.d.b.api.ApiClient;
import api.request.OrderRequest;
import api.response.GenericResponse;
import api.error.ErrorMessage;
import app.payroll.labels.DateUtils;
import app.payroll.labels.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderModelImpl implements OrderModel {

    private OrderPresenter mPresenter;
    private UserSession mLocalStore;
    /**
     * Set to the current time whenever an order or reply batch is stamped; only the latest stamp
     * stays.
     */
    private Date date;
    /**
     * Pages gathered so far by getOrders or getOrderWithId; both methods add to this one list,
     * clear it when a fetch starts at offset zero, and clear it again after a save.
     */
    private List<CustomerOrder> temporaryList;
    /**
     * Set when getOrderWithId shows the order it is looking for; each call to that method starts
     * by clearing it.
     */
    private boolean orderFound = false;

    public OrderModelImpl(OrderPresenter presenter) {
        mLocalStore = new SharedPreferencesUserSession();
        mPresenter = presenter;
        temporaryList = new ArrayList<>();
    }

    /**
     * Maps a server order into the stored Order form. The creation stamp does not come from the
     * server: it is the local time now, formatted with DateUtils.DATE_FORMAT and parsed back with
     * "yyyy-MM-dd", and the same step overwrites the date field.
     */
    private Order buildOrder(CustomerOrder order) {
        String formattedDate = DateUtils.formatDate(date = new Date(), DateUtils.DATE_FORMAT);
        Order newOrder = new Order();
        newOrder.setOrderId(order.getId());
        newOrder.setCustomerName(order.getCustomerName());
        newOrder.setOrderDetails(order.getOrderDetails());
        newOrder.setOrderDate(order.getOrderDate());
        newOrder.setPhoneNumber(order.getPhoneNumber());
        newOrder.setProvince(order.getProvince());
        newOrder.setStatus(order.isStatus());
        newOrder.setCountReplies(order.getCountReplies());
        newOrder.setCreatedAt(DateUtils.parseDate(formattedDate, "yyyy-MM-dd"));
        return newOrder;
    }

    /**
     * Shows one order's stored replies, or the empty order state when none are stored; every path
     * through getOrderReplies ends here.
     */
    private void getStoredOrderReplies(int orderId) {
        LogUtils.log("Request (getStoredOrderReplies) order id : " + orderId);
        OrderRepository.getInstance().fetchOrderReplies(orderId, cursor -> {
            if (!cursor.isEmpty()) {
                LogUtils.log("Response (getStoredOrderReplies) : " + cursor.toString());
                mPresenter.showOrderReplies(cursor);
            } else {
                LogUtils.log("onNoMerchantsFound (getStoredOrderReplies)");
                mPresenter.showNoOrders();
            }
        });
    }

    /**
     * Shows all stored orders or, if the store is empty, the empty state; every outcome of the two
     * paged fetches ends here, either directly or after a save.
     */
    private void getStoredOrdersLocally() {
        LogUtils.log("Request (getStoredOrdersLocally)");
        OrderRepository.getInstance().fetchOrders(cursor -> {
            if (!cursor.isEmpty()) {
                LogUtils.log("Response (getStoredOrdersLocally) : " + cursor.toString());
                mPresenter.showOrders(cursor);
            } else {
                LogUtils.log("onNoMerchantsFound (getStoredOrdersLocally)");
                mPresenter.showNoOrders();
            }
        });
    }

    /**
     * Converts server replies into stored reply entities tagged with the requested order id. The
     * timestamp is computed once before the loop, so every reply in a batch gets the same creation
     * date.
     */
    private void insertOrderRepliesLocally(int orderId, List<OrderReply> replies) {
        List<app.order.model.OrderReply> entityList = new ArrayList<>();
        String formattedDate = DateUtils.formatDate(date = new Date(), DateUtils.DATE_FORMAT);
        for (OrderReply reply : replies) {
            app.order.model.OrderReply orderReply = new app.order.model.OrderReply();
            orderReply.setOrderId(orderId);
            orderReply.setReplyId(reply.getId());
            orderReply.setMerchantName(reply.getMerchantName());
            orderReply.setReplyDetails(reply.getReplyDetails());
            orderReply.setReplyDate(reply.getReplyDate());
            orderReply.setOrderPrice(reply.getOrderPrice());
            orderReply.setPhoneNumber(reply.getPhoneNumber());
            orderReply.setProvince(reply.getProvince());
            orderReply.setLatitude(reply.getLatitude());
            orderReply.setLongitude(reply.getLongitude());
            orderReply.setCreatedAt(DateUtils.parseDate(formattedDate, "yyyy-MM-dd"));

            entityList.add(orderReply);
        }
        OrderRepository.getInstance().saveOrderReplies(entityList);
        LogUtils.log("Order replies inserted : " + entityList.toString());
    }

    /**
     * Saves the whole gathered list in one call; buildOrder gives each order the date of saving as
     * its creation stamp.
     */
    private void insertOrdersLocally(List<CustomerOrder> results) {
        List<Order> entityList = new ArrayList<>();
        for (CustomerOrder order : results) {
            entityList.add(buildOrder(order));
        }
        OrderRepository.getInstance().saveOrders(entityList);
        LogUtils.log("OrdersEntity inserted : " + entityList.toString());
    }

    @Override
    public void closeOrder(int orderId) {
        LogUtils.log("Request (closeOrder) order id : " + orderId);

        ApiClient.create(mLocalStore.getToken()).closeOrder(orderId, new ApiCallback<GenericResponse<Object>>() {

            @Override
            public void onEmptyResultsFound() {
                LogUtils.log("onNoRepliesFound (closeOrder)");
                // An empty result on a close is shown as the no-orders state.
                mPresenter.showNoOrders();
            }

            @Override
            public void onGenericError(ErrorMessage error, String api) {
                LogUtils.log("onGenericError (closeOrder) error : " + error.getMessage());
                mPresenter.showError();
            }

            @Override
            public void onInternetConnectionFailure() {
                LogUtils.log("onInternetConnectionFailure (closeOrder)");
                mPresenter.showError();
            }

            @Override
            public void onResponseResult(GenericResponse<Object> response) {
                LogUtils.log("Response (closeOrder) : " + response.toString());
                mPresenter.onOrderClosed();
            }
        });
    }

    @Override
    public void getOrderReplies(int orderId) {
        LogUtils.log("Request (getOrderReplies) order id : " + orderId);

        getStoredOrderReplies(orderId);

        ApiClient.create(mLocalStore.getToken()).getOrderReplies(orderId, new ApiCallback<GenericResponse<List<OrderReply>>>() {

            @Override
            public void onEmptyResultsFound() {
                LogUtils.log("onNoRepliesFound (getOrderReplies)");
                // An empty reply list falls back to the stored replies, or the empty state.
                getStoredOrderReplies(orderId);
            }

            @Override
            public void onGenericError(ErrorMessage error, String api) {
                LogUtils.log("onGenericError (postOrder) error : " + error.getMessage());
                getStoredOrderReplies(orderId);
            }

            @Override
            public void onInternetConnectionFailure() {
                LogUtils.log("onInternetConnectionFailure (getOrderReplies)");
                getStoredOrderReplies(orderId);
            }

            @Override
            public void onResponseResult(GenericResponse<List<OrderReply>> response) {
                LogUtils.log("Response (getOrderReplies) : " + response.toString());
                // The new replies are saved before the store is reread, so the second display
                // includes them.
                insertOrderRepliesLocally(orderId, response.getData());
                getStoredOrderReplies(orderId);
            }
        });
    }

    @Override
    public void getOrderWithId(int startFrom, int length, String phoneNumber, int orderId) {
        LogUtils.log("Request (getOrders) phone : " + phoneNumber);
        orderFound = false;

        ApiClient.create(mLocalStore.getToken())
                 .getOrders(startFrom, length, phoneNumber, new ApiCallback<GenericResponse<OrderSummary>>() {

                     @Override
                     public void onEmptyResultsFound() {
                         LogUtils.log("onNoRepliesFound (getOrders)");
                         getStoredOrdersLocally();
                     }

                     @Override
                     public void onGenericError(ErrorMessage error, String api) {
                         LogUtils.log("onGenericError (getOrders) error : " + error);
                         getStoredOrdersLocally();
                     }

                     @Override
                     public void onInternetConnectionFailure() {
                         LogUtils.log("onInternetConnectionFailure (getOrders)");
                         getStoredOrdersLocally();
                     }

                     @Override
                     public void onResponseResult(GenericResponse<OrderSummary> response) {
                         LogUtils.log("Response (getOrders) : " + response.toString());
                         // Pages build up in the shared list; a fetch from offset zero clears it
                         // first, so pages left by an earlier interrupted fetch are dropped.
                         if (startFrom == 0) {
                             temporaryList.clear();
                         }
                         temporaryList.addAll(response.getData().getOrders());
                         // The total is read from each page's response, so the stopping point
                         // follows the latest count the server gives.
                         int totalCount = response.getData().getTotalCount();
                         // Each page is searched, the last one too, so an order on the only page
                         // is found. The label lets the first match leave the loop in one break.
                         search:
                         {
                             if (!orderFound) {
                                 for (CustomerOrder order : response.getData().getOrders()) {
                                     if (order.getId() == orderId) {
                                         mPresenter.showOrder(buildOrder(order));
                                         orderFound = true;
                                         break search;
                                     }
                                 }
                             }
                         }
                         // Example with length 10 and totalCount 25: pages start at 0, 10 and 20,
                         // the list grows to 10, 20 and then 25, and only the third response
                         // saves. A list that grows past totalCount meets neither branch, so
                         // nothing is saved or shown.
                         if (temporaryList.size() < totalCount) {
                             // Later pages are fetched through getOrderWithId, so each page is
                             // searched for this order.
                             getOrderWithId(startFrom + length, length, phoneNumber, orderId);
                         } else if (temporaryList.size() == totalCount) {
                             // When the counts match, the whole set is saved, then shown from the
                             // store, and the list is emptied for the next fetch.
                             insertOrdersLocally(temporaryList);
                             getStoredOrdersLocally();
                             temporaryList.clear();
                         }
                     }
                 });
    }

    @Override
    public void getOrders(int startFrom, int length, String phoneNumber) {
        LogUtils.log("Request (getOrders) phone : " + phoneNumber);

        if (mLocalStore.areOrdersFetched()) {
            getStoredOrdersLocally();
            return;
        }

        ApiClient.create(mLocalStore.getToken())
                 .getOrders(startFrom, length, phoneNumber, new ApiCallback<GenericResponse<OrderSummary>>() {

                     @Override
                     public void onEmptyResultsFound() {
                         LogUtils.log("onNoRepliesFound (getOrders)");
                         getStoredOrdersLocally();
                     }

                     @Override
                     public void onGenericError(ErrorMessage error, String api) {
                         LogUtils.log("onGenericError (getOrders) error : " + error);
                         getStoredOrdersLocally();
                     }

                     @Override
                     public void onInternetConnectionFailure() {
                         LogUtils.log("onInternetConnectionFailure (getOrders)");
                         getStoredOrdersLocally();
                     }

                     @Override
                     public void onResponseResult(GenericResponse<OrderSummary> response) {
                         LogUtils.log("Response (getOrders) : " + response.toString());
                         // Offset zero marks a new fetch, so pages left from an earlier one are
                         // dropped.
                         if (startFrom == 0) {
                             temporaryList.clear();
                         }
                         temporaryList.addAll(response.getData().getOrders());
                         int totalCount = response.getData().getTotalCount();
                         if (temporaryList.size() < totalCount) {
                             // Each page call carries the next offset and checks the session flag
                             // again before asking the server.
                             getOrders(startFrom + length, length, phoneNumber);
                         } else if (temporaryList.size() == totalCount) {
                             insertOrdersLocally(temporaryList);
                             getStoredOrdersLocally();
                             temporaryList.clear();
                             // The flag is set only after a full save, so a fetch that stops
                             // partway goes to the server again on the next call.
                             mLocalStore.setOrdersFetched(true);
                         }
                     }
                 });
    }

    @Override
    public void getStoredOrderById(int orderId) {
        LogUtils.log("Request (getStoredOrderById) order id : " + orderId);
        OrderRepository.getInstance().fetchOrder(orderId, order -> {
            if (order != null) {
                LogUtils.log("Response (getStoredOrderById) order : " + order.toString());
                mPresenter.showOrder(order);
            } else {
                LogUtils.log("Request (getStoredOrderById) order id : " + orderId +
                                     " phone : " + mLocalStore.getUserName());
                getOrderWithId(0, 10, mLocalStore.getUserName(), orderId);
            }
        });
    }

    @Override
    public void postOrder(OrderRequest request) {
        LogUtils.log("Request (postOrder) : " + request.toString());

        ApiClient.create(mLocalStore.getToken()).createOrder(request, new ApiCallback<GenericResponse<Object>>() {

            @Override
            public void onEmptyResultsFound() {
                LogUtils.log("onNoRepliesFound (postOrder)");
                mPresenter.showNoOrders();
            }

            @Override
            public void onGenericError(ErrorMessage error, String api) {
                LogUtils.log("onGenericError (postOrder) error : " + error.getMessage());
                mPresenter.showError();
            }

            @Override
            public void onInternetConnectionFailure() {
                LogUtils.log("onInternetConnectionFailure (postOrder)");
                mPresenter.showError();
            }

            @Override
            public void onResponseResult(GenericResponse<Object> response) {
                LogUtils.log("Response (postOrder) : " + response.toString());
                mPresenter.onOrderPosted();
            }
        });
    }
}
