/*
 * Declares the contract an account presenter implements for sign-in, registration, password,
 * mobile-number, location and check-in work. All callbacks except onLoggedOut share one shape of a
 * boolean result, an ErrorMessage and a UrlRequest, so an implementation can route their failures
 * the same way.
 */
package app.auth.presenter2;

import android.location.Location;

import api.error.ErrorMessage;
import app.request.UrlRequest;
import com.app.domain.common.model.CheckInRequest;
import com.app.domain.common.model.Gender;

/**
 * Presenter contract for sign-in and account requests; methods taking a result, ErrorMessage and
 * UrlRequest are callbacks reporting a finished request, while the rest start actions or update
 * the screen.
 */
public interface WalletView {
    void onUserDataSynced(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void onRegisterResult(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void onLoginResult(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void resetPassword(String mobileNumber, String code, String newPassword);

    void requestPasswordReset(String mobileNumber);

    void changePassword(String oldPassword, String newPassword);


    void updateLocation(Location location);

    void checkIn(CheckInRequest.CheckInData checkInData);

    void onPasswordChangeResult(boolean result, ErrorMessage error, UrlRequest urlRequest);

    /**
     * Takes eight arguments, six of them Strings, so swapping two of them, such as mobileNumber
     * and countryCode, still compiles; callers must keep this exact order.
     */
    void register(String firstName, String lastName, String dateOfBirth, String mobileNumber, String countryCode, String password, Gender gender, String province);

    /**
     * Here countryCode comes before mobileNumber, the reverse of register's order, and both are
     * Strings.
     */
    void login(String countryCode, String mobileNumber, String password);

    void onCodeResendResult(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void changeMobileNumber(String otpCode, String mobileNumber);

    void onActivationResult(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void showUserNameAndPhone();

    void onPasswordResetResult(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void requestMobileChange(String mobileNumber);

    void resendVerificationCode(String mobileNumber);

    void onPasswordResetRequestResult(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void onMobileChangeResult(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void logout();

    /**
     * The first two Strings are in the same order as in changeMobileNumber: otpCode, then
     * mobileNumber.
     */
    void activateAccount(String otpCode, String mobileNumber, String password);

    void onMobileChangeRequestResult(boolean result, ErrorMessage error, UrlRequest urlRequest);

    /**
     * Despite its name it still takes a result flag, like the other callbacks.
     */
    void onLocationUpdateFailed(boolean result, ErrorMessage error, UrlRequest urlRequest);

    /**
     * Unlike the other callbacks, it carries no result, error or request.
     */
    void onLoggedOut();
}
