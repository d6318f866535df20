/*
 * Holds one message; @Expose counts only when Gson is set to exclude unexposed fields.
 */
package h.a.d.a.response;

import com.google.gson.annotations.Expose;

public class MessageHolder {
    @Expose
    private String message;
}
