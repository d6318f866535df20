/*
 * Implements the user session. Flags and the smart card number live in secure shared preferences,
 * the token and user details come from a SharedUserPrefs model, and the last location is kept only
 * in memory. All three are static, so every instance shares them, and each constructor call
 * replaces the user model that all instances read.
 */
package app.session2;

import android.content.SharedPreferences;
import android.location.Location;

import app.payroll.labels.SecurePrefs;
import app.user.prefs.SharedUserPrefs;

public class SharedPreferencesUserSession implements UserSession {
    /**
     * Obtained once when the class is loaded and shared by every instance.
     */
    private static final SharedPreferences mSecurePreferences = SecurePrefs.getSecurePreferences();

    /**
     * Static field, so it is shared across instances.
     */
    private static SharedUserPrefs mUserModel;
    private static Location mLocation;

    /**
     * mUserModel is static, so creating a session replaces the model that earlier instances read
     * from.
     */
    public SharedPreferencesUserSession() {
        mUserModel = new SharedUserPrefs();
    }


    @Override
    public String getToken() {
        return mUserModel.getToken();
    }


    @Override
    public boolean isLocationPromptShown() {
        return mSecurePreferences.getBoolean("update_location", false);
    }

    @Override
    public boolean areOrdersFetched() {
        return mSecurePreferences.getBoolean("orders_fetched", false);
    }

    @Override
    public void setLocationPromptShown(boolean state) {
        // apply() writes to disk in the background, but the new value is visible to getBoolean at
        // once.
        SharedPreferences.Editor editor = mSecurePreferences.edit();
        editor.putBoolean("update_location", state);
        editor.apply();
    }

    @Override
    public void setInitialViewShown(boolean state) {
        SharedPreferences.Editor editor = mSecurePreferences.edit();
        editor.putBoolean("initial_view", state);
        editor.apply();
    }

    @Override
    public void setOrdersFetched(boolean state) {
        SharedPreferences.Editor editor = mSecurePreferences.edit();
        editor.putBoolean("orders_fetched", state);
        editor.apply();
    }

    @Override
    public boolean isMerchantUser() {
        return mSecurePreferences.getBoolean("merchant_user", false);
    }

    @Override
    public boolean isInitialViewShown() {
        // Defaults to true, unlike the other flags, so until setInitialViewShown runs the initial
        // view counts as already shown.
        return mSecurePreferences.getBoolean("initial_view", true);
    }

    @Override
    public String getUserName() {
        // Reads from the temporary user held by the model; if getTempUser returns null, this call
        // throws.
        return mUserModel.getTempUser().getUsername();
    }

    @Override
    public boolean areInvoicesFetched() {
        return mSecurePreferences.getBoolean("invoices_fetched", false);
    }

    @Override
    public Location getLocation() {
        // Returns null until setLocation has been called in this process.
        return mLocation;
    }

    @Override
    public void setMerchantUser(boolean merchant) {
        SharedPreferences.Editor editor = mSecurePreferences.edit();
        editor.putBoolean("merchant_user", merchant);
        editor.apply();
    }

    @Override
    public void setLocation(Location location) {
        // Kept only in the static field, never written to preferences, so it is lost when the
        // process ends.
        mLocation = location;
    }

    @Override
    public String getSmartCardNumber() {
        // Returns the string "0" when no card number has been stored.
        return mSecurePreferences.getString("smart_card_number", "0");
    }

    @Override
    public String getDisplayName() {
        // Joins the first and last name with one space, so "A" and "B" give "A B"; a null part
        // prints as null.
        return mUserModel.getTempUser().getFirstName() + " " + mUserModel.getTempUser().getLastName();
    }

    @Override
    public void setInvoicesFetched(boolean state) {
        SharedPreferences.Editor editor = mSecurePreferences.edit();
        editor.putBoolean("invoices_fetched", state);
        editor.apply();
    }

    @Override
    public String getUserRole() {
        // Returns the name() of the temporary user's role.
        return mUserModel.getTempUser().getRole().name();
    }

    @Override
    public void setSmartCardNumber(String smartCardNumber) {
        SharedPreferences.Editor editor = mSecurePreferences.edit();
        editor.putString("smart_card_number", smartCardNumber);
        editor.apply();
    }
}
