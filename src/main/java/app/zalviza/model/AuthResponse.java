package app.zalviza.model;

/**
 * Answer of the Zalviza token exchange: the bills token issued for the portal token.
 */
public class AuthResponse {

    private String token;

    /**
     * Has no setter; the value comes only from the response.
     */
    public String getToken() {
        return token;
    }
}
