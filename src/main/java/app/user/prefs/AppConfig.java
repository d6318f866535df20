/*
 * Holds the SharedPreferences key names used by the user and settings stores, plus one static slot
 * for the last known location. Each constant is a key, not a value. Changing a string leaves
 * values already stored under the old key unreachable.
 */
package app.user.prefs;

import android.location.Location;

public class AppConfig {
    public static final String USER_TOKEN_TEXT = "token";
    public static final String FIREBASE_TOKEN_TEXT = "firebase_token";
    public static final String FIREBASE_TOKEN_UPDATE_STATE_TEXT = "firebase_token_update_state";
    public static final String REQUIRED_VERSION_CODE = "required_version_code";


    public static final String FIRST_NAME_TEXT = "first_name";
    public static final String LAST_NAME_TEXT = "last_name";
    public static final String MOBILE_NUMBER_TEXT = "mobile_number";
    public static final String MOBILE_COUNTRY_CODE = "country_code";
    public static final String PASSWORD_TEXT = "password";
    public static final String GENDER_TEXT = "gender";
    public static final String DATE_OF_BIRTH_TEXT = "date_of_birth";
    public static final String PROVINCE_TEXT = "province";
    public static final String STORED_CARDS = "cards";
    /**
     * Joined with the key passed to SharedUserPrefs.runOnce. For example, SETTINGS_MODEL gives
     * "run_once_settings_model".
     */
    public static final String RUN_ONCE = "run_once_";

    public static final String REGISTRATION_STATE_TEXT = "registration_state";
    public static final String ACCOUNT_VERIFICATION_STATE_TEXT = "account_verification_state";
    public static final String LOGIN_STATE_TEXT = "login_state";
    public static final String SETTINGS_MODEL = "settings_model";
    /**
     * Written by SettingsStoreImpl next to SETTINGS_MODEL and holds the settings after conversion
     * to AppSettings.
     */
    public static final String ACCOUNT_SETTINGS_MODEL = "account_settings_model";
    public static final String RALROFEN_QR_FEATURE = "ralrofen_qr_feature2";
    public static final String DASHBOARD_BACKGROUND = "dashboard_background";
    public static final String RALROFEN_ID = "user_ralrofen_id";
    public static final String SMART_LOCK_REQUEST = "smart_lock_request";
    public static final String SMART_ID = "smart_id";
    public static final String RATING_VALUE = "rating_value";

    /**
     * Static and shared by the whole process. It is never saved to preferences, so it is null
     * until setLastLocation is called in this process.
     */
    public static Location lastLocation;

    public static void setLastLocation(Location lastLocation) {
        AppConfig.lastLocation = lastLocation;
    }
}
