/*
 * Wraps AuthApi for a signed-in user's mobile and password changes, with the access token fixed at
 * create time. requestMobileChange posts only a number, while changeMobile posts a number together
 * with a code. Each call is enqueued to the given callback.
 */
package ralrofen.service;

import api.callback.BaseCallback;
import api.callback.GenericApiResponse;
import api.client.ApiClient;
import ralrofen.api.AuthApi;
import h.a.d.a.request.ChangeMobileRequest;
import h.a.d.a.request.MobileWrapper;
import h.a.d.a.request.PasswordRequest;
import h.a.d.a.response.IdentityUserResponse;

public class AuthService {
    private AuthApi mApiInterface;

    private AuthService(String accessToken) {
         mApiInterface = ApiClient.createRetrofitWithToken(AuthApi.BASE_URL, accessToken)
                .create(AuthApi.class);
    }

    public static AuthService create(String accessToken) {
        return new AuthService(accessToken);
    }

    public void changeMobile(String mobileNumber ,String code, final BaseCallback<IdentityUserResponse> callback) {
        // Both fields are set before enqueue; no argument is checked, so nulls go into the body
        // unchanged.
        ChangeMobileRequest changeMobileRequest = new ChangeMobileRequest();
        changeMobileRequest.setCode(code);
        changeMobileRequest.setNewMobileNumber(mobileNumber);

        mApiInterface.changeMobile(changeMobileRequest).enqueue(callback);
    }

    public void changePassword(PasswordRequest request, final BaseCallback<GenericApiResponse> callback) {
        mApiInterface.changePassword(request).enqueue(callback);
    }

    public void requestMobileChange(
            String mobileNumber,
            final BaseCallback<GenericApiResponse> callback
    ) {
        // MobileWrapper here, not the MobileHolder that AuthRegistrationService uses for its
        // mobile-only requests.
        MobileWrapper mobileWrapper = new MobileWrapper();
        mobileWrapper.withMobile(mobileNumber);
        mApiInterface.requestMobileChange(mobileWrapper).enqueue(callback);
    }
}
