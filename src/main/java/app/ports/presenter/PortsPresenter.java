/*
 * Links views to the port data source: views start work with ratePort and loadNearbyPorts, and the
 * data source reports back through the two result methods.
 */
package app.ports.presenter;

import java.util.List;

import api.error.ErrorMessage;
import app.port.model.PortInfo;
import app.request.UrlRequest;

public interface PortsPresenter {

    void onRatePortResult(boolean success, UrlRequest urlRequest);

    void onNearbyPortsResult(boolean success, List<PortInfo> ports, ErrorMessage errorMessage, UrlRequest urlRequest );

    void ratePort(PortInfo port, int rating);

    void loadNearbyPorts();
}
