/*
 * Retrofit endpoints for card and account balances, account suspension and listing financial
 * accounts; AccountService builds them with an access token and enqueues each Call.
 */
package ralrofen.api;

import h.a.d.a.response.QiCardBalanceResponse;
import h.a.d.a.response.GetAllAccountsResponse;
import h.a.d.a.response.StatusResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AccountApi {
    /**
     * Retrofit requires this to end in a slash; getMcBalance("12") then resolves to
     * account/mc/balance/12 under it.
     */
    String BASE_URL = "https://backend.example/api/";

    @GET("account/qicard/balance/{cardNumber}")
    Call<QiCardBalanceResponse> getCardBalance(@Path("cardNumber") String cardNumber);

    @GET("account/mc/balance/{accNum}")
    Call<QiCardBalanceResponse> getMcBalance(@Path("accNum") String accountNumber);

    @POST("account/mc/suspend/{accNum}")
    Call<StatusResponse> suspendMcAccount(@Path("accNum") String accountNumber);

    @POST("account/qicard/suspend/{cardNumber}")
    Call<StatusResponse> suspendCard(@Path("cardNumber") String cardNumber);

    @GET("auth/financial-accounts")
    Call<GetAllAccountsResponse> getFinancialAccounts();
}
