/*
 * Shows a fragment's error dialogs through one GeneralDialog, which onCreate builds and every
 * error type reuses. Internet and service errors only fill in title, text and icon, so the buttons
 * shown are whichever were last set, by prepareRetryDialog, prepareRetryCancelDialog or an earlier
 * error. The logged-in-elsewhere dialog clears the buttons and wires both its button and its
 * cancel to logging out and opening the login screen.
 */
package app.ui.error;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import tech.ralrofen.enjazservices.R;
import app.common.StringIds;
import app.payroll.labels.NavigationUtils;
import app.session.SessionStore;
import app.ui.dialog.GeneralDialog;
import app.ui.error.callback.ErrorCallback;

public class ErrorFragment extends Fragment implements ErrorCallback {

    protected ProgressDialog progressDialog;
    protected GeneralDialog dialog;
    /**
     * When true, showInternetError and showServiceError return without showing anything.
     * showLoggedInElsewhere does not check it.
     */
    private boolean errorDialogSuppressed = false;
    private SessionStore sessionManager;

    // Opens the activity with the given class name and closes the current one.
    private void openActivityAndFinish(String activityName) {
        // Navigation needs the context and finishing needs the activity, so a detached fragment
        // runs neither step.
        if (getContext() != null && getActivity() != null) {
            NavigationUtils.openActivity(getContext(), activityName);
            getActivity().finish();
        }
    }

    private void logoutAndOpenLogin() {
        // Logs out before navigating, so the session is already cleared when the login screen
        // opens.
        sessionManager.logout();
        openActivityAndFinish("tech.ralrofen.enjazservices.views.activities.Login");
    }

    @Override
    public void showLoggedInElsewhere() {
        if (getContext() == null) {
            return;
        }
        dialog.hideButtons();
        dialog.setTitle(getString(StringIds.sorry_msg));
        dialog.setContent(getString(StringIds.you_have_logged_in_on_another_device));
        dialog.setIcon(R.drawable.ic_smartphone_2);
        dialog.setPositiveButton(getString(StringIds.done), view -> logoutAndOpenLogin());
        // Cancelling takes the same path as the button, so this dialog cannot be closed without
        // logging out.
        dialog.setCancelListener(() -> logoutAndOpenLogin());
        dialog.show();
    }

    protected void prepareRetryDialog(GeneralDialog.PositiveButtonListener positiveButtonListener) {
        if (getContext() != null) {
            // Clears buttons left over from an earlier use of the shared dialog before adding
            // retry and cancel. Call this before showInternetError or showServiceError, which keep
            // whatever buttons are set.
            dialog.hideButtons();
            dialog.setPositiveButton(getString(StringIds.retry), positiveButtonListener);
            dialog.setNegativeButtonWithListener(getString(StringIds.cancel), view -> progressDialog.dismiss());
        }
    }

    /**
     * Same as prepareRetryDialog, but the caller decides what cancel does instead of dismissing
     * progressDialog.
     */
    protected void prepareRetryCancelDialog(GeneralDialog.PositiveButtonListener positiveButtonListener, GeneralDialog.NegativeButtonListener negativeListener) {
        if (getContext() != null) {
            dialog.hideButtons();
            dialog.setPositiveButton(getString(StringIds.retry), positiveButtonListener);
            dialog.setNegativeButtonWithListener(getString(StringIds.cancel), negativeListener);
        }
    }

    @Override
    public void showInternetError() {
        if (!errorDialogSuppressed) {
            if (getContext() != null) {
                dialog.setTitle(getString(StringIds.internet_connection_failure));
                dialog.setContent(getString(StringIds.check_internet_try_later));
                dialog.setIcon(R.drawable.ic_wifi_signal);
                dialog.show();
            }
        }
    }

    @Override
    public void showServiceError() {
        if (!errorDialogSuppressed) {
            if (getContext() != null) {
                dialog.setTitle(getString(StringIds.service_connection_failure));
                dialog.setContent(getString(StringIds.no_service_connection_try_later));
                dialog.setIcon(R.drawable.ic_no_service);
                dialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionStore();
        // initDialog builds the dialog only when getActivity() returns an activity.
        initDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void initDialog() {
        if (getActivity() != null) {
            dialog = new GeneralDialog(getActivity());
            dialog.hideButtons();
        }
    }
}
