/*
 * Reads device, OS and app facts from Build constants, Settings.Secure and
 * FingerprintManagerCompat, using the context held by AppContext. It also builds dialer and share
 * intents. getAndroidId supplies the value that SecurePrefs uses as its encryption password.
 * getFingerprintStatus checks for hardware first and then for enrolled fingerprints.
 * isFingerprintSupported checks only the hardware, and only on Marshmallow or newer.
 */
package app.payroll.labels;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import app.main.common.AppStrings;

/**
 * A utility class for getting the device, os and app information.
 */
public class DeviceUtils {

    /**
     * Builds an intent that opens the dialer with the given phone number.
     */
    public static Intent getDialIntent(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is appended as is after the "tel:" scheme, so any spaces or symbols in it
        // reach the dialer unchanged.
        intent.setData(Uri.parse("tel:" + phone));
        return intent;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive. For example, manufacturer "Google" with model "Pixel 7"
        // gives the manufacturer, a space and the model.
        if (model.startsWith(manufacturer)) {
            return StringUtils.capitalize(model);
        } else {
            return StringUtils.capitalize(manufacturer) + " " + model;
        }
    }

    public static String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        return release;
    }

    public static FingerprintStatus getFingerprintStatus(){
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(AppContext.getContext());
        boolean hardwareDetected = fingerprintManager.isHardwareDetected();

        // Without hardware, enrollment is never queried, so NOT_SUPPORTED takes priority over
        // NO_FINGERPRINTS_ENROLLED.
        if (!hardwareDetected) {
            return FingerprintStatus.NOT_SUPPORTED;
        } else {
            boolean hasFingerprints = fingerprintManager.hasEnrolledFingerprints();
            if (hasFingerprints) {
                return FingerprintStatus.READY_TO_USE;
            } else {
                return FingerprintStatus.NO_FINGERPRINTS_ENROLLED;
            }
        }
    }

    public static int getSdkVersion() {
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion;
    }

    /**
     * The Android ID read here becomes the key password for SecurePrefs, so a change to it leaves
     * earlier encrypted values unreadable.
     */
    public static String getAndroidId(Application application) {
        String deviceId = Settings.Secure.getString(application.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return deviceId;
    }

    /**
     * Simple check to determine if the fingerprint support to be used.
     * @return true iff build sdk version is marshmallow or greater and the
     * devices supports fingerprint hardware.
     */
    public static boolean isFingerprintSupported() {
        // Below Marshmallow this returns false without querying the fingerprint manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(AppContext.getContext());
            return fingerprintManager.isHardwareDetected();
        }
        return false;
    }

    public static void shareText(String subject, String text) {
        Context context = AppContext.getContext();

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            Intent intent = Intent.createChooser(sharingIntent, context.getResources().getString(AppStrings.share_using));
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context
            // such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startActivity(context, intent, null);
        }catch (RuntimeException e){
            Toast.makeText(AppContext.getContext(), AppStrings.could_not_share_app_link, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The three outcomes of getFingerprintStatus.
     */
    public enum FingerprintStatus {
        NOT_SUPPORTED, NO_FINGERPRINTS_ENROLLED, READY_TO_USE
    }
}
