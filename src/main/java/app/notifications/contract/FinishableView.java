package app.notifications.contract;

import app.ui.error.callback.ErrorCallback;

/**
 * View contract that receives pause and finish events.
 */
public interface FinishableView extends ErrorCallback {

    void showWrongPassword();

    void onFinish();

}
