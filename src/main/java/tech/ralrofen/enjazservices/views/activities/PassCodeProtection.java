/*
 * Four-digit passcode screen with three modes, chosen by the ACTIVITY_STATE extra: confirm the
 * stored code, set a new code entered twice, or disable protection after entering the current
 * code. Digits arrive from NumericKeyboardFragment through onDigitEntered and onBackspace. They
 * build up in typedPasscode, which updateDots and clearDots mirror on screen, and the fourth digit
 * schedules checkPasscode. The stored code comes from presenter.loadSettings through onResult.
 * Each mode also sets the static ProtectionGuard.forceProtectionCheck. When the screen was opened
 * on resume, back exits the app instead of returning.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.lifecycle.ProtectionGuard;
import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.auth.presenter.AuthPresenterImpl;
import app.submit.mvp.SubmitPresenter;
import app.submit.mvp.SubmitView;
import app.notifications.contract.ResultCallback;
import app.cards.ui.NumericKeyboardFragment;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.AppContext;
import app.payroll.labels.LogUtils;
import h.a.k.settings.Settings2;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

/**
 * Activity to show passcode protection related forms.
 */
public class PassCodeProtection extends BaseActivity implements NumericKeyboardFragment.KeyboardListener, ResultCallback {

    // Static Constants
    public static String ACTIVITY_STATE = "activity_state";
    /**
     * Boolean extra key. When absent or false, fromResume stays false.
     */
    public static String ON_RESUME_STATE = "on_resume_state";

    // Variables
    private Settings2 settings;
    private SubmitView presenter;
    /**
     * Fixed from the intent in readActivityState and read by checkPasscode on every full entry.
     */
    private State passCodeMode;
    /**
     * typedPasscode starts empty so length checks work from the start. newPasscode stays null
     * until the first entry in SET_NEW_PASS_CODE mode has been taken.
     */
    private String typedPasscode = "", newPasscode = null;
    private boolean fromResume = false;

