/*
 * Presenter for sign-up, login, password and mobile-number changes, location and check-in updates,
 * and loading the user's profile and card accounts after sign-in. Each public method builds a
 * request, creates a service client and handles its asynchronous BaseCallback. Successful
 * callbacks write tokens and user details to the UserPrefs store before calling the WalletView.
 * Generic errors give the view the error plus a UrlRequest holding the request and a body string,
 * and connection failures get an ErrorMessage built locally. syncUserProfile and
 * syncFinancialAccounts share two flags so that onUserDataSynced fires once both have finished,
 * and changePassword chains into pushUserToken to get a fresh token.
 */
package app.auth.presenter;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import ralrofen.service.AccountService;
import ralrofen.service.AuthRegistrationService;
import ralrofen.service.AuthService;
import ralrofen.service.UserProfileService;

import h.a.d.a.request.LoginUserRequest;
import h.a.d.a.request.MobileRequest;
import h.a.d.a.request.PasswordRequest;
import h.a.d.a.request.GeoPoint;
import h.a.d.a.request.ResetPasswordRequest;
import h.a.d.a.request.VerifyOtpRequest;
import h.a.d.a.response.GetAllAccountsResponse;
import h.a.d.a.response.IdentityUserResponse;
import h.a.d.a.response.MessageHolder;
import h.a.d.a.response.UserProfileResponse;

import api.callback.BaseCallback;
import api.callback.GenericApiResponse;
import api.error.ErrorMessage;

import app.payroll.labels.CountryCodes;
import app.request.UrlRequest;
import app.cards.Card;
import app.cards.CardRepository;
import app.cards.Currency;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;
import app.core.DatabaseInitializer;
import app.payroll.labels.AppContext;
import app.payroll.labels.DateUtils;
import app.payroll.labels.DeviceUtils;
import app.payroll.labels.LogUtils;
import app.auth.presenter2.WalletView;

import app.core.data.account.model.Account;
import app.cards.types.CardType;
import com.app.domain.common.model.CheckInRequest;
import com.app.domain.common.model.City;
import com.app.domain.common.model.CustomerDetails;
import com.app.domain.common.model.Gender;
import app.core.data.account.model.ProfileInfo;

import java.util.Date;
import java.util.List;

import tech.ralrofen.enjazservices.app.RalrofenApp;
import tech.ralrofen.enjazservices.background.AppMessagingService;

public class AuthPresenterImpl implements ScreenView {

    /**
     * Reassigned to a new AuthRegistrationService before each unauthenticated call and used right
     * away, so no call relies on a client created by an earlier one.
     */
    private AuthRegistrationService apiClient;
    /**
     * Built when the presenter is constructed; syncFinancialAccounts replaces it with a new
     * SharedUserPrefs, and all later methods on this presenter then use that instance.
     */
    private UserPrefs sessionStore = new SharedUserPrefs();
    /**
     * Receives every result callback. It stays null with the no-argument constructor, and only
     * logout and the profile side of the sync check for that before calling it.
     */
    private WalletView view;

    public AuthPresenterImpl(WalletView view) {
        this.view = view;
    }

    /**
     * Leaves view null. This suits only calls whose callbacks never reach the view, such as logout
     * or checkIn.
     */
    public AuthPresenterImpl() {
    }

    /**
     * Logs in again with the stored phone number and password and replaces the session token. On
     * success the token is saved before the view is told. Connection failures are ignored, so the
     * view then gets no callback.
     */
    private void pushUserToken() {
        LoginUserRequest request = new LoginUserRequest();
        // Called only after changePassword has passed the new password to setPassword, so the
        // login depends on getTempUser returning that stored password.
        request.setMobileNumber(sessionStore.getTempUser().getPhoneNumber());
        request.setPassword(sessionStore.getTempUser().getPassword());
        LogUtils.log("updateUserToken : " + request.toString());
        apiClient = AuthRegistrationService
                .create();
        apiClient.login(request, new BaseCallback<IdentityUserResponse>() {
            @Override
            public void onResponseResult(IdentityUserResponse result) {
                sessionStore.setToken(result.getToken());
                // This is the only place changePassword's success reaches the view, so a password
                // change is reported only after the new token has been stored.
                view.onPasswordChangeResult(true, null, null);
            }

            @Override
            public void onGenericError(String request, ErrorMessage error) {
                // The error is shown and logged, but the view gets no onPasswordChangeResult, even
                // though the password change itself already succeeded.
                RalrofenApp.showMessage(error);
                LogUtils.log("updateUserToken : " + error.getMessage());
            }

            @Override
            public void onInternetConnectionFailure() {

            }
        });
    }

