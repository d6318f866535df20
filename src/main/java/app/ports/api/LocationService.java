/*
 * Wraps LocationApi so callers pass plain arguments and a callback. The constructor builds the API
 * proxy with ApiClient.createJsonAcceptRetrofit and no token. Each method creates a new Call and
 * enqueues it, so results come back asynchronously on the callback.
 */
package app.ports.api;

import api.callback.BaseCallback;
import api.client.ApiClient;

import retrofit2.Call;

import app.ports.request.PortRatingRequest;
import app.ports.response.NearestPortsResponse;
import app.ports.response.PortRatingResponse;

public class LocationService {

    private LocationApi mApiInterface ;

    /**
     * Public, so create and direct construction give the same configuration.
     */
    public LocationService(){
        mApiInterface = ApiClient.createJsonAcceptRetrofit(LocationApi.BASE_URL).create(LocationApi.class);

    }

    public static LocationService create() {
        return new LocationService();
    }


    public void getNearestPorts(Double p_latitude, Double p_longitude, BaseCallback<NearestPortsResponse> p_callback) {

        Call<NearestPortsResponse> call = mApiInterface.getNearestPorts(p_latitude, p_longitude);

        call.enqueue(p_callback);
    }


    public void ratePort(PortRatingRequest p_request, BaseCallback<PortRatingResponse> p_callback) {

        // The request object is serialized as the request body.
        Call<PortRatingResponse> call = mApiInterface.rateport(p_request);

        call.enqueue(p_callback);
    }
}
