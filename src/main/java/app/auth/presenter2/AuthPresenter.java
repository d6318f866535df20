/*
 * Presents the authentication and account screens: each request method turns screen input into a
 * CustomerDetails, a ResetPasswordRequest or plain arguments, and hands it to an AuthPresenterImpl
 * that was given this presenter when it was built. The on...Result methods take a success flag and
 * an ErrorMessage. On success they call the view's success method; on failure they match the
 * message text to a specific view error. Unmatched text shows a service error and is also passed
 * to RalrofenApp.showMessage. Each constructor stores only the views it is given, so a presenter
 * serves the screen it was built for. showUserNameAndPhone, changePassword and the null-argument
 * paths of activateAccount and resendVerificationCode share state through the temp user held in
 * SharedUserPrefs.
 */
package app.auth.presenter2;

import android.location.Location;

import com.google.firebase.iid.FirebaseInstanceId;

import api.error.ErrorMessage;
import h.a.d.a.request.ResetPasswordRequest;
import app.auth.presenter.AuthPresenterImpl;
import app.auth.presenter.ScreenView;
import com.app.domain.common.model.CheckInRequest;
import com.app.domain.common.model.City;
import com.app.domain.common.model.CustomerDetails;
import com.app.domain.common.model.Gender;
import app.notifications.contract.ErrorView;
import app.notifications.contract.FinishableView;
import app.notifications.contract.NotificationItem;
import app.notifications.contract.ProgressView;
import app.notifications.contract.SelectionView;
import app.notifications.contract.StartableView;
import app.notifications.contract.SyncView;
import app.payroll.labels.DeviceUtils;
import app.payroll.labels.LogUtils;
import app.payroll.labels.PhoneFormatWatcher;
import app.request.UrlRequest;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;
import tech.ralrofen.enjazservices.app.RalrofenApp;

public class AuthPresenter implements WalletView {

    /**
     * Built in every constructor with this presenter as its argument, and every request method
     * below ends in a call on it.
     */
    private ScreenView authRequests;
    /**
     * Created during field initialisation, before any constructor body runs, so the stored temp
     * user is available to every method.
     */
    private UserPrefs userSession = new SharedUserPrefs();
    /**
     * Each view field is set only by the constructor that takes that view and otherwise stays
     * null. Each result handler talks to one of them, so it must only reach a presenter built with
     * that view.
     */
    private ProgressView passwordRecoveryView;
    private SelectionView signupView;
    private FinishableView changePasswordView;
    private SyncView loginView;
    private StartableView changeNumberView;
    private NotificationItem dashboardView;
    private ErrorView otpView;

    /**
     * Sets no view, so only the request methods that forward straight to authRequests can run
     * without touching a null view.
     */
    public AuthPresenter() {
        authRequests = new AuthPresenterImpl(this);
    }

    public AuthPresenter(SelectionView signupView) {
        this.signupView = signupView;
        authRequests = new AuthPresenterImpl(this);
    }

    public AuthPresenter(SyncView loginView) {
        this.loginView = loginView;
        authRequests = new AuthPresenterImpl(this);
    }

    public AuthPresenter(NotificationItem notificationItem) {
        this.dashboardView = notificationItem;
        authRequests = new AuthPresenterImpl(this);
    }

    public AuthPresenter(FinishableView changePasswordView) {
        this.changePasswordView = changePasswordView;
        authRequests = new AuthPresenterImpl(this);
    }

    /**
     * The only constructor that sets two views, so this presenter can serve both the loginView and
     * the passwordRecoveryView callbacks.
     */
    public AuthPresenter(SyncView loginView, ProgressView passwordRecoveryView) {
        this.passwordRecoveryView = passwordRecoveryView;
        this.loginView = loginView;
        authRequests = new AuthPresenterImpl(this);
    }

    public AuthPresenter(StartableView changeNumberView) {
        this.changeNumberView = changeNumberView;
        authRequests = new AuthPresenterImpl(this);
    }

    /**
     * The ErrorView is the one view used by the activation, mobile change confirmation and code
     * resend results.
     */
    public AuthPresenter(ErrorView mView) {
        otpView = mView;
        authRequests = new AuthPresenterImpl(this);
    }


    /**
     * Success tells changeNumberView that a code was sent. Failures switch on the exact,
     * case-sensitive message text, and a String switch throws NullPointerException when getMessage
     * returns null, so any failure must carry a message.
     */
    @Override
    public void onMobileChangeRequestResult(boolean success, ErrorMessage errorMessage, UrlRequest requestCode) {
        if (success) {
            changeNumberView.onChangeCodeSent();
        }
        else {
            switch (errorMessage.getMessage()) {

                case "Internet Connection Failure":
                    changeNumberView.showInternetError();
                    break;

                case "Invalid Token":
                case "Old Token":
                    changeNumberView.showLoggedInElsewhere();
                    break;

                case "Unable To Change Number":
                    changeNumberView.showNumberAlreadyUsed();
                    break;

                // Any text not listed above shows the generic service error and is also passed to
                // RalrofenApp.showMessage. Every handler below ends its switch the same way.
                default:
                    changeNumberView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
                    break;
            }
        }
    }


