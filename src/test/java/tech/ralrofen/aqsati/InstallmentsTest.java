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

import app.cards.types.CardType;
import app.core.aqsati.R;
import tech.ralrofen.aqsati.views.activities.AqsatiInvoiceDetails;
import tech.ralrofen.aqsati.views.activities.AqsatiMain;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallmentsTest {

    @Rule
    public final AqsatiFixture fixture = new AqsatiFixture();

    @Test
    public void listsTheCardsInvoicesAndOpensOne() throws Exception {
        AqsatiFixture.store(AqsatiFixture.card(AqsatiFixture.QI_CARD, CardType.QI_CARD_SECOND_GENERATION));
        AqsatiMain main = Robolectric.buildActivity(AqsatiMain.class).setup().get();

        // Twelve invoices, fetched in two pages of ten.
        Wait.until(() -> {
            RecyclerView rv = main.findViewById(R.id.installments_rv);
            return rv != null && rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() == 12;
        });
        RecyclerView list = main.findViewById(R.id.installments_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AqsatiInvoiceDetails.class.getName(), open.getComponent().getClassName());

        AqsatiInvoiceDetails details = Robolectric.buildActivity(AqsatiInvoiceDetails.class, open).setup().get();
        assertEquals("Ahmed Ali", ((TextView) details.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("2", ((TextView) details.findViewById(R.id.paid_number_tv)).getText().toString());
        RecyclerView lines = details.findViewById(R.id.options_rv);
        Wait.until(() -> lines.getAdapter().getItemCount() == 6);

        // An invoice without installment lines shows the empty message instead of a list.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AqsatiInvoiceDetails empty = Robolectric.buildActivity(AqsatiInvoiceDetails.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Wait.until(() -> empty.findViewById(R.id.no_cards_message_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.options_rv).getVisibility());
    }
}
