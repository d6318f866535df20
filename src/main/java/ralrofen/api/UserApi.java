/*
 * Retrofit endpoints for reading notifications and subscribing to a topic, used by UserService
 * with an access token.
 */
package ralrofen.api;

import api.callback.GenericApiResponse;
import h.a.d.a.response.NotificationsResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserApi {
    String BASE_URL = "https://backend.example/api/user/";

    /**
     * Retrofit writes the long with String.valueOf, so 1234 gives get-notifications/1234.
     */
    @GET("get-notifications/{date}")
    Call<NotificationsResponse> getNotifications(@Path("date") long date);

    @POST("subscribe-topic/{topic}")
    Call<GenericApiResponse> subscribeToTopic(@Path("topic") String topic);
}
