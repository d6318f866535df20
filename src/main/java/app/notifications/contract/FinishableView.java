package app.notifications.contract;

import app.ui.error.callback.ErrorCallback;

/**
 * View contract told of a wrong password and of the finished request.
 */
public interface FinishableView extends ErrorCallback {

    void showWrongPassword();

    void onPasswordChanged();

}
