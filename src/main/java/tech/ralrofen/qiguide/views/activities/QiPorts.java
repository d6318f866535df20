/*
 * Finds the user's position and lists the QiGuide ports near it, with a button that opens them on
 * a map. Each onStart runs checkConnectivity, which goes from a GPS check to an internet check to
 * requestLocation. requestLocation asks for fine-location permission if needed and otherwise
 * starts fused location updates. Every location result is stored in SessionHolder and triggers
 * presenter.loadNearbyPorts, which answers through showPorts or showEmptyState. Updates are
 * removed on pause, stop and destroy, and each show...Dialog method reconfigures the one inherited
 * dialog before showing it.
 */
package tech.ralrofen.qiguide.views.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import app.model.AccountState;
import app.model.ProductType;
import app.ui.base.BaseActivity;
import app.ui.dialog.GeneralDialog;
import app.port.model.PortInfo;
import tech.ralrofen.enjazservices.R;
import app.common.SessionHolder;
import app.common.StringIds;
import app.common.ViewIds;
import app.ports.presenter.PortsPresenter;
import app.ports.presenter.PortsPresenterImpl;
import app.ports.adapter.PortListAdapter;
import app.bills.view.BillsView;
import app.payroll.labels.LocationUtils;
import app.payroll.labels.LogUtils;
import app.payroll.labels.NetworkUtils;

import java.util.List;

public class QiPorts extends BaseActivity implements BillsView, GeneralDialog.PositiveButtonListener, GeneralDialog.NegativeButtonListener {
    //Ui Members
    private RecyclerView portsList;
    private FloatingActionButton mapFab;
    private LinearLayout statusContainer;
    private TextView statusText;
    private Button retryButton;

    //Non ui Member
    private PortsPresenter presenter;
    /**
     * Created in onCreate. locationRequest and locationCallback are built only on the first
     * permitted requestLocation, so the lifecycle methods check the callback for null.
     */
    FusedLocationProviderClient fusedLocationClient;
    LocationRequest locationRequest;

