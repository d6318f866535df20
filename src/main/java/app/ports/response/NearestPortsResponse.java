/*
 * Body of the nearest-ports call; the JSON key "data" is mapped onto the ports list.
 */
package app.ports.response;

import com.google.gson.annotations.SerializedName;

import app.port.model.PortInfo;

import java.io.Serializable;
import java.util.List;

public class NearestPortsResponse implements Serializable{

    private String message;

    @SerializedName("data")
    private List<PortInfo> ports;

    public List<PortInfo> getPorts() {
        return ports;
    }
}
