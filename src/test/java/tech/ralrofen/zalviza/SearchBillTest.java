/*
 * Checks the search tab. A known pay ID followed by the search button shows that bill's card. An
 * unknown ID hides the card and sets the label to "No such bill". The clear button is visible only
 * while the field holds text, and tapping it empties the field and restores the prompt label.
 */
package tech.ralrofen.zalviza;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Wait;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.zalviza.views.activities.ZalvizaMainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchBillTest {

    @Rule
    public final BillsFixture fixture = new BillsFixture(true);

    @Test
    public void findsBillByPayIdReportsUnknownIdAndClearFollowsText() {
        ZalvizaMainActivity activity = Robolectric.buildActivity(ZalvizaMainActivity.class).setup().get();
        View root = BillsFixture.tab(activity, 2);
        EditText field = root.findViewById(R.id.search_et);
        TextView label = root.findViewById(R.id.search_label_tv);
        View card = root.findViewById(R.id.unpaid_bill_details_container);
        View clear = root.findViewById(R.id.clear_iv);

        // 77020002 is an unpaid Water Directorate bill held by the fixture's server. The lookup is
        // asynchronous, hence the wait.
        field.setText("77020002");
        root.findViewById(R.id.search_iv).performClick();
        Wait.until(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("77020002", text(root, R.id.bill_id_tv));
        assertEquals("Water Directorate", text(root, R.id.provider_name_tv));
        assertEquals("Unpaid", text(root, R.id.bill_status_tv));

        // No bill has pay ID "123", so the label changes and the card from the previous search is
        // hidden.
        field.setText("123");
        root.findViewById(R.id.search_iv).performClick();
        Wait.until(() -> label.getText().toString().equals("No such bill"));
        assertEquals(View.GONE, card.getVisibility());

        // deleting a character keeps the clear button while text remains
        field.getText().delete(2, 3);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals("Search for your bills", label.getText().toString());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
