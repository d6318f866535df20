/*
 * Four callbacks for the outcome of a fingerprint check: lockout, failure, no sensor, success.
 */
package app.notifications.contract;

public interface ActionHandler {

    void onLockout();

    void onAuthenticationFailed();

    void onFingerprintUnavailable();

    void onAuthenticationSucceeded();

}
