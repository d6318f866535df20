/*
 * Checks that a stored ad notification is shown by NotificationDetails when the screen is opened
 * with its id. The ad is parsed from the fixture's JSON into a NotificationPayload, converted to
 * an entity and inserted through the repository singleton. The test waits until the row can be
 * read back, then starts the activity and waits for the title before checking the other views.
 * Finally the action and phone buttons are clicked, and the intents they start are read in order
 * from the activity's shadow.
 */
package tech.ralrofen.enjazservices.notifications;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notifications.NotificationEntity;
import app.notifications.NotificationRepository;
import core.common.data.local.models.NotificationPayload;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.NotificationDetails;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationDetailsTest {

    @Rule
    public final NotifFixture fixture = new NotifFixture();

    /**
     * Reads a view's text by id; if the id names a view that is not a TextView, the cast throws
     * and fails the test.
     */
    private static String text(NotificationDetails screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredAdWithItsButtonAndLinks() throws Exception {
        NotificationPayload payload = new Gson().fromJson(NotifFixture.ad("n-ad", System.currentTimeMillis()), NotificationPayload.class);
        NotificationRepository.getInstance().insertNotification(NotificationEntity.fromPayload(payload));
        // The screen is opened only after the row can be read back, so it never looks up an id
        // that is not stored yet. Exceptions from the lookup are rethrown as AssertionError
        // because the lambda cannot throw checked ones.
        Wait.until(() -> {
            try {
                return NotifFixture.stored("n-ad") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetails.class)
                .putExtra(NotificationDetails.NEWS_NOTIFICATION_ID, "n-ad");
        NotificationDetails screen = Robolectric.buildActivity(NotificationDetails.class, intent).setup().get();
        // The views are filled after setup returns, so the title is polled before any other field
        // is asserted.
        Wait.until(() -> "Summer offer".equals(text(screen, R.id.tv_title)));

        assertEquals("Half price on phones", text(screen, R.id.tv_content));
        // The date is only checked for being non-empty, so its format is not fixed by this test.
        assertTrue(text(screen, R.id.tv_date).length() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_advertisement).getVisibility());
        assertEquals("Shop now", text(screen, R.id.btn_action_button));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_social_media).getVisibility());
        assertTrue(screen.findViewById(R.id.ib_facebook).isEnabled());
        assertFalse(screen.findViewById(R.id.ib_youtube).isEnabled());
        assertTrue(screen.findViewById(R.id.ib_phone).isEnabled());

        screen.findViewById(R.id.ll_action_button).performClick();
        // getNextStartedActivity removes the intent it returns, so this read and the next each see
        // the intent started by their own click.
        assertEquals("https://mawrid.example/offer", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.ib_phone).performClick();
        assertEquals("tel:07701112222", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
