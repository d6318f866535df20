/*
 * Wraps UserProfileApi for check-in, location and token updates and profile fetching; each method
 * forwards its request object unchanged and enqueues the call to the given callback. The access
 * token is bound when create builds the client, so after a token change callers need a new
 * instance.
 */
package ralrofen.service;

import api.callback.BaseCallback;
import api.callback.GenericApiResponse;
import api.client.ApiClient;
import ralrofen.api.UserProfileApi;
import h.a.d.a.request.GeoPoint;
import h.a.d.a.request.TokenRequest;
import h.a.d.a.response.MessageHolder;
import h.a.d.a.response.UserProfileResponse;
import com.app.domain.common.model.CheckInRequest;

public class UserProfileService {
    private UserProfileApi mApiInterface;

    private UserProfileService(String accessToken) {
        mApiInterface = ApiClient.createRetrofitWithToken(UserProfileApi.BASE_URL, accessToken)
                .create(UserProfileApi.class);
    }

    public static UserProfileService create(String accessToken) {
        return new UserProfileService(accessToken);
    }

    public void checkIn(CheckInRequest request, final BaseCallback<MessageHolder> callback) {
        mApiInterface.checkIn(request).enqueue(callback);
    }

    public void updateFirebaseToken(TokenRequest request, final BaseCallback<GenericApiResponse> callback) {
        mApiInterface.updateFirebaseToken(request).enqueue(callback);
    }

    public void updateLocation(GeoPoint request, final BaseCallback<GenericApiResponse> callback) {
        mApiInterface.updateLocation(request).enqueue(callback);
    }

    /**
     * No user id is sent, so which profile is returned depends only on the client built from the
     * access token.
     */
    public void getProfile(final BaseCallback<UserProfileResponse> callback) {
        mApiInterface.getProfile().enqueue(callback);
    }
}
