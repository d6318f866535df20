/*
 * Every method returns void, so a caller never learns an outcome from the call itself, only
 * through the view callbacks that come later.
 */
package app.auth.presenter;

import com.app.domain.common.model.CheckInRequest;
import com.app.domain.common.model.CustomerDetails;

import h.a.d.a.request.ResetPasswordRequest;

/**
 * The auth requests AuthPresenterImpl sends; each one reports back through the WalletView it was
 * built with.
 */
public interface ScreenView {

    void registerUser(CustomerDetails customerDetails);

    void resetPassword(ResetPasswordRequest request);

    void resendVerificationCode(String mobileNumber);

    void requestPasswordReset(String mobileNumber);

    /**
     * Takes the received one-time code together with the new mobile number.
     */
    void changeMobileNumber(String otpCode, String mobileNumber);

    void updateLocation(double lat, double lng, double acc);

    void logout();

    void checkIn(CheckInRequest.CheckInData data);

    void login(CustomerDetails user);

    void syncUserProfile();

    /**
     * Sends the one-time code, mobile number and password in one request.
     */
    void activateAccount(String otpCode, String mobileNumber, String password);

    void requestMobileChange(String mobileNumber);

    void changePassword(String newPassword);

    void syncFinancialAccounts();
}
