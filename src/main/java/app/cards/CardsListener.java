/*
 * Receives loaded Card objects, or a signal that none were found.
 */
package app.cards;

import java.util.List;

public interface CardsListener {

    void onNoCardsFound();

    void onCardsLoaded(List<Card> p_cards);
}
