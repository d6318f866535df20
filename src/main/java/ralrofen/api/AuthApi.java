/*
 * Retrofit endpoints for changing a signed-in user's mobile number and password; AuthService
 * creates them with an access token and fills the request bodies.
 */
package ralrofen.api;

import api.callback.GenericApiResponse;
import h.a.d.a.request.ChangeMobileRequest;
import h.a.d.a.request.MobileWrapper;
import h.a.d.a.request.PasswordRequest;
import h.a.d.a.response.IdentityUserResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthApi {
    String BASE_URL = "https://backend.example/api/auth/";
    /**
     * Same value as UserProfileApi.SECURITY_TOKEN_HEADER; none of the methods here take it as a
     * parameter.
     */
    String SECURITY_TOKEN_HEADER = "Authorization";

    @POST("change-mobile")
    Call<IdentityUserResponse> changeMobile(@Body ChangeMobileRequest request);

    @POST("change-password")
    Call<GenericApiResponse> changePassword(@Body PasswordRequest request);

    @POST("request-mobile-change")
    Call<GenericApiResponse> requestMobileChange(@Body MobileWrapper mobileNumber);
}
