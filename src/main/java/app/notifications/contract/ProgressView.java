package app.notifications.contract;

import app.ui.error.callback.ErrorCallback;

/**
 * View contract for showing and resetting spinner and progress state.
 */
public interface ProgressView extends ErrorCallback {

    void showSpinner();

    void hideProgressBar();

    void onStart2();

    void hideSpinner();

    void reset();

}
