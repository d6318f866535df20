/*
 * Holds a single message field that this class gives no accessor.
 */
package api.response;

public class MessageResponse {
	private String message;

}
