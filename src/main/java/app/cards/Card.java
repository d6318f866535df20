package app.cards;

import app.payroll.labels.CardNumberFormatter;

import app.cards.types.CardType;

import java.util.Date;
import java.util.List;

public class Card {

    private int id;
    private CardType type;
    private String number;
    private String balance;
    private Currency currency;
    private Date lastBalanceInquiry;


    /**
     * Row 0 holds the raw card numbers, row 1 the masked ones, both in list order. Two cards give
     * a 2x2 array; an empty list gives two empty rows.
     */
    public static String[][] buildCardArrays(List<Card> p_cards) {

        String[][] cards = new String[2][p_cards.size()];

        for (int i = 0; i < p_cards.size(); i++) {
            cards[0][i] = p_cards.get(i).getNumber();
            // Each masked number sits at the same column as its raw number, so a masked index maps
            // back to a raw number.
            cards[1][i] = CardNumberFormatter.maskCardNumber(p_cards.get(i).getNumber());
        }

        return cards;
    }

    /**
     * get card ID
     * @return card id
     */

    public int getId() {
        return id;
    }

    /**
     * get card type
     * @return card type
     */

    public CardType getType() { return type; }


    /**
     * get card number
     * @return card number
     */


    public String getNumber() {
        return number;
    }

    /**
     * get card current balance
     * @return card current balance
     */

    public String getBalance() {
        return balance;
    }


    /**
     * get card currency
     * @return card currency
     */

    public Currency getCurrency() { return currency; }

    /**
     * get date when last balance inquiry was made
     * @return date
     */

    public Date getLastBalanceInquiry() {
        return lastBalanceInquiry;
    }


    /**
     * set card ID
     * @param p_id card id
     */

    public void setId(int p_id) {
        this.id = p_id;
    }

    /**
     * set card type
     * @param p_type card type
     */

    public void setType(CardType p_type) { this.type = p_type; }


    /**
     * set card number
     * @param p_number card number
     */


    public void setNumber(String p_number) {
        this.number = p_number;
    }

    /**
     * set card current balance
     * @param p_balance card current balance
     */

    public void setBalance(String p_balance) {
        this.balance = p_balance;
    }


    /**
     * set card currency
     * @param p_currency card currency
     */

    public void setCurrency(Currency p_currency) { this.currency = p_currency; }

    /**
     * set date when last balance inquiry was made
     * @param p_lastBalanceInquiry date
     */

    public void setLastBalanceInquiry(Date p_lastBalanceInquiry) {
        this.lastBalanceInquiry = p_lastBalanceInquiry;
    }

    @Override
    public String toString() {
        return "Card{" +
                "id=" + id +
                ", type=" + type +
                ", number='" + number + '\'' +
                ", balance='" + balance + '\'' +
                ", currency=" + currency +
                ", lastBalanceInquiry=" + lastBalanceInquiry +
                '}';
    }
}
