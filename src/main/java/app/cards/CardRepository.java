/*
 * Reads run in two hops: the DAO query runs on the disk executor, then the listener call is posted
 * to the main-thread executor. No listener ever gets an empty result, because an empty result goes
 * to onNoCardsFound or onCardNotFound instead. Writes (save, delete, update) take no callback, so
 * a caller cannot tell when they have finished.
 */
package app.cards;

import app.cards.types.CardType;
import app.core.AppExecutors;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.datamodule.app.database.core.AppRoom;

/**
 * Single access point to the stored cards. Every call runs its database work on the disk executor
 * and hands its result to the listener on the main thread.
 */
public class CardRepository {

    /**
     * Built lazily by getInstance and then shared by every caller.
     */
    private static CardRepository mInstance;
    /**
     * Guards the null check and the construction, so two threads calling getInstance at the same
     * time build only one repository.
     */
    private static final Object LOCK = new Object();

    private final CardDao cardDao;
    private final AppExecutors executors;

    private CardRepository(CardDao cardDao, AppExecutors executors) {
        this.cardDao = cardDao;
        this.executors = executors;
    }

    /**
     * The first call binds the repository to the Room database's card DAO and to the shared
     * executors; later calls return that same object.
     */
    public static CardRepository getInstance() {
        synchronized (LOCK) {
            if (mInstance == null) {
                mInstance = new CardRepository(AppRoom.getInstance().cardDao(), AppExecutors.getInstance());
            }
        }
        return mInstance;
    }

    public void loadCards(final CardsListener listener) {
        executors.getDiskIoExecutor().execute(() -> deliver(cardDao.getAll(), listener));
    }

    public void loadCardsByType(final CardType type, final CardsListener listener) {
        executors.getDiskIoExecutor().execute(() -> deliver(cardDao.findByType(type.getValue()), listener));
    }

    public void loadCard(final String cardNumber, final CardSelectionCallback callback) {
        executors.getDiskIoExecutor().execute(() -> {
            // The lookup runs on the disk thread; only the result crosses to the main thread.
            final Card card = cardDao.findByNumber(cardNumber);
            executors.getMainThreadExecutor().execute(() -> {
                if (card == null) {
                    callback.onCardNotFound();
                } else {
                    callback.onCardFound(card);
                }
            });
        });
    }

    public void loadCardList(final CardNumbersListener listener) {
        executors.getDiskIoExecutor().execute(() -> {
            // Filled on the disk thread and handed over only after the loop ends, so the listener
            // sees the complete list.
            final List<String> numbers = new ArrayList<>();
            for (Card card : cardDao.getAll()) {
                numbers.add(card.getNumber());
            }
            executors.getMainThreadExecutor().execute(() -> {
                if (numbers.isEmpty()) {
                    listener.onNoCardsFound();
                } else {
                    listener.onCardsLoaded(numbers);
                }
            });
        });
    }

    /**
     * A card whose number is already stored is left as it is.
     */
    public void saveCardIfAbsent(final Card card) {
        executors.getDiskIoExecutor().execute(() -> {
            // The lookup and the insert run in one executor task, so a number that is already
            // stored is never inserted a second time by this call.
            if (cardDao.findByNumber(card.getNumber()) == null) {
                cardDao.insert(card);
            }
        });
    }

    public void deleteCard(final Card card) {
        executors.getDiskIoExecutor().execute(() -> cardDao.deleteByNumber(card.getNumber()));
    }

    public void updateCard(final Card card) {
        // Only the balance and the time of the last inquiry are written. A null inquiry date is
        // stored as null, and any other date as epoch milliseconds, so a date at 1000 ms is stored
        // as 1000.
        executors.getDiskIoExecutor().execute(() -> cardDao.updateBalance(card.getNumber(), card.getBalance(),
                card.getLastBalanceInquiry() == null ? null : card.getLastBalanceInquiry().getTime()));
    }

    public void countCards(final CardIndexListener listener) {
        executors.getDiskIoExecutor().execute(() -> {
            // Read on the disk thread, then delivered on the main thread; an empty table yields 0.
            final int count = cardDao.count();
            executors.getMainThreadExecutor().execute(() -> listener.onCardCount(count));
        });
    }

    /**
     * Called from the disk thread. Only the listener call is posted to the main thread, where an
     * empty list is routed to onNoCardsFound.
     */
    private void deliver(final List<Card> cards, final CardsListener listener) {
        executors.getMainThreadExecutor().execute(() -> {
            if (cards.isEmpty()) {
                listener.onNoCardsFound();
            } else {
                listener.onCardsLoaded(cards);
            }
        });
    }
}
