/*
 * Adds callbacks for a wrong code, a verified code and a resent code to ErrorCallback.
 */
package app.notifications.contract;

import app.ui.error.callback.ErrorCallback;

public interface ErrorView extends ErrorCallback {

    void showWrongCode();

    void showVerified();

    void onCodeResent();

}
