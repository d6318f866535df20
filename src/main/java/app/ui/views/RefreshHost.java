package app.ui.views;

/**
 * Told when a card was picked in the cards sheet.
 */
public interface RefreshHost {
    /**
     * Takes no argument, so the picked card is not passed here.
     */
    void onCardPicked();
}
