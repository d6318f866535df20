/*
 * Scans a store's QR code and, when the store id in it matches the one passed in, opens
 * AqsatiStoreLocation for that store. onCreate reads the store id and coordinates from the intent,
 * asks for camera permission if needed, and starts a ZXingScannerView that calls handleResult for
 * each decoded code. The camera is stopped in onPause and restarted in onResume, and cameraPaused
 * records that a restart is due. A code that does not match shows an error dialog whose OK button
 * restarts the camera.
 */
package tech.ralrofen.aqsati.views.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.payroll.labels.LogUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanQRActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
	public static final String STORE_ID = "store_id";
	public static final String LAT = "lat";
	public static final String LNG = "lng";

	private ZXingScannerView qrScanner;
	/**
	 * Stays -1 when no id extra is given; lat and lng fall back to 0.
	 */
	private int storeId = -1;
	private double lat, lng;
	/**
	 * Set by onPause so onResume restarts the camera only after a real pause, not on the first
	 * resume after onCreate.
	 */
	private boolean cameraPaused;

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
		setContentView(R.layout.activity_scan_qr);
		Toolbar toolbar = findViewById(ViewIds.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
			getSupportActionBar().setTitle(StringResources.scan_message);
		}

		if (getIntent().getExtras() != null) {
			storeId = getIntent().getExtras().getInt(STORE_ID, -1);
			lat = getIntent().getExtras().getDouble(LAT, 0);
			lng = getIntent().getExtras().getDouble(LNG, 0);
		}

		requestCameraPermission();
		// The scanner starts right after asking, before the user answers; if permission is granted
		// later, onRequestPermissionsResult builds a second scanner view.
		startScanner();
	}

	private void requestCameraPermission(){
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101);
		}
	}

	private void startScanner(){
		qrScanner = new ZXingScannerView(this);
		// The scanner becomes the whole content view, replacing the layout and toolbar set at the
		// top of onCreate.
		setContentView(qrScanner);
		qrScanner.setResultHandler(this);
		qrScanner.startCamera();
	}

	@Override
	public void handleResult(Result result) {
		// The preview resumes before parsing, so scanning continues after codes that are not
		// numeric or do not match.
		qrScanner.resumeCameraPreview(this);
		// Only numeric codes long enough to hold the 4-digit prefix and 7-digit suffix are parsed
		if (result.getText().replaceAll("[0-9]","").length() == 0 && result.getText().length() > 11) {
			// For text "1111420000000" (13 digits) the substring runs from index 4 to 6 and gives
			// "42", so scanID is 42; at the minimum length of 12 the middle part is a single
			// digit.
			long scanID = Long.parseLong(result.getText().substring(4,result.getText().length()-7));
			// The middle part is digits only, so it can never parse to -1; a screen started
			// without a store id never matches.
			if (scanID == storeId){
				LogUtils.log("Match store id: " + storeId + " and scan store id: " + scanID);
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(500);
				Location location = new Location("GPS");
				location.setLatitude(lat);
				location.setLongitude(lng);
				Intent intent = new Intent(this, AqsatiStoreLocation.class);
				// These keys equal AqsatiStoreLocation.STORE_ID and OLD_LOCATION, and the
				// coordinates passed in become that screen's old location.
				intent.putExtra("store_id",storeId);
				intent.putExtra("old_location",location);
				finish();
				startActivity(intent);
			}else{
				LogUtils.log("Mismatch store id: " + storeId + " and scan store id: " + scanID);
				showScanErrorDialog(getString(StringResources.qr_mismatch_dialog_title),
						getString(StringResources.qr_mismatch_dialog_message),
						R.drawable.ic_warning_black_24dp);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 101 is the request code used by requestCameraPermission; if permission is denied or the
		// result is empty, as when the request is cancelled, nothing more happens.
		if (requestCode == 101){
			if(grantResults.length > 0){
				// Start Scan
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
					startScanner();
			}
		}
	}

	private void showScanErrorDialog(String title, String message, int icon){
		dialog.setTitle(title);
		dialog.setContent(message);
		dialog.setIcon(icon);
		dialog.setPositiveButton(getString(StringResources.ok_option), v -> {
			// OK restarts the camera before closing the dialog so the user can scan again.
			qrScanner.startCamera();
			dialog.dismiss();
		});
		dialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			onBackPressed();

		// Every menu item is reported as handled, not only the home button.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (cameraPaused) {
			cameraPaused = false;
			qrScanner.setResultHandler(this);
			qrScanner.startCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the camera while the activity is not visible; it is restarted in onResume.
		qrScanner.stopCamera();
		cameraPaused = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The camera is stopped after super.onDestroy, and then the view reference is dropped.
		qrScanner.stopCamera();
		qrScanner = null;
	}
}
