/*
 * Plain settings holder with no accessors, so in this code its fields are filled and read only by
 * Gson. SettingsStoreImpl uses it to copy a Settings2 into the account settings entry.
 */
package app.settings.prefs;

public class AppSettings {
    private boolean receiveNotifications;
    private boolean autoUpdateCardsBalance;
    private boolean debugModeEnabled;
    private boolean passCodeProtection;
    private ProtectionType protectionType;
    private String passCode;

    /**
     * Gson calls this no-argument constructor, so any flag missing from the JSON keeps these
     * defaults.
     */
    public AppSettings() {
        receiveNotifications = true;
        autoUpdateCardsBalance = true;
        debugModeEnabled = false;
        passCodeProtection = false;
    }

    @Override
    public String toString() {
        return "Settings{" +
                "receiveNotifications=" + receiveNotifications +
                ", autoUpdateCardsBalance=" + autoUpdateCardsBalance +
                ", debugModeEnabled=" + debugModeEnabled +
                ", passCodeProtection=" + passCodeProtection +
                ", protectionType=" + protectionType +
                ", passCode='" + passCode + '\'' +
                '}';
    }

    public enum ProtectionType {
        PASS_CODE, FINGERPRINT
    }
}
