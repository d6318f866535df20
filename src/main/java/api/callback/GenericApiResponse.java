/*
 * Carries a code, a message and a success flag. Only the flag is exposed, through the Lombok
 * getter isSuccessful, and toString prints all three.
 */
package api.callback;

import lombok.Getter;
import lombok.experimental.Accessors;

@Accessors(prefix = {""})
public class GenericApiResponse {
    private int code;

    private String message;

    @Getter
    private boolean successful;

    @Override
    public String toString() {
        return
                "GenericApiResponse{" +
                        "code=" + code +
                        ", message='" + message + '\'' +
                        ", successful=" + successful +
                        '}';
    }
}
