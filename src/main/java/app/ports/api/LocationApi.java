package app.ports.api;

import g.b_2;
import app.annotations.a_2;
import app.annotations.e_2;
import app.annotations.l;
import app.annotations.q;

import app.ports.request.PortRatingRequest;
import app.ports.response.NearestPortsResponse;
import app.ports.response.PortRatingResponse;

public interface LocationApi  {

    /**
     * Paths "rate" and "nearest" resolve under this base, so the trailing slash is needed.
     */
    String BASE_URL = "https://locator.example/api/locations/";

    @l("rate")
    b_2<PortRatingResponse> rateport(@a_2 PortRatingRequest p_portRating);

    /**
     * The coordinates are boxed Doubles, so either one can be passed as null.
     */
    @e_2("nearest")
    b_2<NearestPortsResponse> getNearestPorts(@q("lat") Double p_latitude, @q("lon") Double p_longitude);
}
