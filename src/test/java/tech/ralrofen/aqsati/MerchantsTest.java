/*
 * Tests the merchants tab with a fake fused location provider. The activity registers a location
 * callback, and each fix the test delivers reaches it. The test checks the six nearby merchants,
 * that a repeated fix does not duplicate rows, the call and map buttons, a search with no results
 * and one with two, and a city filter that swaps the list and the city label.
 */
package tech.ralrofen.aqsati;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.aqsati.R;
import tech.ralrofen.aqsati.views.activities.AqsatiMain;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric applies shadows only to instrumented classes, so the Play services location package
 * is listed for ShadowFusedLocationClient to replace the real client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFusedLocationClient.class, instrumentedPackages = "com.google.android.gms.location")
public class MerchantsTest {

    @Rule
    public final AqsatiFixture fixture = new AqsatiFixture();

    @Before
    public void setUp() {
        // JUnit runs the rule's before() ahead of @Before, so the user is logged in and location
        // is on before any activity is built.
        AqsatiFixture.locationOn();
    }

    /**
     * The 4000-pixel layout height keeps rows down to position 5 bound, so they can be read by
     * position.
     */
    private static String name(RecyclerView list, int position) {
        list.measure(0, 0);
        // Layout is redone on each call, so rows bound after the adapter changes are found too.
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.merchant_name_tv)).getText().toString();
    }

    @Test
    public void nearbyByNameAndByProvinceWithCallAndMap() {
        AqsatiMain main = Robolectric.buildActivity(AqsatiMain.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_merchants);

        // The fix is the device's part: it comes once the screen tracks the location.
        Wait.until(() -> ShadowFusedLocationClient.deliver(33.3000, 44.4000));
        RecyclerView list = main.findViewById(R.id.options_rv);
        Wait.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 6);
        // The first and last of the six rows are fixed by the stub data for this position.
        assertEquals("Karrada Electronics", name(list, 0));
        assertEquals("Zubair Electronics", name(list, 5));

        // The device keeps sending fixes; a later one only moves the stored position, so the six
        // rows stay, each once.
        ShadowFusedLocationClient.deliver(33.3001, 44.4001);
        // Wait.until serves here as a pause of about 500 ms after the second fix, giving any
        // reload it set off time to change the count before the check.
        long settled = System.currentTimeMillis() + 500;
        Wait.until(() -> System.currentTimeMillis() > settled);
        assertEquals(6, list.getAdapter().getItemCount());

        // On the first row, the call button starts a dial intent with the merchant's number as a
        // tel: URI.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.call_btn).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:07701112233", dial.getDataString());
        // The options button starts an ACTION_VIEW intent for the map.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.options_btn).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());

        // The search menu item opens the MaterialSearchView.
        shadowOf(main).clickMenuItem(R.id.nav_search);
        MaterialSearchView search = main.findViewById(R.id.sv_search);
        // The text field is reached as the first child of the search view's first child, so this
        // depends on the library's layout.
        EditText field = (EditText) ((ViewGroup) search.getChildAt(0)).getChildAt(0);
        field.setText("nothing like this");
        // IME_ACTION_SEARCH submits the query as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView label = main.findViewById(R.id.search_label);
        // With no match, the search label shows the no-results string.
        Wait.until(() -> main.getString(R.string.no_results).contentEquals(label.getText()));

        // The search view is opened again before the second query is typed.
        shadowOf(main).clickMenuItem(R.id.nav_search);
        field.setText("mobiles");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = main.findViewById(R.id.options_rv);
        Wait.until(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getItemCount() == 2);
        assertEquals("Adhamiya Mobiles", name(found, 0));

        // The filter item opens a dialog holding a city spinner.
        shadowOf(main).clickMenuItem(R.id.nav_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.sp_city)).setSelection(2);
        // Spinner selection listeners are posted to the main looper, so it is idled before
        // confirming; otherwise the old city could be applied.
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.btn_positive).performClick();
        // The wait also checks the first name, so it ends only after the filtered rows have
        // replaced the earlier search results.
        Wait.until(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getItemCount() == 2
                && "Ashar Home Appliances".equals(name(found, 0)));
        // The label shows the city picked in the filter.
        assertEquals("Basra", ((TextView) main.findViewById(R.id.city_label)).getText().toString());
    }
}
