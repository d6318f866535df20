/*
 * A setter-only body holding a coordinate pair plus From and Length counts. Gson writes the
 * coordinates under Lng and Lat, and toString prints the pretty-printed JSON.
 */
package api.request;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import lombok.Setter;
import lombok.experimental.Accessors;

@Accessors(prefix = {""})
public class NearbyRequest {
	@Setter
	@SerializedName("Lng")
	private double longitude ;

	@Setter
	@SerializedName("Lat")
	private double latitude;

	@Setter
	@SerializedName("From")
	private int from;

	@Setter
	@SerializedName("Length")
	private int length ;

	@Override
	public String toString() {
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}
}
