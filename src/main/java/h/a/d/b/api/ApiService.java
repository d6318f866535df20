/*
 * Declares the backend's HTTP endpoints for Retrofit, which generates the implementation that
 * ApiClient wraps. Each method returns an unexecuted Call; path placeholders are filled from @Path
 * arguments, and @Body objects are serialized by the converter configured on the Retrofit
 * instance.
 */
package h.a.d.b.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import api.request.GovernorateSearchRequest;
import api.request.MerchantInfoRequest;
import api.request.NearbyRequest;
import api.request.RateRequest;
import api.request.UserLocationRequest;
import api.response.GenericResponse;
import api.response.InvoiceItemsResponse;
import api.response.InvoicesResponse;
import api.response.MerchantLocationResponse;
import api.response.MerchantResponse;
import app.data.model.OrderReply;
import app.data.model.OrderSummary;

import java.util.List;

public interface ApiService {

    /**
     * Ends in a slash, as Retrofit requires of a base URL; the relative paths below have no
     * leading slash, so they are appended to its full path rather than replacing it.
     */
    String BASE_URL = "https://backend.example/api/";

    //--------------------- Home Calls ------------------

    @GET("Details/InvoiceItems/{group_id}")
    Call<InvoiceItemsResponse> getInvoiceItems(@Path("group_id") String group_id);

    @GET("Details/Invoices/{from}/{to}/{smart_number}")
    Call<InvoicesResponse> getInvoices(@Path("from") int from,
                                       @Path("to") int to,
                                       @Path("smart_number") String smartNumber);

    //--------------------- Branches Calls ------------------

    @POST("Details/NearestMerchant")
    Call<MerchantResponse> findNearestMerchant(@Body NearbyRequest body);

    /**
     * Like NearestMerchant and MerchantInfo, posts a JSON body and answers with MerchantResponse,
     * so one callback type fits all three.
     */
    @POST("Details/SearchByName")
    Call<MerchantResponse> searchByName(@Body GovernorateSearchRequest body);

    @POST("Details/MerchantInfo")
    Call<MerchantResponse> getMerchantInfo(@Body MerchantInfoRequest body);

    //--------------------- Order Calls ------------------

    @POST("order/{OrderDetails}/{CustomerName}/{PhoneNumber}/{Province}")
    Call<GenericResponse<Object>> createOrder(@Path("OrderDetails") String OrderDetails,
                                              @Path("CustomerName") String customerName,
                                              @Path("PhoneNumber") String phoneNumber,
                                              @Path("Province") int province);

    /**
     * Differs from createOrder's path only in segment count and method: three segments here under
     * GET, four there under POST.
     */
    @GET("order/{start}/{length}/{phoneNumber}")
    Call<GenericResponse<OrderSummary>> getOrders(@Path("start") int start,
                                                  @Path("length") int length,
                                                  @Path("phoneNumber") String phoneNumber
    );

    /**
     * Same path template as closeOrder below; only GET versus PUT tells the server which operation
     * is meant.
     */
    @GET("order/{orderId}")
    Call<GenericResponse<List<OrderReply>>> getOrderReplies(@Path("orderId") int orderId);

    @POST("Rate")
    Call<GenericResponse<Integer>> rateMerchant(@Body RateRequest body);

    /**
     * Carries no body; the order id in the path is the only input.
     */
    @PUT("order/{orderId}")
    Call<GenericResponse<Object>> closeOrder(@Path("orderId") int orderId);


    //--------------------- Location Calls ------------------

    @PUT("Details/LocationOfMerchant")
    Call<MerchantLocationResponse> updateMerchantLocation(@Body UserLocationRequest body);

}
