package app.cards;

/**
 * onCancel is called when no card is chosen; onCardSelected gets the chosen card.
 */
public interface CardSelectionCallback {
    void onCardSelected(Card card);
    void onCancel();
}
