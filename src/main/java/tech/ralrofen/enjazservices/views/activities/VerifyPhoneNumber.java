/*
 * Lets the user type a six-digit verification code on an embedded numeric keyboard and sends it,
 * with the mobile number and password, to the presenter to activate the account. A new code can be
 * requested after a 60-second countdown. Keyboard callbacks append to or trim verificationCode and
 * redraw the six digit boxes, and the verify control is enabled only at exactly six digits.
 * resendRequested records whether the last request was a resend or an activation, so the retry
 * action of the internet and service error dialogs repeats the right call. onCreate must create
 * countdownTimer and bind the views before readIntentExtras, which may start the countdown or
 * trigger a resend.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.auth.presenter.AuthPresenterImpl;
import app.auth.presenter2.AuthPresenter;
import app.auth.presenter2.WalletView;
import app.notifications.contract.ErrorView;
import app.cards.ui.NumericKeyboardFragment;
import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.payroll.labels.AppContext;
import app.payroll.labels.LogUtils;
import app.payroll.labels.PhoneFormatWatcher;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;

import java.util.Timer;
import java.util.TimerTask;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

public class VerifyPhoneNumber extends BaseActivity implements ErrorView,
        NumericKeyboardFragment.KeyboardListener, View.OnClickListener {

    /**
     * Extra key: the value "Main" enables resend at once, "Login" sends a new code at once, and
     * when the key is absent the countdown starts; any other value does neither.
     */
    public static final String CALLED_BY = "Call";
    /**
     * Replaced by each startCountdown call; onCreate creates the first one so the cancel in
     * startCountdown always has a timer to act on.
     */
    private Timer countdownTimer;
    /**
     * Counts down from 60, decremented once per tick on the UI thread.
     */
    private int secondsLeft;
    private Button verifyButton;
    private ImageView verifyIcon;
    private TextView timerText, resendText, editMobileText, mobileNumberText;
    private TextView codeDigit1, codeDigit2, codeDigit3, codeDigit4, codeDigit5, codeDigit6;
    private View codeLine1, codeLine2, codeLine3, codeLine4, codeLine5, codeLine6;
    private LinearLayout verifyContainer, loginContainer, verifyingContainer, verifiedContainer;
    /**
     * Digits entered so far, never longer than six characters because onDigitEntered stops
     * appending at six.
     */
    private String verificationCode = "";
    private String mobileNumber, password;
    private WalletView presenter;
    /**
     * True after resendCode and false after submitCode; read by the retry actions of the error
     * dialogs.
     */
    private boolean resendRequested = false;

    /**
     * The number cannot be edited here: the positive button logs out through AuthPresenterImpl and
     * opens SignUp, while this activity stays on the back stack.
     */
    private void showEditNumberDialog() {
        dialog.reset();
        dialog.setTitle(getString(R.string.edit_mobile_number));
        dialog.setContent(getString(R.string.you_have_to_register_a_new_account_in_order_to_change_the_mobile_number));
        dialog.setIcon(R.drawable.ic_warning);
        dialog.setPositiveButton(getString(R.string.register_new_account), v -> {
            new AuthPresenterImpl().logout();
            startActivity(new Intent(this, SignUp.class));
        });
        dialog.show();
    }

    // Clears the last "count" positions; cases fall through on purpose.
    private void clearCodeDigits(int count) {
        // Example: a count of 2 enters at case 2 and resets positions 5 and 6; a count of 0 falls
        // to default and changes nothing.
        switch (count) {
            case 6:
                codeLine1.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                codeDigit1.setText("");
            case 5:
                codeLine2.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                codeDigit2.setText("");
            case 4:
                codeLine3.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                codeDigit3.setText("");
            case 3:
                codeLine4.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                codeDigit4.setText("");
            case 2:
                codeLine5.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                codeDigit5.setText("");
            case 1:
                codeLine6.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                codeDigit6.setText("");
            default:
                break;
        }
    }

    /**
     * Reached when the countdown hits zero or when the screen is opened with CALLED_BY set to
     * "Main".
     */
    private void enableResend() {
        timerText.setVisibility(View.GONE);
        resendText.setTextColor(getResources().getColor(R.color.colorTextIcon));
        resendText.setEnabled(true);
    }

    private void readIntentExtras() {
        // Without extras nothing is read: mobileNumber and password stay null, no countdown starts
        // and the number text is left unchanged.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A number passed in the extras takes precedence; otherwise both credentials come from
            // the temporary user stored in SharedUserPrefs.
            if (bundle.getString("mobile_number") != null) {
                mobileNumber = bundle.getString("mobile_number");
                password = bundle.getString("password");
            } else {
                UserPrefs userPrefs = new SharedUserPrefs();
                mobileNumber = userPrefs.getTempUser().getMobileNumber();
                password = userPrefs.getTempUser().getPassword();
            }
            if (bundle.getString(CALLED_BY) != null) {
                if (bundle.getString(CALLED_BY).equals("Main"))
                    enableResend();
                if (bundle.getString(CALLED_BY).equals("Login"))
                    resendText.performClick();
            } else {
                startCountdown();
            }
            mobileNumberText.setText(PhoneFormatWatcher.formatPhoneNumber(mobileNumber));
        }
    }

    private void resendCode() {
        // Set before the request so that if it fails, the retry dialog sends a new code again
        // rather than an activation.
        resendRequested = true;
        presenter.resendVerificationCode(mobileNumber);
        progressDialog.setMessage(getString(R.string.resending_verification_code));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    private void bindViews() {
        verifyButton = (Button) findViewById(R.id.btn_verify);
        verifyIcon = (ImageView) findViewById(R.id.iv_verify);
        verifyContainer = (LinearLayout) findViewById(R.id.ll_verify);
        loginContainer = (LinearLayout) findViewById(R.id.ll_login);
        verifiedContainer = (LinearLayout) findViewById(R.id.ll_verified_container);
        verifyingContainer = (LinearLayout) findViewById(R.id.ll_verifying_container);
        mobileNumberText = (TextView) findViewById(R.id.tv_mobile_number);
        editMobileText = (TextView) findViewById(R.id.tv_edit_mobile);
        resendText = (TextView) findViewById(R.id.tv_resend);
        timerText = (TextView) findViewById(R.id.tv_timer);
        codeDigit1 = (TextView) findViewById(R.id.tv_code_1);
        codeDigit2 = (TextView) findViewById(R.id.tv_code_2);
        codeDigit3 = (TextView) findViewById(R.id.tv_code_3);
        codeDigit4 = (TextView) findViewById(R.id.tv_code_4);
        codeDigit5 = (TextView) findViewById(R.id.tv_code_5);
        codeDigit6 = (TextView) findViewById(R.id.tv_code_6);
        codeLine1 = findViewById(R.id.v_line_1);
        codeLine2 = findViewById(R.id.v_line_2);
        codeLine3 = findViewById(R.id.v_line_3);
        codeLine4 = findViewById(R.id.v_line_4);
        codeLine5 = findViewById(R.id.v_line_5);
        codeLine6 = findViewById(R.id.v_line_6);
        // The verify control starts disabled and the verifying panel visible until showDigits sees
        // six digits.
        setVerifyEnabled(false);
        verifyingContainer.setVisibility(View.VISIBLE);
        verifiedContainer.setVisibility(View.GONE);

        // This activity is passed as the keyboard listener, so key presses arrive in
        // onDigitEntered and onBackspace.
        NumericKeyboardFragment numericKeyboardFragment = NumericKeyboardFragment.
                newInstance(getResources().getColor(R.color.colorAccent), this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_keyboard, numericKeyboardFragment);
        fragmentTransaction.commit();

        verifyContainer.setOnClickListener(this);
        loginContainer.setOnClickListener(this);
        editMobileText.setOnClickListener(this);
        resendText.setOnClickListener(this);
    }

    /**
     * Called at launch when CALLED_BY is absent and again from onCodeResent after each successful
     * resend.
     */
    private void startCountdown() {
        // Any earlier timer is cancelled before a new Timer replaces the field, so only one
        // countdown runs at a time.
        secondsLeft = 60;
        resendText.setEnabled(false);
        resendText.setTextColor(getResources().getColor(R.color.colorGrayL1));
        timerText.setVisibility(View.VISIBLE);
        countdownTimer.cancel();
        countdownTimer = new Timer();
        // No initial delay and a one-second period: the first tick runs at once, taking 60 to 59
        // and showing "(0:59)"; after sixty ticks it shows "(0:00)", enables resend and cancels
        // the timer.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the counter and views are changed on
                // the UI thread.
                runOnUiThread(() -> {
                    secondsLeft--;
                    timerText.setText(String.format("(%d:%02d)", secondsLeft / 60, secondsLeft % 60));
                    if (secondsLeft == 0) {
                        enableResend();
                        countdownTimer.cancel();
                    }
                });
            }
        }, 0, 1000);
    }

    // Fills every entered position; cases fall through on purpose.
    private void showDigits(String digits) {
        // Example "123": verify stays disabled, the switch enters at case 3 and fills boxes 3, 2
        // and 1, then clearCodeDigits(3) empties boxes 4 to 6.
        setVerifyEnabled(digits.length() == 6);
        switch (digits.length()) {
            case 6:
                codeDigit6.setText(String.valueOf(digits.charAt(5)));
                codeLine6.setBackgroundColor(getResources().getColor(R.color.colorSuccess));
            case 5:
                codeDigit5.setText(String.valueOf(digits.charAt(4)));
                codeLine5.setBackgroundColor(getResources().getColor(R.color.colorSuccess));
            case 4:
                codeDigit4.setText(String.valueOf(digits.charAt(3)));
                codeLine4.setBackgroundColor(getResources().getColor(R.color.colorSuccess));
            case 3:
                codeDigit3.setText(String.valueOf(digits.charAt(2)));
                codeLine3.setBackgroundColor(getResources().getColor(R.color.colorSuccess));
            case 2:
                codeDigit2.setText(String.valueOf(digits.charAt(1)));
                codeLine2.setBackgroundColor(getResources().getColor(R.color.colorSuccess));
            case 1:
                codeDigit1.setText(String.valueOf(digits.charAt(0)));
                codeLine1.setBackgroundColor(getResources().getColor(R.color.colorSuccess));
            default:
                break;
        }
        // Resetting the unused positions is what removes a box after a backspace; with six digits
        // the count is 0 and nothing is cleared.
        clearCodeDigits(6 - digits.length());
    }

    /**
     * Besides toggling the enabled state, the button text and icon are recolored so the disabled
     * look matches.
     */
    private void setVerifyEnabled(boolean enabled) {
        if (enabled) {
            verifyContainer.setEnabled(true);
            verifyButton.setTextColor(getResources().getColor(R.color.colorTextIcon));
            verifyIcon.setColorFilter(getResources().getColor(R.color.colorTextIcon));
        } else {
            verifyContainer.setEnabled(false);
            verifyButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            verifyIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void submitCode() {
        LogUtils.log("Code submitted");
        // Cleared so that a retry after a failure repeats the activation, not a resend.
        resendRequested = false;
        presenter.activateAccount(verificationCode, mobileNumber, password);
        progressDialog.setMessage(getString(R.string.verifying));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public void showLoggedInElsewhere() {
        // The retry action here logs out and opens Login instead of repeating the request.
        super.prepareRetryDialog(v -> {
            new AuthPresenterImpl().logout();
            startActivity(new Intent(this, Login.class));
        });
        progressDialog.dismiss();
        super.showLoggedInElsewhere();
    }

    @Override
    public void showWrongCode() {
        progressDialog.dismiss();
        dialog.reset();
        dialog.setTitle(getString(R.string.wrong_code));
        dialog.setContent(getString(R.string.verification_code_is_incorrect));
        dialog.setIcon(R.drawable.ic_warning);
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.show();
    }

    @Override
    public void onDigitEntered(String digit) {
        // Input past six digits is dropped, but the boxes are still redrawn.
        if (verificationCode.length() < 6) verificationCode += digit;
        showDigits(verificationCode);
    }

    @Override
    public void showInternetError() {
        progressDialog.dismiss();
        // The retry repeats whichever request ran last, chosen by resendRequested.
        super.prepareRetryDialog(v -> {
            if (resendRequested) resendCode();
            else submitCode();
        });
        super.showInternetError();
    }

    @Override
    public void showVerified() {
        // Cancelled only when showing, so a success callback with no dialog open does not touch
        // it.
        if (progressDialog.isShowing()) progressDialog.cancel();
        verifyingContainer.setVisibility(View.GONE);
        verifiedContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackspace() {
        // Backspace on an empty code leaves it empty and just redraws the boxes.
        if (verificationCode.length() > 0)
            verificationCode = verificationCode.substring(0, verificationCode.length() - 1);
        showDigits(verificationCode);
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.ACTIVATE_ACCOUNT;
    }

    @Override
    public void showServiceError() {
        progressDialog.dismiss();
        super.prepareRetryDialog(v -> {
            if (resendRequested) resendCode();
            else submitCode();
        });
        super.showServiceError();
    }

    @Override
    public void onBackPressed() {
        // Back presses go to AppContext instead of the default behaviour of closing this activity.
        AppContext.handleBackPressed(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_verify:
                submitCode();
                break;
            case R.id.tv_resend:  // Resend verification request
                resendCode();
                break;
            case R.id.tv_edit_mobile:
                showEditNumberDialog();
                break;
            case R.id.ll_login:
                // Leaves for MainActivity and finishes, so back does not return to the
                // verification screen.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyler.applyWindowStyle(this);
        setContentView(R.layout.activity_verify_phone_number);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        presenter = new AuthPresenter(this);
        countdownTimer = new Timer();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Must come before readIntentExtras, which writes to the timer, resend and number views.
        bindViews();
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCodeResent() {
        // The progress dialog is null-checked and only cancelled when showing, then a fresh
        // 60-second countdown starts.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
        startCountdown();
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }
}
