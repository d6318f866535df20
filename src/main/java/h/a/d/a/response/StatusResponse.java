/*
 * Maps code, message and successful JSON keys onto private fields, which no accessor here exposes.
 */
package h.a.d.a.response;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("code")
    private Long mCode;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("successful")
    private Boolean mSuccessful;
}
