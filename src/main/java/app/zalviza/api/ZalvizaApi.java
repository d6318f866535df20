/*
 * Retrofit interface for the Zalviza endpoints under two base URLs. ZalvizaAuthService binds it to
 * AUTH_BASE_URL for the token call, and ZalvizaService binds it to BASE_URL for the customer and
 * bill calls. Each proxy is meant to use only the methods that match its own base.
 */
package app.zalviza.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import app.bills.model.BillSummary;
import app.bills.model.Bill;
import app.bills.model.CustomerInfo;
import app.bills.model.HomeSummary;
import app.zalviza.model.AuthResponse;
import app.zalviza.model.ZalvizaResponse;

import java.util.List;

public interface ZalvizaApi {

    String AUTH_BASE_URL = "https://backend.example/api/zalviza/";
    /**
     * This base names port 88 explicitly.
     */
    String BASE_URL = "https://billing.example:88/v1/api/Customer/";

    @GET("GetCustomerInformation")
    Call<ZalvizaResponse<CustomerInfo>> getCustomerInformation();

    @GET("GetHome")
    Call<ZalvizaResponse<HomeSummary>> getHome();

    @GET("SearchBill")
    Call<ZalvizaResponse<Bill>> searchBill(@Query("payId") String p_billNumber);

    /**
     * The header value is sent exactly as passed; ZalvizaAuthService adds the "Token " prefix
     * before calling.
     */
    @GET("token")
    Call<AuthResponse> getToken(@Header("Authorization") String p_ralrofenToken);

    /**
     * start, end and type are filled by ZalvizaService from a BillsFilter.
     */
    @GET("GetAllBills")
    Call<ZalvizaResponse<List<Bill>>> getAllBills(
            @Query("start") int p_start,
            @Query("end") int p_end,
            @Query("type") int p_type);

    @GET("GetBillsCountByProvider")
    Call<ZalvizaResponse<List<BillSummary>>> getBillsCountByProvider();


    @GET("GetProviderBills")
    Call<ZalvizaResponse<List<Bill>>> getProviderBills(
            @Query("providerId") String p_providerId,
            @Query("start") int p_start,
            @Query("end") int p_end,
            @Query("type") int p_type);
}
