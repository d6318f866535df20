/*
 * Checks that the OTP screen shows its add-card prompt while the user only has a first-generation
 * card, and shows a six-digit code once a second-generation card is stored. Pausing and resuming
 * the same controller lets the screen react to the newly stored card without building a new
 * activity. The controller is torn down at the end.
 */
package tech.ralrofen.enjazservices.home;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.cards.types.CardType;
import app.user.prefs.SharedUserPrefs;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.QiCardOtp;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class QiCardOtpTest {

    @Rule
    public final HomeFixture fixture = new HomeFixture();

    /**
     * Sets id 1001 on the temp user before each test, matching the seeded user the fixture logs
     * in.
     */
    @Before
    public void setUp() {
        new SharedUserPrefs().getTempUser().setRalrofenId(1001L);
    }

    @Test
    public void codeForTheUsersSecondGenerationCard() throws Exception {
        // A first-generation card gets no codes: the screen offers to add a card.
        HomeFixture.store(HomeFixture.card("12345678", CardType.QI_CARD_FIRST_GENERATION));
        ActivityController<QiCardOtp> controller = Robolectric.buildActivity(QiCardOtp.class).setup();
        QiCardOtp screen = controller.get();
        Wait.until(() -> screen.findViewById(R.id.ll_no_cards_container).getVisibility() == View.VISIBLE);

        HomeFixture.store(HomeFixture.card(HomeFixture.QI_CARD, CardType.QI_CARD_SECOND_GENERATION));
        controller.pause().resume();
        TextView otp = screen.findViewById(R.id.tv_otp);
        // The code must be visible and match exactly six digits.
        Wait.until(() -> otp.getVisibility() == View.VISIBLE && otp.getText().toString().matches("\\d{6}"));
        controller.pause().stop().destroy();
    }
}
