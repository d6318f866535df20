/*
 * Checks the bills dashboard tab of the main screen against BillsFixture's stub server. It covers
 * the pie chart values, the paid and unpaid totals, the bill count, the recent bills and unpaid
 * providers lists, opening a bill's details, and the cached summary shown when the server is down.
 * A refresh on the bills tab, index 1, feeds the providers list of the dashboard, index 0. The
 * second test checks that this also reaches a dashboard view rebuilt by a detach and attach. Chart
 * contents are read back by drawing each chart into a shadowed canvas.
 */
package tech.ralrofen.zalviza;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bills.model.Bill;
import app.bills.ui.BillsDashboardFragment;
import app.bills.ui.BillsFragment;
import testsupport.Wait;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.zalviza.views.activities.ZalvizaBillsDetailsActivity;
import tech.ralrofen.zalviza.views.activities.ZalvizaMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillsDashboardTest {

    @Rule
    public final BillsFixture fixture = new BillsFixture(true);

    @Test
    public void showsSummaryChartsRecentBillsAndUnpaidProvidersThenCacheOffline() {
        ZalvizaMainActivity activity = Robolectric.buildActivity(ZalvizaMainActivity.class).setup().get();
        View root = BillsFixture.tab(activity, 0);
        TextView paid = root.findViewById(R.id.paid_amount_tv);
        PieChart total = root.findViewById(R.id.total_pie_chart);
        PieChart monthly = root.findViewById(R.id.monthly_pie_chart);

        // Data arrives asynchronously, so the test waits for the chart, ten recent bill rows and
        // two provider rows before asserting.
        Wait.until(() -> !drawn(total).isEmpty() && BillsFixture.count(root, R.id.recent_bills_recycler_view) == 10
                && BillsFixture.count(root, R.id.providers_recycler_view) == 2);
        // 11 paid and 3 unpaid bills; latest month 12/2026: 8000 paid, 32000 unpaid
        assertEquals(Arrays.asList("11", "3"), drawn(total));
        assertEquals(Arrays.asList("8000", "32000"), drawn(monthly));
        // Totals are formatted with grouping commas and an IQD suffix, so 263000 becomes "263,000
        // IQD".
        assertEquals("263,000 IQD", paid.getText().toString());
        assertEquals("70,500 IQD", ((TextView) root.findViewById(R.id.unpaid_amount_tv)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.tv_all_bills)).getText().toString().endsWith(": 15"));
        Wait.until(() -> root.findViewById(R.id.tv_last_updated).getVisibility() == View.VISIBLE);

        // the bills tab reloads and broadcasts again: the providers section is replaced, not appended
        ((BillsFragment) BillsFixture.fragment(activity, 1)).onRefresh();
        Wait.until(() -> BillsFixture.count(root, R.id.providers_recycler_view) == 2);

        BillsFixture.row(root, R.id.recent_bills_recycler_view, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZalvizaBillsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first recent row passes its Bill as the serializable "bill_model" extra.
        assertEquals("77010012", ((Bill) details.getSerializableExtra("bill_model")).getPayId());

        // offline: the cached summary is shown again
        fixture.server.stop();
        // The text is cleared so that the wait below can only pass once the refresh has written it
        // again from the cache.
        paid.setText("");
        ((BillsDashboardFragment) BillsFixture.fragment(activity, 0)).onRefresh();
        Wait.until(() -> paid.getText().length() > 0);
        assertEquals("263,000 IQD", paid.getText().toString());
    }

    @Test
    public void aRebuiltViewStillTakesTheProviderBills() {
        ZalvizaMainActivity activity = Robolectric.buildActivity(ZalvizaMainActivity.class).setup().get();
        Fragment dashboard = BillsFixture.fragment(activity, 0);
        Wait.until(() -> BillsFixture.count(dashboard.getView(), R.id.providers_recycler_view) == 2);
        // Detaching and attaching the fragment rebuilds its view. A later refresh of the bills tab
        // must still reach that new view and show the third section.
        activity.getSupportFragmentManager().beginTransaction().detach(dashboard).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(dashboard).commitNow();
        ((BillsFragment) BillsFixture.fragment(activity, 1)).onRefresh();
        Wait.until(() -> dashboard.getView().findViewById(R.id.ll_third_layout).getVisibility() == View.VISIBLE);
    }

    /** The values the chart draws on its slices. */
    private static List<String> drawn(PieChart chart) {
        // The chart is laid out and drawn at 400x400. Every text the canvas records is then
        // collected in draw order, and these are the values printed on the slices.
        chart.layout(0, 0, 400, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }
}
