/*
 * Card actions a view can ask for: adding and removing either card kind, balance checks, OTP
 * requests and mini-statement loading.
 */
package app.cards.presenter;

import app.cards.Card;

public interface CardPresenter {

    void removeQiCard(String cardNumber);

    void removeMasterCard(String cardNumber);

    void checkCardBalance(Card card);

    void generateOtp(String cardNumber);

    void addQiCard(String cardNumber);

    void addMasterCard(String cardNumber);

    void loadMiniStatement(String accountNumber);

    void updateAllCardBalances();
}
