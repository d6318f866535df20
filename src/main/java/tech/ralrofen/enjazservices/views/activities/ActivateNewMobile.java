/*
 * Drives the screen that confirms a new mobile number with a six-digit code. The code is typed on
 * an embedded numeric keyboard, mirrored digit by digit into six slots, and sent to the presenter
 * together with the number taken from the launching intent. A three-minute countdown keeps the
 * resend link disabled until it runs out. Presenter callbacks close the progress dialog and then
 * show the verified state, a wrong-code dialog, or a retry dialog. The resendRequested flag
 * decides whether a retry repeats the resend or the submit.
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

import app.auth.presenter2.AuthPresenter;
import app.auth.presenter2.WalletView;
import app.cards.ui.NumericKeyboardFragment;
import app.model.AccountState;
import app.notifications.contract.ErrorView;
import app.payroll.labels.AppContext;
import app.payroll.labels.LogUtils;
import app.payroll.labels.PhoneFormatWatcher;
import app.ui.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

public class ActivateNewMobile extends BaseActivity implements ErrorView, NumericKeyboardFragment.KeyboardListener, View.OnClickListener {

    private Button verifyButton;
    private ImageView verifyIcon;
    private LinearLayout verifyLayout, loginLayout, verifiedLayout, verifyingLayout;
    private TextView mobileNumberText, resendText, timerText;
    private TextView codeDigit1Text, codeDigit2Text, codeDigit3Text, codeDigit4Text, codeDigit5Text, codeDigit6Text;
    private View codeLine1, codeLine2, codeLine3, codeLine4, codeLine5, codeLine6;


    /**
     * Only verificationCode starts as an empty string; mobileNumber stays null until
     * showMobileNumber reads it from the intent. verificationCode holds zero to six digits, and
     * onDigitEntered enforces that limit.
     */
    private String mobileNumber, verificationCode ="";
    /**
     * True while the last request sent was a resend. The retry dialogs read it to choose between
     * resendCode and submitCode.
     */
    private boolean resendRequested = false;
    private WalletView presenter;
    /**
     * Seconds left in the countdown, counted down from 180 by the timer task on the UI thread.
     */
    private int secondsLeft;
    private Timer timer;

    /**
     * Clears the last `digits` slots by falling through the cases on purpose. Case 6 clears slots
     * 1 to 6, while case 2 clears only slots 5 and 6. Any value outside 1 to 6, including 0,
     * clears nothing.
     */
    private void resetCodeDigits(int digits){
        switch (digits) {
            case 6:
                codeLine1.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                codeDigit1Text.setText("");

            case 5:
                codeLine2.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                codeDigit2Text.setText("");

            case 4:
                codeLine3.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                codeDigit3Text.setText("");

            case 3:
                codeLine4.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                codeDigit4Text.setText("");

            case 2:
                codeLine5.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                codeDigit5Text.setText("");

            case 1:
                codeLine6.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                codeDigit6Text.setText("");
        }
    }

    /**
     * Called when the countdown reaches zero. It hides the timer and makes the resend link
     * clickable again. This is the only place the link is re-enabled, so only one resend countdown
     * can be running at a time.
     */
    private void enableResend(){
        timerText.setVisibility(View.GONE);
        resendText.setTextColor(getResources().getColor(R.color.colorTextIcon));
        resendText.setEnabled(true);
    }

    /**
     * Requires the launching intent to carry a "mobile_number" extra. The value is kept raw for
     * the presenter calls and only formatted for display. The first countdown starts here, so
     * onCreate must call this after bindViews.
     */
    private void showMobileNumber(){
        Bundle extras = getIntent().getExtras();
        mobileNumber = extras.getString("mobile_number");
        mobileNumberText.setText(PhoneFormatWatcher.formatPhoneNumber(mobileNumber));
        startCountdown();
    }

    /**
     * Marks the pending request as a resend before calling, so a failure retries the resend. The
     * countdown restarts only in onCodeResent.
     */
    private void resendCode() {
        // The flag is set before the request is sent, so any error callback it triggers already
        // sees it as a resend.
        resendRequested = true;
        presenter.resendVerificationCode(mobileNumber);
        progressDialog.setMessage(getString(R.string.resending_verification_code));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Looks up all views and starts with Verify disabled and the "verifying" container showing. It
     * then installs the numeric keyboard fragment, which reports keys back through this activity's
     * KeyboardListener methods.
     */
    private void bindViews(){
        verifyButton = findViewById(R.id.btn_verify);
        verifyIcon = findViewById(R.id.iv_verify);

        verifyLayout = findViewById(R.id.ll_verify);
        loginLayout = findViewById(R.id.ll_login);
        verifiedLayout = findViewById(R.id.ll_verified_container);
        verifyingLayout = findViewById(R.id.ll_verifying_container);

        mobileNumberText = findViewById(R.id.tv_mobile_number);
        resendText = findViewById(R.id.tv_resend);
        timerText = findViewById(R.id.tv_timer);

        codeDigit1Text = findViewById(R.id.tv_code_1);
        codeDigit2Text = findViewById(R.id.tv_code_2);
        codeDigit3Text = findViewById(R.id.tv_code_3);
        codeDigit4Text = findViewById(R.id.tv_code_4);
        codeDigit5Text = findViewById(R.id.tv_code_5);
        codeDigit6Text = findViewById(R.id.tv_code_6);

        codeLine1 = findViewById(R.id.v_line_1);
        codeLine2 = findViewById(R.id.v_line_2);
        codeLine3 = findViewById(R.id.v_line_3);
        codeLine4 = findViewById(R.id.v_line_4);
        codeLine5 = findViewById(R.id.v_line_5);
        codeLine6 = findViewById(R.id.v_line_6);

        setVerifyEnabled(false);
        verifyingLayout.setVisibility(View.VISIBLE);
        verifiedLayout.setVisibility(View.GONE);

        NumericKeyboardFragment keyboardFragment = NumericKeyboardFragment.newInstance(getResources().getColor(R.color.colorAccent), this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_keyboard, keyboardFragment);
        transaction.commit();

        verifyLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        resendText.setOnClickListener(this);
    }

    /**
     * Resets to 180 seconds, greys out and disables resend, and ticks once per second starting at
     * once. The first tick therefore shows (2:59), and at 0 it shows (0:00), enables resend and
     * cancels this timer. Each call replaces the timer field, which onDestroy cancels.
     */
    private void startCountdown(){
        secondsLeft = 180;
        resendText.setEnabled(false);
        resendText.setTextColor(getResources().getColor(R.color.colorGrayL3));
        timerText.setVisibility(View.VISIBLE);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the counter and view updates are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        secondsLeft--;
                        timerText.setText(String.format("(%d:%02d)",secondsLeft / 60, secondsLeft % 60));
                        if(secondsLeft==0){
                            enableResend();
                            timer.cancel();
                        }
                    }
                });
            }
        }, 0,1000);
    }

    /**
     * Fills slots from the last typed digit back to the first by falling through the cases, then
     * clears the rest. For example, "1234" fills slots 4, 3, 2 and 1 and then calls
     * resetCodeDigits(2) to clear slots 5 and 6. An empty code matches no case and clears all six
     * slots.
     */
    private void showCode(String code){
        // Verify becomes usable only when all six digits are present. A disabled layout does not
        // deliver the click that calls submitCode.
        setVerifyEnabled(code.length() == 6);
        switch (code.length()) {

            case 6:
                codeDigit6Text.setText(String.valueOf(code.charAt(5)));
                codeLine6.setBackgroundColor(getResources().getColor(R.color.colorSuccess));

            case 5:
                codeDigit5Text.setText(String.valueOf(code.charAt(4)));
                codeLine5.setBackgroundColor(getResources().getColor(R.color.colorSuccess));

            case 4:
                codeDigit4Text.setText(String.valueOf(code.charAt(3)));
                codeLine4.setBackgroundColor(getResources().getColor(R.color.colorSuccess));

            case 3:
                codeDigit3Text.setText(String.valueOf(code.charAt(2)));
                codeLine3.setBackgroundColor(getResources().getColor(R.color.colorSuccess));

            case 2:
                codeDigit2Text.setText(String.valueOf(code.charAt(1)));
                codeLine2.setBackgroundColor(getResources().getColor(R.color.colorSuccess));

            case 1:
                codeDigit1Text.setText(String.valueOf(code.charAt(0)));
                codeLine1.setBackgroundColor(getResources().getColor(R.color.colorSuccess));
        }
        resetCodeDigits(6 - code.length());
    }

    /**
     * The disabled look uses colorPrimary for the text and icon.
     */
    private void setVerifyEnabled(boolean enabled) {
        if(enabled){
            verifyLayout.setEnabled(true);
            verifyButton.setTextColor(getResources().getColor(R.color.colorTextIcon));
            verifyIcon.setColorFilter(getResources().getColor(R.color.colorTextIcon));
        }
        else {
            verifyLayout.setEnabled(false);
            verifyButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            verifyIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void submitCode(){

        LogUtils.log("Submitting verification code");
        // The flag is cleared so that a failure here makes the retry submit the code again rather
        // than resend it.
        resendRequested = false;
        // Sends the currently typed code with the number from the intent. The outcome arrives
        // through showVerified, showWrongCode or one of the error callbacks.
        presenter.changeMobileNumber(verificationCode, mobileNumber);

        // show verification dialog
        progressDialog.setMessage(getString(R.string.verifying));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.ACTIVATE_ACCOUNT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowStyler.applyWindowStyle(this);

        setContentView(R.layout.activity_activate_new_mobile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The presenter reports back to this activity through the ErrorView callbacks below.
        presenter = new AuthPresenter(this);
        timer = new Timer();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        // The order matters: showMobileNumber writes into views that bindViews looks up.
        bindViews();
        showMobileNumber();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the current countdown so its task no longer posts updates to this activity after
        // it is destroyed.
        timer.cancel();
    }

    @Override
    public void showWrongCode() {
        progressDialog.dismiss();
        // The typed code is kept, so the user can correct it with backspace and submit again.
        dialog.hideButtons();
        dialog.setTitle(getString(R.string.wrong_code));
        dialog.setContent(getString(R.string.verification_code_is_incorrect));
        dialog.setIcon(R.drawable.ic_warning);
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.show();
    }

    @Override
    public void showInternetError() {
        progressDialog.dismiss();
        // The retry action is chosen from resendRequested at click time. It repeats whichever
        // request failed, using the current mobileNumber and verificationCode.
        super.prepareRetryDialog(view -> {
            if(resendRequested) {
                resendCode();
            }
            else {
                submitCode();
            }
        });
        super.showInternetError();
    }

    @Override
    public void showServiceError() {
        progressDialog.dismiss();
        super.prepareRetryDialog(view -> {
            if(resendRequested) {
                resendCode();
            }
            else {
                submitCode();
            }
        });
        super.showServiceError();
    }

    @Override
    public void onCodeResent() {
        // The countdown restarts only after the server confirms the resend, not when the request
        // is sent.
        progressDialog.cancel();
        startCountdown();
    }

    @Override
    public void showVerified() {
        progressDialog.cancel();
        verifyingLayout.setVisibility(View.GONE);
        verifiedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDigitEntered(String digit) {
        // Digits beyond the sixth are ignored, but the slots are still redrawn.
        if(verificationCode.length()<6) {
            verificationCode += digit;
        }
        showCode(verificationCode);
    }

    @Override
    public void onBackspace() {
        // With an empty code, backspace changes nothing.
        if(verificationCode.length()>0)
        verificationCode = verificationCode.substring(0, verificationCode.length() - 1);
        showCode(verificationCode);
    }

    @Override
    public void onBackPressed() {
        AppContext.handleBackPressed(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_verify:
                submitCode();
                break;

            case R.id.ll_login:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // This screen is finished so that back does not return to it after the login
                // layout is tapped.
                finish();
                break;

            case R.id.tv_resend:
                resendCode();
                break;

        }
    }
}
