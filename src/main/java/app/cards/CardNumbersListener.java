/*
 * Receives loaded card number strings, or a signal that none exist.
 */
package app.cards;

import java.util.List;

public interface CardNumbersListener {

    void onNoCardsFound();

    void onCardsLoaded(List<String> p_cards);
}
