package app.ports.data;

import app.ports.request.PortRatingRequest;

/**
 * Datasource for all ports interactions with the remote api service
 */
public interface PortDataSource {


    /**
     * Result is reported asynchronously through the presenter, not returned.
     */
    void ratePort(PortRatingRequest request);

    void loadNearbyPorts(double lat, double lng);
}
