package app.cards;

/**
 * onCardNotFound is called when no stored card has the number; onCardFound gets the stored card.
 */
public interface CardSelectionCallback {
    void onCardFound(Card card);
    void onCardNotFound();
}
