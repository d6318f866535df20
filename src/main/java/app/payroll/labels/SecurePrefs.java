/*
 * Holds two SharedPreferences stores, created once when the class is first loaded: an encrypted
 * one keyed by the device's Android ID and a plain private one. Both static fields read
 * AppContext.getApplication() during class initialization, so the application must be set before
 * any first access.
 */
package app.payroll.labels;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.hussainderry.securepreferences.SecurePreferences;
import com.github.hussainderry.securepreferences.model.DigestType;
import com.github.hussainderry.securepreferences.model.EncryptionAlgorithm;
import com.github.hussainderry.securepreferences.model.SecurityConfig;

/**
 * This class provides secure preferences and regular shared preferences.
 */
public class SecurePrefs {

    /**
     * The key is derived with PBKDF2 from the Android ID, using 240 iterations and a 32 salt size,
     * for 256-bit AES with a SHA-256 digest.
     */
    private static final SecurityConfig SECURITY_CONFIG = new SecurityConfig.Builder(DeviceUtils.getAndroidId(AppContext.getApplication()))
            .setKeySize(256)
            .setPbkdf2Iterations(240)
            .setPbkdf2SaltSize(32)
            .setEncryptionAlgorithm(EncryptionAlgorithm.AES)
            .setDigestType(DigestType.SHA256)
            .build();

    private static final SharedPreferences securePreferences = SecurePreferences.getInstance(AppContext.getApplication(),
            "secure_application_data", SECURITY_CONFIG);

    private static final SharedPreferences appPreferences = AppContext.getApplication().
            getSharedPreferences("application_data", Context.MODE_PRIVATE);

    public static void clearAll() {
        // apply() writes asynchronously. Both stores are cleared, so secure and plain data are
        // removed together.
        securePreferences.edit().clear().apply();
        appPreferences.edit().clear().apply();
    }

    public static SharedPreferences getAppPreferences() {
        return appPreferences;
    }

    public static SharedPreferences getSecurePreferences() {
        return securePreferences;
    }
}
