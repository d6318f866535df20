/*
 * Settings screen for a logged-in account. It covers password and mobile changes, notification and
 * card-balance toggles, app protection, and Smart Lock credential storage. Each row forwards its
 * click to its switch through performClick, so a row tap and a switch tap run the same handler. On
 * every resume the SubmitPresenter loads the settings, and onResult sets the switches and
 * protectionState; the notification and balance toggles are written back through the same
 * presenter. Protection changes are handed to the passcode and fingerprint activities, and Smart
 * Lock removal goes through the Google credentials client, retried after a resolvable failure is
 * resolved.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import app.account.dialogs.ChangeMobileDialog;
import app.account.dialogs.ChangePasswordDialog;
import app.cards.CardRepository;
import app.model.AccountState;
import app.notifications.contract.ResultCallback;
import app.payroll.labels.DeviceUtils;
import app.submit.mvp.SubmitPresenter;
import app.submit.mvp.SubmitView;
import app.ui.base.BaseActivity;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;
import h.a.k.settings.Settings2;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

public class AccountSettings extends BaseActivity implements ResultCallback, View.OnClickListener {

    /**
     * Extra key whose string value must name a DisplaySetting constant; handleDisplaySetting reads
     * it on every resume.
     */
    public static final String DISPLAY_SETTING = "display_setting";

    private SubmitView presenter;

    /**
     * Last settings delivered to onResult, null until then. onPasscodeToggled reads it when
     * protection is switched off, to pick which activity disables it.
     */
    private Settings2 protectionState;

    /**
     * User prefs holding the Smart Lock request state that drives the Smart Lock switch and
     * dialog.
     */
    private UserPrefs credentialState;

    private Switch notificationSwitch, balanceUpdaterSwitch, passcodeSwitch, smartLockSwitch;

    private ImageView passcodeIcon;

    private LinearLayout changeMobileLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowStyler.applyWindowStyle(this);

        setContentView(R.layout.activity_account_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        super.setupToolbar(toolbar);

        credentialState = new SharedUserPrefs();

        presenter = new SubmitPresenter(this);

        initViews();
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The display-setting extra is handled on every resume, so while it stays on the intent
        // the change-mobile dialog opens again each time the screen returns.
        presenter.loadSettings();
        handleDisplaySetting();
    }

    /**
     * Binds the views and sends all clicks to onClick. It hides the mobile change row when any
     * card is saved and checks Smart Lock only for REQUESTED_SAVED; the other switches are set
     * later by onResult.
     */
    private void initViews() {

        LinearLayout changePasswordLayout = (LinearLayout) findViewById(R.id.ll_change_password);
        changeMobileLayout = (LinearLayout) findViewById(R.id.ll_change_mobile);
        LinearLayout notificationLayout = (LinearLayout) findViewById(R.id.ll_notification_switch);
        LinearLayout balanceUpdaterLayout = (LinearLayout) findViewById(R.id.ll_balance_updater_switch);
        LinearLayout passcodeLayout = (LinearLayout) findViewById(R.id.ll_passcode_switch);
        LinearLayout smartLockLayout = (LinearLayout) findViewById(R.id.ll_smart_lock_switch);

        notificationSwitch = (Switch) findViewById(R.id.sw_notification);
        balanceUpdaterSwitch = (Switch) findViewById(R.id.sw_balance_updater);
        passcodeSwitch = (Switch) findViewById(R.id.sw_passcode);
        smartLockSwitch = (Switch) findViewById(R.id.sw_smart_lock);
        passcodeIcon = (ImageView) findViewById(R.id.iv_passcode_icon);

        changePasswordLayout.setOnClickListener(this);
        changeMobileLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        balanceUpdaterLayout.setOnClickListener(this);
        passcodeLayout.setOnClickListener(this);
        smartLockLayout.setOnClickListener(this);

        notificationSwitch.setOnClickListener(this);
        balanceUpdaterSwitch.setOnClickListener(this);
        passcodeSwitch.setOnClickListener(this);
        smartLockSwitch.setOnClickListener(this);

        // hide change mobile option in case the user has cards saved
        CardRepository.getInstance()
                .countCards(size -> {
                    // The row is only ever hidden here, never shown again, so a count of zero
                    // keeps the layout's own visibility.
                    if (size > 0)
                        changeMobileLayout.setVisibility(View.GONE);
                });

        // set Smart Lock switch on or off according to stored credentials State
        if (credentialState.getSmartLockRequest() == UserPrefs.SmartLockState.REQUESTED_SAVED)
            smartLockSwitch.setChecked(true);
        else
            smartLockSwitch.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        // For a row id, performClick toggles its switch and calls back here under the switch id,
        // so both taps reach one handler with the switch already in its new state.
        switch (v.getId()) {
            case R.id.ll_change_password:
                showChangePasswordDialog();
                break;

            case R.id.ll_change_mobile:
                showChangeMobileDialog();
                break;

            case R.id.ll_notification_switch:
                notificationSwitch.performClick();
                break;

            case R.id.ll_balance_updater_switch:
                balanceUpdaterSwitch.performClick();
                break;

            case R.id.ll_passcode_switch:
                passcodeSwitch.performClick();
                break;

            case R.id.ll_smart_lock_switch:
                smartLockSwitch.performClick();
                break;

            case R.id.sw_notification:
                onNotificationToggled();
                break;

            case R.id.sw_balance_updater:
                onBalanceUpdaterToggled();
                break;

            case R.id.sw_passcode:
                onPasscodeToggled();
                break;

            case R.id.sw_smart_lock:
                // Smart Lock does not act at once; the switch has already flipped, and the dialog
                // decides whether that flip stands.
                showSmartLockDialog();
                break;
        }
    }

    // all the logic when balance updater is toggled
    private void onBalanceUpdaterToggled() {
        presenter.setAutoUpdateCardsBalance(balanceUpdaterSwitch.isChecked());
    }

    // all the logic when passcode is toggled
    private void onPasscodeToggled() {
        // With fingerprint support, turning protection on asks which type to set, and turning it
        // off opens the activity for the type in protectionState. Without support, only the
        // passcode activity is used, set up or disabled according to the new switch state.
        if (DeviceUtils.isFingerprintSupported()) {
            if (passcodeSwitch.isChecked()) {
                // dialog is not declared in this class, and the Smart Lock flow reuses it, so it
                // is reset before being filled again.
                dialog.reset();
                dialog.setTitle(getString(R.string.protection_type));
                dialog.setContent(getString(R.string.choose_protection_type));
                dialog.setIcon(R.drawable.ic_lock_app_large);

                dialog.setNegativeButtonWithListener(getString(R.string.passcode), x -> {
                    Intent passCodeIntent = new Intent(this, PassCodeProtection.class);
                    passCodeIntent.putExtra(PassCodeProtection.ACTIVITY_STATE, PassCodeProtection.State.SET_NEW_PASS_CODE.toString());
                    startActivity(passCodeIntent);
                });

                dialog.setPositiveButton(getString(R.string.fingerprint), x -> {
                    Intent fingerPrintIntent = new Intent(this, FingerprintProtection.class);
                    fingerPrintIntent.putExtra(FingerprintProtection.ACTIVITY_STATE, FingerprintProtection.FingerprintMode.SET_FINGERPRINT.toString());
                    startActivity(fingerPrintIntent);
                });

                // change to off in case the user cancelled the operation
                dialog.setCancelListener(() -> {
                    // Only a cancel reverts the switch; picking either type leaves it on and
                    // leaves the result to the started activity and the next reload on resume.
                    passcodeSwitch.setChecked(false);
                });

                dialog.show();
            } else {
                // Any type other than PASS_CODE is treated as fingerprint. protectionState is set
                // only by onResult, so this branch depends on settings having loaded.
                if (protectionState.getProtectionType() == Settings2.ProtectionType.PASS_CODE) {
                    Intent passCodeIntent = new Intent(this, PassCodeProtection.class);
                    passCodeIntent.putExtra(PassCodeProtection.ACTIVITY_STATE, PassCodeProtection.State.DISABLE_PASS_CODE.toString());
                    startActivity(passCodeIntent);
                } else {
                    Intent fingerPrintIntent = new Intent(this, FingerprintProtection.class);
                    fingerPrintIntent.putExtra(FingerprintProtection.ACTIVITY_STATE, FingerprintProtection.FingerprintMode.DISABLE_FINGERPRINT.toString());
                    startActivity(fingerPrintIntent);
                }
            }
        } else {
            Intent passCodeIntent = new Intent(this, PassCodeProtection.class);
            if (passcodeSwitch.isChecked()) {
                passCodeIntent.putExtra(PassCodeProtection.ACTIVITY_STATE, PassCodeProtection.State.SET_NEW_PASS_CODE.toString());
            } else {
                passCodeIntent.putExtra(PassCodeProtection.ACTIVITY_STATE, PassCodeProtection.State.DISABLE_PASS_CODE.toString());
            }
            startActivity(passCodeIntent);
        }
    }

    private void onNotificationToggled() {
        presenter.setReceiveNotifications(notificationSwitch.isChecked());
    }

    private void showChangePasswordDialog() {
        FragmentManager fm = getFragmentManager();
        ChangePasswordDialog dialog = new ChangePasswordDialog();
        dialog.show(fm, "Change Password");
    }

    private void showChangeMobileDialog() {
        FragmentManager fm = getFragmentManager();
        ChangeMobileDialog dialog = new ChangeMobileDialog();
        dialog.show(fm, "Change Mobile");
    }

    private void handleCredentialException(Exception exception) {
        // Non-resolvable errors are dropped. A message containing "Sign-in required" only records
        // REQUESTED_NOT_SAVED, and any other resolvable error starts its resolution with request
        // code 1, which onActivityResult answers.
        if (exception instanceof ResolvableApiException) {
            ResolvableApiException rae = (ResolvableApiException) exception;
            try {
                if (exception.getLocalizedMessage().contains("Sign-in required"))
                    credentialState.setSmartLockRequest(UserPrefs.SmartLockState.REQUESTED_NOT_SAVED);
                else
                    rae.startResolutionForResult(AccountSettings.this, 1);
            } catch (IntentSender.SendIntentException e) {
                // Could not resolve the request
                e.printStackTrace();
            }
        }
    }

    private void deleteSavedCredentials() {
        CredentialsClient credentialsClient = Credentials.getClient(this,
                new CredentialsOptions.Builder().forceEnableSaveDialog().build());
        // Requests the saved password or Google-account credential, then asks for its deletion and
        // records REQUESTED_NOT_SAVED right away, without waiting on the delete task. A successful
        // task with no result changes nothing.
        credentialsClient.request(new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes(IdentityProviders.GOOGLE)
                .build())
                .addOnCompleteListener(new OnCompleteListener<CredentialRequestResponse>() {
                    @Override
                    public void onComplete(@NonNull Task<CredentialRequestResponse> task) {
                        if (task.isSuccessful() &&
                                task.getResult() != null) {
                            credentialsClient.delete(task.getResult().getCredential());
                            credentialState.setSmartLockRequest(UserPrefs.SmartLockState.REQUESTED_NOT_SAVED);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        handleCredentialException(exception);
                    }
                });
    }

    private void showSmartLockDialog() {
        dialog.reset();
        dialog.setTitle(getString(R.string.google_smart_lock));
        dialog.setContent(getString(R.string.r_u_sure_store_credentials));
        dialog.setIcon(R.drawable.ic_smart_lock);

        // The switch has already flipped when this runs. Unchecked means Smart Lock is being
        // turned off: cancel sets it back on and confirm removes the credentials. Checked means it
        // is being turned on: cancel sets it off, and confirm resets the request state to
        // NOT_REQUESTED and starts MainActivity.
        if (!smartLockSwitch.isChecked()) {
            dialog.setNegativeButtonWithListener(getString(R.string.cancel), x -> smartLockSwitch.setChecked(true));
            dialog.setPositiveButton(getString(R.string.remove), x -> deleteSavedCredentials());
        } else {
            dialog.setNegativeButtonWithListener(getString(R.string.cancel), x -> smartLockSwitch.setChecked(false));
            dialog.setPositiveButton(getString(R.string.store), x -> {
                // set Smart Lock State as not requested
                credentialState.setSmartLockRequest(UserPrefs.SmartLockState.NOT_REQUESTED);
                // start main activity again
                startActivity(new Intent(AccountSettings.this, MainActivity.class));
            });
        }

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // the credentials request was resolved, so retry removing the saved credentials
        if (requestCode == 1 && data != null) {
            // Only request code 1 with returned data retries the removal; a resolution that
            // returns no data leaves the credentials and state as they were.
            deleteSavedCredentials();
        }
    }

    private void handleDisplaySetting() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or extra does nothing, while a string that is not a DisplaySetting name
        // makes valueOf throw IllegalArgumentException.
        if (bundle != null && bundle.getString(DISPLAY_SETTING) != null) {
            DisplaySetting setting = DisplaySetting.valueOf(bundle.getString(DISPLAY_SETTING));
            switch (setting) {
                case CHANGE_MOBILE_NUMBER:
                    showChangeMobileDialog();
                    break;
            }
        }
    }

    @Override
    public void onResult(Settings2 data) {
        // Kept for the disable branch of onPasscodeToggled.
        protectionState = data;
        notificationSwitch.setChecked(data.isReceiveNotifications());
        balanceUpdaterSwitch.setChecked(data.getAutoUpdateCardsBalance());
        passcodeSwitch.setChecked(data.isPassCodeProtection());
        // The icon becomes the fingerprint drawable only when protection is on with that type.
        // Protection on with a passcode keeps whatever drawable is current, and protection off
        // resets it to the lock icon.
        if (data.isPassCodeProtection()) {
            if (data.getProtectionType() == Settings2.ProtectionType.FINGERPRINT) {
                passcodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_phone_fingerprint));
            }
        } else {
            passcodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_app));
        }
    }

    /**
     * Values accepted in the DISPLAY_SETTING extra; CHANGE_MOBILE_NUMBER opens the change-mobile
     * dialog on resume.
     */
    public enum DisplaySetting {
        CHANGE_MOBILE_NUMBER;
    }
}
