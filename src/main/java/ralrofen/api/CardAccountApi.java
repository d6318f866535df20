/*
 * Single Retrofit endpoint that posts an account number to qicard/register; CardAccountService
 * calls it with an access token.
 */
package ralrofen.api;

import api.callback.GenericApiResponse;
import h.a.d.a.request.AccountNumberRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CardAccountApi {
    String BASE_URL = "https://backend.example/api/account/qicard/";

    @POST("register")
    Call<GenericApiResponse> register(@Body AccountNumberRequest request);
}
