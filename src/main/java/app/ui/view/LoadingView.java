package app.ui.view;

import app.ui.error.callback.ErrorCallback;

/**
 * Screen that can show a loading state and, through ErrorCallback, report errors.
 */
public interface LoadingView extends ErrorCallback {
    void showLoading();
}