    /**
     * Passes the code and number through unchanged, without the removeSpaces step that login,
     * register and activateAccount apply.
     */
    @Override
    public void changeMobileNumber(String otpCode, String mobileNumber) {
        authRequests.changeMobileNumber(otpCode, mobileNumber);
    }

    /**
     * Only forwards; userSession and its temp user are left untouched here.
     */
    @Override
    public void logout() {
        authRequests.logout();
    }

    /**
     * This has the same shape as onActivationResult, but it also sends both token messages to
     * showLoggedInElsewhere; in onActivationResult those messages fall through to the default branch.
     */
    @Override
    public void onMobileChangeResult(boolean success, ErrorMessage errorMessage, UrlRequest requestCode) {
        if (success) {
            otpView.showVerified();
        } else {
            switch (errorMessage.getMessage()) {

                case "Internet Connection Failure":
                    otpView.showInternetError();
                    break;

                case "Invalid Code":
                    otpView.showWrongCode();
                    break;

                case "Old Token":
                case "Invalid Token":
                    otpView.showLoggedInElsewhere();
                    break;

                default:
                    otpView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
                    break;
            }
        }
    }


    /**
     * Shares otpView with onMobileChangeResult and onCodeResendResult, so the same ErrorView
     * methods serve both activation and number confirmation.
     */
    @Override
    public void onActivationResult(boolean success, ErrorMessage errorMessage, UrlRequest requestCode) {
        if (success) {
            otpView.showVerified();
        } else {
            switch (errorMessage.getMessage()) {

                case "Internet Connection Failure":
                    otpView.showInternetError();
                    break;
                case "Invalid Code":
                    otpView.showWrongCode();

                    break;
                default:
                    otpView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
                    break;
            }
        }
    }

    /**
     * Sends the number as typed; unlike login, spaces are not removed.
     */
    @Override
    public void requestPasswordReset(String mobileNumber) {
        authRequests.requestPasswordReset(mobileNumber);
    }

    @Override
    public void resetPassword(String mobileNumber, String code, String newPassword) {
        // Bundles the three values into one request object; the number is again not passed through
        // removeSpaces.
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setMobileNumber(mobileNumber);
        request.setCode(code);
        request.setNewPassword(newPassword);
        LogUtils.log(request.toString());
        authRequests.resetPassword(request);

    }

    /**
     * A successful login does not end the flow. onSyncStart is shown first, then the financial
     * accounts and the user profile are requested in that order, and onUserDataSynced calls
     * onSyncEnd on success.
     */
    @Override
    public void onLoginResult(boolean success, ErrorMessage errorMessage, UrlRequest requestCode) {
        if (success) {
            loginView.onSyncStart();
            authRequests.syncFinancialAccounts();
            authRequests.syncUserProfile();
        } else {
            // Token messages are not listed here, so "Old Token" or "Invalid Token" at login shows
            // the service error.
            switch (errorMessage.getMessage()) {

                case "Internet Connection Failure":
                    loginView.showInternetError();
                    break;
                case "Wrong Credentials":
                    loginView.showWrongCredentials();
                    break;

                case "No Such User":
                    loginView.showPhoneNotRegistered();
                    break;

                case "Not Active":
                    loginView.showAccountNotActive();
                    break;

                default:
                    loginView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
                    break;
            }
        }
    }

    /**
     * Registration has one specific failure message; success calls onRegistered, and this
     * presenter makes no further request.
     */
    @Override
    public void onRegisterResult(boolean success, ErrorMessage errorMessage, UrlRequest requestCode) {
        if (success) {
            signupView.onRegistered();
        } else {
            switch (errorMessage.getMessage()) {
                case "Mobile Number Already Registered":
                    signupView.showPhoneAlreadyRegistered();
                    break;

                case "Internet Connection Failure":
                    signupView.showInternetError();
                    break;

                default:
                    signupView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
                    break;
            }
        }
    }

    /**
     * Each successful call ends the sync on loginView, and nothing here counts the two sync
     * requests started in onLoginResult. A failure reports an error but does not call onSyncEnd.
     */
    @Override
    public void onUserDataSynced(boolean success, ErrorMessage errorMessage, UrlRequest requestCode) {
        if (success) {
            loginView.onSyncEnd();
        } else {
            switch (errorMessage.getMessage()) {

                case "Internet Connection Failure":
                    loginView.showInternetError();
                    break;

                default:
                    loginView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
                    break;
            }
        }
    }

