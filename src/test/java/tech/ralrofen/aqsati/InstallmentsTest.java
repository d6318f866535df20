/*
 * Drives the installments screen against the stub backend. The first test stores two cards, waits
 * for the invoice list, and opens its first row; the recorded intent then builds the
 * invoice-details activity, whose name, paid count and installment lines are checked, including a
 * struck-through part-payment price. The second row opens an invoice with no lines. The second
 * test stores two Qi cards, so nothing loads until a card is picked through the toolbar's cards
 * sheet.
 */
package tech.ralrofen.aqsati;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        // The MasterCard is left out, so the Qi card's invoices load without a pick.
        AqsatiFixture.store(AqsatiFixture.card(AqsatiFixture.QI_CARD, CardType.QI_CARD_SECOND_GENERATION),
                AqsatiFixture.card(AqsatiFixture.MASTER_CARD, CardType.MASTER_QI_CARD));
        // setup() takes the activity through create, start and resume, so its loading begins here.
        AqsatiMain main = Robolectric.buildActivity(AqsatiMain.class).setup().get();

        // Twelve invoices, fetched in two pages of ten.
        Wait.until(() -> {
            RecyclerView rv = main.findViewById(R.id.installments_rv);
            return rv != null && rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() == 12;
        });
        RecyclerView list = main.findViewById(R.id.installments_rv);
        // A RecyclerView binds no rows until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null for every position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // getNextStartedActivity removes the intent the row click recorded, so the next call
        // returns the following start.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AqsatiInvoiceDetails.class.getName(), open.getComponent().getClassName());

        // Building from the recorded intent passes its extras, so the details screen opens the
        // invoice that was clicked.
        AqsatiInvoiceDetails details = Robolectric.buildActivity(AqsatiInvoiceDetails.class, open).setup().get();
        assertEquals("Ahmed Ali", ((TextView) details.findViewById(R.id.name_tv)).getText().toString());
        // The paid count comes from the stub's invoice data, not from anything counted on the
        // client.
        assertEquals("2", ((TextView) details.findViewById(R.id.paid_number_tv)).getText().toString());
        RecyclerView lines = details.findViewById(R.id.options_rv);
        // The installment lines load after the screen is set up, so the test waits for all six.
        Wait.until(() -> lines.getAdapter().getItemCount() == 6);
        // The part payment strikes through the full amount only, not the deducted amount after it.
        lines.measure(0, 0);
        lines.layout(0, 0, 1080, 1920);
        TextView part = lines.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.invoice_item_price);
        // No STRIKE_THRU paint flag may be set, because a paint flag would strike the whole text,
        // including the deducted amount.
        assertEquals(0, part.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        Spanned price = (Spanned) part.getText();
        // Index 0 takes the first strikethrough span and throws if there is none, which fails the
        // test.
        StrikethroughSpan struck = price.getSpans(0, price.length(), StrikethroughSpan.class)[0];
        // The span must cover exactly the full amount's characters.
        assertEquals("100,000", price.subSequence(price.getSpanStart(struck), price.getSpanEnd(struck)).toString());

        // An invoice without installment lines shows the empty message instead of a list.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The first intent was already removed, so this call returns the one started by the second
        // row's click.
        AqsatiInvoiceDetails empty = Robolectric.buildActivity(AqsatiInvoiceDetails.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Wait.until(() -> empty.findViewById(R.id.no_cards_message_tv).getVisibility() == View.VISIBLE);
        // Once the message shows, the lines list must be gone and not just empty.
        assertEquals(View.GONE, empty.findViewById(R.id.options_rv).getVisibility());
    }

    /** Picks the sheet's card at this position through the toolbar's card button. */
    private static void pick(AqsatiMain main, int position) {
        // The toolbar's card button opens the cards sheet as a dialog, which then becomes
        // Robolectric's latest dialog.
        shadowOf(main).clickMenuItem(R.id.nav_cards);
        // The sheet's list is looked up inside the dialog, because the activity may use the same
        // id for its own list.
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.options_rv);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        // Clicking a bound row is the pick; a position the sheet lacks gives a null holder and
        // fails the test.
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void withSeveralQiCardsListsThePickedCardsInvoices() throws Exception {
        // A second Qi card means there is more than one Qi card, so the screen waits for a pick.
        AqsatiFixture.store(AqsatiFixture.card(AqsatiFixture.QI_CARD, CardType.QI_CARD_SECOND_GENERATION),
                AqsatiFixture.card("6390000000000021", CardType.QI_CARD_SECOND_GENERATION));
        AqsatiMain main = Robolectric.buildActivity(AqsatiMain.class).setup().get();
        View message = main.findViewById(R.id.ll_no_cards_container);
        TextView title = main.findViewById(R.id.no_cards_title_tv);
        // Nothing loads before a pick: the pick message stays.
        Wait.until(() -> message.getVisibility() == View.VISIBLE && "Pick a card".contentEquals(title.getText()));

        // Picking position 0 loads the twelve invoices checked on the next line.
        pick(main, 0);
        RecyclerView list = main.findViewById(R.id.installments_rv);
        Wait.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 12);
        // …0021 has no invoices: the rows of …0013 are not shown again.
        pick(main, 1);
        // After the second pick the message comes back with a new title, so the first card's list
        // is not left on screen.
        Wait.until(() -> message.getVisibility() == View.VISIBLE && "No installments".contentEquals(title.getText()));
    }
}
