/*
 * A setter-only request body that Gson writes under the capitalized names in the annotations.
 * Under Gson's defaults a null search or governorateId is left out of the JSON. toString prints
 * the pretty-printed form.
 */
package api.request;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import lombok.Setter;
import lombok.experimental.Accessors;

@Accessors(prefix = {""})
public class GovernorateSearchRequest {
    @Setter
    @SerializedName("From")
    private int from;

    @Setter
    @SerializedName("GoverernorateId")
    private Object governorateId ;

    @Setter
    @SerializedName("Length")
    private int length ;

    @Setter
    @SerializedName("Search")
    private String search ;

    @Override
    public String toString() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }
}
