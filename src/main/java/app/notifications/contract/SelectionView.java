/*
 * Reports a registration as done or as a phone already registered, plus ErrorCallback errors.
 */
package app.notifications.contract;

import app.ui.error.callback.ErrorCallback;

public interface SelectionView extends ErrorCallback {

    void showPhoneAlreadyRegistered();

    void onRegistered();

}
