/*
 * Tests the orders tab against the stub server. It lists two orders, newest first; the closed one
 * has no close button. Closing the open one is confirmed through a dialog and checked on the
 * server's stored order. The add-order menu item starts the post-order screen.
 */
package tech.ralrofen.aqsati;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.aqsati.R;
import stub.backend.AqsatiRoutes;
import tech.ralrofen.aqsati.views.activities.AqsatiMain;
import tech.ralrofen.aqsati.views.activities.AqsatiPostOrder;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Rule
    public final AqsatiFixture fixture = new AqsatiFixture();

    @Test
    public void listsClosesAndStartsANewOrder() {
        AqsatiMain main = Robolectric.buildActivity(AqsatiMain.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_orders);

        Wait.until(() -> {
            RecyclerView rv = main.findViewById(R.id.options_rv);
            // The wait ends only when both seeded orders are listed.
            return rv != null && rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = main.findViewById(R.id.options_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Newest first. The seeded order 7002 is closed already: it offers no close button.
        View closed = list.findViewHolderForAdapterPosition(0).itemView;
        // Closed orders hide the close button and show a Closed label.
        assertEquals(View.GONE, closed.findViewById(R.id.close_order_btn).getVisibility());
        assertEquals("Closed", ((TextView) closed.findViewById(R.id.order_closed_tv)).getText().toString());

        View open = list.findViewHolderForAdapterPosition(1).itemView;
        // The number text ends with the order id, so only its ending is checked.
        assertTrue(((TextView) open.findViewById(R.id.order_number_tv)).getText().toString().endsWith("7001"));
        assertEquals("Offers", ((TextView) open.findViewById(R.id.show_offers_btn)).getText().toString());
        open.findViewById(R.id.close_order_btn).performClick();
        // Closing asks for confirmation; the dialog is found by its title and its positive button
        // is pressed.
        AqsatiFixture.dialogTitled(main.getString(R.string.closing_order)).findViewById(R.id.btn_positive).performClick();
        // The stub server's record is polled until its status field reads false, which the
        // screen's close request produces.
        Wait.until(() -> !AqsatiRoutes.order(fixture.server, 7001).get("status").getAsBoolean());

        // The add-order item starts AqsatiPostOrder, recorded on the activity's shadow.
        shadowOf(main).clickMenuItem(R.id.nav_add_order);
        assertEquals(AqsatiPostOrder.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
