/*
 * Keeps the chosen payroll source's name under payroll_type in SecurePrefs' preferences, reading
 * back NONE's name when nothing is stored, and also returns the user token.
 */
package payroll.prefs;

import android.content.SharedPreferences;

import payroll.model.PayrollSource;
import app.user.prefs.SharedUserPrefs;
import app.payroll.labels.SecurePrefs;

public class SharedPrefsPayrollTypeStore implements PayrollTypeStore {

    /**
     * Fetched once when the class loads and shared by every instance, so SecurePrefs must already
     * be usable at that point.
     */
    private static final SharedPreferences mSharedPreferences = SecurePrefs.getSecurePreferences();
    private static final SharedUserPrefs userLocalStore = new SharedUserPrefs();

    public static SharedPrefsPayrollTypeStore create() {
        return new SharedPrefsPayrollTypeStore();
    }

    public static String getUserToken() {
        return userLocalStore.getToken();
    }

    @Override
    public String getPayrollType() {
        return mSharedPreferences.getString("payroll_type", PayrollSource.NONE.name());
    }

    @Override
    public void setPayrollType(PayrollSource source) {
        // A null source throws at source.name() before anything is written.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("payroll_type", source.name());
        editor.apply();
    }
}
