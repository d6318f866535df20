/*
 * Trades a token passed in by the caller for a Zalviza token through ZalvizaAuthService, keeps the
 * new token in the customer store, and tells the AuthScreen only whether it worked. Each of the
 * three callback paths calls onTokenResult exactly once, and only the server-error path also files
 * a Firebase issue carrying the temp user's mobile number. requestToken builds its own service,
 * store and prefs on every call, so nothing carries over from one call to the next.
 */
package app.zalviza.auth;

import app.main.common.firebase.FirebaseLogger;
import app.main.common.firebase.LogData;
import app.payroll.labels.AppContext;
import app.payroll.labels.LogUtils;
import app.customer.store.CustomerStore;
import app.customer.store.SharedPrefsCustomerStore;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;
import api.callback.BaseCallback;
import api.error.ErrorMessage;
import app.zalviza.model.AuthResponse;
import app.zalviza.api.ZalvizaAuthService;
import app.progress.presenter.AuthScreen;

/**
 * Exchanges the portal token for a Zalviza token and reports the result to the screen as a single
 * boolean.
 */
public class AuthPresenterImpl implements AuthPresenter{

    /**
     * Fixed at construction; every result of every requestToken call goes to this screen.
     */
    private AuthScreen authScreen;

    public AuthPresenterImpl(AuthScreen authScreen) {
        this.authScreen = authScreen;
    }

    @Override
    public void requestToken(String ralrofenToken) {
        ZalvizaAuthService authService = new ZalvizaAuthService();
        CustomerStore customerStore = SharedPrefsCustomerStore.create();
        UserPrefs userPrefs = new SharedUserPrefs();

        authService.requestToken(ralrofenToken, new BaseCallback<AuthResponse>() {
            @Override
            public void onResponseResult(AuthResponse authResponse) {
                LogUtils.log("Zalviza AuthUser onResponseResult");
                // Storing the token must stay ahead of onTokenResult(true). The presenters that
                // follow read the token from this store.
                customerStore.setZalvizaToken(authResponse.getToken());
                authScreen.onTokenResult(true);
            }

            @Override
            public void onGenericError(String url, ErrorMessage errorMessage) {
                // The screen hears false before the report below is built, so it is notified even
                // if building or sending the report throws.
                authScreen.onTokenResult(false);

                // report error
                LogData.LogDataBuilder builder = new LogData.LogDataBuilder();
                builder.setRequestName("TASDID User Auth");
                builder.setRequestUrl("https://backend.example/api/zalviza/");
                // The request parameters carry a placeholder instead of the token's value, so the
                // report holds no token.
                builder.setRequestParameters("Portal Token : <hidden>");
                builder.setResponseMessage(errorMessage.getMessage());
                builder.setMobileNumber(userPrefs.getTempUser().getMobileNumber());
                LogData logData = new LogData(AppContext.getInstance().getApplicationContext(), builder);
                FirebaseLogger.logIssue(logData);

            }

            @Override
            public void onInternetConnectionFailure() {
                // A connection failure reports false like a server error does, but files no
                // Firebase report.
                authScreen.onTokenResult(false);
            }
        });
    }
}
