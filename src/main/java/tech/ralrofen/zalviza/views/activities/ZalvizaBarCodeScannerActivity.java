/*
 * Screen that reads a QR or bar code with the camera and hands the decoded text back to the bills
 * search screen. onCreate asks for the camera permission and starts a scanner view right away. A
 * grant for request 101 starts a fresh scanner again. onPause and onResume share the cameraStopped
 * flag to stop and restart the current scanner. handleResult stores the decoded text in the static
 * SearchFragment.payID and then leaves through onBackPressed.
 */
package tech.ralrofen.zalviza.views.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;
import app.res2.StringResources;
import app.bills.ui.SearchFragment;

public class ZalvizaBarCodeScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {


    private ZXingScannerView scanner;

    /** Set when onPause stops the camera, so onResume knows to start it again. */
    private boolean cameraStopped;

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zalviza_bar_code_scanner);
        setSupportActionBar((Toolbar) findViewById(ResourceIds.tool_bar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(StringResources.scan_your_bill_qr_code);
        }

        // The permission request is asynchronous, so startScanner runs here whether or not access
        // has been granted yet. onRequestPermissionsResult builds another scanner once the user
        // grants it.
        requestCameraPermission();
        startScanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after the camera stops, which is why onResume checks scanner for
        // null before restarting.
        scanner.stopCamera();
        scanner = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.stopCamera();
        cameraStopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraStopped && scanner != null) {
            scanner.setResultHandler(this);
            scanner.startCamera();
            cameraStopped = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the code passed in requestCameraPermission. Only grantResults[0] is read because
        // CAMERA is the only permission requested.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            }
        }
    }

    private void requestCameraPermission() {
        int cameraPermissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermissionStatus != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101);
        }
    }

    private void startScanner() {
        // Each call builds a new scanner view and makes it the whole content view, replacing the
        // layout and toolbar set in onCreate. The field then refers to the newest view, which
        // onPause, onResume and onDestroy act on.
        scanner = new ZXingScannerView(this);
        setContentView(scanner);
        scanner.setResultHandler(this);
        scanner.startCamera();
        cameraStopped = false;
    }

    @Override
    public void handleResult(Result rawResult) {
        // The decoded text travels through the static SearchFragment.payID field, not a result
        // intent, so the screen reading it must pick it up after this activity closes. The preview
        // is resumed before leaving.
        Toast.makeText(this, getString(StringResources.bill_scanned), Toast.LENGTH_LONG).show();
        scanner.resumeCameraPreview(this);
        SearchFragment.payID = rawResult.getText();
        onBackPressed();

    }
}