    // views
    private TextView titleText, forgotButton;
    private TextView dot1, dot2, dot3, dot4;
    private View line1, line2, line3, line4;

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyler.applyWindowStyle(this);
        setContentView(R.layout.activity_pass_code_protection);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // get pass code values
        presenter = new SubmitPresenter(this);
        // Requests stored settings; the result arrives in onResult and fills settings, which
        // checkPasscode reads.
        presenter.loadSettings();
        setupViews();
        // Must follow setupViews, because readActivityState changes forgotButton's visibility.
        readActivityState();
    }

    /**
     * initialize views
     */
    private void setupViews() {
        titleText = findViewById(R.id.tv_title);
        forgotButton = findViewById(R.id.tv_forgot);

        dot1 = findViewById(R.id.tv_code_1);
        dot2 = findViewById(R.id.tv_code_2);
        dot3 = findViewById(R.id.tv_code_3);
        dot4 = findViewById(R.id.tv_code_4);

        line1 = findViewById(R.id.v_line_1);
        line2 = findViewById(R.id.v_line_2);
        line3 = findViewById(R.id.v_line_3);
        line4 = findViewById(R.id.v_line_4);

        // The keypad gets white as its colour and this activity as the listener that receives
        // digits and backspace.
        NumericKeyboardFragment keypad = NumericKeyboardFragment.newInstance(getResources().getColor(R.color.colorWhite), this);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_keyboard, keypad)
                .commit();

        // This is the in-layout prompt. readActivityState sets the activity title separately with
        // setTitle.
        titleText.setText(R.string.enter_pass_code);

        // The dialog field comes from the base class. Confirming logs out, opens Login and
        // finishes, so resetting a forgotten code means signing in again.
        forgotButton.setOnClickListener(v -> {
            dialog.reset();
            dialog.setTitle(getString(R.string.title_activity_login));
            dialog.setContent(getString(R.string.u_need_to_login_to_reset_passcode));
            dialog.setIcon(R.drawable.ic_login_large);
            dialog.setNegativeButton(getString(R.string.cancel));
            dialog.setPositiveButton(getString(R.string.title_activity_login), view -> {
                new AuthPresenterImpl().logout();
                startActivity(new Intent(PassCodeProtection.this, Login.class));
                finish();
            });
            dialog.show();
        });
    }

    /**
     * Switch activity according to the received state.
     */
    private void readActivityState() {
        Bundle extras = getIntent().getExtras();
        // Requires extras and a value that matches a State name exactly. valueOf throws
        // IllegalArgumentException for an unknown name and NullPointerException for a missing one.
        passCodeMode = State.valueOf(extras.getString(ACTIVITY_STATE));
        switch (passCodeMode) {
            case CONFIRM_PASS_CODE:
                setTitle(getString(R.string.confirm_passcode));
                forgotButton.setVisibility(View.VISIBLE);
                // Confirm mode clears the flag, while set and disable modes set it to true. Only
                // the set and disable modes get the up arrow, and only confirm mode offers the
                // forgot link.
                ProtectionGuard.forceProtectionCheck = false;
                break;
            case SET_NEW_PASS_CODE:
                setTitle(getString(R.string.set_passcode));
                setupToolbar();
                forgotButton.setVisibility(View.GONE);
                ProtectionGuard.forceProtectionCheck = true;
                break;
            case DISABLE_PASS_CODE:
                setTitle(getString(R.string.disable_passcode));
                setupToolbar();
                forgotButton.setVisibility(View.GONE);
                ProtectionGuard.forceProtectionCheck = true;
        }
        // getBoolean returns false for a missing key, so only an explicit true marks the screen as
        // opened on resume.
        if (extras.getBoolean(ON_RESUME_STATE)) {
            LogUtils.log("State: " + extras.getBoolean(ON_RESUME_STATE));
            fromResume = extras.getBoolean(ON_RESUME_STATE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, including the up arrow shown in set and disable modes, simply finishes the
        // screen.
        finish();
        return true;
    }

    @Override
    public void onResult(Settings2 value) {
        settings = value;
    }

    @Override
    public void onDigitEntered(String value) {
        // Input past four digits is dropped, so it schedules no second check.
        if (typedPasscode.length() < 4) {
            typedPasscode += value;
            updateDots(typedPasscode);
        }
    }

    /**
     * Fill or clear UI dots according to the length.
     *
     * @param typedPasscode the digits entered so far
     */
    private void updateDots(String typedPasscode) {
        // Cases fall through, so every filled position is redrawn. For example, "725" hits case 3
        // and shows 7, 2 and 5 in dots 1 to 3 with accent lines. clearDots(1) then blanks dot 4.
        switch (typedPasscode.length()) {
            case 4:
                dot4.setText(String.valueOf(typedPasscode.charAt(3)));
                line4.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            case 3:
                dot3.setText(String.valueOf(typedPasscode.charAt(2)));
                line3.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            case 2:
                dot2.setText(String.valueOf(typedPasscode.charAt(1)));
                line2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            case 1:
                dot1.setText(String.valueOf(typedPasscode.charAt(0)));
                line1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
        // Clears the positions past the typed length. An empty string clears all four, which is
        // how the resets in checkPasscode wipe the display.
        clearDots(4 - typedPasscode.length());
        if (typedPasscode.length() == 4) {
            // The 200 ms delay lets the fourth digit show before checking.
            new Handler().postDelayed(this::checkPasscode, 200);
        }
    }

    /**
     * Check the entered passcode.
     * Based on the state will save/log/set passcode.
     */
    private void checkPasscode() {
        switch (passCodeMode) {
            case CONFIRM_PASS_CODE:
                // Depends on onResult having run; a null settings here throws
                // NullPointerException.
                if (settings.getPassCode().equals(typedPasscode)) {
                    // When opened on resume, finishing uncovers the screen that was paused.
                    // Otherwise MainActivity is opened first.
                    if (!fromResume)
                        startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    // A wrong code empties the entry and shows the error in the danger colour. The
                    // user can then try again with no limit in this code.
                    typedPasscode = "";
                    updateDots("");
                    titleText.setText(R.string.passcode_incorrect);
                    titleText.setTextColor(getResources().getColor(R.color.colorDangerOnPrimary));
                }
                break;
            case SET_NEW_PASS_CODE:
                // The first full entry is stored and the user is asked to repeat it. A mismatch
                // later clears only typedPasscode, so newPasscode is kept. For example, 1234 then
                // 1243 shows passcodes_dont_match, and the next try must match 1234 again.
                if (newPasscode == null) {
                    newPasscode = typedPasscode;
                    titleText.setText(R.string.re_enter_passcode);
                    titleText.setTextColor(getResources().getColor(R.color.colorWhite));
                    AnimationHelper.emphasize(titleText);
                    typedPasscode = "";
                    updateDots("");
                } else {
                    if (typedPasscode.equals(newPasscode)) {
                        // show passcode set message
                        presenter.configurePassCodeProtection(true, newPasscode, Settings2.ProtectionType.PASS_CODE);
                        dialog.reset();
                        dialog.setTitle(getString(R.string.passcode_set));
                        dialog.setContent(getString(R.string.use_code_next_time));
                        dialog.setIcon(R.drawable.thumbs_up);
                        dialog.setPositiveButton(getString(R.string.done), v -> finish());
                        dialog.show();
                    } else {
                        typedPasscode = "";
                        updateDots("");
                        titleText.setText(R.string.passcodes_dont_match);
                        titleText.setTextColor(getResources().getColor(R.color.colorDangerOnPrimary));
                    }
                }
                break;
            case DISABLE_PASS_CODE:
                // Like confirm mode, this compares against settings loaded through onResult.
                if (settings.getPassCode().equals(typedPasscode)) {
                    // disable protection
                    presenter.configurePassCodeProtection(false, "", Settings2.ProtectionType.PASS_CODE);
                    dialog.reset();
                    dialog.setTitle(getString(R.string.passcode_disabled));
                    dialog.setContent(getString(R.string.the_passcode_disabled));
                    dialog.setIcon(R.drawable.thumbs_up);
                    dialog.setPositiveButton(getString(R.string.done), v -> finish());
                    dialog.show();
                } else {
                    typedPasscode = "";
                    updateDots("");
                    titleText.setText(R.string.passcodes_dont_match);
                    titleText.setTextColor(getResources().getColor(R.color.colorDangerOnPrimary));
                }
        }


    }

    /**
     * Clear the dots according to the number of
     * passed numbers
     *
     * @param remaining number of positions still empty
     */
    private void clearDots(int remaining) {
        // Cases fall through from the first empty position to the end. For example, remaining 2
        // resets positions 3 and 4 to the neutral line colour and blank text.
        switch (remaining) {
            case 4:
                line1.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                dot1.setText("");
            case 3:
                line2.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                dot2.setText("");
            case 2:
                line3.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                dot3.setText("");
            case 1:
                line4.setBackgroundColor(getResources().getColor(R.color.colorTextIcon));
                dot4.setText("");
        }
    }

    @Override
    public void onBackspace() {
        // Backspace on an empty entry changes nothing but still redraws, which clears all four
        // dots.
        if (typedPasscode.length() > 0)
            typedPasscode = typedPasscode.substring(0, typedPasscode.length() - 1);
        // The length is at most 3 after a deletion, so this redraw never schedules a check.
        updateDots(typedPasscode);
    }

    /**
     * Adding custom back arrow.
     */
    private void setupToolbar() {
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Enum describing protection activity form state.
     */
    public enum State {
        /**
         * These names are the exact strings expected in the ACTIVITY_STATE extra, because
         * readActivityState uses State.valueOf.
         */
        SET_NEW_PASS_CODE, DISABLE_PASS_CODE, CONFIRM_PASS_CODE
    }

    @Override
    public void onBackPressed() {
        // Opened on resume, the screen calls AppContext.exit instead of revealing what lies
        // beneath it.
        if (fromResume) {
            AppContext.exit(this);
        } else {
            super.onBackPressed();
        }
    }
}
