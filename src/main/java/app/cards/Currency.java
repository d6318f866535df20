package app.cards;

/**
 * Currency of a card's balance; the name is shown after the amount.
 */
public enum Currency {
    /**
     * Stored by ordinal through CurrencyConverter, so keep IQD first and add new values after it.
     */
    IQD
}
