/*
 * Exercises the notifications page of MainActivity against the stub server. Fetched notifications
 * are stored, listed newest first, and a tap on each row opens the destination its type calls for.
 * The fixture's server list is edited before the page opens, and the RecyclerView is polled until
 * its adapter reports the expected count. Each tap's started intent is popped from the activity's
 * shadow. A second test empties the server list and checks the empty-state panel.
 */
package tech.ralrofen.enjazservices.notifications;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.bills.model.Bill;
import tech.ralrofen.aqsati.views.activities.AqsatiSplashScreen;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.MainActivity;
import tech.ralrofen.enjazservices.views.activities.NotificationDetails;
import tech.ralrofen.zalviza.views.activities.ZalvizaBillsDetailsActivity;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    @Rule
    public final NotifFixture fixture = new NotifFixture();

    /**
     * Set by each test before tap is used; tap reads the started intents from this controller's
     * activity.
     */
    private ActivityController<MainActivity> controller;

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row's container view, not the row itself, and pops the intent that click started.
     */
    private Intent tap(RecyclerView list, int position) {
        NotifFixture.row(list, position).findViewById(R.id.ll_container).performClick();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void refreshStoresNewNotificationsAndTapOpensTheirDestinations() throws Exception {
        // Four notifications are added to what the server already returns, and the total of six
        // checked below includes the server's existing entries.
        fixture.server.notifications().add(NotifFixture.bill("n-bill", "BILL_CREATED", 1767400000000L));
        fixture.server.notifications().add(NotifFixture.orderReply("n-order", 1767500000000L));
        fixture.server.notifications().add(NotifFixture.unknown("n-survey", 1767550000000L));
        fixture.server.notifications().add(NotifFixture.ad("n-ad", 1767600000000L));
        controller = fixture.openNotificationsPage();
        RecyclerView list = controller.get().findViewById(R.id.rv_notifications);

        // Rows are ordered newest first by timestamp. The ad (1767600000000) is row 0, the unknown
        // type (1767550000000) row 1, the order reply (1767500000000) row 2 and the bill
        // (1767400000000) row 3, and the taps below rely on these positions.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertEquals(6, NotifFixture.stored().size());
        View ad = NotifFixture.row(list, 0);
        assertEquals("Mawrid Mall", text(ad, R.id.tv_source));
        assertEquals("Summer offer", text(ad, R.id.tv_title));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.tv_ad).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.seen_iv).getVisibility());
        assertTrue(text(ad, R.id.tv_date).length() > 0);
        assertEquals("Aqsati", text(NotifFixture.row(list, 2), R.id.tv_source));
        assertEquals("Zalviza", text(NotifFixture.row(list, 3), R.id.tv_source));

        Intent details = tap(list, 0);
        assertEquals(NotificationDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("n-ad", details.getStringExtra(NotificationDetails.NEWS_NOTIFICATION_ID));
        // Opening the details must mark the notification seen in the store. The flag is polled
        // because it need not be written by the time the click returns.
        Wait.until(() -> {
            try {
                return NotifFixture.stored("n-ad").getSeen() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Intent order = tap(list, 2);
        assertEquals(AqsatiSplashScreen.class.getName(), order.getComponent().getClassName());
        assertEquals(42, order.getIntExtra("order_id", 0));
        assertEquals(7, order.getIntExtra("reply_id", 0));

        // The bill row hands its Bill object over as a serializable extra.
        Intent bill = tap(list, 3);
        assertEquals(ZalvizaBillsDetailsActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("77010012", ((Bill) bill.getSerializableExtra("bill_model")).getPayId());

        // Row 1 is the notification of unknown type; its tap falls back to a Play Store details
        // link opened with ACTION_VIEW.
        Intent store = tap(list, 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));
    }

    @Test
    public void emptyStateWhenThereAreNone() {
        fixture.server.notifications().clear();
        controller = fixture.openNotificationsPage();

        // The empty and loading panels are looked up from the list's parent, which holds all three
        // views.
        View page = (View) controller.get().findViewById(R.id.rv_notifications).getParent();
        View empty = page.findViewById(R.id.ll_no_notifications);
        // Once the empty panel shows, the loading view and the list must both be gone, so only one
        // state is visible.
        Wait.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.ll_loading).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rv_notifications).getVisibility());
    }
}
