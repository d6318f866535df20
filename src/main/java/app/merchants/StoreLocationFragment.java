/*
 * Shows a map with two markers: a previous store location and a new one, both taken from the
 * fragment arguments. If no new location is passed, it tracks the device, uses the first fix as
 * the new location and asks the map to draw again. onMapReady draws only when both locations are
 * set, so getMapAsync can be requested several times and the earlier calls draw nothing. The
 * tracker and progress dialog are released in onDestroyView.
 */
package app.merchants;

import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.payroll.labels.MapIcons;
import h.a.k.location.LocationTracker;
import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.ui.error.ErrorFragment;

/**
 * A simple {@link ErrorFragment} subclass.
 */
public class StoreLocationFragment extends ErrorFragment implements OnMapReadyCallback {

    /**
     * Argument keys whose values are read as Parcelable Location objects.
     */
    public static final String OLD_LOCATION = "old_location";
    public static final String NEW_LOCATION = "new_location";

    private ProgressDialog progressDialog4;

    private LocationTracker locationTracker;

    /**
     * Both must be non-null before onMapReady places any marker; they come from the arguments or
     * from the first tracker fix.
     */
    private Location oldLocation, newLocation;

    public StoreLocationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_location, container, false);
    }

    /**
     * Clears the map before drawing so repeated calls do not stack markers: the old position gets
     * a blue marker and the new one a red marker.
     */
    @Override
    public void onMapReady(GoogleMap map) {

        if (oldLocation != null && newLocation != null) {

            map.clear();

            LatLng oldLatLng = new LatLng(oldLocation.getLatitude(), oldLocation.getLongitude());
            LatLng newLatLng = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());

            MarkerOptions mOld = new MarkerOptions()
                    .position(oldLatLng)
                    .title(getString(StringResources.old_store_location));
            mOld.icon(MapIcons.fromDrawable(R.drawable.ic_blue_map_marker));

            MarkerOptions mNew = new MarkerOptions()
                    .position(newLatLng)
                    .title(getString(StringResources.new_store_location));
            mNew.icon(MapIcons.fromDrawable(R.drawable.ic_red_map_marker));

            map.addMarker(mOld);
            map.addMarker(mNew);

            // The camera jumps to the new position, then animates to the old one at zoom 12 with a
            // 30-degree tilt and north-up bearing.
            map.moveCamera(CameraUpdateFactory.newLatLng(newLatLng));
            map.animateCamera(
                    CameraUpdateFactory
                            .newCameraPosition(
                                    new CameraPosition.Builder()
                                            .target(oldLatLng)
                                            .zoom(12)
                                            .bearing(0)
                                            .tilt(30)
                                            .build()
                            )
            );
        }
    }

    /**
     * Stops tracking so no location callback runs after the view is gone, and dismisses the dialog
     * so it does not outlive the view.
     */
    @Override
    public void onDestroyView() {
        if (locationTracker != null) {
            locationTracker.stopTracking();
            locationTracker = null;
        }
        if (progressDialog4 != null) {
            progressDialog4.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(ViewIds.map_fragment);

        if (mapFragment != null) {

            // Requested at once, before the locations are read, so this first onMapReady may find
            // them null and draw nothing.
            mapFragment.getMapAsync(this);

            progressDialog4 = new ProgressDialog(getContext());
            progressDialog4.setCancelable(false);
            progressDialog4.setMessage(getString(StringResources.getting_location));

            // Without arguments neither location is set, and the map stays empty.
            if (getArguments() != null) {
                if (getArguments().getParcelable(NEW_LOCATION) != null) {

                    oldLocation = getArguments().getParcelable(OLD_LOCATION);
                    newLocation = getArguments().getParcelable(NEW_LOCATION);

                    // Requested again after both locations are set, so at least one onMapReady
                    // call can draw.
                    mapFragment.getMapAsync(this);

                } else {

                    // If OLD_LOCATION is absent, oldLocation stays null and onMapReady keeps
                    // drawing nothing even after a fix.
                    oldLocation = getArguments().getParcelable(OLD_LOCATION);

                    // Not cancelable by the user; it is dismissed on an availability change or on
                    // the first fix.
                    progressDialog4.show();

                    // No new location passed in: track the current one and show it once found
                    LocationTracker tracker = new LocationTracker(getActivity());
                    locationTracker = tracker;
                    tracker.startTracking(new LocationTracker.LocationListener2() {
                        @Override
                        public void onAvailabilityChanged(boolean available) {
                            progressDialog4.dismiss();
                        }

                        @Override
                        public void onLocationChanged(Location location) {

                            progressDialog4.dismiss();

                            // Copies only the provider, latitude and longitude into a new
                            // Location.
                            newLocation = new Location(location.getProvider());
                            newLocation.setLatitude(location.getLatitude());
                            newLocation.setLongitude(location.getLongitude());

                            // Tracking stops after the first fix, so the new marker shows that
                            // single fix and does not follow the device.
                            tracker.stopTracking();
                            locationTracker = null;

                            mapFragment.getMapAsync(StoreLocationFragment.this);
                        }
                    });
                }
            }
        }
    }
}
