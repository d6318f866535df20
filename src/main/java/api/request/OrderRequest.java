/*
 * An order body with Lombok getters and setters for every field, which Gson writes under the
 * annotated capitalized keys. An unset province goes out as 0, and null strings are omitted under
 * Gson's defaults.
 */
package api.request;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Accessors(prefix = {""})
@Getter
@Setter
public class OrderRequest {

    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @SerializedName("Province")
    private int province;
    @SerializedName("OrderDetails")
    private String orderDetails;

    @Override
    public String toString() {
        return new GsonBuilder().setPrettyPrinting().setLenient().create().toJson(this);
    }
}
