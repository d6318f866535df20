package app.cards;

import java.util.List;

/**
 * Cards database access object (DAO)
 */

public interface CardDao {

    /**
     * insert new card record in the database.
     * @param p_card record to be inserted in the database
     * @return id of the inserted record
     */

    long insert(Card p_card);


    /**
     * Returns null when no card has that number.
     */
    Card findByNumber(String p_cardNumber);

    public void deleteByNumber(String p_number);

    List<Card> getAll();

    List<Card> findByType(int p_cardType);

    void deleteAll();

    int count();

    /**
     * A null balance or date is written as NULL and does not leave the stored value in place.
     */
    void updateBalance(String p_cardNumber, String p_newBalance, Long p_inquiryDate);
}
