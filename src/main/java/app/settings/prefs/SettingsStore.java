/*
 * Contract for reading and changing the app settings as one Settings2 object. The three pass-code
 * values are set together in a single call.
 */
package app.settings.prefs;

import h.a.k.settings.Settings2;

public interface SettingsStore {

    void setReceiveNotifications(boolean isReceivingNotificationEnabled);

    void setAutoUpdateCardsBalance(boolean isAutoUpdatingCardsBalance);

    void configurePassCodeProtection(boolean isPassCodeProtectionEnabled, String passCode, Settings2.ProtectionType protectionType);

    Settings2 getSettings();

    void setDebugModeEnabled(boolean isDebugModeEnabled);
}
