package app.fingerprint;

import app.notifications.contract.ActionHandler;

/**
 * Starts a fingerprint scan that reports to the handler: onAuthenticationSucceeded when a finger
 * is recognised, onAuthenticationFailed when a scan is not recognised, onLockout when the sensor
 * locks out after too many failures, and onFingerprintUnavailable when the sensor cannot be used.
 */
public interface FingerprintStarter {

    /**
     * May be called again; FingerprintAuthenticator then cancels the scan from the earlier call.
     */
    void startAuthentication(ActionHandler handler);
}
