/*
 * Contract for the per-user profile and session store that SharedUserPrefs implements. getTempUser
 * returns the cached profile that saveUser, updateUser, setPassword and setToken keep in step with
 * storage.
 */
package app.user.prefs;

import com.app.domain.common.model.CustomerDetails;

public interface UserPrefs {
    String getToken();

    void setAccountVerified(boolean accountVerified);

    void saveUser(CustomerDetails customerDetails);

    void updateUser(CustomerDetails customerDetails);

    void setPassword(String password);

    UserPrefs.SmartLockState getSmartLockRequest();

    DashboardLayout getDashboardLayout();

    void setRegistrationState(boolean sendingState);

    void runOnce(Runnable runnable, String key);

    long getRequiredVersionCode();

    void setDashboardLayout(DashboardLayout dashboardBackground);

    void setRequiredVersionCode(long requiredVersionCode);

    boolean isLoggedIn();

    void setSmartLockRequest(SmartLockState smartLockState);

    void setToken(String token);

    boolean isQrFeatureEnabled();

    void setLoggedIn(boolean isLoggedIn);

    void enableQrFeature();

    CustomerDetails getTempUser();

    /**
     * Both enums are saved by constant name and read back with valueOf, so renaming a constant
     * makes values already stored fail to parse.
     */
    enum DashboardLayout {
        HORIZONTAL, VERTICAL
    }

    enum SmartLockState {
        NOT_REQUESTED, REQUESTED_NOT_SAVED, REQUESTED_SAVED

    }
}
