/*
 * Covers the two ways the bills details screen is fed. Given provider extras, it fetches that
 * provider's bills from the fixture's server a page at a time, adding the next page when the list
 * is scrolled to its end. Given a single Bill extra, it shows only that bill, with a status label,
 * a pay date and a QR image that is drawn later.
 */
package tech.ralrofen.zalviza;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bills.model.Bill;
import testsupport.Wait;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.zalviza.views.activities.ZalvizaBillsDetailsActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BillDetailsTest {

    @Rule
    public final BillsFixture fixture = new BillsFixture(true);

    @Test
    public void pagesProviderBillsOnScrollAndShowsOnePassedBill() {
        // total_count is 12 and the first wait expects 10 rows, so the first fetch brings ten
        // bills and scrolling brings the remaining two.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZalvizaBillsDetailsActivity.class)
                .putExtra("provider_id", "P1").putExtra("provider_name", "Baghdad Electricity").putExtra("total_count", 12);
        ZalvizaBillsDetailsActivity activity = Robolectric.buildActivity(ZalvizaBillsDetailsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(R.id.recent_bills_recycler_view);
        // The bills arrive asynchronously, so the test polls. count reads the adapter size and
        // gives 0 until an adapter is set.
        Wait.until(() -> BillsFixture.count(root, R.id.recent_bills_recycler_view) == 10);
        assertEquals("Baghdad Electricity", activity.getSupportActionBar().getTitle());

        // scrolling to the end adds the second page after the first
        list.scrollBy(0, 100000);
        Wait.until(() -> BillsFixture.count(root, R.id.recent_bills_recycler_view) == 12);
        // Rows run from the highest pay ID down: position 0 is 77010012 and position 11 is
        // 77010001, so the second page is appended after the first.
        View first = BillsFixture.row(root, R.id.recent_bills_recycler_view, 0);
        assertEquals("77010012", text(first, R.id.bill_id_tv));
        assertEquals("Unpaid", text(first, R.id.bill_status_tv));
        assertEquals("77010001", text(BillsFixture.row(root, R.id.recent_bills_recycler_view, 11), R.id.bill_id_tv));

        // one bill handed in (as from a recent bill or a notification): its label comes from its status
        Bill bill = new Bill();
        bill.setPayId("77020001");
        bill.setProviderName("Water Directorate");
        bill.setServiceName("Water");
        bill.setAmount("8000");
        // The test expects status 3 to be labelled Paid.
        bill.setStatus(3);
        bill.setCreateDate("2026-12-01T08:00:00");
        bill.setDueDate("2026-12-20T00:00:00");
        bill.setPayDate("2026-12-05T10:00:00");
        // Only bill_model is passed, with no provider extras, so the screen shows this one bill
        // instead of fetching a list.
        intent = new Intent(RuntimeEnvironment.getApplication(), ZalvizaBillsDetailsActivity.class).putExtra("bill_model", bill);
        ZalvizaBillsDetailsActivity single = Robolectric.buildActivity(ZalvizaBillsDetailsActivity.class, intent).setup().get();
        View card = BillsFixture.row(single.getWindow().getDecorView(), R.id.recent_bills_recycler_view, 0);
        assertEquals(1, BillsFixture.count(single.getWindow().getDecorView(), R.id.recent_bills_recycler_view));
        assertEquals("Paid", text(card, R.id.bill_status_tv));
        // Only the date part of the pay date is shown: "2026-12-05T10:00:00" becomes "2026-12-05".
        assertEquals("2026-12-05", text(card, R.id.pay_date_tv));
        // The QR image is set after binding, so the test waits for a drawable instead of asserting
        // at once.
        Wait.until(() -> ((android.widget.ImageView) card.findViewById(R.id.qr_code_iv)).getDrawable() != null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
