/*
 * Wraps a typed payload with an error flag and a message. Only data has a getter, so callers can
 * read the payload but not the flag or the message.
 */
package api.response;

import lombok.Getter;
import lombok.experimental.Accessors;

@Accessors(prefix = {""})
public class GenericResponse<T> {

	private boolean error;

	private String message;

	@Getter
	private T data;

	@Override
	public String toString() {
		return "AqsatiGenericResponse{" +
				"error=" + error +
				", message='" + message + '\'' +
				", data=" + data +
				'}';
	}
}
