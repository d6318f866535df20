/*
 * Retrofit endpoints for fetching an account statement and registering an account number under the
 * mc path; McAccountService builds them through ApiClient.createRetrofitWithTimeout.
 */
package ralrofen.api;

import api.callback.GenericApiResponse;
import h.a.d.a.request.AccountNumberRequest;
import h.a.d.a.response.StatementResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface McAccountApi {
    String BASE_URL = "https://backend.example/api/account/mc/";

    /**
     * getStatement("77") resolves to account/mc/statement/77 under the base URL.
     */
    @GET("statement/{accountNumber}")
    Call<StatementResponse> getStatement(@Path("accountNumber") String accountNumber);

    @POST("register")
    Call<GenericApiResponse> register(@Body AccountNumberRequest request);
}
