/*
 * Checks the providers tab (tab 1), which fills from the fixture's server with one row per
 * provider. Each row shows an unpaid total, a paid-over-total count and a progress bar. A provider
 * with nothing unpaid hides its unpaid line. Tapping a row opens the bills details screen with
 * that provider's ID and bill count.
 */
package tech.ralrofen.zalviza;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Wait;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.zalviza.views.activities.ZalvizaBillsDetailsActivity;
import tech.ralrofen.zalviza.views.activities.ZalvizaMainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillsByProviderTest {

    @Rule
    public final BillsFixture fixture = new BillsFixture(true);

    @Test
    public void listsProvidersWithUnpaidAmountAndPaidProgressAndOpensTheirBills() {
        ZalvizaMainActivity activity = Robolectric.buildActivity(ZalvizaMainActivity.class).setup().get();
        View root = BillsFixture.tab(activity, 1);
        // Rows arrive asynchronously, so the test waits until all three providers are in the
        // adapter.
        Wait.until(() -> BillsFixture.count(root, R.id.recent_bills_recycler_view) == 3);

        View electricity = BillsFixture.row(root, R.id.recent_bills_recycler_view, 0);
        assertEquals("Baghdad Electricity", text(electricity, R.id.provider_name_tv));
        assertEquals("Unpaid: 63000 IQD", text(electricity, R.id.unpaid_total_amount_tv));
        // The "10/12" text and the progress bar come from the same two numbers: the bar's max is
        // the total of 12 and its progress is the 10 paid.
        assertEquals("10/12", text(electricity, R.id.paid_tv));
        ProgressBar progress = electricity.findViewById(R.id.paid_progress_bar);
        assertEquals(12, progress.getMax());
        assertEquals(10, progress.getProgress());
        // a provider with nothing unpaid shows no unpaid line
        View internet = BillsFixture.row(root, R.id.recent_bills_recycler_view, 2);
        assertEquals(View.GONE, internet.findViewById(R.id.unpaid_total_amount_tv).getVisibility());

        // The click only records the intent. The extras checked below are the ones BillDetailsTest
        // passes in by hand.
        electricity.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZalvizaBillsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("P1", details.getStringExtra("provider_id"));
        assertEquals(12, details.getIntExtra("total_count", 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
