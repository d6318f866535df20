/*
 * Passes settings changes straight to a SettingsStoreImpl and, on loadSettings, hands the stored
 * settings to a ResultCallback.
 */
package app.submit.mvp;

import app.notifications.contract.ResultCallback;
import app.settings.prefs.SettingsStore;
import app.settings.prefs.SettingsStoreImpl;
import h.a.k.settings.Settings2;

public class SubmitPresenter implements SubmitView {
    private ResultCallback view;
    private SettingsStore model;

    /**
     * Only this constructor sets the callback; loadSettings fails on an instance made with the
     * no-argument constructor.
     */
    public SubmitPresenter(ResultCallback view) {
        this.view = view;
        this.model = new SettingsStoreImpl();
    }

    @Override
    public void setReceiveNotifications(boolean enabled) {
        model.setReceiveNotifications(enabled);
    }

    @Override
    public void setAutoUpdateCardsBalance(boolean enabled) {
        model.setAutoUpdateCardsBalance(enabled);
    }

    @Override
    public void configurePassCodeProtection(boolean success, String message, Settings2.ProtectionType passcodeProtection) {
        // The success flag, message and protection type reach the store unchanged; this presenter
        // takes no action of its own on a failed setup.
        model.configurePassCodeProtection(success, message, passcodeProtection);
    }

    /**
     * Leaves view unset, so an instance made this way should only be used to write settings.
     */
    public SubmitPresenter() {
        this.model = new SettingsStoreImpl();
    }

    @Override
    public void loadSettings() {
        // Reads from the store and reports to the view within this same call.
        view.onResult(model.getSettings());
    }
}
