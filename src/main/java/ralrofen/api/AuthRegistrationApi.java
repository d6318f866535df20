/*
 * Retrofit endpoints for registration, activation, login, password reset and code resending, each
 * posting a JSON body. AuthRegistrationService builds them without passing any access token.
 */
package ralrofen.api;

import api.callback.GenericApiResponse;
import h.a.d.a.request.LoginUserRequest;
import h.a.d.a.request.MobileHolder;
import h.a.d.a.request.ResetPasswordRequest;
import h.a.d.a.request.VerificationRequest;
import h.a.d.a.response.IdentityUserResponse;
import com.app.domain.common.model.CustomerDetails;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthRegistrationApi {
    /**
     * Same base as AuthApi; the two interfaces split the auth/ paths between a client built
     * without a token and one built with it.
     */
    String BASE_URL = "https://backend.example/api/auth/";

    @POST("register-user")
    Call<IdentityUserResponse> registerUser(@Body CustomerDetails customerDetails);

    @POST("reset-password")
    Call<IdentityUserResponse> resetPassword(@Body ResetPasswordRequest request);

    @POST("activate")
    Call<IdentityUserResponse> activate(@Body VerificationRequest request);

    @POST("request-password-reset")
    Call<GenericApiResponse> requestPasswordReset(@Body MobileHolder mobileHolder);

    @POST("resend-code")
    Call<GenericApiResponse> resendCode(@Body MobileHolder mobileHolder);

    @POST("login")
    Call<IdentityUserResponse> login(@Body LoginUserRequest loginRequest);
}
