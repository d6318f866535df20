/*
 * Sends port rating and nearby-port requests through a new LocationService for each call, and
 * turns each of the three callback outcomes into one call on the presenter passed to the
 * constructor. Each request and each outcome is logged first. On a generic error the presenter
 * also gets a UrlRequest that pairs the failed URL with the request body; on a connection failure
 * it gets none.
 */
package app.ports.data;

import com.google.gson.Gson;

import api.callback.BaseCallback;
import api.error.ErrorMessage;
import app.payroll.labels.LogUtils;
import app.ports.api.LocationService;
import app.ports.presenter.PortsPresenter;
import app.ports.response.NearestPortsResponse;
import app.ports.response.PortRatingResponse;
import app.ports.request.PortRatingRequest;
import app.request.UrlRequest;

public class PortDataSourceImpl implements PortDataSource {

    private PortsPresenter presenter;


    public PortDataSourceImpl(PortsPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void ratePort(PortRatingRequest request) {

        LogUtils.log("Request (ratePort) : " + request.toString());

        LocationService.create().ratePort(request, new BaseCallback<PortRatingResponse>() {
            @Override
            public void onResponseResult(PortRatingResponse response) {
                LogUtils.log("Response (ratePort) : " + response.toString());

                // Success comes from the server's flag in the response, not merely from getting a
                // reply.
                presenter.onRatePortResult(response.getSuccessful(), null);
            }

            @Override
            public void onGenericError(String url, ErrorMessage errorMessage) {

                LogUtils.log("onGenericError (ratePort) error : " + errorMessage.getMessage());
                // The request is serialised with Gson here, so the presenter receives the failed
                // URL together with its JSON body.
                presenter.onRatePortResult(false, new UrlRequest(url, new Gson().toJson(request)));
            }

            @Override
            public void onInternetConnectionFailure() {
                LogUtils.log("onInternetConnectionFailure (ratePort)");
                presenter.onRatePortResult(false, null);

            }
        });

    }

    @Override
    public void loadNearbyPorts(double  lat ,double lng) {

        LogUtils.log("Request (loadNearbyPorts) latitude : " + lat + " - longitude : " + lng);

        LocationService.create().getNearestPorts(lat, lng, new BaseCallback<NearestPortsResponse>() {
            @Override
            public void onResponseResult(NearestPortsResponse response) {
                LogUtils.log("Response (loadNearbyPorts) : " + response.toString());

                presenter.onNearbyPortsResult(true, response.getPorts(), null, null);
            }

            @Override
            public void onGenericError(String url, ErrorMessage errorMessage) {
                LogUtils.log("onGenericError (loadNearbyPorts) error : " + errorMessage.getMessage());

                // The body is built by hand, e.g. lat 24.7 and lng 46.6 give {lat:24.7,lng:46.6}.
                presenter.onNearbyPortsResult(false, null, errorMessage, new UrlRequest(url, "{lat:" + lat + ",lng:" + lng + "}"));
            }

            @Override
            public void onInternetConnectionFailure() {

                LogUtils.log("onInternetConnectionFailure (loadNearbyPorts)");

                ErrorMessage errorMessage = new ErrorMessage();
                // PortsPresenterImpl matches this exact text to choose the internet-error screen,
                // so the two strings must stay identical.
                errorMessage.withMessage("Internet Connection Failure");
                presenter.onNearbyPortsResult(false, null, errorMessage, null);
            }
        });
    }
}
