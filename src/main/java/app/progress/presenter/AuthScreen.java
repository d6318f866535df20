/*
 * Contract for asking for an auth token and reporting whether one arrived.
 */
package app.progress.presenter;

public interface AuthScreen {

    void onTokenResult(boolean received);

    void requestToken(String token);
}
