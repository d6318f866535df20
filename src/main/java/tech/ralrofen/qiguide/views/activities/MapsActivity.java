/*
 * Shows a Google map with one marker per port passed in the launching intent, centred on the last
 * session location. onCreate decodes the ports from the extras before requesting the map.
 * onMapReady then draws the markers and moves the camera.
 */
package tech.ralrofen.qiguide.views.activities;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.port.model.PortInfo;
import tech.ralrofen.enjazservices.R;
import app.common.SessionHolder;
import app.common.StringIds;
import app.common.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MapsActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Set in onCreate and never null afterwards; it is empty when the intent has no extras.
     */
    private List<PortInfo> ports;

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }

    private void loadPorts(){
        ports = new ArrayList<>();
        if(getIntent().getExtras()==null)
            return;
        // Extras follow the layout written by QiPorts: "count" is a decimal string and "port0" to
        // "port{count-1}" are Gson JSON. A count of "2" reads port0 and port1. A missing count
        // throws NullPointerException, and a non-numeric one throws NumberFormatException.
        int count = Integer.parseInt(Objects.requireNonNull(getIntent().getExtras().getString("count")));
        for(int i=0;i<count;i++){
            ports.add(new Gson().fromJson(getIntent().getExtras().getString("port" + i), PortInfo.class));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiguide_activity_maps);
        // Ports are read before asking for the map, so onMapReady finds them however soon it runs.
        loadPorts();
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.map);
        // Without the map fragment in the layout no callback is requested, so onMapReady never
        // runs.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap map){
        if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            // The my-location layer needs both permissions, but markers are drawn either way.
            map.setMyLocationEnabled(true);
        }
        for(PortInfo port : ports)
        {
            // Coordinates arrive as strings; a non-numeric one makes parseDouble throw, and the
            // remaining markers are not drawn.
            LatLng location = new LatLng(Double.parseDouble(port.getLat()), Double.parseDouble(port.getLon()));
            String portName = getString(StringIds.port) + " " + port.getPortName();
            map.addMarker(new MarkerOptions().position(location).title(portName));
        }
        Location userLocation= SessionHolder.getLocation();
        // With no stored fix the camera keeps its default position. Otherwise it jumps to the user
        // and then animates to zoom 15.
        if ( userLocation != null ) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())));
            map.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
        }
    }
}
