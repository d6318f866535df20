/*
 * Mutable holder for user settings: notifications and automatic card-balance updates start on,
 * debug mode and pass-code protection start off, and the protection type and pass code stay null
 * until set. Setters store values without cross-checks, so enabling protection does not require a
 * type or a code.
 */
package h.a.k.settings;

public class Settings2 {
    private boolean receiveNotifications = true;
    private boolean autoUpdateCardsBalance = true;
    private boolean debugModeEnabled = false;
    private boolean passCodeProtection = false;
    /**
     * This stays null until setProtectionType is called, and toString then prints "null".
     */
    private ProtectionType protectionType;
    private String passCode;


    public String getPassCode() {
        return passCode;
    }

    public ProtectionType getProtectionType() {
        return protectionType;
    }

    /**
     * This getter is named get rather than is, unlike the other boolean getters.
     */
    public boolean getAutoUpdateCardsBalance() {
        return autoUpdateCardsBalance;
    }

    public boolean isDebugModeEnabled() {
        return debugModeEnabled;
    }

    public boolean isPassCodeProtection() {
        return passCodeProtection;
    }

    public boolean isReceiveNotifications() {
        return receiveNotifications;
    }


    public void setAutoUpdateCardsBalance(boolean autoUpdateCardsBalance) {
        this.autoUpdateCardsBalance = autoUpdateCardsBalance;
    }

    public void setDebugModeEnabled(boolean debugModeEnabled) {
        this.debugModeEnabled = debugModeEnabled;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public void setPassCodeProtection(boolean passCodeProtection) {
        this.passCodeProtection = passCodeProtection;
    }

    public void setProtectionType(ProtectionType protectionType) {
        this.protectionType = protectionType;
    }

    public void setReceiveNotifications(boolean receiveNotifications) {
        this.receiveNotifications = receiveNotifications;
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

    /**
     * The kinds of protection; the trailing comma after FINGERPRINT is allowed and adds no
     * constant.
     */
    public enum ProtectionType {
        PASS_CODE,
        FINGERPRINT,
    }


}
