package tech.ralrofen.enjazservices.home;

import org.robolectric.Robolectric;

import java.util.List;

import app.cards.Card;
import tech.ralrofen.datamodule.app.database.core.AppRoom;
import tech.ralrofen.enjazservices.views.activities.MainActivity;
import testsupport.AreaFixture;

/** Test rule: logs the seeded user 1001 (or another) in. */
final class HomeFixture extends AreaFixture {

    static final String MOBILE = "+9647701234567";
    static final String QI_CARD = "6390000000000013";
    /**
     * A ten-digit MasterCard account number.
     */
    static final String MASTER_CARD = "1234567890";
    /** Seeded user 1002, whose cards are known to the bank but not yet registered. */
    static final String OTHER_MOBILE = "+9647709876543";

    private final String mobile;

    /**
     * Defaults to seeded user 1001.
     */
    HomeFixture() {
        this(MOBILE);
    }

    HomeFixture(String mobile) {
        this.mobile = mobile;
    }

    @Override
    protected void before() {
        super.before();
        // Logs in only after the base setup has run.
        logIn(mobile);
    }

    MainActivity openHome() {
        // visible() attaches the window, so views are laid out and take clicks.
        return keep(Robolectric.buildActivity(MainActivity.class).setup().visible()).get();
    }

    static List<Card> storedCards() throws Exception {
        return onDisk(() -> AppRoom.getInstance().cardDao().getAll());
    }
}
