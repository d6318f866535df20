/*
 * Stores the signed-in customer's profile and session flags in the secure SharedPreferences, one
 * key per field, using key names from AppConfig. A static CustomerDetails cache mirrors the stored
 * profile. getTempUser fills it on first use, saveUser replaces it, updateUser rebuilds it, and
 * setPassword and setToken patch it. Most writers wrap their edit in a try block that only logs
 * failures to FirebaseLogger, so their callers see no exception. runOnce gives other classes a
 * flag-guarded one-time action.
 */
package app.user.prefs;

import android.content.SharedPreferences;

import app.payroll.labels.AppContext;
import app.payroll.labels.SecurePrefs;
import com.app.domain.common.model.City;
import com.app.domain.common.model.CustomerDetails;
import app.main.common.firebase.ErrorLog;
import app.main.common.firebase.FirebaseLogger;

import static app.user.prefs.AppConfig.*;

public class SharedUserPrefs implements UserPrefs {

    private SharedPreferences mPreferences;

    /**
     * Static, so a user saved through one instance is seen by getTempUser on every other instance.
     * It stays null until saveUser or getTempUser fills it.
     */
    private static CustomerDetails mTempUser;

    public SharedUserPrefs() {
        mPreferences = SecurePrefs.getSecurePreferences();
    }

    @Override
    public String getToken() {
        return mPreferences.getString(USER_TOKEN_TEXT, null);
    }

    @Override
    public boolean isQrFeatureEnabled() {
        return mPreferences.getBoolean(RALROFEN_QR_FEATURE, false);
    }

