/*
 * Tests the services app home screen against HomeFixture's stub bank server. It covers the page
 * count, the balance refresh for stored cards, the add-card chooser, the services grid layout
 * toggle, the per-card options (balance inquiry and removal) and the service tiles. Rows and
 * options are reached by measuring and laying out each RecyclerView at 1080x1920, so that view
 * holders exist, and then clicking views inside them. Dialogs are read through ShadowDialog's
 * latest dialog. Stored cards are read through HomeFixture.storedCards, whose checked exceptions
 * become AssertionError inside Wait conditions.
 */
package tech.ralrofen.enjazservices.home;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.cards.Card;
import app.cards.types.CardType;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.AddMasterQiCard;
import tech.ralrofen.enjazservices.views.activities.MainActivity;
import tech.ralrofen.enjazservices.views.activities.QiCardOtp;
import testsupport.AreaFixture;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Rule
    public final HomeFixture fixture = new HomeFixture();

    private RecyclerView cardsList(MainActivity home) {
        return home.findViewById(R.id.rv_cards);
    }

    /**
     * Lays the list out first, since without that the view holder at the position is null; the
     * balance text is then read from that row.
     */
    private String rowBalance(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_balance)).getText().toString();
    }

    @Test
    public void homeShowsThreePagesAndRefreshesEveryBalance() throws Exception {
        HomeFixture.store(HomeFixture.card(HomeFixture.QI_CARD, CardType.QI_CARD_SECOND_GENERATION),
                HomeFixture.card(HomeFixture.MASTER_CARD, CardType.MASTER_QI_CARD));
        MainActivity home = fixture.openHome();

        assertEquals(3, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The refresh runs asynchronously, so the test waits until both stored cards carry the
        // server's balances.
        Wait.until(() -> {
            try {
                List<Card> cards = HomeFixture.storedCards();
                return "250000".equals(cards.get(0).getBalance()) && "1500000".equals(cards.get(1).getBalance());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Rows show the balance with grouping commas, so 1500000 is displayed starting with
        // "1,500,000".
        Wait.until(() -> cardsList(home).getAdapter() != null && rowBalance(cardsList(home), 1).startsWith("1,500,000"));
        // With cards listed another card can still be added: the chooser opens the picked screen.
        assertTrue(home.findViewById(R.id.btn_add_card).isShown());
        home.findViewById(R.id.btn_add_card).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(AddMasterQiCard.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The layout toggle turns the three-column services grid into one tile per row.
        RecyclerView tiles = home.findViewById(R.id.rv_actions);
        assertEquals(3, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
        // The layout menu item changes the grid from 3 spans to 1.
        shadowOf(home).clickMenuItem(R.id.action_dashboard_layout);
        assertEquals(1, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
    }

    @Test
    public void balanceInquiryAnswersEveryCardAndMismatchDeletesIt() throws Exception {
        // An eight-digit first-generation card has no account at the bank.
        HomeFixture.store(HomeFixture.card(HomeFixture.QI_CARD, CardType.QI_CARD_SECOND_GENERATION),
                HomeFixture.card("12345678", CardType.QI_CARD_FIRST_GENERATION));
        MainActivity home = fixture.openHome();
        RecyclerView list = cardsList(home);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // The first option, balance inquiry, on the first-generation card brings the
        // service-unavailable dialog.
        pickOption(list, 1, 0);
        Wait.until(() -> home.getString(R.string.service_unavailable).equals(dialogTitle()));

        // The bank now holds another mobile number for the first card.
        fixture.server.card(HomeFixture.QI_CARD).mobileNumber = "+9647800000001";
        pickOption(list, 0, 0);
        Wait.until(() -> home.getString(R.string.phone_number_mismatch).equals(dialogTitle()));
        Wait.until(() -> {
            try {
                return HomeFixture.storedCards().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Only the first-generation card, 12345678, is left in storage.
        assertEquals("12345678", HomeFixture.storedCards().get(0).getNumber());
    }

    private static String dialogTitle() {
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        // Returns null when the latest dialog has no tv_title view.
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void removeCardSuspendsItAndDropsTheRow() throws Exception {
        // The second card is not registered to this user: its removal fails and the spinner closes.
        HomeFixture.store(HomeFixture.card(HomeFixture.QI_CARD, CardType.QI_CARD_SECOND_GENERATION),
                HomeFixture.card("6390000000000021", CardType.QI_CARD_SECOND_GENERATION));
        MainActivity home = fixture.openHome();
        RecyclerView list = cardsList(home);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Removing the unregistered card fails, so the test waits for every progress dialog to
        // close; the list still has two rows.
        removeRow(list, 1);
        Wait.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
        assertEquals(2, list.getAdapter().getItemCount());

        // Removing the registered card succeeds: both the list and the storage drop to one card,
        // the other one.
        removeRow(list, 0);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        Wait.until(() -> {
            try {
                return HomeFixture.storedCards().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("6390000000000021", HomeFixture.storedCards().get(0).getNumber());
    }

    private void removeRow(RecyclerView list, int position) {
        // Options sheet: balance inquiry, remove card (the last entry); then confirm.
        pickOption(list, position, -1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    }

    /** Opens the row's options sheet and taps the option at the index (-1: the last one). */
    private void pickOption(RecyclerView list, int position, int option) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_options).performClick();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.options_rv);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 1920);
        // A negative option picks the last entry; with two options, -1 becomes index 1.
        int index = option < 0 ? options.getAdapter().getItemCount() - 1 : option;
        options.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.option_name_tv).performClick();
    }

    @Test
    public void servicesTileOpensItsSubAppAndChecksIn() throws Exception {
        MainActivity home = fixture.openHome();
        RecyclerView tiles = home.findViewById(R.id.rv_actions);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);

        // The tile at position 5 opens QiCardOtp, and the server records a check-in for it.
        tiles.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ll_container).performClick();
        // The activity is started asynchronously, so the test waits until one is queued before
        // taking it.
        Wait.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(QiCardOtp.class.getName(), started.getComponent().getClassName());
        Wait.until(() -> !fixture.server.user(HomeFixture.MOBILE).checkIns.isEmpty());
        // The check-in names the service as "QI_CARD_OTP".
        assertEquals("QI_CARD_OTP", fixture.server.user(HomeFixture.MOBILE).checkIns.get(0).get("service").getAsString());
    }

    @Test
    public void aTileLeftBeforeTheCardsLoadOpensNothing() throws Exception {
        // The activity is built without openHome. The tile is clicked at once, and the activity is
        // destroyed before the card load answers.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        RecyclerView tiles = screen.get().findViewById(R.id.rv_actions);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        tiles.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ll_container).performClick();
        screen.pause().stop().destroy();
        AreaFixture.onDisk(() -> null); // the card load has answered
        // Idling the main looper delivers the late card load, and no activity may be started for
        // the destroyed screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
