/*
 * Wraps UserApi with a token-bearing client, enqueueing notification fetches and topic
 * subscriptions to the given callback.
 */
package ralrofen.service;

import api.callback.BaseCallback;
import api.callback.GenericApiResponse;
import api.client.ApiClient;
import ralrofen.api.UserApi;
import h.a.d.a.response.NotificationsResponse;

public class UserService {
    private UserApi mApiInterface;

    private UserService(String accessToken) {
        mApiInterface = ApiClient.createRetrofitWithToken(UserApi.BASE_URL, accessToken)
                .create(UserApi.class);
    }

    public static UserService create(String accessToken) {
        return new UserService(accessToken);
    }

    /**
     * from is placed in the URL path as its decimal text; this method does not check its range.
     */
    public void getNotifications(long from, final BaseCallback<NotificationsResponse> callback) {
        mApiInterface.getNotifications(from).enqueue(callback);
    }

    public void subscribeToTopic(String topic, final BaseCallback<GenericApiResponse> callback) {
        // topic is URL-encoded into the path, so a name with "/" is sent as %2F instead of adding
        // a segment.
        mApiInterface.subscribeToTopic(topic).enqueue(callback);
    }
}
