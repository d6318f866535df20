/*
 * Holds an API error's code, status and message. withCode and withMessage each set a field and
 * return the same object, so a fallback error can be built in one chained expression. status has
 * no accessor and appears only in toString.
 */
package api.error;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Accessors(prefix = {""})
public class ErrorMessage {
    @Getter @Setter
    private int code;
    private int status;
    @Getter @Setter
    private String message;

    public ErrorMessage withCode(int code) {
        setCode(code);
        return this;
    }

    public ErrorMessage withMessage(String message) {
        setMessage(message);
        return this;
    }

    @Override
    public String toString() {
        return "ErrorMessage{" +
                "code=" + code +
                ", status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
