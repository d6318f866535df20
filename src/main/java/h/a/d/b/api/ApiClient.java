/*
 * Turns typed request objects and plain arguments into asynchronous HTTP calls on the endpoints
 * ApiService declares. The private constructor builds the Retrofit service from a token, and
 * create is the only way to get an instance, so a changed token needs a new client. Every method
 * follows one path: ask mApiInterface for a Call, enqueue it, and let the supplied ApiCallback
 * route the outcome to its result, error or failure hook.
 */
package h.a.d.b.api;

import api.request.GovernorateSearchRequest;
import api.request.MerchantInfoRequest;
import api.request.NearbyRequest;
import api.request.OrderRequest;
import api.request.RateRequest;
import api.request.UserLocationRequest;
import api.response.GenericResponse;
import api.response.InvoiceItemsResponse;
import api.response.InvoicesResponse;
import api.response.MerchantLocationResponse;
import api.response.MerchantResponse;
import h.a.d.b.callback.ApiCallback;
import app.data.model.OrderReply;
import app.data.model.OrderSummary;

import java.util.List;

public class ApiClient {

    /**
     * Retrofit proxy for ApiService; each method call on it yields a fresh single-use Call, so
     * repeated requests never reuse one.
     */
    private ApiService mApiInterface;

    /**
     * The token is fixed here for the instance's lifetime; how it is attached to requests is left
     * to createRetrofitWithToken.
     */
    private ApiClient(String token) {
        mApiInterface = api.client.ApiClient
                .createRetrofitWithToken(ApiService.BASE_URL, token)
                .create(ApiService.class);
    }

    // --------------------- Creator ---------------------

    public static ApiClient create(String token) {
        return new ApiClient(token);
    }

    // --------------------- Home Calls ---------------------

    public void closeOrder(int orderId, ApiCallback<GenericResponse<Object>> apiCallback) {
        // Returns at once; the outcome arrives later through apiCallback, whose final onResponse
        // and onFailure dispatch to its abstract hooks.
        mApiInterface.closeOrder(orderId).enqueue(apiCallback);
    }

    public void getInvoiceItems(String group_id, ApiCallback<InvoiceItemsResponse> apiCallback) {
        mApiInterface.getInvoiceItems(group_id).enqueue(apiCallback);
    }

    public void getInvoices(int from, int to, String smartNumber, ApiCallback<InvoicesResponse> apiCallback) {
        // Arguments become path segments in order, e.g. from 0, to 20 and smartNumber "77" request
        // Details/Invoices/0/20/77.
        mApiInterface.getInvoices(from, to, smartNumber).enqueue(apiCallback);
    }

    // --------------------- Branches Calls ---------------------

    public void searchByName(GovernorateSearchRequest governorateSearchRequest, ApiCallback<MerchantResponse> apiCallback) {
        mApiInterface.searchByName(governorateSearchRequest).enqueue(apiCallback);
    }

    public void findNearestMerchant(NearbyRequest nearbyRequest, ApiCallback<MerchantResponse> apiCallback) {
        mApiInterface.findNearestMerchant(nearbyRequest).enqueue(apiCallback);
    }

    // --------------------- Order Calls ------------------

    public void getOrderReplies(int orderId, ApiCallback<GenericResponse<List<OrderReply>>> apiCallback) {
        mApiInterface.getOrderReplies(orderId).enqueue(apiCallback);
    }

    public void getOrders(int start, int length, String phoneNumber, ApiCallback<GenericResponse<OrderSummary>> apiCallback) {
        // start and length precede the phone number in the path, e.g. 10, 5 and p give
        // order/10/5/p.
        mApiInterface.getOrders(start, length, phoneNumber).enqueue(apiCallback);
    }

    // --------------------- Branches Calls ---------------------

    public void getMerchantInfo(MerchantInfoRequest merchantInfoRequest, ApiCallback<MerchantResponse> apiCallback) {
        mApiInterface.getMerchantInfo(merchantInfoRequest).enqueue(apiCallback);
    }

    /**
     * Unpacks the OrderRequest into four path values because the service method declares no body;
     * Retrofit percent-encodes each, so a slash in the customer name is sent as %2F.
     */
    public void createOrder(OrderRequest orderRequest, ApiCallback<GenericResponse<Object>> apiCallback) {
        mApiInterface.createOrder(orderRequest.getOrderDetails(),
                orderRequest.getCustomerName(),
                orderRequest.getPhoneNumber(),
                orderRequest.getProvince()
        ).enqueue(apiCallback);
    }

    public void rateMerchant(RateRequest rateRequest, ApiCallback<GenericResponse<Integer>> apiCallback) {
        mApiInterface.rateMerchant(rateRequest).enqueue(apiCallback);
    }

    public void updateMerchantLocation(UserLocationRequest userLocationRequest, ApiCallback<MerchantLocationResponse> apiCallback) {
        mApiInterface.updateMerchantLocation(userLocationRequest).enqueue(apiCallback);
    }
}
