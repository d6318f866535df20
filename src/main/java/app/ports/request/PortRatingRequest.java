/*
 * Request body for the port rating call. It has setters but no getters, so its fields are read
 * only by serialization and toString.
 */
package app.ports.request;

import java.io.Serializable;

public class PortRatingRequest implements Serializable {

    private String portId;

    private String userId;

    /**
     * No range check is made, so any int rating is sent as given.
     */
    private int rating;

    public void setPortId(String p_protId) {
        this.portId = p_protId;
    }

    public void setRating(int p_rating) {
        this.rating = p_rating;
    }

    public void setUserId(String p_userId) {
        this.userId = p_userId;
    }

    @Override
    public String toString() {
        return "PortRatingRequest{" +
                "portId='" + portId + '\'' +
                ", userId='" + userId + '\'' +
                ", rating=" + rating +
                '}';
    }
}
