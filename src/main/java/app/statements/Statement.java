/*
 * Plain holder for one mini statement row. StatementDaoImpl fills it from the mini_statement table
 * and writes it back on insert. Amount and currency stay as text, and date is passed to
 * DateUtils.formatMillis for display.
 */
package app.statements;

import app.payroll.labels.DateUtils;

/**
 * One stored row of a Master card's mini statement (table mini_statement, keyed by serialNo).
 */
public class Statement {
    private String accountNumber;
    /**
     * Nullable wrapper: a null serialNo is bound as SQL NULL on insert and read back as null.
     */
    private Long serialNo;
    private String amount;
    private String currency;
    private Long date;
    private String description;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Long getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(Long serialNo) {
        this.serialNo = serialNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns an empty string when no date is stored instead of passing null to the formatter;
     * otherwise it formats with DateUtils.DATE_FORMAT.
     */
    public String getFormattedDate() {
        return date == null ? "" : DateUtils.formatMillis(date, DateUtils.DATE_FORMAT);
    }
}
