/*
 * Scans QR or Data Matrix codes with the back camera and checks that the code carries the store id
 * passed in the intent. Callbacks on the preview surface start and stop a CameraSource that feeds
 * a BarcodeDetector, while two transparent overlay surfaces draw a framed target and a prompt.
 * Detections arrive off the main thread and are passed to the UI thread, where scanHandled admits
 * one code at a time. A matching id vibrates and opens AqsatiStoreLocation with the store id and
 * previous location; any other code shows a dialog whose OK restarts scanning. Granting camera
 * permission relaunches this screen with the same extras.
 */
package tech.ralrofen.aqsati.views.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import app.core.aqsati.R;
import app.model.AccountState;
import app.model.ProductType;
import app.ui.base.BaseActivity;
import app.payroll.labels.LogUtils;

import java.io.IOException;

/**
 * Responsible for checking qr_reader validity
 */
@Deprecated
public class AqsatiQRReader extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Extra keys read in onCreate and written again for AqsatiStoreLocation and for the relaunch
     * after permission.
     */
    public static final String STORE_ID = "store_id";
    public static final String OLD_LOCATION = "old_location";
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private DisplayMetrics displayMetrics;
    private Vibrator vibrator;
    private SurfaceView cameraPreview;
    private SurfaceView squareSurface, messageSurface;
    /**
     * Only the camera permission is requested, under request code 102.
     */
    private String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Set by drawScanFrame from the overlay's bounds and used only for drawing.
     */
    private Rect scanFrame;
    /**
     * From the STORE_ID extra, and 0 when that extra is absent. A scanned code must parse to this
     * value.
     */
    private int storeId;
    /**
     * Passed on unchanged to the next screen.
     */
    private Location oldLocation;
    /**
     * Set on the UI thread once an all-digit code is taken. Only the mismatch dialog's OK resets
     * it, so until then later detections are ignored.
     */
    private boolean scanHandled;

    /**
     * Insets the frame by a sixth of the overlay's width on each side and starts it a third of the
     * way down. For bounds 0..1080 by 0..1920 this gives left 180, right 900 and top 640.
     */
    private void drawScanFrame() {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);

        int x1 = squareSurface.getLeft();
        int y1 = squareSurface.getTop();

        int x2 = squareSurface.getRight();
        int y2 = squareSurface.getBottom();

        int left = x1 + (x2 - x1 ) / 6;
        int top = y1 + (y2 - y1) / 3;

        int right = x2 - (x2 - x1) / 6;
        int bottom = (y2 - (y2 - y1)) / 3;

        scanFrame = new Rect(left, top, right, bottom);
        // lockCanvas and unlockCanvasAndPost must be paired; the drawing becomes visible only when
        // the canvas is posted.
        Canvas canvas = squareSurface.getHolder().lockCanvas();

        // Everything below is drawn shifted 500 px further down than the overlay's top.
        canvas.translate(0, y1 + 500);
        canvas.save();
        canvas.drawRect(scanFrame, paint);
        // Corner marks are drawn thicker, in the danger color, over the white outline.
        paint.setColor(ContextCompat.getColor(this, R.color.colorDanger));
        paint.setStrokeWidth(18);
        int leftTopX = scanFrame.left;
        int leftTopY = scanFrame.top;
        int rightTopX = scanFrame.right;
        // The four paths below draw 30 px L-shaped corner marks.
        int bottomY = scanFrame.bottom;

        // corner markers around the scan frame
        Path path = new Path();
        // Each mark is one moveTo and two lineTo calls. The top marks rise above the top edge and
        // the bottom marks drop below the bottom edge, each with an arm running inward along that
        // edge.
        path.moveTo(leftTopX, leftTopY - 30);
        path.lineTo(leftTopX, leftTopY);
        path.lineTo(leftTopX + 30, leftTopY);

        path.moveTo(rightTopX - 30, leftTopY);
        path.lineTo(rightTopX, leftTopY);
        path.lineTo(rightTopX, leftTopY - 30);

        path.moveTo(leftTopX, bottomY + 30);
        path.lineTo(leftTopX, bottomY);
        path.lineTo(leftTopX + 30, bottomY);

        path.moveTo(rightTopX - 30, bottomY);
        path.lineTo(rightTopX, bottomY);
        path.lineTo(rightTopX, bottomY + 30);

        canvas.drawPath(path, paint);

        canvas.restore();
        squareSurface.getHolder().unlockCanvasAndPost(canvas);
    }

    /**
     * Draws qr_message centred horizontally, with its baseline 100 px from the top of the message
     * overlay.
     */
    private void drawMessage() {

        Canvas canvas = messageSurface.getHolder().lockCanvas();
        canvas.save();

        canvas.translate(0, 0);


        Paint paint = new Paint();

        paint.setColor(Color.WHITE);
        paint.setTextSize(36);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);

        canvas.drawText(getString(R.string.qr_message), canvas.getWidth() / 2, 100, paint);
        canvas.restore();
        messageSurface.getHolder().unlockCanvasAndPost(canvas);
    }

    /**
     * Must run after initCamera, which creates barcodeDetector.
     */
    private void setupBarcodeProcessor() {

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {

                // Frames with no detections are skipped before item 0 is read.
                if (detections.getDetectedItems().size() == 0) {
                    return;
                }
                // Only the first detected code is used; any others in the same frame are ignored.
                final String displayValue = detections.getDetectedItems().valueAt(0).displayValue;

                System.out.println("displayValue1 = " + displayValue);

                SparseArray<Barcode> qrCodes = detections.getDetectedItems();
                System.out.println("qrCodes.displayValue = " + qrCodes.valueAt(0).displayValue);

                if (qrCodes.size() != 0) {

                    // Moved to the UI thread because this work stops the camera, shows dialogs and
                    // starts activities.
                    runOnUiThread(() -> {
                        String scannedId = qrCodes.valueAt(0).displayValue;
                        final String displayValue1 = qrCodes.valueAt(0).displayValue;
                        System.out.println("displayValue = " + displayValue1);

                        // The value must be all digits, meaning deleting every digit leaves
                        // nothing. "0012345" passes; "12a4" is skipped with no message and
                        // scanning goes on.
                        if (!scanHandled && scannedId != null && scannedId.replaceAll("[0-9]", "").length() == 0) {
                            // Set before the camera stops, so detections already queued for the UI
                            // thread are dropped.
                            scanHandled = true;
                            cameraSource.stop();
                            LogUtils.log("Scanned id before substring : " + scannedId);
                            int scannedStoreId;
                            try {
                                // Drops the first 4 and last 7 characters. "111122223333333" keeps
                                // "2222", giving store 2222. Values of 11 characters or fewer, or
                                // middles too large for an int, fail and get the mismatch dialog.
                                scannedId = scannedId.substring(4, scannedId.length() - 7);
                                LogUtils.log("Scanned id after substring : " + scannedId);
                                scannedStoreId = Integer.parseInt(scannedId);
                            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                                LogUtils.log("Scanned id could not be parsed : " + scannedId);
                                showDialog(getString(R.string.qr_mismatch_dialog_title), getString(R.string.qr_mismatch_dialog_message), R.drawable.ic_warning_black_24dp);
                                return;
                            }
                            LogUtils.log("Store id : " + storeId + " - Store id from scanner : " + scannedStoreId);

                            // On a match the camera stays stopped and scanHandled stays true while
                            // the next screen opens.
                            if (scannedStoreId == storeId) {

                                LogUtils.log("Store id matches store id from scanner ");
                                vibrator.vibrate(500);
                                openStoreLocation();
                            } else {
                                LogUtils.log("Store id mismatches store id from scanner ");
                                showDialog(getString(R.string.qr_mismatch_dialog_title), getString(R.string.qr_mismatch_dialog_message), R.drawable.ic_warning_black_24dp);

                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Sets the toolbar and title, builds the detector and camera source, and registers the surface
     * callbacks. The camera itself starts later, when the preview surface is created.
     */
    private void initCamera() {
        super.setupToolbar(findViewById(R.id.toolbar));
        ((TextView)findViewById(R.id.app_title_tv)).setText(R.string.scan_message);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        cameraPreview = findViewById(R.id.camera_preview);
        squareSurface = findViewById(R.id.square_surface_view);
        messageSurface = findViewById(R.id.text_surface_view);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Both formats are accepted; the flags are combined with bitwise or.
        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.QR_CODE | Barcode.DATA_MATRIX).build();



        // When the detector is not operational, Google Play services is checked. A user-resolvable
        // problem shows its error dialog with request code 100. Setup continues in every case.
        if (barcodeDetector.isOperational()) {
            System.out.println("barcodeDetector.isOperational() = " + barcodeDetector.isOperational());
        } else {
            int requestCode = 100;

            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);

            if (resultCode != ConnectionResult.SUCCESS) {
                if (googleApiAvailability.isUserResolvableError(resultCode)) {
                    googleApiAvailability.getErrorDialog(this, resultCode, requestCode).show();

                }
            } else {
                System.out.println(resultCode);
            }

        }
        // Requests 640x480 preview frames at 30 fps from the back camera with autofocus.
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(640, 480)
                .setAutoFocusEnabled(true)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setRequestedFps(30.0f)
                .build();


        // This activity's own surface callbacks start and stop the camera along with the preview
        // surface.
        cameraPreview.getHolder().addCallback(this);

        // Without camera permission the preview is painted black until permission is granted and
        // the screen relaunches.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPreview.setBackgroundColor(Color.BLACK);
        } else {
            squareSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }

        // The overlays sit above the camera preview and are transparent except where drawScanFrame
        // and drawMessage paint.
        squareSurface.setZOrderOnTop(true);
        squareSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
        squareSurface.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Drawn once when the surface is created; size changes do not redraw it.
                drawScanFrame();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        messageSurface.setZOrderOnTop(true);
        messageSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
        messageSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                drawMessage();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });

    }

    /**
     * This screen is finished before the next one starts, so back from the store location does not
     * return here.
     */
    private void openStoreLocation() {
        Intent intent = new Intent(this, AqsatiStoreLocation.class);
        intent.putExtra(STORE_ID, storeId);
        intent.putExtra(OLD_LOCATION, oldLocation);
        finish();
        this.startActivity(intent);
    }

    /**
     * Configures the shared dialog by comparing the title with string resources. The not-merchant
     * title gets only a Cancel that dismisses; the mismatch title gets only an OK that resumes
     * scanning. Any other title shows the dialog as it was last configured.
     */
    private void showDialog(String title, String message, int icon) {

        if (title.equals(getString(R.string.not_merchant_dialog_title))) {
            dialog.setTitle(title);
            dialog.setContent(message);
            dialog.setIcon(icon);
            dialog.positiveButton.setVisibility(View.GONE);
            dialog.setNegativeButtonWithListener(getString(R.string.cancel_option), v -> dialog.dismiss());
        } else if (title.equals(getString(R.string.qr_mismatch_dialog_title))) {
            dialog.setTitle(title);
            dialog.setContent(message);
            dialog.setIcon(icon);
            dialog.negativeButton.setVisibility(View.GONE);
            dialog.setPositiveButton(getString(R.string.ok_option), v -> {
                // New scans are allowed again before the camera restarts on the preview surface,
                // and the dialog closes last.
                scanHandled = false;
                startCameraSource(cameraPreview.getHolder());
                dialog.dismiss();
            });
        }
        dialog.show();
    }

    /**
     * Without permission it requests it with code 102, answered in onRequestPermissionsResult. An
     * IOException from start is only logged, and the preview stays without a camera.
     */
    private void startCameraSource(SurfaceHolder surfaceHolder) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, requiredPermissions, 102);
        } else {
            try {
                cameraSource.start(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.log("(startCameraSource) error : " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    /**
     * Extras are read after setup, before the preview surface's creation starts the camera.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_qrreader);
        dialog.applyProductTheme(ProductType.AQSATI);
        initCamera();
        setupBarcodeProcessor();

        if (getIntent().hasExtra(STORE_ID) && getIntent().getExtras() != null) {
            storeId = getIntent().getExtras().getInt(STORE_ID, 0);
            oldLocation = getIntent().getParcelableExtra(OLD_LOCATION);

        }
    }

    /**
     * Stops and releases the camera and removes the preview callback, so a later surfaceCreated
     * cannot restart the released source.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        vibrator.cancel();
        cameraSource.stop();
        cameraSource.release();
        cameraPreview.getHolder().removeCallback(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow acts as back; every item is reported as handled.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            // On a grant the screen finishes and restarts itself with the same extras, so the
            // camera is set up again with permission in place. A denial leaves the screen as it
            // is.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Intent intent = new Intent(this, AqsatiQRReader.class);
                intent.putExtra(STORE_ID, storeId);
                intent.putExtra(OLD_LOCATION, oldLocation);
                finish();
                this.startActivity(intent);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.log("(surfaceChanged) format : " + format + " - width : " + width + " - height : " + height);
    }

    /**
     * Starting here gives the camera a surface to render into.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.log("(surfaceCreated)");
        startCameraSource(holder);

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.log("(surfaceDestroyed)");
        if (cameraSource != null) {
            // The source is only stopped here; onDestroy releases it.
            cameraSource.stop();
        }

    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }
}
