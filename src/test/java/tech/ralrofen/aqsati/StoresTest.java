/*
 * Walks a merchant through moving a store's pin on the map. The stores tab lists the stored
 * merchant, and its location button asks for a QR scan. A scan with the wrong code shows a
 * mismatch dialog, while the right one opens the location screen carrying the old coordinates. A
 * fix delivered through ShadowFusedLocationClient is then sent to the stub server. Finally the
 * server is stopped, and a reload must leave the merchant in the local database.
 */
package tech.ralrofen.aqsati;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.cards.types.CardType;
import app.core.aqsati.R;
import app.merchants.StoresFragment;
import app.session2.SharedPreferencesUserSession;
import stub.backend.AqsatiRoutes;
import tech.ralrofen.aqsati.views.activities.AqsatiMain;
import tech.ralrofen.aqsati.views.activities.AqsatiStoreLocation;
import tech.ralrofen.aqsati.views.activities.ScanQRActivity;
import tech.ralrofen.datamodule.aqsati.database.core.AppDatabase;
import testsupport.AreaFixture;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFusedLocationClient.class, instrumentedPackages = "com.google.android.gms.location")
public class StoresTest {

    @Rule
    public final AqsatiFixture fixture = new AqsatiFixture();

    /**
     * Builds a zxing QR result that carries only the text, in the form handleResult receives from
     * the camera.
     */
    private static Result scan(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    @Test
    public void updatesAStoreLocationByItsQrCode() throws Exception {
        // The card and the merchant flag are stored before the main activity is built, so its
        // setup already sees them.
        AqsatiFixture.store(AqsatiFixture.card(AqsatiFixture.QI_CARD, CardType.QI_CARD_SECOND_GENERATION));
        new SharedPreferencesUserSession().setMerchantUser(true);
        AqsatiMain main = Robolectric.buildActivity(AqsatiMain.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_stores);

        // The stores list is filled asynchronously, so the test waits until the adapter holds the
        // single store.
        Wait.until(() -> {
            RecyclerView rv = main.findViewById(R.id.options_rv);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1;
        });
        RecyclerView stores = main.findViewById(R.id.options_rv);
        // Measuring and laying the list out at 1080x1920 creates the view holders that
        // findViewHolderForAdapterPosition needs; without it position 0 has no holder.
        stores.measure(0, 0);
        stores.layout(0, 0, 1080, 1920);
        View store = stores.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Karrada Electronics", ((TextView) store.findViewById(R.id.name_tv)).getText().toString());
        store.findViewById(R.id.store_location_btn).performClick();
        // Confirming the QR dialog starts the scanner with the store's id 501 as an extra.
        AqsatiFixture.dialogTitled(main.getString(R.string.qr_dialog_title)).findViewById(R.id.btn_positive).performClick();
        Intent scanIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanQRActivity.class.getName(), scanIntent.getComponent().getClassName());
        assertEquals(501, scanIntent.getIntExtra("store_id", 0));

        // The camera is the device's part: the test hands in what it read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, scanIntent).setup().get();
        // This code differs from the accepted one below in one digit; it brings the mismatch
        // dialog and starts no activity.
        scanner.handleResult(scan("12345027654321"));
        Wait.until(() -> AqsatiFixture.dialogTitled(scanner.getString(R.string.qr_mismatch_dialog_title)) != null);
        assertNull(shadowOf(scanner).getNextStartedActivity());

        scanner.handleResult(scan("12345017654321"));
        Intent locationIntent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(AqsatiStoreLocation.class.getName(), locationIntent.getComponent().getClassName());
        assertEquals(501, locationIntent.getIntExtra("store_id", 0));
        // The store's previous position travels as a Parcelable Location extra, so the new screen
        // can show where the store was.
        assertEquals(33.305, ((Location) locationIntent.getParcelableExtra("old_location")).getLatitude(), 1e-6);

        AqsatiFixture.locationOn();
        AqsatiStoreLocation location = Robolectric.buildActivity(AqsatiStoreLocation.class, locationIntent).setup().get();
        // The update button asks for a fix, and deliver then hands it in; the server is updated
        // asynchronously, hence the wait on its stored latitude.
        location.findViewById(R.id.update_btn).performClick();
        ShadowFusedLocationClient.deliver(33.3100, 44.4300);
        Wait.until(() -> AqsatiRoutes.merchant(fixture.server, 501).get("lat").getAsDouble() == 33.31);
        assertEquals(44.43, AqsatiRoutes.merchant(fixture.server, 501).get("lng").getAsDouble(), 1e-9);
        Wait.until(() -> AqsatiFixture.dialogTitled(location.getString(R.string.success_title)) != null);

        // offline, reloading the stores keeps the stored copy
        fixture.server.stop();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Calling the fragment's positive-button handler directly triggers the stores reload
            // without showing its dialog.
            if (f instanceof StoresFragment) ((StoresFragment) f).onPositiveButtonClicked(null);
        }
        AreaFixture.onDisk(() -> null); // the card numbers are read
        // Idling the main looper delivers the results of the background work to the fragment
        // before the database is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // One merchant is still stored, so the failed reload did not clear the cached copy.
        assertEquals(1, (int) AreaFixture.onDisk(() -> AppDatabase.getInstance().getMerchantsDao().getAllMerchants().size()));
    }
}
