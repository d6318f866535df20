package app.converters;

import app.cards.types.CardType;

/**
 * Stores a card's type as its number in the cards table and reads it back.
 */
public class CurrencyCodeConverter {

    public static int fromCurrencyCode(CardType type) {
        // A null type is stored as 0, which no CardType uses.
        return type == null ? 0 : type.getValue();
    }

    public static CardType toCurrencyCode(int value) {
        for (CardType type : CardType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // 0 and any other unknown number read back as null.
        return null;
    }
}
