/*
 * With no SerializedName annotations, Gson uses the field names rate and merchantId as JSON keys.
 */
package api.request;

import lombok.Setter;
import lombok.experimental.Accessors;

@Accessors(prefix = {""})
public class RateRequest {
	@Setter
	private int rate , merchantId;

	@Override
	public String toString() {
		return "RateRequest{" +
				"rate=" + rate +
				", merchantId=" + merchantId +
				'}';
	}
}
