/*
 * Holds one location: merchant id, latitude and longitude as strings, distance, rating and name.
 * getDistance returns the dist field; with no setters, values come from reflection, as Gson does,
 * or stay at null and 0.0.
 */
package app.port.model;

public class PortInfo {
    private String merchantId;
    private String lat;
    private String lon;
    private double dist;
    private double rating;
    private String portName;

    public double getDistance() {
        return dist;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPortName() {
        return portName;
    }

    public double getRating() {
        return rating;
    }

    @Override
    public String toString() {
        return "PortInfo{" +
                "merchantId='" + merchantId + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", dist=" + dist +
                ", rating=" + rating +
                ", portName='" + portName + '\'' +
                '}';
    }
}
