/*
 * Holds one token string, set after construction, with no getter.
 */
package h.a.d.a.request;

public class TokenRequest {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

}
