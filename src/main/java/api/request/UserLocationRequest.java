/*
 * A setter-only body pairing a user id with a coordinate under the keys Latitude, Longitude and
 * UserId. Unset doubles and an unset id go out as 0.
 */
package api.request;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import lombok.Setter;
import lombok.experimental.Accessors;

@Accessors(prefix = {""})
public class UserLocationRequest {
	@Setter
	@SerializedName("Latitude")
	private double latitude;

	@Setter
	@SerializedName("Longitude")
	private double longitude;

	@Setter
	@SerializedName("UserId")
	private int userId;

	@Override
	public String toString() {
		return new GsonBuilder().setLenient().setPrettyPrinting().create().toJson(this);
	}
}
