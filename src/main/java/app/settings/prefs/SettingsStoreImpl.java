/*
 * Keeps the app settings as one Gson JSON string in the secure SharedPreferences. Every setter
 * reads the stored object through getSettings, changes one field and writes it back through
 * saveSettings. saveSettings also stores a copy converted to AppSettings under a second key. The
 * constructor runs a one-time migration that moves settings from the regular app preferences into
 * the secure ones.
 */
package app.settings.prefs;

import android.content.SharedPreferences;

import app.payroll.labels.LogUtils;
import app.payroll.labels.SecurePrefs;
import app.user.prefs.AppConfig;
import app.user.prefs.SharedUserPrefs;
import com.google.gson.Gson;
import h.a.k.settings.Settings2;

public class SettingsStoreImpl implements SettingsStore {

    /**
     * Points at the secure preferences, except during the migration, when it is briefly swapped to
     * the regular ones so that getSettings reads from there.
     */
    private SharedPreferences mPreferences;

    public SettingsStoreImpl() {
        mPreferences = SecurePrefs.getSecurePreferences();

        // migrate to secure shared preferences

        new SharedUserPrefs().runOnce(new Runnable() {
            @Override
            public void run() {
                mPreferences = SecurePrefs.getAppPreferences();
                final Settings2 settings = getSettings();
                LogUtils.log("Getting Regular Settings: " + settings.toString());
                // The swap back has to come before saveSettings, since saveSettings writes to
                // whatever mPreferences points at.
                mPreferences = SecurePrefs.getSecurePreferences();
                saveSettings(settings);
                LogUtils.log("Getting Secure Settings: " + getSettings().toString());
            }
        }, AppConfig.SETTINGS_MODEL);
    }

    private void saveSettings(Settings2 settings) {
        /* save settings */

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(AppConfig.SETTINGS_MODEL, new Gson().toJson(settings));

        /* save a copy as account settings */

        String settingsToJson = new Gson().toJson(settings);
        // The JSON round trip keeps only the fields that AppSettings declares, matched by field
        // name.
        AppSettings transferableSettings = new Gson().fromJson(settingsToJson, AppSettings.class);
        editor.putString(AppConfig.ACCOUNT_SETTINGS_MODEL, new Gson().toJson(transferableSettings));

        // A single apply commits both keys together in memory and writes them to disk in the
        // background.
        editor.apply();
    }

    @Override
    public void setReceiveNotifications(boolean isReceivingNotificationEnabled) {
        Settings2 settings = getSettings();
        settings.setReceiveNotifications(isReceivingNotificationEnabled);
        saveSettings(settings);
    }

    @Override
    public void setAutoUpdateCardsBalance(boolean isAutoUpdatingCardsBalance) {
        Settings2 settings = getSettings();
        settings.setAutoUpdateCardsBalance(isAutoUpdatingCardsBalance);
        saveSettings(settings);
    }

    @Override
    public void configurePassCodeProtection(boolean isPassCodeProtectionEnabled, String passCode,
                                            Settings2.ProtectionType protectionType) {
        Settings2 settings = getSettings();
        settings.setPassCodeProtection(isPassCodeProtectionEnabled);
        settings.setPassCode(passCode);
        settings.setProtectionType(protectionType);
        saveSettings(settings);
    }

    @Override
    public Settings2 getSettings() {
        Gson gson = new Gson();
        String json = mPreferences.getString(AppConfig.SETTINGS_MODEL, "");
        Settings2 settings = gson.fromJson(json, Settings2.class);
        // When Gson yields null, as it does for a missing key, a new Settings2 is returned, so
        // callers never receive null.
        return settings != null ? settings : new Settings2();
    }

    @Override
    public void setDebugModeEnabled(boolean isDebugModeEnabled) {
        Settings2 settings = getSettings();
        settings.setDebugModeEnabled(isDebugModeEnabled);
        saveSettings(settings);
    }
}
