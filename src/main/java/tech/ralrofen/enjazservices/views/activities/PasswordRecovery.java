/*
 * Two-step password reset for a logged-out user. In step one the user picks a country code and
 * enters a phone number. verifyPhoneNumber validates it, and after a confirmation dialog
 * requestAccountInfo sends the joined number to the presenter. Presenter results return through
 * the ProgressView and SyncView callbacks, and most of them dismiss the shared progressDialog that
 * was shown before the request. showNewPasswordStep swaps to step two, where submitRecovery checks
 * the code and the matching passwords before calling resetPassword. Failures show text in the
 * incorrect-info banner or retry dialogs from the base class.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.auth.presenter.AuthPresenterImpl;
import app.auth.presenter2.AuthPresenter;
import app.auth.presenter2.WalletView;
import app.notifications.contract.ProgressView;
import app.notifications.contract.SyncView;
import app.payroll.labels.CountryCodes;
import app.payroll.labels.LogUtils;
import app.payroll.labels.PhoneFormatWatcher;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

/**
 * Activity for handling password forgotten by users.
 */
public class PasswordRecovery extends BaseActivity implements ProgressView,
        SyncView, View.OnClickListener {

    // Constants
    public static final String MOBILE_NUMBER = "mobile_number";
    // Views
    private RelativeLayout checkAccountContainer, changePasswordContainer;

    private LinearLayout incorrectInfoContainer;
    private TextView errorMessageText;
    private EditText phoneInput, codeInput, newPasswordInput, rewritePasswordInput;
    private Spinner countrySpinner;
    private Button verifyButton, recoverButton;
    // Variables
    private String countryCode, recoveryCode, password, password2, mobileNumber;

    private WalletView presenter;

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @Override
    public void showInternetError() {
        // The retry resends the request of the step currently shown.
        super.prepareRetryDialog(v -> {
            // The visible container tells which step is active. checkAccountContainer is hidden
            // once showNewPasswordStep runs.
            if (checkAccountContainer.getVisibility() == View.VISIBLE) {
                requestAccountInfo();
            } else {
                submitRecovery();
            }
        });
        // The spinner is dismissed before the base class shows its error dialog.
        progressDialog.dismiss();
        super.showInternetError();
    }

    @Override
    public void showServiceError() {
        super.prepareRetryDialog(v -> submitRecovery());
        progressDialog.dismiss();
        super.showServiceError();
    }

    @Override
    public void onSyncStart() {
        // Only the message changes here. The dialog stays up until a later callback dismisses it.
        progressDialog.setMessage(getString(R.string.getting_account_info));
    }

    @Override
    public void showNewPasswordStep() {
        progressDialog.dismiss();
        // From here on, an internet-error retry resubmits the reset step instead of the account
        // lookup.
        checkAccountContainer.setVisibility(View.GONE);
        changePasswordContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPhoneNotRegistered() {
        progressDialog.dismiss();
        // The banner stays visible until the next verify or submit hides it.
        incorrectInfoContainer.setVisibility(View.VISIBLE);
        errorMessageText.setText(R.string.phone_not_registered);
    }

    @Override
    public void showAccountNotActive() {
        progressDialog.dismiss();
        incorrectInfoContainer.setVisibility(View.VISIBLE);
        errorMessageText.setText(R.string.inactive_account);

    }

    @Override
    public void onPasswordReset() {
        progressDialog.dismiss();
        dialog.reset();
        dialog.setTitle(getString(R.string.password_changed));
        dialog.setContent(getString(R.string.use_new_password_to_login));
        dialog.setIcon(R.drawable.thumbs_up);
        // Opens Login without finishing this activity.
        dialog.setPositiveButton(getString(R.string.title_activity_login), v -> {
            startActivity(new Intent(this, Login.class));
        });
        dialog.show();
    }

    @Override
    public void onSyncEnd() {
        progressDialog.dismiss();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void showWrongCredentials() {
        progressDialog.dismiss();
    }

    @Override
    public void showLoggedInElsewhere() {
        super.prepareRetryDialog(v -> {
            // Retrying here logs out and sends the user to Login instead of repeating the request.
            new AuthPresenterImpl().logout();
            startActivity(new Intent(this, Login.class));
        });
        progressDialog.dismiss();
        super.showLoggedInElsewhere();
    }

    @Override
    public void showWrongCode() {
        progressDialog.dismiss();
        incorrectInfoContainer.setVisibility(View.VISIBLE);
        errorMessageText.setText(R.string.wrong_code);
        LogUtils.log("onWrongRecoveryCode");
    }

    @Override
    public void onClick(View v) {
        // Both buttons register this activity as their listener in bindViews, so they are told
        // apart by view id.
        switch (v.getId()) {
            case R.id.btn_recover_password:
                submitRecovery();
                break;
            case R.id.btn_verify_account:
                verifyPhoneNumber();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyler.applyWindowStyle(this);
        setContentView(R.layout.activity_password_recovery);
        bindViews();
        // This activity is passed for both constructor parameters, so the presenter's results come
        // back to the callbacks above.
        presenter = new AuthPresenter(this, this);
        // Read again when the number is checked, so a code picked later is used.
        countryCode = CountryCodes.getCode(countrySpinner.getSelectedItemPosition());
        fillPhoneFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_OUT;
    }

    /**
     * Bind views to activity layout.
     */
    private void bindViews() {
        // containers
        checkAccountContainer = findViewById(R.id.rl_check_account_container);
        changePasswordContainer = findViewById(R.id.rl_change_password_container);
        incorrectInfoContainer = findViewById(R.id.ll_incorrect_info);
        errorMessageText = findViewById(R.id.tv_error_msg);

        // inputs
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        newPasswordInput = findViewById(R.id.et_new_password);
        rewritePasswordInput = findViewById(R.id.et_rewrite_password);

        // buttons
        verifyButton = findViewById(R.id.btn_verify_account);
        recoverButton = findViewById(R.id.btn_recover_password);

        // Format cell input text
        phoneInput.addTextChangedListener(new PhoneFormatWatcher(phoneInput));

        // Fill in country code spinner:
        countrySpinner = findViewById(R.id.sp_code);
        // Spinner positions map to codes through CountryCodes.getCode(position), so this list and
        // that lookup must keep the same order.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_textview_light_theme, CountryCodes.getCodes());
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        countrySpinner.setAdapter(arrayAdapter);
        countrySpinner.setSelection(CountryCodes.getDefaultIndex());

        // Set default visibilities
        checkAccountContainer.setVisibility(View.VISIBLE);
        changePasswordContainer.setVisibility(View.GONE);

        incorrectInfoContainer.setVisibility(View.GONE);

        // Set listeners
        verifyButton.setOnClickListener(this);
        recoverButton.setOnClickListener(this);
    }

    /**
     * Check number included in intent
     */
    private void fillPhoneFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String number = extras.getString(MOBILE_NUMBER);
            // A missing key leaves the phone field empty for the user to type.
            if (number != null) {
                phoneInput.setText(number);
            }
        }
    }

    /**
     * Validate provided info and submit the recovery code with the new password.
     */
    private void submitRecovery() {
        // Hides any earlier error before a fresh attempt.
        incorrectInfoContainer.setVisibility(View.GONE);
        if (validateFields()) {
            progressDialog.setMessage(getString(R.string.verifying));
            // Not cancelable, so the user cannot dismiss it while the request is pending. A
            // callback must close it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // The country code from the last verification is prefixed directly, with no separator,
            // to the number read again in validateFields.
            String fullMobileNumber = countryCode.concat(PhoneFormatWatcher.removeSpaces(mobileNumber));
            presenter.resetPassword(fullMobileNumber, recoveryCode, password);
        }
    }

    /**
     * Check if Phone is valid.
     */
    private void verifyPhoneNumber() {
        incorrectInfoContainer.setVisibility(View.GONE);
        phoneInput.setError(null);
        countryCode = CountryCodes.getCode(countrySpinner.getSelectedItemPosition());
        // An empty field gets the required error. Otherwise validity is checked on the country
        // code joined to the raw text, spaces included.
        if (phoneInput.getText().toString().isEmpty()) {
            phoneInput.setError(getString(R.string.field_is_required));
        } else if (!PhoneFormatWatcher.isValidPhone(String.format("%s%s", countryCode, phoneInput.getText()))) {
            phoneInput.setError(getString(R.string.invalid_phone_number));
        } else {
            // mobileNumber is stored only after the number passes, so requestAccountInfo always
            // sees a validated value.
            mobileNumber = PhoneFormatWatcher.removeSpaces(phoneInput.getText().toString());
            dialog.reset();
            dialog.setTitle(getString(R.string.title_activity_password_recovery));
            dialog.setContent(getString(R.string.recovery_user_msg));
            dialog.setIcon(R.drawable.ic_security_black_24dp);
            dialog.setNegativeButton(getString(R.string.cancel));
            // The request goes out only when the user confirms. Cancel leaves step one as it is.
            dialog.setPositiveButton(getString(R.string.send), view -> {
                requestAccountInfo();
            });
            dialog.show();
        }
    }

    /**
     * Collect info included in password text fields
     * and validate them if they are not empty.
     *
     * @return boolean
     */
    private boolean validateFields() {
        codeInput.setError(null);
        newPasswordInput.setError(null);
        rewritePasswordInput.setError(null);
        // The phone field is read again here, so an edit made after verification is used by
        // submitRecovery.
        mobileNumber = PhoneFormatWatcher.removeSpaces(phoneInput.getText().toString());
        recoveryCode = codeInput.getText().toString();
        password = newPasswordInput.getText().toString();
        password2 = rewritePasswordInput.getText().toString();

        boolean fieldsOK = true;
        // Each empty field is flagged in the same pass rather than stopping at the first, so all
        // required errors show together.
        if (recoveryCode.isEmpty()) {
            codeInput.setError(getString(R.string.field_is_required));
            fieldsOK = false;
        }
        if (password.isEmpty()) {
            newPasswordInput.setError(getString(R.string.field_is_required));
            fieldsOK = false;
        }
        if (password2.isEmpty()) {
            rewritePasswordInput.setError(getString(R.string.field_is_required));
            fieldsOK = false;
        }
        // A mismatch returns false at once and overwrites any required error on both password
        // fields. For example, "abc" with an empty confirmation shows passwords_dont_match on
        // both.
        if (!password.equals(password2)) {
            newPasswordInput.setError(getString(R.string.passwords_dont_match));
            rewritePasswordInput.setError(getString(R.string.passwords_dont_match));
            return false;
        }
        return fieldsOK;
    }

    /**
     * Show progress dialog and request account info
     * using mobile number.
     */
    private void requestAccountInfo() {
        progressDialog.setMessage(getString(R.string.verifying));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Uses the country code and number saved by verifyPhoneNumber, joined with no separator.
        presenter.requestPasswordReset(countryCode.concat(mobileNumber));
    }

}
