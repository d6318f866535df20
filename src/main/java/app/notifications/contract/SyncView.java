package app.notifications.contract;

import app.ui.error.callback.ErrorCallback;

/**
 * View contract for sync progress with a spinner and error reporting.
 */
public interface SyncView extends ErrorCallback {

    void showSpinner();

    void onSyncStart();

    void hideSpinner();

    void onSyncEnd();

    void onSyncError();

}
