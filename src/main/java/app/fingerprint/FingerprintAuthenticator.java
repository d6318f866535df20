/*
 * Wraps the device's fingerprint sensor behind FingerprintStarter. Each start first cancels the
 * earlier scan, then either reports at once that the sensor cannot be used or begins a new scan.
 * Every scan carries its own cancellation signal, so errors from a cancelled scan are dropped and
 * never reach the handler.
 */
package app.fingerprint;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import app.notifications.contract.ActionHandler;
import app.payroll.labels.LogUtils;

/**
 * Fingerprint scan on the device's sensor through FingerprintManagerCompat. Each start cancels the
 * scan still running from an earlier start, so one handler gets the results.
 */
public class FingerprintAuthenticator implements FingerprintStarter {

    private final FingerprintManagerCompat fingerprintManager;
    /**
     * The signal of the latest scan; it is null until the first scan starts.
     */
    private CancellationSignal cancellationSignal;

    public FingerprintAuthenticator(Activity activity) {
        fingerprintManager = FingerprintManagerCompat.from(activity);
    }

    @Override
    public void startAuthentication(final ActionHandler handler) {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        // No hardware, or no enrolled finger, is reported without starting a scan.
        if (!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
            handler.onFingerprintUnavailable();
            return;
        }
        // Held in a local so that each callback checks the signal of its own scan, not the field,
        // which a later start replaces.
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        // Starts the scan with no crypto object and flags 0, so success only shows that an
        // enrolled finger matched.
        fingerprintManager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                handler.onAuthenticationSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                handler.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // Every error is logged, including those that come from cancellation.
                LogUtils.log("Fingerprint error " + errMsgId + ": " + errString);
                // Cancelling a scan raises an error callback, and that error is ignored here, so
                // restarting does not make the handler report the sensor as unavailable.
                if (signal.isCanceled()) {
                    return;
                }
                // A temporary lockout and a permanent lockout both go to onLockout; any other
                // error counts as the sensor being unavailable.
                if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                    handler.onLockout();
                } else {
                    handler.onFingerprintUnavailable();
                }
            }
        }, null);
    }
}
