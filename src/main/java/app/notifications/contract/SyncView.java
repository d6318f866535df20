/*
 * Brackets a sync with start and end callbacks and reports an inactive account, unregistered phone
 * or wrong credentials.
 */
package app.notifications.contract;

import app.ui.error.callback.ErrorCallback;

public interface SyncView extends ErrorCallback {

    void showAccountNotActive();

    void onSyncStart();

    void showPhoneNotRegistered();

    void onSyncEnd();

    void showWrongCredentials();

}
