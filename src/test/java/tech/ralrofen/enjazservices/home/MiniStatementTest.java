/*
 * Opens the mini-statement screen for a Master card, passing the card as Gson JSON in the
 * card_information extra. It covers two outcomes: the stored-then-fetched rows, and the server
 * refusing. One statement row is written to Room first, so a list of two rows means the stored row
 * appears together with one more row.
 */
package tech.ralrofen.enjazservices.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cards.types.CardType;
import app.statements.Statement;
import tech.ralrofen.datamodule.app.database.core.AppRoom;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.MiniStatementActivity;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MiniStatementTest {

    @Rule
    public final HomeFixture fixture = new HomeFixture();

    /**
     * Each call builds a separate activity, so two screens can be open at once in one test. The
     * card type is always MASTER_QI_CARD.
     */
    private MiniStatementActivity open(String number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniStatementActivity.class);
        intent.putExtra("card_information", new Gson().toJson(HomeFixture.card(number, CardType.MASTER_QI_CARD)));
        return Robolectric.buildActivity(MiniStatementActivity.class, intent).setup().visible().get();
    }

    @Test
    public void storedRowsThenFetchedOnesAndNoDataClears() throws Exception {
        Statement stored = new Statement();
        stored.setAccountNumber(HomeFixture.MASTER_CARD);
        stored.setSerialNo(1L);
        stored.setAmount("-25000");
        stored.setCurrency("IQD");
        stored.setDate(1767225600000L);
        stored.setDescription("Market purchase");
        // The insert is wrapped in onDisk, like the card reads in these tests. The lambda returns
        // null only because that helper expects a value back.
        HomeFixture.onDisk(() -> {
            AppRoom.getInstance().statementDao().insert(stored);
            return null;
        });

        MiniStatementActivity screen = open(HomeFixture.MASTER_CARD);
        RecyclerView rows = screen.findViewById(R.id.rv_statements);
        // The adapter can still be null right after setup, so the wait checks for null before
        // counting rows.
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // A Master card this user has not registered: the server refuses, and the list is cleared.
        MiniStatementActivity other = open("9876543210");
        // Both views are checked: the empty-state text must become visible and the list itself
        // must be hidden.
        Wait.until(() -> other.findViewById(R.id.tv_no_statements).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, other.findViewById(R.id.rv_statements).getVisibility());
    }
}
