/*
 * Drives the two add-card screens under Robolectric as the seeded user whose cards are not yet
 * registered. Each test types digits one at a time through onDigitEntered, then reads the latest
 * dialog's title, the add button's enabled state and the stored card rows. waitForCards holds the
 * assertions back until the asynchronous save has produced the expected number of rows.
 */
package tech.ralrofen.enjazservices.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.cards.Card;
import app.cards.types.CardType;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.AddMasterQiCard;
import tech.ralrofen.enjazservices.views.activities.AddQiCard;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddCardTest {

    @Rule
    public final HomeFixture fixture = new HomeFixture(HomeFixture.OTHER_MOBILE);

    /**
     * Feeds each character as a separate one-character call, the way a single keypad press
     * arrives.
     */
    private static void type(AddQiCard screen, String digits) {
        for (char c : digits.toCharArray()) {
            screen.onDigitEntered(String.valueOf(c));
        }
    }

    /**
     * Reads the title of the most recently created dialog. If no dialog was shown, or the dialog
     * has no tv_title view, this throws and the test fails.
     */
    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * storedCards throws checked exceptions, which neither the lambda nor this method can declare,
     * so they are rethrown as AssertionError. The list is read a second time after the wait so the
     * caller gets the rows that matched the count.
     */
    private List<Card> waitForCards(int count) {
        Wait.until(() -> {
            try {
                return HomeFixture.storedCards().size() == count;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        try {
            return HomeFixture.storedCards();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void addQiCardChecksTheNumberRegistersAndRefusesDuplicates() {
        AddQiCard screen = Robolectric.buildActivity(AddQiCard.class).setup().get();
        // A mistyped last digit fails the Luhn check.
        type(screen, "6390000000000022");
        assertEquals(screen.getString(R.string.invalid_card_number), dialogTitle());
        assertFalse(screen.findViewById(R.id.ll_add_card).isEnabled());

        // Replacing only the last digit keeps the first fifteen and turns the invalid number into
        // a valid one. The display then groups the sixteen digits in fours.
        screen.onBackspace();
        type(screen, "1");
        assertEquals("6390 0000 0000 0021", ((TextView) screen.findViewById(R.id.tv_card_number)).getText().toString());
        assertTrue(screen.findViewById(R.id.ll_add_card).isEnabled());
        screen.findViewById(R.id.ll_add_card).performClick();
        List<Card> cards = waitForCards(1);
        assertEquals("6390000000000021", cards.get(0).getNumber());
        assertEquals(CardType.QI_CARD_SECOND_GENERATION, cards.get(0).getType());

        // A fresh screen is opened for the same number. The refusal arrives asynchronously, so the
        // dialog title is waited for rather than asserted at once.
        AddQiCard again = Robolectric.buildActivity(AddQiCard.class).setup().get();
        type(again, "6390000000000021");
        again.findViewById(R.id.ll_add_card).performClick();
        Wait.until(() -> again.getString(R.string.card_already_added).equals(dialogTitle()));
    }

    @Test
    public void addMasterCardNeedsTenOrTwelveDigitsAndRegisters() {
        AddMasterQiCard screen = Robolectric.buildActivity(AddMasterQiCard.class).setup().get();
        // Nine digits is one short of the ten accepted, so the add button must stay disabled until
        // the tenth digit arrives.
        for (char c : "987654321".toCharArray()) {
            screen.onDigitEntered(String.valueOf(c));
        }
        assertFalse(screen.findViewById(R.id.ll_add_card).isEnabled());
        screen.onDigitEntered("0");
        assertTrue(screen.findViewById(R.id.ll_add_card).isEnabled());

        screen.findViewById(R.id.ll_add_card).performClick();
        List<Card> cards = waitForCards(1);
        assertEquals("9876543210", cards.get(0).getNumber());
        assertEquals(CardType.MASTER_QI_CARD, cards.get(0).getType());
        // A non-null owner on the stub server's record for this number is the backend-side
        // evidence of the registration.
        assertTrue(fixture.server.card("9876543210").owner != null);
        // The first card asks about auto-update; the adding spinner must be gone by then.
        Wait.until(() -> screen.getString(R.string.auto_update_balance).equals(dialogTitle()));
        // Every dialog created during the test is checked, including ones from earlier steps. Any
        // ProgressDialog still showing fails the assertion.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