    @Override
    public void registerUser(CustomerDetails customerDetails) {
        // A null CustomerDetails sends nothing, and the view gets no callback.
        if (customerDetails != null) {
            apiClient = AuthRegistrationService
                    .create();
            apiClient.registerUser(customerDetails, new BaseCallback<IdentityUserResponse>() {
                @Override
                public void onResponseResult(IdentityUserResponse token) {
                    customerDetails.setToken(token.getToken());
                    // The user is saved with the token just issued, then marked registered before
                    // the view is told, so the view sees the new state.
                    sessionStore.saveUser(customerDetails);
                    sessionStore.setRegistrationState(true);
                    view.onRegisterResult(true, null, null);
                }

                @Override
                public void onGenericError(String request, ErrorMessage error) {
                    // Along with the error, the view gets the request and the customer details
                    // serialized by Gson.
                    view.onRegisterResult(false, error, new UrlRequest(request, new Gson().toJson(customerDetails)));
                    RalrofenApp.showMessage(error);
                }

                @Override
                public void onInternetConnectionFailure() {
                    // Connection failures have no server error, so a fixed-text ErrorMessage is
                    // built here and no UrlRequest is passed.
                    ErrorMessage error = new ErrorMessage();
                    error.setMessage("Internet Connection Failure");
                    view.onRegisterResult(false, error, null);
                }

            });
        }

    }

    @Override
    public void resetPassword(ResetPasswordRequest req) {
        // Unlike most methods here, req is not checked for null before it is sent.
        apiClient = AuthRegistrationService
                .create();
        apiClient.resetPassword(req, new BaseCallback<IdentityUserResponse>() {
            @Override
            public void onResponseResult(IdentityUserResponse result) {
                // The response body is ignored and nothing is stored; success only reaches the
                // view.
                view.onPasswordResetResult(true, null, null);
            }

            @Override
            public void onGenericError(String request, ErrorMessage error) {
                view.onPasswordResetResult(false, error, new UrlRequest(request, new Gson().toJson(req)));
                RalrofenApp.showMessage(error);
                LogUtils.log("resetPassword : " + error.getMessage());
            }

            @Override
            public void onInternetConnectionFailure() {
                ErrorMessage error = new ErrorMessage();
                error.setMessage("Internet Connection Failure");
                view.onPasswordResetResult(false, error, null);
            }
        });
    }

    @Override
    public void resendVerificationCode(String mobileNumber) {
        // A null number sends nothing, and the view gets no callback.
        if (mobileNumber != null) {
            LogUtils.log("Mobile Number: " + mobileNumber);
            apiClient = AuthRegistrationService
                    .create();
            apiClient.resendCode(mobileNumber, new BaseCallback<GenericApiResponse>() {
                @Override
                public void onGenericError(String request, ErrorMessage error) {
                    // The reported body is rebuilt by serializing a MobileRequest, since only the
                    // number string was passed to resendCode.
                    view.onCodeResendResult(false, error, new UrlRequest(request, new Gson().toJson(new MobileRequest(mobileNumber))));
                    RalrofenApp.showMessage(error);
                    LogUtils.log("sendVerificationCode : " + error.getMessage());
                }

                @Override
                public void onInternetConnectionFailure() {
                    ErrorMessage error = new ErrorMessage();
                    error.setMessage("Internet Connection Failure");
                    view.onCodeResendResult(false, error, null);
                }

                @Override
                public void onResponseResult(GenericApiResponse response) {
                    view.onCodeResendResult(true, null, null);
                }
            });
        }

    }

