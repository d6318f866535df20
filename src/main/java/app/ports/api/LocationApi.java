/*
 * Retrofit interface for the locations service: one POST that rates a port and one GET that finds
 * the nearest ports.
 */
package app.ports.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import app.ports.request.PortRatingRequest;
import app.ports.response.NearestPortsResponse;
import app.ports.response.PortRatingResponse;

public interface LocationApi  {

    String BASE_URL = "https://locator.example/api/locations/";

    @POST("rate")
    Call<PortRatingResponse> rateport(@Body PortRatingRequest p_portRating);

    /**
     * Latitude and longitude are sent as the lat and lon query parameters; Retrofit leaves a null
     * value out of the query string.
     */
    @GET("nearest")
    Call<NearestPortsResponse> getNearestPorts(@Query("lat") Double p_latitude, @Query("lon") Double p_longitude);
}
