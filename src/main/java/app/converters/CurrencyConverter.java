package app.converters;

import app.cards.Currency;

/**
 * Stores a card's currency as its position in Currency and reads it back.
 */
public class CurrencyConverter {

    public static int fromCurrency(Currency currency) {
        // -1 marks a null currency. Reordering Currency changes what the stored numbers mean.
        return currency == null ? -1 : currency.ordinal();
    }

    public static Currency toCurrency(int value) {
        // -1 and positions past the last constant read back as null.
        return value < 0 || value >= Currency.values().length ? null : Currency.values()[value];
    }
}
