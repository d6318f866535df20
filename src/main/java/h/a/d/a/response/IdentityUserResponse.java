/*
 * Adds a token to the shared response base, readable through getToken.
 */
package h.a.d.a.response;

import api.callback.GenericApiResponse;

public class IdentityUserResponse extends GenericApiResponse {
    private String token;

    public String getToken() {
        return token;
    }

    /**
     * Shows only the token, not any base-class fields.
     */
    @Override
    public String toString() {
        return "IdentityUserResponse{" +
                "token='" + token + '\'' +
                '}';
    }
}