    @Override
    public void setAccountVerified(boolean accountVerified) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean(AppConfig.ACCOUNT_VERIFICATION_STATE_TEXT, accountVerified);
            editor.apply();
        } catch (Exception e) {
            FirebaseLogger.logError(ErrorLog.create(e.getMessage()));
        }
    }

    /**
     * Save user details in local storage
     */
    @Override
    public void saveUser(CustomerDetails user) {
        try {
            // The cache is replaced only after the writes are applied. If a getter below throws,
            // the cache and the stored values both stay old, and the exception is only logged.
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(FIRST_NAME_TEXT, user.getFirstName());
            editor.putString(LAST_NAME_TEXT, user.getLastName());
            editor.putString(DATE_OF_BIRTH_TEXT, user.getDateOfBirth());
            editor.putString(MOBILE_NUMBER_TEXT, user.getMobileNumber());
            editor.putString(MOBILE_COUNTRY_CODE, user.getCountryCode());
            editor.putString(PASSWORD_TEXT, user.getPassword());
            editor.putString(GENDER_TEXT, user.getGender().toString());
            // getTempUser reads the province back through City.valueOf, so the stored text has to
            // match a City constant name.
            editor.putString(PROVINCE_TEXT, user.getProvince().toString());
            editor.putString(AppConfig.USER_TOKEN_TEXT, user.getToken());
            editor.putLong(RALROFEN_ID, user.getRalrofenId());
            editor.putString(SMART_ID, user.getSmartId());
            editor.apply();
            mTempUser = user;
        } catch (Exception e) {
            FirebaseLogger.logError(ErrorLog.create(e.getMessage()));
        }
    }

    @Override
    public void updateUser(CustomerDetails user) {
        try {
            // updateUser leaves the mobile number, password and token as stored; the rebuilt cache
            // reads them from the earlier values.
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(FIRST_NAME_TEXT, user.getFirstName());
            editor.putString(LAST_NAME_TEXT, user.getLastName());
            editor.putString(MOBILE_COUNTRY_CODE, user.getCountryCode());
            editor.putString(DATE_OF_BIRTH_TEXT, user.getDateOfBirth());
            editor.putString(GENDER_TEXT, user.getGender().toString());
            editor.putString(PROVINCE_TEXT, user.getProvince().toString());
            editor.putLong(RALROFEN_ID, user.getRalrofenId());
            editor.putString(SMART_ID, user.getSmartId());
            editor.apply();
            // The cache is cleared and rebuilt from the preference values that apply has
            // already put in memory.
            mTempUser = null;
            mTempUser = getTempUser();
        } catch (Exception e) {
            FirebaseLogger.logError(ErrorLog.create(e.getMessage()));
        }
    }

    @Override
    public void setPassword(String password) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(PASSWORD_TEXT, password);
            editor.apply();
            // The preference write is already applied at this point. If no user is cached, this
            // call throws and the exception is only logged. The cache stays null, and the next
            // getTempUser reads the new password from storage.
            mTempUser.setPassword(password);
        } catch (Exception e) {
            FirebaseLogger.logError(ErrorLog.create(e.getMessage()));
        }
    }

    @Override
    public UserPrefs.SmartLockState getSmartLockRequest() {
        // The state is stored by name and parsed with valueOf, which throws
        // IllegalArgumentException for text that is not a constant. With nothing stored, it
        // returns NOT_REQUESTED.
        return UserPrefs.SmartLockState.valueOf(mPreferences.getString(SMART_LOCK_REQUEST, UserPrefs.SmartLockState.NOT_REQUESTED.toString()));
    }

    @Override
    public UserPrefs.DashboardLayout getDashboardLayout() {
        return UserPrefs.DashboardLayout.valueOf(mPreferences.getString(DASHBOARD_BACKGROUND, DashboardLayout.VERTICAL.name()));
    }

    @Override
    public void setRegistrationState(boolean sendingState) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean(AppConfig.REGISTRATION_STATE_TEXT, sendingState);
            editor.apply();
        } catch (Exception e) {
            FirebaseLogger.logError(ErrorLog.create(e.getMessage()));
        }
    }

    @Override
    public void runOnce(Runnable action, String key) {
        // A missing flag reads as true, meaning the action has not run yet. The action runs first
        // and the flag is cleared afterwards, so if the action throws, the flag stays and the
        // action runs again on the next call. Everything runs on the caller's thread.
        if (mPreferences.getBoolean(RUN_ONCE + key, true)) {
            action.run();
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean(RUN_ONCE + key, false);
            editor.apply();
        }
    }

    @Override
    public long getRequiredVersionCode() {
        // Falls back to AppContext.getDefaultVersionCode() until setRequiredVersionCode stores a
        // value.
        return mPreferences.getLong(REQUIRED_VERSION_CODE, AppContext.getDefaultVersionCode());
    }

    @Override
    public void setDashboardLayout(UserPrefs.DashboardLayout dashboardBackground) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(DASHBOARD_BACKGROUND, dashboardBackground.name());
            editor.apply();
        } catch (Exception e) {
            FirebaseLogger.logError(ErrorLog.create(e.getMessage()));
        }
    }

    @Override
    public void setRequiredVersionCode(long requiredVersionCode) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putLong(REQUIRED_VERSION_CODE, requiredVersionCode);
            editor.apply();
        } catch (Exception e) {
            FirebaseLogger.logError(ErrorLog.create(e.getMessage()));
        }
    }

    @Override
    public boolean isLoggedIn() {
        boolean isLoggedIn;
        try {
            isLoggedIn = mPreferences.getBoolean(LOGIN_STATE_TEXT, false);
        } catch (IllegalStateException e) {
            isLoggedIn = false;
        }
        return isLoggedIn;
    }

    @Override
    public void setSmartLockRequest(UserPrefs.SmartLockState smartLockRequest) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(SMART_LOCK_REQUEST, smartLockRequest.name());
            editor.apply();
        } catch (Exception e) {
            FirebaseLogger.logError(ErrorLog.create(e.getMessage()));
        }
    }

    @Override
    public void setToken(String token) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(AppConfig.USER_TOKEN_TEXT, token);
            editor.apply();
            // Same order as setPassword: the preference is written first, then the cache, which
            // has to be filled for the cached token to change.
            mTempUser.setToken(token);
        } catch (Exception e) {
            FirebaseLogger.logError(ErrorLog.create(e.getMessage()));
        }
    }

    @Override
    public void setLoggedIn(boolean isLoggedIn) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean(AppConfig.LOGIN_STATE_TEXT, isLoggedIn);
            editor.apply();
        } catch (Exception e) {
            FirebaseLogger.logError(ErrorLog.create(e.getMessage()));
        }
    }

    @Override
    public void enableQrFeature() {
        // Unlike the other setters, this write is not wrapped in a try block, so an exception
        // reaches the caller.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(RALROFEN_QR_FEATURE, true);
        editor.apply();
    }

    @Override
    public CustomerDetails getTempUser() {
        // The static field is read once into a local, so the null check and the return use the
        // same reference.
        CustomerDetails tempUser = mTempUser;
        if (tempUser == null) {
            // the cached user is only set once it is fully loaded
            tempUser = new CustomerDetails();
            // Defaults when nothing is saved: the names, mobile number and country code are
            // "default", the gender is "MALE", the province is BAGHDAD, the id is -1 and the other
            // fields are empty.
            tempUser.setFirstName(mPreferences.getString(FIRST_NAME_TEXT, "default"));
            tempUser.setLastName(mPreferences.getString(LAST_NAME_TEXT, "default"));
            tempUser.setMobileNumber(mPreferences.getString(MOBILE_NUMBER_TEXT, "default"));
            tempUser.setCountryCode(mPreferences.getString(MOBILE_COUNTRY_CODE, "default"));
            tempUser.setGender(mPreferences.getString(GENDER_TEXT, "MALE"));
            tempUser.setDateOfBirth(mPreferences.getString(DATE_OF_BIRTH_TEXT, ""));
            // This key is not written anywhere in this class, so the value comes from another
            // writer or stays empty.
            tempUser.setFirebaseToken(mPreferences.getString(FIREBASE_TOKEN_TEXT, ""));
            tempUser.setPassword(mPreferences.getString(PASSWORD_TEXT, ""));
            tempUser.setToken(mPreferences.getString(AppConfig.USER_TOKEN_TEXT, ""));
            tempUser.setRalrofenId(mPreferences.getLong(RALROFEN_ID, -1L));
            tempUser.setSmartId(mPreferences.getString(SMART_ID, ""));
            // City.valueOf throws for an unknown name. The exception is not caught here and leaves
            // the method, although updateUser's try block catches it.
            tempUser.setProvince(City.valueOf(mPreferences.getString(PROVINCE_TEXT, "BAGHDAD")));
            mTempUser = tempUser;
        }
        return tempUser;
    }
}
