package app.zalviza.auth;

/**
 * Receives a portal token and exchanges it for a Zalviza session.
 */
public interface AuthPresenter {

    void requestToken(String token);
}