    @Override
    public void requestPasswordReset(final String mobileNumber) {
        // The number is logged before the null check, so a null number is still logged even though
        // no request is made.
        LogUtils.log("Mobile Number: " + mobileNumber);
        if (mobileNumber != null) {
            apiClient = AuthRegistrationService
                    .create();
            apiClient.requestPasswordReset(mobileNumber, new BaseCallback<GenericApiResponse>() {

                @Override
                public void onGenericError(String request, ErrorMessage error) {
                    // The body is built by string concatenation, not Gson. For example, number
                    // 7700900123 gives {mobileNumber:7700900123}, with no quotes.
                    view.onPasswordResetRequestResult(false, error, new UrlRequest(request, "{mobileNumber:" + mobileNumber + "}"));
                    RalrofenApp.showMessage(error);
                    LogUtils.log("requestPasswordReset : " + error.getMessage());
                }

                @Override
                public void onInternetConnectionFailure() {
                    ErrorMessage error = new ErrorMessage();
                    error.setMessage("Internet Connection Failure");
                    view.onPasswordResetRequestResult(false, error, null);
                }

                @Override
                public void onResponseResult(GenericApiResponse response) {
                    view.onPasswordResetRequestResult(true, null, null);
                }
            });
        }
    }

    /**
     * Stores an international number as login stores it: the country code it starts with, and
     * the number after that code.
     */
    private static void setFullMobileNumber(CustomerDetails user, String fullNumber) {
        // The whole number is set first, so it stays unchanged when no code matches, and any
        // earlier country code is left as it was.
        user.setMobileNumber(fullNumber);
        // The first code in getCodes order that prefixes the number wins. For example, with code
        // "44", "447700900123" gives country code "44" and number "7700900123". A null fullNumber
        // would throw, so both callers check for null first.
        for (String code : CountryCodes.getCodes()) {
            if (fullNumber.startsWith(code)) {
                user.setCountryCode(code);
                user.setMobileNumber(fullNumber.substring(code.length()));
                break;
            }
        }
    }

    @Override
    public void changeMobileNumber(final String otpCode, final String mobileNumber) {
        // Both the OTP code and the new number must be non-null; otherwise nothing is sent and the
        // view gets no callback.
        if (otpCode != null && mobileNumber != null) {
            // The call is authenticated with the token held before the change.
            AuthService
                    .create(sessionStore.getToken())
                    .changeMobile(mobileNumber, otpCode, new BaseCallback<IdentityUserResponse>() {
                        @Override
                        public void onResponseResult(IdentityUserResponse result) {
                            // Changing the number issues a new token; both replace the old ones
                            // in the stored user for later authenticated calls.
                            CustomerDetails user = sessionStore.getTempUser();
                            // The new number is split into country code and local number, in the
                            // same form that login stores.
                            setFullMobileNumber(user, mobileNumber);
                            user.setToken(result.getToken());
                            sessionStore.saveUser(user);
                            view.onMobileChangeResult(true, null, null);
                        }

                        @Override
                        public void onGenericError(String request, ErrorMessage error) {
                            // The reported body holds both the new number and the OTP code, e.g.
                            // {mobileNumber:447700900123,code:1234}.
                            view.onMobileChangeResult(false, error, new UrlRequest(request, "{mobileNumber:" + mobileNumber + ",code:" + otpCode + "}"));
                            RalrofenApp.showMessage(error);
                            LogUtils.log("changeMobileNumber : " + error.getMessage());
                        }

                        @Override
                        public void onInternetConnectionFailure() {
                            ErrorMessage error = new ErrorMessage();
                            error.setMessage("Internet Connection Failure");
                            view.onMobileChangeResult(false, error, null);

                        }
                    });

        }
    }

