package app.cards.types;

/**
 * Kind of a stored card; getValue() is the number kept in the cards.type column and the card
 * list's view type.
 */
public enum CardType {
    /**
     * These numbers are stored in the cards table, so never renumber them. 0 is left for a null
     * type.
     */
    QI_CARD_FIRST_GENERATION(1),
    QI_CARD_SECOND_GENERATION(2),
    MASTER_QI_CARD(3);

    private final int value;

    CardType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
