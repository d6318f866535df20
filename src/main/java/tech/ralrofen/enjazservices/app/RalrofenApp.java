/*
 * Keeps the running Application in a static field set in onCreate before AppContext setup, so
 * getInstance returns null until then; showMessage toasts an error's text only while debug mode is
 * on in stored settings.
 */
package tech.ralrofen.enjazservices.app;

import android.app.Application;
import android.widget.Toast;

import app.payroll.labels.AppContext;
import app.settings.prefs.SettingsStoreImpl;
import api.error.ErrorMessage;

public class RalrofenApp extends Application {

    private static RalrofenApp instance;

    public static RalrofenApp getInstance() {
        return instance;
    }

    public static void showMessage(ErrorMessage errorMessage) {
        if (new SettingsStoreImpl().getSettings().isDebugModeEnabled()) {
            Toast.makeText(getInstance(), errorMessage.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.setApplication(this);
        AppContext.setup(this);
    }

}
