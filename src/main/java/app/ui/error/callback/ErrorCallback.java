/*
 * Error dialogs a screen can raise: another-device login, internet failure, service failure.
 */
package app.ui.error.callback;

public interface ErrorCallback {

    void showLoggedInElsewhere();

    void showInternetError();

    void showServiceError();
}