    @Override
    public void updateLocation(final double lat, final double lng, final double acc) {
        // Runs with no result expected. Success and connection failure are ignored, and only a
        // generic error reaches the view, through onLocationUpdateFailed with false.
        UserProfileService
                .create(sessionStore.getToken())
                .updateLocation(new GeoPoint(lat, lng, acc), new BaseCallback<GenericApiResponse>() {
                    @Override
                    public void onResponseResult(GenericApiResponse result) {

                    }

                    @Override
                    public void onGenericError(String request, ErrorMessage error) {
                        // The doubles are concatenated as text. For example, lat 33.3, lng 44.4
                        // and acc 10.0 give {lat:33.3,lng:44.4,acc:10.0}.
                        view.onLocationUpdateFailed(false, error, new UrlRequest(request,
                                "{lat:" + lat + ",lng:" + lng + ",acc:" + acc + "}"));
                    }

                    @Override
                    public void onInternetConnectionFailure() {

                    }
                });
    }

    @Override
    public void logout() {
        // Local data is cleared before the view is told, so onLoggedOut runs after the clear. No
        // server call is made.
        DatabaseInitializer.clearLocalData();
        if (view != null)
            view.onLoggedOut();
        // Any notifications still shown are removed after the view is told. getSystemService can
        // return null, which the check below covers.
        NotificationManager notificationManager =
                (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancelAll();
    }

    @Override
    public void checkIn(final CheckInRequest.CheckInData data) {
        // The service is created with the current token; no branch of this method reports to the
        // view.
        UserProfileService service = UserProfileService
                .create(sessionStore.getToken());
        CheckInRequest checkInRequest = new CheckInRequest();
        checkInRequest.setData(data);
        service.checkIn(checkInRequest, new BaseCallback<MessageHolder>() {

                    @Override
                    public void onResponseResult(MessageHolder result) {
                        LogUtils.log("CheckIn " + data + " Successful");
                    }

                    @Override
                    public void onGenericError(String request, ErrorMessage error) {
                        LogUtils.log("CheckIn " + data + " onGenericError");
                        // Only these two exact messages clear the logged-in flag; any other error
                        // is just logged.
                        if (error.getMessage().equals("Old Token")
                                || error.getMessage().equals("Invalid Token")) {
                            sessionStore.setLoggedIn(false);
                            LogUtils.log("USER IS " + sessionStore.isQrFeatureEnabled());
                        }
                    }

                    @Override
                    public void onInternetConnectionFailure() {
                        LogUtils.log("CheckIn " + data + " onInternetConnectionFailure");
                    }
                });
    }

    @Override
    public void login(final CustomerDetails user) {
        // The user, the mobile number and the password must all be non-null; otherwise nothing is
        // sent and the view gets no callback.
        if (user != null && user.getMobileNumber() != null && user.getPassword() != null) {
            LogUtils.log(user.toString());
            // Final because the error callback serializes this same request into its UrlRequest.
            final LoginUserRequest loginUserRequest = new LoginUserRequest();
            loginUserRequest.setMobileNumber(user.getMobileNumber());
            loginUserRequest.setPassword(user.getPassword());
            LogUtils.log("Mobile Number: " + user.getMobileNumber());
            apiClient = AuthRegistrationService
                    .create();
            apiClient.login(loginUserRequest, new BaseCallback<IdentityUserResponse>() {
                @Override
                public void onResponseResult(IdentityUserResponse token) {
                    LogUtils.log("Response: " + token.toString());
                    // Login returns only a token, so placeholder profile values are stored;
                    // syncUserProfile later overwrites them with fields from the server profile.
                    user.setFirstName("");
                    user.setLastName("");
                    user.setBirthDate("");
                    user.setCity(City.BAGHDAD);
                    // The messaging token and the device id are captured when login succeeds and
                    // stored with the user.
                    user.setFcmToken(FirebaseInstanceId.getInstance().getToken());
                    user.setDeviceId(DeviceUtils.getAndroidId(RalrofenApp.getInstance()));
                    user.setGender(Gender.MALE);
                    user.setToken(token.getToken());
                    sessionStore.saveUser(user);
                    // Runs only after the user and token are saved. Unlike activateAccount, login
                    // also subscribes to the users topic.
                    AppMessagingService.createInstance().updateNotificationsToken();
                    AppMessagingService.createInstance().subscribeToUsersTopic();
                    // Login does not set the logged-in flag. The two sync methods set it once the
                    // user data has loaded.
                    view.onLoginResult(true, null, null);
                }

                @Override
                public void onGenericError(String request, ErrorMessage error) {
                    LogUtils.log("Error: " + error.toString());
                    view.onLoginResult(false, error, new UrlRequest(request, new Gson().toJson(loginUserRequest)));
                    RalrofenApp.showMessage(error);
                    LogUtils.log("loginUser : " + error.getMessage());
                }

                @Override
                public void onInternetConnectionFailure() {
                    ErrorMessage error = new ErrorMessage();
                    error.setMessage("Internet Connection Failure");
                    view.onLoginResult(false, error, null);
                }
            });
        }

    }

    // The user data sync finishes once both the accounts and the profile have been loaded
    private boolean accountsLoaded = false;
    /**
     * Neither flag is ever reset, so after one full sync, a later call of either sync method
     * notifies the view as soon as that method finishes.
     */
    private boolean profileLoaded = false;

    @Override
    public void syncUserProfile() {
        LogUtils.log("Updating User Profile Information");
        UserProfileService
                .create(sessionStore.getToken())
                .getProfile(new BaseCallback<UserProfileResponse>() {
                    @Override
                    public void onResponseResult(UserProfileResponse profile) {
                        LogUtils.log(profile.toString());
                        // If the profile or the stored user is null, profileLoaded stays false, so
                        // the sync cannot finish from this side.
                        if (profile.getUserProfile() != null) {
                            final ProfileInfo info = profile.getUserProfile();
                            if (sessionStore.getTempUser() != null) {
                                CustomerDetails customer = sessionStore.getTempUser();
                                // Null server fields leave the stored values in place, such as the
                                // placeholders that login and activateAccount wrote.
                                if (info.getFirstName() != null)
                                    customer.setFirstName(info.getFirstName());
                                if (info.getLastName() != null)
                                    customer.setLastName(info.getLastName());
                                if (info.getBirthDate() != null)
                                    customer.setBirthDate(DateUtils.formatFullDate(info.getBirthDate()));
                                if (info.getCity() != null)
                                    customer.setCity(info.getCity());
                                if (info.getGender() != null)
                                    customer.setGender(info.getGender());
                                // Address and email are copied even when null, so a null from the
                                // server clears the stored value.
                                customer.setAddress(info.getAddress());
                                if (info.getId() != null)
                                    customer.setId("" + info.getId());
                                customer.setEmail(info.getEmail());
                                // The merged customer is written with updateUser, not saveUser as
                                // the login and registration paths use.
                                sessionStore.updateUser(customer);
                                // The QR feature is enabled on every profile load that gets this
                                // far.
                                sessionStore.enableQrFeature();
                                profileLoaded = true;
                                // The view is told only if the accounts request has already
                                // finished; otherwise syncFinancialAccounts sends the notice when
                                // it finishes.
                                if (accountsLoaded && view != null) {
                                    sessionStore.setLoggedIn(true);
                                    view.onUserDataSynced(true, null, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onGenericError(String request, ErrorMessage error) {
                        // Errors and connection failures are only logged, so the view gets no sync
                        // result from this request.
                        LogUtils.log("Error: " + error.getMessage());
                    }

                    @Override
                    public void onInternetConnectionFailure() {
                        LogUtils.log("internet connection failure");
                    }
                });

    }

    @Override
    public void activateAccount(final String otpCode, final String mobileNumber, final String password) {
        // Only the OTP code and number are required; password may be null.
        if (otpCode != null && mobileNumber != null) {
            LogUtils.log("Mobile Number: " + mobileNumber);
            apiClient = AuthRegistrationService
                    .create();
            apiClient.activate(mobileNumber, otpCode, new BaseCallback<IdentityUserResponse>() {
                @Override
                public void onResponseResult(IdentityUserResponse result) {
                    // A new CustomerDetails is built instead of reading the stored user, with the
                    // same placeholder profile values as login.
                    CustomerDetails user = new CustomerDetails();
                    user.setFirstName("");
                    user.setLastName("");
                    user.setBirthDate("");
                    user.setCity(City.BAGHDAD);
                    user.setFcmToken(FirebaseInstanceId.getInstance().getToken());
                    user.setDeviceId(DeviceUtils.getAndroidId(RalrofenApp.getInstance()));
                    setFullMobileNumber(user, mobileNumber);
                    // A null password leaves the new user with no password set.
                    if (password != null)
                        user.setPassword(password);
                    user.setGender(Gender.MALE);
                    user.setToken(result.getToken());
                    sessionStore.saveUser(user);
                    // Activation marks the session both logged in and verified right away, without
                    // waiting for the sync methods.
                    sessionStore.setLoggedIn(true);
                    sessionStore.setAccountVerified(true);
                    // Only the messaging token is updated; unlike login, there is no topic
                    // subscription here.
                    AppMessagingService.createInstance().updateNotificationsToken();
                    view.onActivationResult(true, null, null);
                }

                @Override
                public void onGenericError(String request, ErrorMessage error) {
                    view.onActivationResult(false, error, new UrlRequest(request,
                            new Gson().toJson(new VerifyOtpRequest(mobileNumber, otpCode))));
                    RalrofenApp.showMessage(error);
                    LogUtils.log("activateAccount : " + error.getMessage());
                }

                @Override
                public void onInternetConnectionFailure() {
                    ErrorMessage error = new ErrorMessage();
                    error.setMessage("Internet Connection Failure");
                    view.onActivationResult(false, error, null);
                }
            });
        }

    }

    @Override
    public void requestMobileChange(final String mobileNumber) {
        LogUtils.log("UserModel = " + mobileNumber);
        // A null number sends nothing, and the view gets no callback.
        if (mobileNumber != null) {
            AuthService
                    .create(sessionStore.getToken())
                    .requestMobileChange(mobileNumber, new BaseCallback<GenericApiResponse>() {
                        @Override
                        public void onGenericError(String request, ErrorMessage error) {
                            view.onMobileChangeRequestResult(false, error, new UrlRequest(request, "{mobileNumber:" + mobileNumber + "}"));
                            RalrofenApp.showMessage(error);
                            LogUtils.log("requestMobileChange : " + error.getMessage());
                        }

                        @Override
                        public void onInternetConnectionFailure() {
                            ErrorMessage error = new ErrorMessage();
                            error.setMessage("Internet Connection Failure");
                            view.onMobileChangeRequestResult(false, error, null);
                        }

                        @Override
                        public void onResponseResult(GenericApiResponse response) {
                            // This is the only success callback that checks isSuccessful; a
                            // response that comes back but is not successful is reported as a
                            // failure with a fixed message.
                            if (response.isSuccessful())
                                view.onMobileChangeRequestResult(true, null, null);
                            else {
                                ErrorMessage error = new ErrorMessage();
                                error.setMessage("Unable To Change Number");
                                view.onMobileChangeRequestResult(false, error, null);
                            }
                        }
                    });

        }
    }

    @Override
    public void changePassword(final String newPassword) {
        // Authenticated with the current token, which pushUserToken replaces once the change
        // succeeds.
        AuthService authService = AuthService
                .create(sessionStore.getToken());
        final PasswordRequest passwordRequest = new PasswordRequest();
        // The number and current password come from the stored user and are sent as the old
        // credentials next to the new password.
        passwordRequest.setMobileNumber(sessionStore.getTempUser().getPhoneNumber());
        passwordRequest.setPassword(sessionStore.getTempUser().getPassword());
        passwordRequest.setNewPassword(newPassword);
        authService.changePassword(passwordRequest, new BaseCallback<GenericApiResponse>() {

                    @Override
                    public void onInternetConnectionFailure() {
                        ErrorMessage error = new ErrorMessage();
                        error.setMessage("Internet Connection Failure");
                        view.onPasswordChangeResult(false, error, null);
                    }

                    @Override
                    public void onResponseResult(GenericApiResponse response) {
                        // The new password is stored before pushUserToken runs, because that
                        // re-login reads the password from the store.
                        sessionStore.setPassword(newPassword);
                        pushUserToken();
                    }

                    @Override
                    public void onGenericError(String request, ErrorMessage error) {
                        // The reported body is the Gson form of the whole PasswordRequest.
                        view.onPasswordChangeResult(false, error, new UrlRequest(request, new Gson().toJson(passwordRequest)));
                        RalrofenApp.showMessage(error);
                        LogUtils.log("changePassword : " + error.getMessage());
                    }
                });
    }

    @Override
    public void syncFinancialAccounts() {
        // A new SharedUserPrefs is created before the token is read, and it replaces the store
        // used by every later call on this presenter.
        sessionStore = new SharedUserPrefs();
        final String token = sessionStore.getToken();
        // Without a token nothing is requested, and the view never receives onUserDataSynced from
        // this method.
        if (token != null) {
            AccountService
                    .create(token)
                    .getFinancialAccounts(new BaseCallback<GetAllAccountsResponse>() {
                        @Override
                        public void onResponseResult(GetAllAccountsResponse accounts) {
                            // A null account list skips the loop but still counts as a successful
                            // load below.
                            List<Account> serverAccounts = accounts.getAccounts();
                            if (serverAccounts != null)
                                for (Account account : serverAccounts) {
                                    if (account != null) {
                                        // Each non-null account becomes a Card. Its balance is set
                                        // to "-1", its inquiry time to now, and its currency is
                                        // always IQD.
                                        Card card = new Card();
                                        card.setNumber(account.getNumber());
                                        card.setBalance("-1");
                                        card.setLastBalanceInquiry(new Date());
                                        card.setCurrency(Currency.IQD);
                                        // The constant is compared against the account type, so a
                                        // null type picks the second card type instead of
                                        // throwing.
                                        card.setType(Account.LinkedAccountType.MASTERCARD.equals(account.getType()) ? CardType.MASTER_QI_CARD
                                                : CardType.QI_CARD_SECOND_GENERATION);
                                        // Cards with no type or number are built but never saved.
                                        if (account.getType() != null && account.getNumber() != null) {
                                            // saveCardIfAbsent leaves cards that are already
                                            // stored untouched, so repeated syncs do not duplicate
                                            // them.
                                            CardRepository.getInstance().saveCardIfAbsent(card);
                                        }
                                    }
                                }
                            // The logged-in flag is set whenever accounts load, whether or not the
                            // profile has finished.
                            sessionStore.setLoggedIn(true);
                            accountsLoaded = true;
                            if (profileLoaded) {
                                // Reached only when the accounts request finishes after the
                                // profile; the profile callback in syncUserProfile covers the opposite
                                // order, so whichever finishes second notifies the view exactly
                                // once in the normal case.
                                view.onUserDataSynced(true, null, null);
                                sessionStore.setLoggedIn(true);
                            }
                        }

                        @Override
                        public void onGenericError(String extras, ErrorMessage error) {
                            // This exact message counts as success: the view is told at once,
                            // without waiting for the profile and without setting accountsLoaded.
                            if (error.getMessage().equals("No Accounts Registered")) {
                                sessionStore.setLoggedIn(true);
                                view.onUserDataSynced(true, null, null);
                            } else
                                view.onUserDataSynced(false, error, new UrlRequest(extras, ""));
                        }

                        @Override
                        public void onInternetConnectionFailure() {
                            // Connection failure reports a failed sync with a fixed message and no
                            // UrlRequest.
                            ErrorMessage error = new ErrorMessage();
                            error.setMessage("Internet Connection Failure");
                            view.onUserDataSynced(false, error, null);
                        }
                    });
        }

    }
}
