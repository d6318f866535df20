/*
 * Hands the view a string through showOtp; errors arrive through ErrorCallback.
 */
package app.notifications.contract;

import app.ui.error.callback.ErrorCallback;

public interface TitleView extends ErrorCallback {

    void showOtp(String otp);

}
