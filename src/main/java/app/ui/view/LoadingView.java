package app.ui.view;

import app.ui.error.callback.ErrorCallback;

/**
 * Screen that opens the payroll once its type is known and, through ErrorCallback, reports errors.
 */
public interface LoadingView extends ErrorCallback {
    void onPayrollTypeReady();
}
