package app.core.data.store.model;

/**
 * One transaction of a Master card's mini statement as the server sends it.
 */
public class StatementItem {
    private Long serialNo;
    /**
     * The amount and the currency stay as the server's text and are not parsed.
     */
    private String amount;
    private String currency;
    /**
     * Boxed, so this is null when the server sends no date.
     */
    private Long date;
    private String description;

    public Long getSerialNo() {
        return serialNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}
