/*
 * Drives the order posting screen against the fixture's stub server. A description that is too
 * short gets a field error and sends nothing, while a long enough one is posted with the chosen
 * province and the signed-in customer's name. The fixture rule supplies the server and the user,
 * and AqsatiRoutes reads back the orders the server holds for that mobile.
 */
package tech.ralrofen.aqsati;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.aqsati.R;
import stub.backend.AqsatiRoutes;
import tech.ralrofen.aqsati.views.activities.AqsatiPostOrder;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PostOrderTest {

    @Rule
    public final AqsatiFixture fixture = new AqsatiFixture();

    @Test
    public void postsAnOrderOfTenWordsOrMore() {
        AqsatiPostOrder screen = Robolectric.buildActivity(AqsatiPostOrder.class).setup().get();
        EditText details = screen.findViewById(R.id.order_details_tv);

        // Five words is below the minimum, so the click only sets the error on the field.
        details.setText("I need a new fridge");
        screen.findViewById(R.id.post_order_btn).performClick();
        assertEquals(screen.getString(R.string.minimum_order_words), String.valueOf(details.getError()));
        // The fixture starts with two orders for this mobile, so the count staying at two shows
        // the short text was never sent.
        assertEquals(2, AqsatiRoutes.ordersOf(fixture.server, AqsatiFixture.MOBILE).size());

        String text = "I need a new fridge of four hundred litres with delivery to Karrada";
        details.setText(text);
        Spinner province = screen.findViewById(R.id.province_sp);
        assertEquals(1, province.getSelectedItemPosition()); // the user's own
        // The selected spinner position itself is what the order carries as its province, as the
        // "2" asserted below shows.
        province.setSelection(2);
        screen.findViewById(R.id.post_order_btn).performClick();

        // Posting is asynchronous, so the test waits for a third order; the new one is the last in
        // the list, at index 2.
        Wait.until(() -> AqsatiRoutes.ordersOf(fixture.server, AqsatiFixture.MOBILE).size() == 3);
        List<JsonObject> orders = AqsatiRoutes.ordersOf(fixture.server, AqsatiFixture.MOBILE);
        JsonObject posted = orders.get(2);
        assertEquals(text, posted.get("orderDetails").getAsString());
        assertEquals("Ahmed Ali", posted.get("customerName").getAsString());
        assertEquals("2", posted.get("province").getAsString());

        // The confirmation dialog comes only after the server answers, so it is waited for rather
        // than checked at once.
        Wait.until(() -> AqsatiFixture.dialogTitled(screen.getString(R.string.order_posted)) != null);
    }
}
