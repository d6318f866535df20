/*
 * Single no-argument callback, called when a token request has finished.
 */
package app.listeners;

public interface SimpleCallback {
    public void onTokenRequestFinished();
}
