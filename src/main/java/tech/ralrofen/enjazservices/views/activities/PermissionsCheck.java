package tech.ralrofen.enjazservices.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.settings.prefs.SettingsStore;
import app.settings.prefs.SettingsStoreImpl;
import app.payroll.labels.DateUtils;
import app.payroll.labels.PermissionUtils;
import h.a.k.settings.Settings2;

import tech.ralrofen.enjazservices.R;

public class PermissionsCheck extends BaseActivity {

    private TextView copyrightView;

    private SettingsStore securityManager;

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions_check);

        copyrightView = (TextView) findViewById(R.id.tv_copyright);
        copyrightView.setText(String.format(getString(R.string.ralrofen) + " © %s", DateUtils.getCurrentYearText()));

        // Init security manager.
        securityManager = new SettingsStoreImpl();

        // securityManager is assigned just above, because the else branch calls openNextScreen at
        // once and it reads the settings.
        if (!PermissionUtils.hasRequiredPermissions()) {
            ActivityCompat.requestPermissions(this, PermissionUtils.EMPTY_PERMISSIONS, 1);

        } else {
            openNextScreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches both permission requests in this class; results with any other code
            // are ignored.
            case 1:
                if (PermissionUtils.allGranted(grantResults)) {
                    openNextScreen();
                } else {
                    // A refusal asks again with the same code, so this screen only moves on once
                    // every permission is granted.
                    ActivityCompat.requestPermissions(this, PermissionUtils.EMPTY_PERMISSIONS, 1);
                }
                break;
        }
    }

    private void openNextScreen() {

        Intent intent;

        if (securityManager.getSettings().isPassCodeProtection()) { // if there is a security policy

            // Any protection type other than PASS_CODE opens the fingerprint screen.
            if (securityManager.getSettings().getProtectionType() == Settings2.ProtectionType.PASS_CODE)
                intent = new Intent(this, PassCodeProtection.class)
                        .putExtra(PassCodeProtection.ACTIVITY_STATE,
                                PassCodeProtection.State.CONFIRM_PASS_CODE.toString());
            else
                intent = new Intent(this, FingerprintProtection.class)
                        .putExtra(FingerprintProtection.ACTIVITY_STATE,
                                FingerprintProtection.FingerprintMode.CONFIRM_FINGERPRINT.toString());

        } else {
            intent = new Intent(this, MainActivity.class);
        }

        startActivity(intent);
        // Finishing removes this screen, so Back from the next screen does not return here.
        finish();
    }

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }
}
