/*
 * Lets the user change their password from a dialog. The positive button validates the old, new
 * and repeated entries locally, then shows a blocking spinner and passes the old and new password
 * to the presenter. Results come back through FinishableView callbacks that dismiss the spinner
 * and show an outcome: a success message, retry dialogs for network or service failure, an inline
 * error for a wrong old password, or a forced logout when the session is active on another device.
 * Retries reuse the values stored by the last validation.
 */
package app.account.dialogs;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.auth.presenter.AuthPresenterImpl;
import app.auth.presenter2.AuthPresenter;
import app.auth.presenter2.WalletView;
import app.model.ProductType;
import app.notifications.contract.FinishableView;
import app.payroll.labels.AnimationHelper;
import app.ui.dialog.GeneralDialog;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.Login;

public class ChangePasswordDialog extends DialogFragment implements FinishableView, View.OnTouchListener, View.OnClickListener {
    private ProgressDialog progressDialog;
    private View rootView;
    private GeneralDialog messageDialog;
    private EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText rewritePasswordField;
    /**
     * Set by validatePasswordInput and reused by submitPasswordChange, including on retry. Edits
     * made after validation are not picked up by a retry.
     */
    private String oldPassword;
    private String newPassword;
    private String newPassword2;
    private Button positiveButton;
    private Button negativeButton;
    private WalletView presenter;

    /**
     * The spinner can't be cancelled, so only a presenter callback closes it.
     */
    private void submitPasswordChange() {
        progressDialog.setMessage(getString(R.string.chagning_password));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        presenter.changePassword(oldPassword, newPassword);
    }

    /**
     * All checks run in order, and a later failure on a field overwrites its earlier message. With
     * new "abc" and repeat "abd", the length error is replaced by the mismatch message. With all
     * three fields empty, old equals new, so the same-password and length errors are set first,
     * and then each field ends with the required message. The method returns false if any check
     * failed.
     */
    private boolean validatePasswordInput() {
        boolean valid = true;
        oldPasswordField.setError(null);
        newPasswordField.setError(null);
        rewritePasswordField.setError(null);
        // Retrieve information
        oldPassword = oldPasswordField.getText().toString();
        newPassword = newPasswordField.getText().toString();
        newPassword2 = rewritePasswordField.getText().toString();
        // Start validation
        if (oldPassword.equals(newPassword)) {
            newPasswordField.setError(getString(R.string.you_cant_use_the_same_password));
            valid = false;
        }
        // Counts characters, so a new password of exactly 8 characters passes.
        if (newPassword.length() < 8) {
            newPasswordField.setError(getString(R.string.password_must_be_8_chars));
            valid = false;
        }
        if (!newPassword.equals(newPassword2)) {
            newPasswordField.setError(getString(R.string.passwords_dont_match));
            rewritePasswordField.setError(getString(R.string.passwords_dont_match));
            valid = false;
        }
        if (oldPassword.isEmpty()) {
            oldPasswordField.setError(getString(R.string.field_is_required));
            valid = false;
        }
        if (newPassword.isEmpty()) {
            newPasswordField.setError(getString(R.string.field_is_required));
            valid = false;
        }
        if (newPassword2.isEmpty()) {
            rewritePasswordField.setError(getString(R.string.field_is_required));
            valid = false;
        }
        return valid;
    }

    /**
     * Called from onCreateView before the dialog content is set, which requestFeature needs.
     */
    private void configureWindow() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setTitle(getString(R.string.change_password));

    }

    private void bindViews() {
        oldPasswordField = rootView.findViewById(R.id.et_old_password);
        newPasswordField = rootView.findViewById(R.id.et_new_password);
        rewritePasswordField = rootView.findViewById(R.id.et_rewrite_password);
        positiveButton = rootView.findViewById(R.id.btn_positive);
        negativeButton = rootView.findViewById(R.id.btn_negative);
        // A single spinner is created per view and reused by every submit and retry.
        progressDialog = new ProgressDialog(getActivity());

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnTouchListener(this);
        positiveButton.setOnTouchListener(this);
    }

    @Override
    public void showLoggedInElsewhere() {
        progressDialog.dismiss();
        messageDialog.hideButtons();
        messageDialog.setTitle(getString(R.string.sorry_msg));
        messageDialog.setContent(getString(R.string.you_have_logged_in_on_another_device));
        messageDialog.setIcon(R.drawable.ic_smartphone_2);

        messageDialog.setPositiveButton(getString(R.string.done), view -> {
            new AuthPresenterImpl().logout();
            startActivity(new Intent(getActivity(), Login.class));
        });

        messageDialog.setCancelListener(() -> {
            new AuthPresenterImpl().logout();
            startActivity(new Intent(getActivity(), Login.class));
        });
        messageDialog.show();

    }

    @Override
    public void showInternetError() {
        progressDialog.dismiss();
        messageDialog.dismiss();

        messageDialog = new GeneralDialog(getActivity());
        messageDialog.setTitle(getString(R.string.internet_connection_failure));
        messageDialog.setContent(getString(R.string.check_internet_try_later));
        messageDialog.setIcon(R.drawable.ic_wifi_signal);

        messageDialog.setNegativeButton(getString(R.string.cancel));
        // Retry resubmits the cached old and new passwords, then closes this message.
        messageDialog.setPositiveButton(getString(R.string.retry), view -> {
            submitPasswordChange();
            messageDialog.dismiss();
        });
        messageDialog.show();
    }

    @Override
    public void onPasswordChanged() {
        progressDialog.dismiss();
        messageDialog.dismiss();


        messageDialog = new GeneralDialog(getActivity());
        messageDialog.setTitle(getString(R.string.password_changed));
        messageDialog.setContent(getString(R.string.password_has_been_changed_successfully));
        messageDialog.setIcon(R.drawable.thumbs);

        messageDialog.setNegativeButton(getString(R.string.done));
        messageDialog.show();
    }

    @Override
    public void showServiceError() {
        progressDialog.dismiss();
        messageDialog.dismiss();

        messageDialog = new GeneralDialog(getActivity());
        messageDialog.setTitle(getString(R.string.service_connection_failure));
        messageDialog.setContent(getString(R.string.no_service_connection_try_later));
        messageDialog.setIcon(R.drawable.ic_no_service);

        messageDialog.setNegativeButton(getString(R.string.cancel));
        // Retry resubmits the stored passwords, as in the internet error case.
        messageDialog.setPositiveButton(getString(R.string.retry), view -> {
            submitPasswordChange();
            messageDialog.dismiss();
        });
        messageDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_negative:
                getDialog().dismiss();
                break;
            case R.id.btn_positive:
                if (validatePasswordInput()) {
                    submitPasswordChange();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.dialog_change_password, container, false);
        configureWindow();
        bindViews();
        presenter = new AuthPresenter(this);

        messageDialog = new GeneralDialog(getActivity());
        messageDialog.applyProductTheme(ProductType.APP);
        return rootView;
    }

    @Override
    public void onResume() {
        // Forces full width and content height on each resume.
        super.onResume();
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AnimationHelper.shrinkFeedback(view);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            AnimationHelper.resetScale(view);
        }
        return false;
    }

    @Override
    public void showWrongPassword() {
        progressDialog.dismiss();
        messageDialog.dismiss();
        oldPasswordField.setError(getString(R.string.wrong_password));
    }
}
