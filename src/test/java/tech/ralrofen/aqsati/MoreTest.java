/*
 * Tests the rows of the More tab. openMore switches tabs, waits for the rows' adapter, and lays
 * out the list. The About and help rows each start their own screen. The merchant row shows a
 * not-merchant dialog when only a MasterCard is stored; with the merchant's Qi card stored, a new
 * activity switches to a visible stores tab.
 */
package tech.ralrofen.aqsati;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cards.types.CardType;
import app.core.aqsati.R;
import tech.ralrofen.aqsati.views.activities.AboutAqsati;
import tech.ralrofen.aqsati.views.activities.AqsatiMain;
import tech.ralrofen.aqsati.views.activities.AqsatiWebView;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @Rule
    public final AqsatiFixture fixture = new AqsatiFixture();

    private RecyclerView openMore(AqsatiMain main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_more);
        // The instanceof check also guards against null, so the adapter is read only once the list
        // exists.
        Wait.until(() -> main.findViewById(R.id.options_rv) instanceof RecyclerView
                && ((RecyclerView) main.findViewById(R.id.options_rv)).getAdapter() != null);
        RecyclerView rows = main.findViewById(R.id.options_rv);
        // Layout binds the rows so that row() can reach them by position.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    private View row(RecyclerView rows, int position) {
        // The row must already be bound, or the holder is null and the test fails.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aboutHelpAndContinueAsMerchant() throws Exception {
        // Only a MasterCard: no merchant account.
        AqsatiFixture.store(AqsatiFixture.card(AqsatiFixture.MASTER_CARD, CardType.MASTER_QI_CARD));
        AqsatiMain main = Robolectric.buildActivity(AqsatiMain.class).setup().get();
        RecyclerView rows = openMore(main);

        // Row order is fixed: About at 0, help at 1, continue as merchant at 2.
        row(rows, 0).performClick();
        assertEquals(AboutAqsati.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        row(rows, 1).performClick();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AqsatiWebView.class.getName(), help.getComponent().getClassName());
        // The help screen is a web view opened with its help URL as an extra.
        assertEquals(AqsatiWebView.AQSATI_HELP_URL, help.getStringExtra(AqsatiWebView.URL_KEY));

        row(rows, 2).performClick();
        // The dialog appears asynchronously, so the wait polls the shown dialogs for its title.
        Wait.until(() -> AqsatiFixture.dialogTitled(main.getString(R.string.not_merchant_dialog_title)) != null);

        // With the merchant's Qi card the stores section opens.
        AqsatiFixture.store(AqsatiFixture.card(AqsatiFixture.QI_CARD, CardType.QI_CARD_SECOND_GENERATION));
        // A new activity is built so it reads the newly stored card; the first activity is not
        // reused.
        AqsatiMain again = Robolectric.buildActivity(AqsatiMain.class).setup().get();
        row(openMore(again), 2).performClick();
        BottomNavigationView nav = again.findViewById(R.id.bottom_navigation);
        // The merchant row switches the bottom navigation to the stores tab.
        Wait.until(() -> nav.getSelectedItemId() == R.id.nav_stores);
        assertEquals(true, nav.getMenu().findItem(R.id.nav_stores).isVisible());
    }
}
