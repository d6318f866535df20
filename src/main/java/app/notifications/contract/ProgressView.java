/*
 * Reports password reset steps: wrong code, unregistered phone, inactive account, new-password
 * step, or done.
 */
package app.notifications.contract;

import app.ui.error.callback.ErrorCallback;

public interface ProgressView extends ErrorCallback {

    void showAccountNotActive();

    void showWrongCode();

    void onPasswordReset();

    void showPhoneNotRegistered();

    void showNewPasswordStep();

}
