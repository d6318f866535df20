/*
 * Wraps AuthRegistrationApi for sign-up and sign-in, built with createJsonAcceptRetrofit and no
 * access token. Some methods take ready request objects, while activate, requestPasswordReset and
 * resendCode build their request body from a mobile number. Each call is enqueued asynchronously
 * and reports to the given callback.
 */
package ralrofen.service;

import api.callback.BaseCallback;
import api.callback.GenericApiResponse;
import api.client.ApiClient;
import ralrofen.api.AuthRegistrationApi;
import h.a.d.a.request.LoginUserRequest;
import h.a.d.a.request.MobileHolder;
import h.a.d.a.request.ResetPasswordRequest;
import h.a.d.a.request.VerificationRequest;
import h.a.d.a.response.IdentityUserResponse;
import com.app.domain.common.model.CustomerDetails;

public class AuthRegistrationService {
    private AuthRegistrationApi mApiInterface;

    private AuthRegistrationService() {
        mApiInterface = ApiClient.createJsonAcceptRetrofit(AuthRegistrationApi.BASE_URL)
                .create(AuthRegistrationApi.class);
    }

    public static AuthRegistrationService create() {
        return new AuthRegistrationService();
    }

    public void activate(String mobileNumber, String code, final BaseCallback<IdentityUserResponse> callback) {
        // A fresh request object per call, so concurrent activations share no state; the with...
        // results are discarded and this same instance is sent.
        VerificationRequest verificationRequest = new VerificationRequest();
        verificationRequest.withMobile(mobileNumber);
        verificationRequest.withCode(code);
        mApiInterface.activate(verificationRequest).enqueue(callback);
    }

    public void login(LoginUserRequest data, final BaseCallback<IdentityUserResponse> callback) {
        mApiInterface.login(data).enqueue(callback);
    }

    public void registerUser(CustomerDetails data, final BaseCallback<IdentityUserResponse> callback) {
        mApiInterface.registerUser(data).enqueue(callback);
    }

    public void requestPasswordReset(String mobileNumber, final BaseCallback<GenericApiResponse> callback) {
        // requestPasswordReset and resendCode send the same MobileHolder shape to different
        // endpoints; the mobile number goes in unchanged, with no formatting or null check.
        MobileHolder mobileHolder = new MobileHolder();
        mobileHolder.withMobile(mobileNumber);
        mApiInterface.requestPasswordReset(mobileHolder)
                    .enqueue(callback);
    }

    public void resendCode(String mobileNumber, final BaseCallback<GenericApiResponse> callback) {
        MobileHolder mobileHolder = new MobileHolder();
        mobileHolder.withMobile(mobileNumber);
        mApiInterface.resendCode(mobileHolder)
                .enqueue(callback);
    }

    public void resetPassword(ResetPasswordRequest request, final BaseCallback<IdentityUserResponse> callback) {
        mApiInterface.resetPassword(request).enqueue(callback);
    }
}
