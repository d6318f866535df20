/*
 * Covers the QiGuide sub-app: the splash, the nearest-ports list built from a location fix, the
 * map of ports, port ratings, route links and the background location service. Location fixes are
 * handed in by calling the ports screen's private LocationCallback directly. The map gets proxy
 * delegates that record markers and camera moves. Each test starts logged in, with a saved user
 * 1001 in Baghdad, both location permissions granted and GPS on; the permission and connectivity
 * test then changes these step by step. Ports screens are reached through the splash, which starts
 * them after two seconds of main-looper time.
 */
package tech.ralrofen.qiguide;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.domain.common.model.City;
import com.app.domain.common.model.CustomerDetails;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hsalf.smilerating.SmileRating;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.SessionHolder;
import app.dashboard.DashboardAction;
import app.dashboard.DashboardActions;
import app.user.prefs.SharedUserPrefs;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.qiguide.background.QiGuideLocationService;
import tech.ralrofen.qiguide.views.activities.MapsActivity;
import tech.ralrofen.qiguide.views.activities.QiGuideSplashScreen;
import tech.ralrofen.qiguide.views.activities.QiPorts;
import testsupport.AreaFixture;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QiGuide against the stub backend. The fused location provider and the map renderer are the
 * device's part: the tests hand in the location fix and the map.
 */
@RunWith(RobolectricTestRunner.class)
public class QiGuideTest {

    // Near the seeded Karrada port (0.145 km), Mansour (6.66 km) and Adhamiya (8.8 km).
    private static final double LAT = 33.3060;
    private static final double LON = 44.4200;

    /**
     * JUnit runs the rule's before ahead of setUp, so the login happens first and the saved user
     * is written after it.
     */
    @Rule
    public final AreaFixture fixture = new AreaFixture() {
        @Override
        protected void before() {
            super.before();
            logIn("+9647701234567");
        }
    };

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // User 1001 is the one the splash copies into SessionHolder and the one whose rating joins
        // the seeded ones.
        SharedUserPrefs prefs = new SharedUserPrefs();
        CustomerDetails user = new CustomerDetails();
        user.setRalrofenId(1001);
        user.setGender("MALE");
        user.setProvince(City.BAGHDAD);
        prefs.saveUser(user);
        // Both location permissions and an enabled GPS provider are the default, so QiPorts passes
        // its checks. The GPS test switches them off to reach each dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void servicesTileOpensSplashThenPortsList() {
        // The last dashboard action that targets the QiGuide splash supplies the tile's intent.
        Intent tile = null;
        for (DashboardAction action : DashboardActions.buildActions()) {
            if (QiGuideSplashScreen.class.getName().equals(action.getIntent().getComponent().getClassName())) {
                tile = action.getIntent();
            }
        }
        QiGuideSplashScreen splash = Robolectric.buildActivity(QiGuideSplashScreen.class, tile).setup().get();
        // The user id is already set when splash setup returns, before any delay.
        assertEquals("1001", SessionHolder.getUserId());

        // Two seconds of main-looper time let the splash start QiPorts and finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(QiPorts.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void locationFixListsNearestPortsOrNone() throws Exception {
        QiPorts ports = openPorts();

        // A fix at 25, 40 has no seeded port nearby, so the status text becomes no_ports_nearby.
        handIn(ports, 25.0, 40.0);
        Wait.until(() -> text(ports, R.id.tv_service_status).equals(ports.getString(R.string.no_ports_nearby)));

