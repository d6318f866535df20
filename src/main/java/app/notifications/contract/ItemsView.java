/*
 * Receives the card list, an empty result, a removed card's number, or the end of a balance
 * request.
 */
package app.notifications.contract;

import app.cards.Card;
import app.ui.error.callback.ErrorCallback;

import java.util.List;

public interface ItemsView extends ErrorCallback {

    void showItems(List<Card> objects);

    void onBalanceRequestFinished();

    void showNoCards();

    void onCardRemoved(String cardNumber);

}
