/*
 * Reports a number change: code sent or number already used, plus ErrorCallback errors.
 */
package app.notifications.contract;

import app.ui.error.callback.ErrorCallback;

public interface StartableView extends ErrorCallback {

    void showNumberAlreadyUsed();

    void onChangeCodeSent();

}
