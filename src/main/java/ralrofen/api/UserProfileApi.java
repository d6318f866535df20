/*
 * Retrofit endpoints for check-in, location and push-token updates and for fetching the user
 * profile; UserProfileService creates them with an access token.
 */
package ralrofen.api;

import api.callback.GenericApiResponse;
import h.a.d.a.request.GeoPoint;
import h.a.d.a.request.TokenRequest;
import h.a.d.a.response.MessageHolder;
import h.a.d.a.response.UserProfileResponse;
import com.app.domain.common.model.CheckInRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserProfileApi {
    /**
     * Same base URL as UserApi, so both interfaces address the same user/ path space.
     */
    String BASE_URL = "https://backend.example/api/user/";
    String SECURITY_TOKEN_HEADER = "Authorization";

    @POST("check-in")
    Call<MessageHolder> checkIn(@Body CheckInRequest checkInRequest);

    @POST("update-location")
    Call<GenericApiResponse> updateLocation(@Body GeoPoint location);

    @POST("update-firebase-token")
    Call<GenericApiResponse> updateFirebaseToken(@Body TokenRequest request);

    @GET("get-profile")
    Call<UserProfileResponse> getProfile();
}
