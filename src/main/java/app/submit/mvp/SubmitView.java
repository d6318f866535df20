/*
 * Declares the settings presenter contract: three calls that store a choice, and loadSettings,
 * which reports them back.
 */
package app.submit.mvp;

import h.a.k.settings.Settings2;

public interface SubmitView {
    void setAutoUpdateCardsBalance(boolean enabled);

    void configurePassCodeProtection(boolean success, String message, Settings2.ProtectionType passcodeProtection);

    void loadSettings();

    void setReceiveNotifications(boolean enabled);

}
