package app.notifications.contract;

import app.payroll.settings.Settings;

/**
 * Receives the loaded Settings as a result.
 */
public interface ResultCallback {

    void onResult(Settings settings);

}
