/*
 * Body of the rate call; only the success flag has a getter, while message appears only in
 * toString.
 */
package app.ports.response;

import java.io.Serializable;

public class PortRatingResponse implements Serializable {

    private String message;

    private boolean successful;


    public boolean getSuccessful() {
        return successful;
    }

    @Override
    public String toString() {
        return "PortRatingResponse{" +
                "successful=" + successful +
                ", message='" + message + '\'' +
                '}';
    }
}