    LocationCallback locationCallback;
    /**
     * Null until showPorts runs, which is why the map button's click handler checks it.
     */
    private Intent mapIntent;
    private List<PortInfo> ports;

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ports);
        // Registers this activity as both the positive and the negative button listener of the
        // inherited dialog.
        super.prepareRetryDialogWithCancel(this, this);
        dialog.applyProductTheme(ProductType.QIGUIDE);

        //Setup toolbar
        super.setupToolbar((Toolbar) findViewById(ViewIds.toolbar));
        setTitle(getString(StringIds.title_activity_qi_ports));

        //Instantiate the presenter
        presenter = new PortsPresenterImpl(this);

        //Instantiate the UI members
        retryButton = findViewById(ViewIds.btn_retry);
        statusContainer = findViewById(ViewIds.ll_status_container);
        statusText = findViewById(ViewIds.tv_service_status);
        portsList = findViewById(ViewIds.rv_ports);
        mapFab = findViewById(ViewIds.fab_map);

        //Initial visibility of the UI members
        statusContainer.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        portsList.setVisibility(View.GONE);
        mapFab.setVisibility(View.GONE);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        //Define the actions
        mapFab.setOnClickListener(v -> {
            if(mapIntent != null){
                startActivity(mapIntent);
            }
        });
        retryButton.setOnClickListener(v -> checkConnectivity());

        //Setup the list
        portsList.setLayoutManager(new LinearLayoutManager(this));
        setupScrollListener();
    }

    private void checkConnectivity() {
        LogUtils.log("checkConnectivityState");
        // When GPS is off, the flow ends here with the dialog and the retry button; nothing
        // further runs until a retry or the next start.
        if (!LocationUtils.isGpsEnabled()) {
            showGpsOffDialog();
            retryButton.setVisibility(View.VISIBLE);
        }
        if (LocationUtils.isGpsEnabled()) {
            // The internet check answers through a callback, which then either continues to
            // requestLocation or shows the no-internet dialog.
            NetworkUtils.checkInternetAccess(isConnected -> {
                if (isConnected) {
                    requestLocation();
                } else {
                    showNoInternetDialog();
                }
            });
        }
    }

    private void showPermissionDeniedDialog() {
        statusText.setText(getString(StringIds.gps_permission_not_granted));
        dialog.hideButtons();
        dialog.setTitle(getString(StringIds.gps_permission_not_granted));
        dialog.setContent(getString(StringIds.permission_explanation));
        dialog.setIcon(R.drawable.ic_lock_app_large);
        // Cancelling closes the screen, because nothing can be loaded without the permission.
        dialog.setNegativeButtonWithListener(getString(StringIds.cancel), v -> finish());

        // Opens this app's system details page, where the permission can be granted by hand.
        dialog.setPositiveButton(getString(StringIds.go_to_settings), v -> {
            dialog.dismiss();
            Intent i = new Intent();
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(i);
        });
        dialog.show();
    }

    private void showGpsOffDialog() {
        statusText.setText(StringIds.turn_on_gps);
        dialog.hideButtons();
        dialog.setTitle(getString(StringIds.gps_is_off));
        dialog.setContent(getString(StringIds.turn_on_gps));
        dialog.setIcon(R.drawable.ic_gps_fixed_white_24dp);
        // Unlike the other two dialogs, the cancel button here gets no listener of its own.
        dialog.setNegativeButton(getString(StringIds.cancel));
        dialog.setPositiveButton(getString(StringIds.retry), v -> checkConnectivity());
        dialog.show();
    }

    private void showNoInternetDialog() {
        statusText.setText(StringIds.turn_on_wifi_or_mobile_data);
        dialog.hideButtons();
        dialog.setTitle(getString(StringIds.internet_connection_failure));
        dialog.setContent(getString(StringIds.turn_on_wifi_or_mobile_data));
        dialog.setIcon(R.drawable.ic_wifi_signal);
        dialog.setNegativeButtonWithListener(getString(StringIds.cancel), v -> finish());
        dialog.setPositiveButton(getString(StringIds.retry), v -> checkConnectivity());
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null callback means updates were never requested, so there is nothing to remove.
        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start reruns the full GPS, internet and permission chain, which restarts the
        // updates that onPause and onStop removed.
        checkConnectivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one used in requestLocation. Only the first result is read because
        // a single permission is requested, and an empty result array is ignored.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.log("permission granted");
                    requestLocation();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    LogUtils.log("permission denied");

                    // A true rationale flag means the user denied without blocking future prompts,
                    // so the screen just closes. A false flag after a denial means the system will
                    // no longer prompt, so the dialog points to the settings page instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        finish();
                    } else {
                        showPermissionDeniedDialog();
                    }
                }
            }
        }
    }

    private void requestLocation() {
        // Only fine location is checked here. On a grant, onRequestPermissionsResult calls back
        // into this method.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
            LogUtils.log("requesting permission");
        } else {
            LogUtils.log("permission granted");
            buildLocationRequest();
            buildLocationCallback();
            LogUtils.log("starting location service");
            // Updates are delivered on the looper of the thread that calls requestLocation.
            fusedLocationClient.requestLocationUpdates(locationRequest,
                    locationCallback, Looper.myLooper());
        }
        // These run in both branches, so the status and hidden retry button also apply while the
        // permission prompt is open.
        statusText.setText(StringIds.getting_ur_location);
        retryButton.setVisibility(View.GONE);
    }

    private void buildLocationCallback() {
        LogUtils.log("building location callback");
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Locations in a result run oldest to newest, so after the loop the session holds
                // the newest one.
                for (Location location : locationResult.getLocations()) {
                    LogUtils.log("Lon: " + location.getLongitude() + " - Lat: " + location.getLatitude());
                    SessionHolder.setLocation(location);
                }

                statusText.setText(StringIds.loading_nearby_qi_ports);
                // Ports reload on every result, so each update allowed by buildLocationRequest
                // triggers a new fetch and a fresh showPorts.
                presenter.loadNearbyPorts();
            }
        };
    }

    public void buildLocationRequest() {
        LogUtils.log("building location request");

        // Requests high accuracy, a 5000 ms preferred and 3000 ms fastest interval, and a 10 m
        // minimum move. A user who stays within 10 m of the last delivered fix gets no new result,
        // so ports are refetched only after real movement.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setSmallestDisplacement(10f);
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        checkConnectivity();
    }

    @Override
    public void onNegativeButtonClicked(View view) {
        finish();
    }

    @Override
    public void showEmptyState() {
        LogUtils.log("zero found");
        statusText.setText(StringIds.no_ports_nearby);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void showPorts(List<PortInfo> ports) {
        // Stored so that prepareMapIntent serialises the same list; each call replaces both the
        // adapter and the map intent.
        this.ports = ports;
        portsList.setAdapter(new PortListAdapter(this, ports));
        statusContainer.setVisibility(View.GONE);
        portsList.setVisibility(View.VISIBLE);
        mapFab.setVisibility(View.VISIBLE);
        prepareMapIntent();
    }

    private void prepareMapIntent(){
        mapIntent = new Intent(this, MapsActivity.class);
        // The count is stored as a string because MapsActivity reads it with getString and
        // parseInt. Three ports give "count" = "3" and extras port0 to port2, each a Gson JSON
        // object.
        mapIntent.putExtra("count", "" + ports.size());
        for(int i=0;i<ports.size(); i++){
            mapIntent.putExtra("port" + i, new Gson().toJson(ports.get(i)));
        }
    }


    private void setupScrollListener() {
        portsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // The button returns once the list stops scrolling.
                        mapFab.show();
                        break;
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Because && binds tighter than ||, any downward scroll hides the button, while an
            // upward one hides it only if it is still shown.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Hide the map button while the list is being scrolled
                if (dy > 0 || dy < 0 && mapFab.isShown()) {
                    mapFab.hide();
                }

            }
        });
    }
}