        RecyclerView list = ports.findViewById(R.id.rv_ports);
        // The second fix, near Karrada, fills the list; the rows are read only after layOut
        // creates them.
        handIn(ports, LAT, LON);
        Wait.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        layOut(list);
        // Three seeded ports lie near LAT, LON, nearest first: Karrada, then Mansour. Below a
        // kilometre the distance shows in metres; above it, in kilometres with one decimal, so
        // 6.66 km becomes "6.7 km away".
        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Port Karrada", text(first, R.id.tv_name));
        assertEquals("144 m away", text(first, R.id.tv_dist));
        // seeded ratings 4 and 5: average 4.5 shows the face of 4
        assertEquals(4, ((SmileRating) first.findViewById(R.id.sr_rate)).getRating());
        assertEquals("Port Mansour", text(list.getChildAt(1), R.id.tv_name));
        assertEquals("6.7 km away", text(list.getChildAt(1), R.id.tv_dist));
        assertEquals(View.VISIBLE, ports.findViewById(R.id.fab_map).getVisibility());
    }

    @Test
    public void gpsOffNoInternetAndNoPermissionEachOfferTheirWayOut() {
        // With GPS off when the screen starts, the gps_is_off dialog appears together with the
        // on-screen retry button.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        QiPorts ports = Robolectric.buildActivity(QiPorts.class).setup().get();
        assertEquals(ports.getString(R.string.gps_is_off), dialogText(R.id.tv_title));
        assertEquals(View.VISIBLE, ports.findViewById(R.id.btn_retry).getVisibility());

        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With no active network, retry passes the GPS check and stops at the internet dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ports.findViewById(R.id.btn_retry).performClick();
        assertEquals(ports.getString(R.string.internet_connection_failure), dialogText(R.id.tv_title));

        // Fine location is denied and Wi-Fi restored, so the dialog's positive button now gets as
        // far as the permission request.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        appDialog().findViewById(R.id.btn_positive).performClick();
        // Polls until the screen's last permission request starts with ACCESS_FINE_LOCATION; the
        // null check covers the time before any request is made.
        Wait.until(() -> Manifest.permission.ACCESS_FINE_LOCATION.equals(shadowOf(ports).getLastRequestedPermission() == null
                ? null : shadowOf(ports).getLastRequestedPermission().requestedPermissions[0]));
        // The denial the framework would report after the user refuses is delivered by hand.
        ports.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(ports.getString(R.string.gps_permission_not_granted), dialogText(R.id.tv_title));
        // After the denial, the dialog's positive button opens the app's details settings page.
        appDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(ports).getNextStartedActivity().getAction());
    }

    @Test
    public void mapButtonShowsOneMarkerPerPortAndCentresOnUser() throws Exception {
        QiPorts ports = listedPorts();
        ports.findViewById(R.id.fab_map).performClick();
        // The map intent started from the fab is passed unchanged to MapsActivity.
        Intent mapIntent = shadowOf(ports).getNextStartedActivity();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, mapIntent).setup().get();

        List<MarkerOptions> markers = new ArrayList<>();
        List<Object> camera = new ArrayList<>();
        // Every call this proxy answers wraps its first argument, so the moveCamera recorder below
        // can unwrap the original value.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> ObjectWrapper.wrap(args[0])));
        // The map delegate records the arguments of addMarker and moveCamera and returns null for
        // every call, those two included.
        maps.onMapReady(new GoogleMap(proxy(IGoogleMapDelegate.class, (name, args) -> {
            if (name.equals("addMarker")) markers.add((MarkerOptions) args[0]);
            if (name.equals("moveCamera")) camera.add(ObjectWrapper.unwrap((IObjectWrapper) args[0]));
            return null;
        })));

        // One marker per listed port, in list order. The camera moves exactly once, to the user's
        // LAT, LON rather than to a port.
        assertEquals(3, markers.size());
        assertEquals("Port Karrada", markers.get(0).getTitle());
        assertEquals(new LatLng(33.305, 44.421), markers.get(0).getPosition());
        assertEquals(Collections.singletonList(new LatLng(LAT, LON)), camera);
    }

    @Test
    public void ratingAPortNeedsAFaceThenPostsItAndThanks() throws Exception {
        QiPorts ports = listedPorts();
        RecyclerView list = ports.findViewById(R.id.rv_ports);
        list.getChildAt(0).findViewById(R.id.btn_rate).performClick();
        Dialog rateDialog = appDialog();
        // The rate dialog is titled with the port of the tapped row.
        assertEquals("Port Karrada", text(rateDialog.findViewById(R.id.tv_title)));

        rateDialog.findViewById(R.id.btn_positive).performClick();
        // Pressing the positive button without a selected face only shows this toast.
        assertEquals(ports.getString(R.string.u_must_rate_port_first), ShadowToast.getTextOfLatestToast());

        ((SmileRating) rateDialog.findViewById(R.id.sr_rate)).setSelectedSmile(SmileRating.GREAT);
        rateDialog.findViewById(R.id.btn_positive).performClick();
        // The thank-you title appears once the post completes, so it is polled.
        Wait.until(() -> ports.getString(R.string.port_rated).equals(dialogText(R.id.tv_title)));

        // user 1001's 5 joins the seeded 4 and 5
        JsonObject karrada = JsonParser.parseReader(new InputStreamReader(
                new URL(fixture.server.url() + "/api/locations/nearest?lat=" + LAT + "&lon=" + LON).openStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        // Read straight from the stub server's nearest endpoint, where Karrada is entry 0: (4 + 5
        // + 5) / 3 = 14 / 3 ≈ 4.667, compared within 1e-9.
        assertEquals(14 / 3.0, karrada.get("rating").getAsDouble(), 1e-9);
    }

    @Test
    public void routeOpensMapsDirectionsToThePort() throws Exception {
        QiPorts ports = listedPorts();
        RecyclerView list = ports.findViewById(R.id.rv_ports);
        list.getChildAt(0).findViewById(R.id.btn_route).performClick();
        Intent route = shadowOf(ports).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The destination is the port's latitude and longitude as listed, here Karrada's
        // 33.305,44.421.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=33.305,44.421", route.getDataString());
    }

    @Test
    public void locationServiceStartedBySplashStoresAndBroadcastsEachFix() {
        Robolectric.buildActivity(QiGuideSplashScreen.class).setup();
        // The splash starts the location service, and its intent is reused below so the service
        // gets the same extras.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(QiGuideLocationService.class.getName(), started.getComponent().getClassName());

        List<Intent> broadcasts = new ArrayList<>();
        // The receiver is registered before the service starts, so the first broadcast is not
        // missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("BROADCAST_LOCATION"));
        Location cached = location(LAT, LON);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, cached);

        // The service is created and started by hand, with flags 0 and start id 1. Idling then
        // lets it store the cached last-known location.
        Robolectric.buildService(QiGuideLocationService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(cached, SessionHolder.getLocation());

        Location fix = location(33.40, 44.40);
        // A new GPS fix must update SessionHolder. By now two broadcasts have arrived, one after
        // the cached location and one after this fix, and the later one carries TYPE
        // BROADCAST_LOCATION.
        shadowOf(locationManager()).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals(fix.getLatitude(), SessionHolder.getLocation().getLatitude(), 0);
        assertEquals(2, broadcasts.size());
        assertEquals("BROADCAST_LOCATION", broadcasts.get(1).getStringExtra("TYPE"));
    }

    // ---- helpers ----

    /** QiPorts, opened by the splash, past its connectivity checks and waiting for the first fix. */
    private QiPorts openPorts() throws Exception {
        // Going through the splash gives QiPorts the intent the splash starts it with.
        QiGuideSplashScreen splash = Robolectric.buildActivity(QiGuideSplashScreen.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        QiPorts ports = Robolectric.buildActivity(QiPorts.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // handIn needs locationCallback, so the helper waits until the screen has set it.
        Wait.until(() -> locationCallback(ports) != null);
        return ports;
    }

    /** QiPorts listing the ports near (LAT, LON). */
    private QiPorts listedPorts() throws Exception {
        QiPorts ports = openPorts();
        handIn(ports, LAT, LON);
        RecyclerView list = ports.findViewById(R.id.rv_ports);
        // The adapter is polled and the rows are laid out, so tests can read list.getChildAt
        // directly.
        Wait.until(() -> list.getAdapter() != null);
        layOut(list);
        return ports;
    }

    /** What the fused location provider does with a fix: calls the screen's callback. */
    private static void handIn(QiPorts ports, double lat, double lon) {
        // Skips the fused provider: the screen's callback receives a result holding just this one
        // location.
        locationCallback(ports).onLocationResult(LocationResult.create(Collections.singletonList(location(lat, lon))));
    }

    /** One layout pass, as the next frame would do. */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static LocationCallback locationCallback(QiPorts ports) {
        try {
            // Reads the private field by its name, so renaming it in QiPorts breaks every helper
            // that hands in a fix.
            Field f = QiPorts.class.getDeclaredField("locationCallback");
            f.setAccessible(true);
            return (LocationCallback) f.get(ports);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Location location(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Stamped with the current time, like a fresh fix.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The app's dialog on top. (Play services, missing here, may add its own error dialog: skipped.)
     */
    private static Dialog appDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest dialog and returns the first one that is showing and has a
        // tv_title; returns null when there is none, which dialogText passes on.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.tv_title) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String dialogText(int id) {
        Dialog dialog = appDialog();
        return dialog == null ? null : text(dialog.findViewById(id));
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private interface Answer {
        Object answer(String method, Object[] args);
    }

    /** A binder-side delegate of the maps renderer, answering each call with the given function. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        // Object methods are answered locally: equals by identity, hashCode as 0, and any other,
        // such as toString, as "proxy". Every interface method goes to answer by its name.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode") ? 0 : "proxy";
            }
            return answer.answer(m.getName(), args);
        });
    }
}
