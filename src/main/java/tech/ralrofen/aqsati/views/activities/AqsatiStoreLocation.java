/*
 * Lets a logged-in user replace a store's saved map position with their current location. onCreate
 * reads the store id and previous location from the launching intent, shows them in a
 * StoreLocationFragment, and wires the update button to requestLocation. Each location fix takes
 * one of two paths. Normally it goes to MerchantsPresenter to be saved, and the outcome is handled
 * in onUpdateSuccess or onUpdateFailure. Right after the user returns from the location settings
 * screen, it is only drawn on the map. The shared bundle carries both positions into the fragment,
 * and refreshAfterGps selects which path the next fix takes.
 */
package tech.ralrofen.aqsati.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.model.AccountState;
import app.model.ProductType;
import app.ui.base.BaseActivity;
import app.ui.dialog.GeneralDialog;
import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import h.a.a.j.merchants.MerchantsPresenter;
import app.merchants.StoreLocationFragment;
import app.core.store.ui.views.MerchantLocationView;
import app.payroll.labels.LocationUtils;
import app.payroll.labels.LogUtils;
import h.a.k.location.LocationTracker;

/*
 * Display the Store Location.
 * Ask the user to update the Store Location.
 * */
public class AqsatiStoreLocation extends BaseActivity implements MerchantLocationView, GeneralDialog.PositiveButtonListener {

    private ProgressDialog progressDialog;

