/*
 * Phone-and-password sign-in screen. A tap on the card container validates the fields into
 * mobileNumber, password and countryCode, shows a non-cancelable progress dialog and hands the
 * values to the AuthPresenter. The presenter answers through the SyncView callbacks: sync start
 * and end lead on to MainActivity, and each error callback dismisses the dialog and shows a
 * banner, a dialog or a retry prompt. Other taps open the about, sign-up and password recovery
 * screens, the first two with shared-element transitions. onActivityResult prefills the fields
 * from a returned Credential, and back exits the app.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.iid.FirebaseInstanceId;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.auth.presenter2.AuthPresenter;
import app.auth.presenter2.WalletView;
import app.notifications.contract.SyncView;
import app.cards.ui.FullScreenDialogFragment;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.AppContext;
import app.payroll.labels.CountryCodes;
import app.payroll.labels.KeyboardUtils;
import app.payroll.labels.LogUtils;
import app.payroll.labels.PhoneFormatWatcher;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

public class Login extends BaseActivity implements SyncView,
        View.OnTouchListener, View.OnClickListener {

    /**
     * Extras key read in onActivityResult to fetch the Credential object.
     */
    public static final String CREDENTIAL = "com.google.android.gms.credentials.Credential";
    /**
     * Sent as the "Call" extra to VerifyPhoneNumber to mark where the flow came from.
     */
    public static final String CALLER_LOGIN = "Login";

    private ImageView logoImage;
    private TextView noAccountText;
    private TextView errorMessage;
    private TextView signUpText;
    private TextView forgotPasswordText;
    private LinearLayout incorrectInfoLayout;
    private CardView loginContainer;
    private Spinner countryCodeSpinner;

    private EditText phoneField;
    private EditText passwordField;

    private WalletView presenter;

    /**
     * These three are filled by validateInput and reused by attemptLogin, the retry actions and
     * the activate dialog, so a retry sends the last validated values, not the fields' current
     * text.
     */
    private String mobileNumber;
    private String password;
    private String countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyler.applyWindowStyle(this);
        setContentView(R.layout.activity_login);

        bindViews();
        FirebaseInstanceId.getInstance().getToken();
        presenter = new AuthPresenter(this);
        // A FullScreenDialogFragment is shown, tagged with its simple class name, each time
        // onCreate runs.
        new FullScreenDialogFragment().show(getSupportFragmentManager(), FullScreenDialogFragment.class.getSimpleName());
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_OUT;
    }

    private void bindViews() {

        this.signUpText = (TextView) findViewById(R.id.tv_sign_up);
        this.forgotPasswordText = (TextView) findViewById(R.id.tv_forgot_password);
        this.incorrectInfoLayout = (LinearLayout) findViewById(R.id.ll_incorrect_info);
        TextView appName = (TextView) findViewById(R.id.tv_ralrofen);
        this.errorMessage = (TextView) findViewById(R.id.tv_error_msg);
        this.logoImage = (ImageView) findViewById(R.id.iv_ralrofen);
        LinearLayout loginContainer1 = (LinearLayout) findViewById(R.id.ll_login);

        this.noAccountText = (TextView) findViewById(R.id.tv_no_account);
        countryCodeSpinner = (Spinner) findViewById(R.id.sp_code);
        phoneField = (EditText) findViewById(R.id.et_phone);
        passwordField = (EditText) findViewById(R.id.et_password);
        loginContainer = (CardView) findViewById(R.id.cv_container);

        // Spinner positions map back to codes through CountryCodes.getCodeAt, so the position
        // selected here drives the country code used at validation.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, R.layout.spinner_textview_light_theme, CountryCodes.getCodes());
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        countryCodeSpinner.setAdapter(adapter);
        countryCodeSpinner.setSelection(CountryCodes.getDefaultPosition());

        // The error banner stays hidden until a login attempt fails.
        incorrectInfoLayout.setVisibility(View.GONE);

        logoImage.setOnClickListener(this);
        signUpText.setOnClickListener(this);
        noAccountText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        // The card is both the submit button and the target of the shrink animation; onTouch
        // returns false so the click still fires.
        loginContainer.setOnClickListener(this);
        loginContainer.setOnTouchListener(this);
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    private void openAbout() {

        Intent intent = new Intent(this, DefaultAbout.class);
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(Login.this, Pair.create(logoImage, "iv_ralrofen_transition"));
        ContextCompat.startActivity(Login.this, intent, options.toBundle());
    }

    private void openSignUp() {

        Intent intent = new Intent(this, SignUp.class);
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(Login.this, Pair.create(signUpText, "sign_up_transition"));
        ContextCompat.startActivity(Login.this, intent, options.toBundle());

    }

    /**
     * Relies on validateInput having filled the stored values; the retry dialogs call it again
     * directly, reopening the progress dialog without revalidating.
     */
    private void attemptLogin() {

        KeyboardUtils.hideKeyboard(Login.this);

        incorrectInfoLayout.setVisibility(View.GONE);

        progressDialog.setMessage(getString(R.string.logging_in));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        presenter.login(countryCode, mobileNumber, password);
    }

    /**
     * Clears old errors, reads the fields, and returns true only when the phone is non-empty, the
     * joined code and number pass isValidPhone and the password is non-empty. Example: a valid
     * phone with an empty password sets the required error on the password field and returns
     * false.
     */
    private boolean validateInput() {

        phoneField.setError(null);
        passwordField.setError(null);

        mobileNumber = PhoneFormatWatcher.removeLeadingZero(phoneField.getText().toString());
        password = passwordField.getText().toString();
        countryCode = CountryCodes.getCodeAt(countryCodeSpinner.getSelectedItemPosition());

        LogUtils.log("Phone Number: " + mobileNumber);

        boolean inputValid = false;
        boolean phoneValid;

        if (mobileNumber.isEmpty()) {
            phoneField.setError(getString(R.string.field_is_required));
            phoneValid = false;
        } else {
            phoneValid = true;
        }

        String fullPhoneNumber = String.format("%s%s", countryCode, mobileNumber);

        // This check runs even for an empty phone, and when it fails its message replaces the
        // required message set above.
        if (!PhoneFormatWatcher.isValidPhone(fullPhoneNumber)) {
            phoneField.setError(getString(R.string.invalid_phone_number));
            phoneValid = false;
        }

        if (password.isEmpty()) {
            passwordField.setError(getString(R.string.field_is_required));
        } else {
            inputValid = phoneValid;
        }

        return inputValid;
    }

    /**
     * The progress dialog stays up while account data loads; only its message changes.
     */
    @Override
    public void onSyncStart() {
        progressDialog.setMessage(getString(R.string.getting_account_info));
    }

    @Override
    public void onSyncEnd() {
        progressDialog.dismiss();
        startActivity(new Intent(this, MainActivity.class));
        this.finishAfterTransition();
    }

    @Override
    public void showWrongCredentials() {
        progressDialog.dismiss();
        incorrectInfoLayout.setVisibility(View.VISIBLE);
        errorMessage.setText(getString(R.string.incorrect_info));
    }

    @Override
    public void showAccountNotActive() {
        progressDialog.dismiss();

        dialog.reset();
        dialog.setTitle(getString(R.string.inactive_account));
        dialog.setContent(getString(R.string.this_account_is_not_activated));
        dialog.setIcon(R.drawable.ic_security_black_24dp);
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.setPositiveButton(getString(R.string.activate), v -> {

                    Intent intent = new Intent(getApplicationContext(), VerifyPhoneNumber.class);
                    intent.putExtra("mobile_number", countryCode + PhoneFormatWatcher.removeSpaces(mobileNumber));
                    intent.putExtra("Call", CALLER_LOGIN);
                    intent.putExtra("password", password);

                    startActivity(intent);
                    finishAfterTransition();
                }
        );
        dialog.show();
    }

    @Override
    public void showPhoneNotRegistered() {
        progressDialog.dismiss();
        incorrectInfoLayout.setVisibility(View.VISIBLE);
        errorMessage.setText(R.string.phone_not_registered);
    }


    @Override
    public void showInternetError() {
        // This error path checks isShowing before dismissing; the retry action re-runs
        // attemptLogin with the stored values.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.prepareRetryDialog(v -> attemptLogin());
        super.showInternetError();
    }

    @Override
    public void showServiceError() {
        progressDialog.dismiss();
        super.prepareRetryDialog(v -> attemptLogin());
        super.showServiceError();
    }

    @Override
    public void showLoggedInElsewhere() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 114 that carry data are handled; each missing piece after
        // that returns silently.
        if ((requestCode == 114) && (data != null)) {

            if (data.getExtras() == null) {
                return;
            }

            if (data.getExtras().get(Login.CREDENTIAL) == null) {
                return;
            }

            Credential credential = (Credential) data.getExtras().get(Login.CREDENTIAL);
            if (credential == null) {
                return;
            }

            String phone = credential.getName();
            if (phone == null) return;

            // A stored name may hold the country code and the number joined by '-'
            if (phone.contains("-")) {
                // Example: a name "12-3456" selects the spinner position for "12" and puts "3456"
                // in the phone field; any further '-' pieces are dropped.
                String[] ccodeNnum = phone.split("-");
                this.phoneField.setText(ccodeNnum[1]);
                this.countryCodeSpinner.setSelection(CountryCodes.getPosition(ccodeNnum[0]));
            } else {
                this.phoneField.setText(phone);
            }

            String pwd = credential.getPassword();
            this.passwordField.setText(pwd);
        }
    }

    @Override
    public void onBackPressed() {

        // Back leaves the app instead of returning to an earlier screen.
        AppContext.exitApp(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press shrinks the view and release or cancel restores its scale; returning false passes
        // the event on so onClick still runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AnimationHelper.shrinkFeedback(v);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                event.getAction() == MotionEvent.ACTION_UP) {
            AnimationHelper.resetScale(v);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, and both the sign-up text and the no-account text open sign-up.
        switch (v.getId()) {
            case R.id.iv_ralrofen:
                openAbout();
                break;

            case R.id.tv_no_account:
            case R.id.tv_sign_up:
                openSignUp();
                break;

            case R.id.tv_forgot_password:
                startActivity(new Intent(Login.this, PasswordRecovery.class));
                break;

            case R.id.cv_container:
                // Login starts only when validation passes; otherwise the field errors set by
                // validateInput stay visible.
                if (validateInput()) {
                    attemptLogin();
                }
                break;
        }
    }

}
