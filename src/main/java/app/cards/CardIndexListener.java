package app.cards;

/**
 * Implementers get a number about the stored cards; CardRepository.countCards hands in how many
 * cards are stored.
 */
public interface CardIndexListener {
        /**
         * @param p_index the number handed in (the card count, for countCards)
         */
        void onCardCount(int count);
}