    /**
     * Forwards the check-in data unchanged; no handler in this class reports on it.
     */
    @Override
    public void checkIn(CheckInRequest.CheckInData checkInData) {
        authRequests.checkIn(checkInData);

    }

    /**
     * Success calls onCodeResent. Only connection failures get their own message, and the token
     * messages fall to the default branch.
     */
    @Override
    public void onCodeResendResult(boolean success, ErrorMessage errorMessage, UrlRequest requestCode) {
        if (success) {
            otpView.onCodeResent();
        } else {
            switch (errorMessage.getMessage()) {

                case "Internet Connection Failure":
                    otpView.showInternetError();
                    break;

                default:
                    otpView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
                    break;
            }
        }
    }

    /**
     * Reads the temp user without a null check, so one must be stored first. The name joins first
     * and last with one space: first "Sam" and last "Lee" give "Sam Lee", and a null part appears
     * as the text "null".
     */
    @Override
    public void showUserNameAndPhone() {
        CustomerDetails customerDetails = userSession.getTempUser();
        String name = customerDetails.getFirstName() + " " + customerDetails.getLastName();
        // The prefix ends with two spaces before the formatted number, e.g. "+964  " followed by
        // the output of formatPhoneNumber.
        String phone = "+964  " + PhoneFormatWatcher.formatPhoneNumber(customerDetails.getPhoneNumber());
        dashboardView.setUserInfo(name, phone);
    }

    /**
     * Acts only on failure and, unlike the other handlers, has no default. "Not Active" and the
     * two token messages update dashboardView, while any other message, including a connection
     * failure, is dropped without showing anything. The two ifs test the same text, so at most one
     * matches.
     */
    @Override
    public void onLocationUpdateFailed(boolean success, ErrorMessage errorMessage, UrlRequest requestCode) {
        if (!success) {
            if (errorMessage.getMessage().equals("Not Active")) {
                dashboardView.showAccountNotActive();
            }
            if (errorMessage.getMessage().equals("Old Token") ||
                    errorMessage.getMessage().equals("Invalid Token")) {
                dashboardView.showLoggedInElsewhere();
            }
        }
    }

    /**
     * Only relays to dashboardView; no stored user data is cleared here.
     */
    @Override
    public void onLoggedOut() {
        dashboardView.onLoggedOut();
    }

    /**
     * Builds the registration model from the form, adds this device's Firebase messaging token and
     * Android ID, and sends it all in one registerUser call.
     */
    @Override
    public void register(String firstName, String lastName, String dateOfBirth, String mobileNumber, String countryCode, String password, Gender gender, String province) {
        CustomerDetails customerDetails = new CustomerDetails();

        // A null field is left unset on the model rather than set to an empty string; names are
        // trimmed, but the date of birth, country code and password are not.
        if (firstName != null) {
            customerDetails.setFirstName(firstName.trim());
        }
        if (lastName != null) {
            customerDetails.setLastName(lastName.trim());
        }

        if (dateOfBirth != null) {
            customerDetails.setDateOfBirth(dateOfBirth);
        }

        if (mobileNumber != null) {
            customerDetails.setMobileNumber(PhoneFormatWatcher.removeSpaces(mobileNumber));
        }

        if (countryCode != null) {
            customerDetails.setCountryCode(countryCode);
        }

        if (password != null) {
            customerDetails.setPassword(password);
        }

        if (gender != null) {
            customerDetails.setGender(gender);
        }

        // The province is always converted, even when it is null; what City.fromName returns for
        // null decides the stored value.
        customerDetails.setProvince(City.fromName(province));

        // The token is read at call time, so the value sent is whatever FirebaseInstanceId holds
        // when register runs.
        customerDetails.setFirebaseToken(FirebaseInstanceId.getInstance().getToken());

        customerDetails.setDeviceId(DeviceUtils.getAndroidId(RalrofenApp.getInstance()));

        // Only the event is logged; the model's fields stay out of the log.
        LogUtils.log("Registering User");

        authRequests.registerUser(customerDetails);
    }

    @Override
    public void login(String countryCode, String mobileNumber, String password) {
        // Unlike register there are no null guards here, so a null mobileNumber goes
        // straight to removeSpaces.
        CustomerDetails customerDetails = new CustomerDetails();
        customerDetails.setCountryCode(countryCode);
        customerDetails.setMobileNumber(PhoneFormatWatcher.removeSpaces(mobileNumber));
        customerDetails.setPassword(password);
        authRequests.login(customerDetails);
    }

