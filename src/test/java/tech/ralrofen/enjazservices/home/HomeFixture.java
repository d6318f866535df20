package tech.ralrofen.enjazservices.home;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.cards.Card;
import app.cards.CardRepository;
import app.cards.Currency;
import app.cards.types.CardType;
import app.core.AppExecutors;
import app.user.prefs.SharedUserPrefs;
import stub.backend.StubServer;
import tech.ralrofen.datamodule.app.database.core.AppRoom;

/** Logs the seeded user 1001 in and gives each test a fresh database. */
final class HomeFixture {

    static final String MOBILE = "+9647701234567";
    static final String QI_CARD = "6390000000000013";
    static final String MASTER_CARD = "1234567890";
    /** Seeded user 1002, whose cards are known to the bank but not yet registered. */
    static final String OTHER_MOBILE = "+9647709876543";

    private HomeFixture() {
    }

    static void login(StubServer server) throws Exception {
        login(server, MOBILE);
    }

    static void login(StubServer server, String mobile) throws Exception {
        // The singletons outlive a test's application; the next use rebuilds them on this one.
        for (Class<?> c : new Class<?>[]{AppRoom.class, CardRepository.class}) {
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        SharedUserPrefs prefs = new SharedUserPrefs();
        prefs.setToken(server.issueToken(mobile));
        prefs.setLoggedIn(true);
        prefs.setAccountVerified(true);
    }

    static Card card(String number, CardType type) {
        Card card = new Card();
        card.setNumber(number);
        card.setType(type);
        card.setBalance("-1");
        card.setCurrency(Currency.IQD);
        card.setLastBalanceInquiry(new java.util.Date());
        return card;
    }

    static void store(Card... cards) throws Exception {
        onDisk(() -> {
            for (Card card : cards) {
                AppRoom.getInstance().cardDao().insert(card);
            }
            return null;
        });
    }

    static List<Card> storedCards() throws Exception {
        return onDisk(() -> AppRoom.getInstance().cardDao().getAll());
    }

    static <T> T onDisk(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        AppExecutors.getInstance().getDiskIoExecutor().execute(task);
        return task.get();
    }
}
