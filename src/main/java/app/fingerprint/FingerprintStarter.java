package app.fingerprint;

import app.notifications.contract.ActionHandler;

/**
 * Starts a fingerprint scan that reports to the handler: onReset when a finger is recognised,
 * onOpen when a scan is not recognised, onClose when the sensor locks out after too many failures,
 * and onTick when the sensor cannot be used.
 */
public interface FingerprintStarter {

    /**
     * Can report before this call returns when no scan can start.
     */
    void startAuthentication(ActionHandler handler);
}
