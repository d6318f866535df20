/*
 * Opens order details from intent extras alone, as a reply notification would. The stub's order
 * 7001 shows a header and two replies; the first reply's call button starts a dial intent, and the
 * second reply's directions button starts a URI holding its coordinates. Order 7002, which has no
 * replies, shows the no-offers text and hides the list.
 */
package tech.ralrofen.aqsati;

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

import app.core.aqsati.R;
import tech.ralrofen.aqsati.views.activities.AqsatiOrderDetails;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    @Rule
    public final AqsatiFixture fixture = new AqsatiFixture();

    @Test
    public void showsTheNotifiedOrderWithItsReplies() {
        // As from a reply notification: no stored order, only its id and the reply's id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AqsatiOrderDetails.class);
        // The keys and ids match what the splash screen forwards from a notification.
        intent.putExtra("order_id", 7001);
        intent.putExtra("reply_id", 9002);
        AqsatiOrderDetails screen = Robolectric.buildActivity(AqsatiOrderDetails.class, intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.options_rv);
        // Three items are a header row followed by one row per reply.
        Wait.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        // A 4000-pixel height binds all three rows at once.
        list.layout(0, 0, 1080, 4000);

        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // Only the start of the order text is checked, so any text that follows it does not
        // matter.
        assertTrue(((TextView) header.findViewById(R.id.order_details_tv)).getText().toString().startsWith("I need a washing machine"));
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Karrada Electronics", ((TextView) first.findViewById(R.id.merchant_name_tv)).getText().toString());
        assertEquals("Mansour Furniture", ((TextView) second.findViewById(R.id.merchant_name_tv)).getText().toString());

        first.findViewById(R.id.call_btn).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:07701112233", dial.getDataString());

        second.findViewById(R.id.directions_btn).performClick();
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The directions URI carries the reply's latitude and longitude separated by a comma.
        assertTrue(directions.getDataString().contains("33.315,44.35"));

        // An order nobody has answered yet shows that there are no offers.
        Intent unanswered = new Intent(RuntimeEnvironment.getApplication(), AqsatiOrderDetails.class);
        // No reply_id is given, so the screen opens the order without pointing at any reply.
        unanswered.putExtra("order_id", 7002);
        AqsatiOrderDetails empty = Robolectric.buildActivity(AqsatiOrderDetails.class, unanswered).setup().get();
        Wait.until(() -> {
            // The no-offers text is found by its string from the decor view down, not by a view
            // id.
            View none = AqsatiFixture.viewWithText(empty.getWindow().getDecorView(), empty.getString(R.string.no_offers));
            return none != null && none.getVisibility() == View.VISIBLE;
        });
        // The list must be gone, not just empty, when the message shows.
        assertEquals(View.GONE, empty.findViewById(R.id.options_rv).getVisibility());
    }
}