    private MerchantsPresenter merchantLocationPresenter;
    private StoreLocationFragment mapFragment;
    /**
     * Intent extra keys; ScanQRActivity puts its extras under these same literal strings when it
     * opens this screen, so a change here must be matched there.
     */
    public static final String STORE_ID = "store_id";
    public static final String OLD_LOCATION = "old_location";
    private int storeId;
    private Location oldLocation;
    private Location newLocation;
    /**
     * Argument bundle created in onCreate and reused by every refreshMap call, so the fragment
     * receives the old location together with the latest new one.
     */
    private Bundle bundle;
    /**
     * True only between returning from location settings (request code 103) and the next fix;
     * while set, a fix updates the map but is not saved.
     */
    private boolean refreshAfterGps=false;
    /**
     * Kept so the tracker can be stopped on a fix, on a repeated request and in onDestroy.
     */
    private LocationTracker locationTracker;

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    /**
     * Shows the progress dialog and starts tracking the user's location.
     */
    private void requestLocation() {
        progressDialog.show();
        // A new tracker is made on every call; the one an earlier call started is stopped first,
        // so a single fix reaches one listener.
        if (locationTracker != null) locationTracker.stopTracking();
        locationTracker = new LocationTracker(this);
        locationTracker.startTracking(new LocationTracker.LocationListener2() {
            @Override
            public void onAvailabilityChanged(boolean isEnabled) {
                // Only the disabled case is handled here; when location becomes available again
                // nothing happens in this callback, and the flow resumes through onActivityResult.
                if (!isEnabled){
                    dialog.hideButtons();
                    dialog.setTitle(getString(StringResources.aqsati_turn_on_gps));
                    dialog.setContent(getString(StringResources.location_provider_message_2));
                    dialog.setIcon(R.drawable.ic_no_gps);
                    // Request code 103 is the one onActivityResult matches to ask for a fix again
                    // after the user leaves the settings screen.
                    dialog.setPositiveButton(getString(StringResources.turn_on), view -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 103));
                    dialog.setNegativeButtonWithListener(getString(StringResources.cancel_option), view -> {
                        dialog.dismiss();
                        // Cancel also dismisses the progress dialog, which was made non-cancelable
                        // in onCreate and would otherwise stay on screen.
                        progressDialog.dismiss();
                    });
                    dialog.show();
                }

            }

            @Override
            public void onLocationChanged(Location location) {
                // Only provider, latitude and longitude are copied into a fresh Location, so
                // newLocation carries no other fields of the fix.
                newLocation = new Location(location.getProvider());
                newLocation.setLatitude(location.getLatitude());
                newLocation.setLongitude(location.getLongitude());
                // In the refresh branch one fix redraws the map, then tracking stops and the next
                // request saves to the server again.
                if (refreshAfterGps){
                    refreshAfterGps=false;
                    locationTracker.stopTracking();
                    progressDialog.dismiss();
                    refreshMap();
                }else {
                    // Saves this fix; the progress dialog stays visible until onUpdateSuccess or
                    // onUpdateFailure dismisses it.
                    merchantLocationPresenter.updateUserMerchantLocation(storeId, newLocation.getLatitude(), newLocation.getLongitude());
                    locationTracker.stopTracking(); // Stop tracking the user's location once we find it.
                }
            }
        });
    }

    /**
     * Refresh the Map fragment.
     */
    private void refreshMap() {
        // Rewrites both positions into the shared bundle; newLocation is still null if no fix has
        // arrived yet.
        bundle.putParcelable(OLD_LOCATION, oldLocation);
        bundle.putParcelable("new_location",newLocation);
        try {
            // Detaching and reattaching makes the fragment rebuild its view from the updated
            // arguments; any exception from this, such as setArguments on a fragment whose state
            // is already saved, is only logged.
            mapFragment.setArguments(bundle);
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.detach(mapFragment);
            fragmentManager.attach(mapFragment);
            fragmentManager.commit();
        } catch (Exception e) {
            LogUtils.log("AqsatiStoreLocation (refreshMap) error: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onUpdateSuccess() {
        // Result callback of MerchantLocationView after a save; the map is redrawn with
        // newLocation before the dialog appears, and its OK button closes the screen.
        progressDialog.dismiss();
        refreshMap();
        // Show success dialog
        dialog.hideButtons();
        dialog.setTitle(getString(StringResources.success_title));
        dialog.setContent(getString(StringResources.success_message));
        dialog.setIcon(R.drawable.ic_check);
        dialog.negativeButton.setVisibility(View.GONE);
        dialog.setPositiveButton(getString(StringResources.ok_option), view -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    @Override
    public void onUpdateFailure() {
        // On failure the map still shows the attempted position, and the only button is Cancel,
        // which also closes the screen.
        progressDialog.dismiss();
        refreshMap();
        dialog.hideButtons();
        dialog.setTitle(getString(StringResources.failure));
        dialog.setContent(getString(StringResources.update_location_failed));
        dialog.setIcon(R.drawable.ic_large_close);
        dialog.positiveButton.setVisibility(View.GONE);
        dialog.setNegativeButtonWithListener(getString(StringResources.cancel_option), view -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    @Override
    public void onPositiveButtonClicked(View view) {

    }
    @Override
    protected void onDestroy() {
        // Stops a tracker that is still running if the screen closes in the middle of a request.
        if (locationTracker != null) locationTracker.stopTracking();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                // Runs after returning from settings whatever resultCode is; the next fix only
                // refreshes the map, and a later tap on the update button saves.
                refreshAfterGps=true;
                requestLocation();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_location);
        super.prepareRetryDialog(this);

        dialog.applyProductTheme(ProductType.AQSATI);
        merchantLocationPresenter = new MerchantsPresenter(this);

        // Setup Progress Dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(StringResources.update_location_title));
        // Stays up until a fix is drawn, a save result arrives, or the GPS dialog's Cancel
        // dismisses it.
        progressDialog.setCancelable(false);

        // Without a store id extra, storeId stays 0 and oldLocation null, but the map and update
        // button are still set up.
        if (getIntent().hasExtra(STORE_ID) && getIntent().getExtras() != null) {
            storeId = getIntent().getExtras().getInt(STORE_ID);
            oldLocation = getIntent().getParcelableExtra(OLD_LOCATION);
            // The request starts at once only when LocationUtils.isGpsEnabled() returns false;
            // otherwise the user starts it with the update button.
            if (!LocationUtils.isGpsEnabled()){
                requestLocation();
            }
        }

        bundle = new Bundle();
        bundle.putParcelable(OLD_LOCATION, oldLocation);

        // Setup Map Fragment
        mapFragment = new StoreLocationFragment();
        mapFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.map_frame, mapFragment);
        // commitNow adds the fragment synchronously, so it is in place before any later refreshMap
        // detaches and reattaches it.
        transaction.commitNow();

        findViewById(ViewIds.update_btn).setOnClickListener(v -> requestLocation());
    }
}
