/*
 * Reads login, registration, verification, required-version and pass-code settings from the secure
 * shared preferences, and clears local data on logout.
 */
package app.session;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.core.DatabaseInitializer;
import h.a.k.settings.Settings2;
import app.payroll.labels.AppContext;
import app.payroll.labels.LogUtils;
import app.payroll.labels.SecurePrefs;

public class SessionStore {
    private SharedPreferences preferences;
    public SessionStore() {
        this.preferences = SecurePrefs.getSecurePreferences();
    }

    public void logout() {
        DatabaseInitializer.clearLocalData();
    }

    public boolean isLoggedIn() {
        // Absent keys read as false for all three state flags.
        return this.preferences.getBoolean("login_state", false);
    }

    public boolean isRegistered() {
        return this.preferences.getBoolean("registration_state", false);
    }

    public boolean isAccountVerified() {
        return this.preferences.getBoolean("account_verification_state", false);
    }

    public long getRequiredVersionCode() {
        // Falls back to the running app's version code, so with no stored value the version check
        // in BaseActivity passes.
        return this.preferences.getLong("required_version_code", AppContext.getVersionCode());
    }

    public boolean isPassCodeEnabled() {
        // Parses the same settings_model JSON that ProtectionGuard reads; the empty default makes
        // Gson return null, which gives false.
        String settingsModelJson = this.preferences.getString("settings_model", "");
        Gson gson = new Gson();
        Settings2 mSettings = gson.fromJson(settingsModelJson, Settings2.class);
        if (mSettings != null) {
            LogUtils.log("Pass Code Protection " + mSettings.isPassCodeProtection());
            return mSettings.isPassCodeProtection();
        } else {
            LogUtils.log("Pass Code Protection NULL ");
            return false;
        }
    }
}
