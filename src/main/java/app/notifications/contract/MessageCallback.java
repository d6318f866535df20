/*
 * Reports a card lookup as a full list, one card's number and masked number, or none found.
 */
package app.notifications.contract;

import app.cards.Card;

import java.util.List;

public interface MessageCallback {

    void onListLoaded(List<Card> cards);

    void onSingleCardLoaded(String cardNumber, String maskedNumber);

    void onNoCardsFound();

}