    /**
     * Handles the final reset step; a wrong code calls showWrongCode on the same view.
     */
    @Override
    public void onPasswordResetResult(boolean success, ErrorMessage errorMessage, UrlRequest requestCode) {
        if (success) {
            passwordRecoveryView.onPasswordReset();
        } else {
            switch (errorMessage.getMessage()) {

                case "Invalid Code":
                    passwordRecoveryView.showWrongCode();
                    break;

                case "Internet Connection Failure":
                    passwordRecoveryView.showInternetError();
                    break;

                case "Invalid Token":
                case "Old Token":
                    passwordRecoveryView.showLoggedInElsewhere();
                    break;

                default:
                    passwordRecoveryView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
                    break;
            }
        }
    }

    /**
     * Forwards the number unchanged, with no space removal.
     */
    @Override
    public void requestMobileChange(String mobileNumber) {
        authRequests.requestMobileChange(mobileNumber);

    }

    /**
     * Success calls showNewPasswordStep, the step after requestPasswordReset. "No Such User" and
     * "Not Active" are reported separately from the generic error.
     */
    @Override
    public void onPasswordResetRequestResult(boolean success, ErrorMessage errorMessage, UrlRequest requestCode) {
        if (success) {
            passwordRecoveryView.showNewPasswordStep();
        } else {
            switch (errorMessage.getMessage()) {

                case "No Such User":
                    passwordRecoveryView.showPhoneNotRegistered();
                    break;

                case "Not Active":
                    passwordRecoveryView.showAccountNotActive();
                    break;

                case "Internet Connection Failure":
                    passwordRecoveryView.showInternetError();
                    break;

                case "Invalid Token":
                case "Old Token":
                    passwordRecoveryView.showLoggedInElsewhere();
                    break;

                default:
                    passwordRecoveryView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
                    break;
            }
        }
    }

    /**
     * A null location is ignored without any call or error. Otherwise latitude and longitude in
     * degrees and accuracy in metres are sent as separate values.
     */
    @Override
    public void updateLocation(Location location) {
        if (location != null) {
            authRequests.updateLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    location.getAccuracy()
            );
        }
    }


    @Override
    public void changePassword(String oldPassword, String newPassword) {
        // Compares against the password stored with the temp user, so this check happens locally
        // before any request is made.
        CustomerDetails customerDetails = userSession.getTempUser();
        // Without a stored temp user or its password, or when the typed old password is not the
        // stored one, the wrong password is shown instead of calling the client.
        if (customerDetails == null || customerDetails.getPassword() == null
                || !customerDetails.getPassword().equals(oldPassword)) {
            changePasswordView.showWrongPassword();
        } else {
            // Only the new password is sent; the old one is not passed on.
            authRequests.changePassword(newPassword);
        }
    }

    /**
     * In the fallback, getTempUser is called twice with no null check, so a stored temp user is
     * needed. Only a non-null argument goes through removeSpaces; the stored number is sent as
     * saved.
     */
    @Override
    public void activateAccount(String otpCode, String mobileNumber, String password) {
        // A null mobileNumber falls back to the stored temp user's mobile number and password, and
        // in that case the password argument is ignored.
        if (mobileNumber != null) {
            authRequests.activateAccount(otpCode,
                    PhoneFormatWatcher.removeSpaces(mobileNumber),
                    password);
        } else
            authRequests.activateAccount(otpCode,
                    userSession.getTempUser().getMobileNumber(),
                    userSession.getTempUser().getPassword()
            );
    }

    /**
     * A non-null number is sent as given, without removeSpaces, unlike in activateAccount.
     */
    @Override
    public void resendVerificationCode(String mobileNumber) {
        if (mobileNumber != null) {
            authRequests.resendVerificationCode(mobileNumber);
        } else {
            // When the argument is null, the stored temp user's mobile number is used.
            authRequests.resendVerificationCode(userSession.getTempUser().getMobileNumber());
        }

    }

    /**
     * Success calls onPasswordChanged; the token messages share the logged-in-elsewhere branch, as
     * in the other handlers.
     */
    @Override
    public void onPasswordChangeResult(boolean success, ErrorMessage errorMessage, UrlRequest requestCode) {
        if (success) {
            changePasswordView.onPasswordChanged();
        } else {
            switch (errorMessage.getMessage()) {

                // "User Not Authorized" shows the wrong password, the same action taken in
                // changePassword when the old password does not match.
                case "User Not Authorized":
                    changePasswordView.showWrongPassword();
                    break;

                case "Internet Connection Failure":
                    changePasswordView.showInternetError();
                    break;

                case "Invalid Token":
                case "Old Token":
                    changePasswordView.showLoggedInElsewhere();
                    break;

                default:
                    changePasswordView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
                    break;
            }
        }
    }


}
