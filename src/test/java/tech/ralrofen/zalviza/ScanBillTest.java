/*
 * Follows a bill scanned from the search tab. The scan button starts the scanner activity. The
 * scanner's handleResult shows a toast and finishes. When the main screen resumes, the search tab
 * looks up the scanned pay ID and shows its card. The scanned ID is used only once, so a later
 * resume leaves typed text in place.
 */
package tech.ralrofen.zalviza;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.Wait;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.zalviza.views.activities.ZalvizaBarCodeScannerActivity;
import tech.ralrofen.zalviza.views.activities.ZalvizaMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanBillTest {

    @Rule
    public final BillsFixture fixture = new BillsFixture(true);

    @Before
    public void setUp() {
        // Camera permission is granted before any activity is built, so the scan button and the
        // scanner both find the camera allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scannedPayIdIsSearchedOnceWhenSearchTabResumes() {
        // The controller is kept, rather than just the activity, so the test can pause and resume
        // the main screen around the scanner.
        ActivityController<ZalvizaMainActivity> main = Robolectric.buildActivity(ZalvizaMainActivity.class).setup();
        View root = BillsFixture.tab(main.get(), 2);
        root.findViewById(R.id.scan_bill_btn).performClick();
        assertEquals(ZalvizaBarCodeScannerActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.pause();

        // the camera is the device's part: the test hands in what it decoded
        ZalvizaBarCodeScannerActivity scanner = Robolectric.buildActivity(ZalvizaBarCodeScannerActivity.class).setup().get();
        scanner.handleResult(new Result("77020001", null, null, BarcodeFormat.QR_CODE));
        assertEquals("Bill scanned", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());

        main.resume();
        // The lookup runs on resume and completes asynchronously, so the test waits for the card
        // to become visible.
        Wait.until(() -> root.findViewById(R.id.unpaid_bill_details_container).getVisibility() == View.VISIBLE);
        assertEquals("77020001", ((TextView) root.findViewById(R.id.bill_id_tv)).getText().toString());

        // a later resume leaves what the user typed alone
        EditText field = root.findViewById(R.id.search_et);
        field.setText("12");
        // A second pause and resume must not search or refill the field again, because the scanned
        // ID has already been used.
        main.pause().resume();
        assertEquals("12", field.getText().toString());
    }
}
