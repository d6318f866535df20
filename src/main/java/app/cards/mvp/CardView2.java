/*
 * Declares the card presenter contract. Screens call the action methods, and the interactor calls
 * the handle methods with a success flag, an ErrorMessage, a UrlRequest and result data such as an
 * OTP, a balance, a card count, a card number or statements.
 */
package app.cards.mvp;

import app.cards.Card;
import app.statements.Statement;
import api.error.ErrorMessage;
import app.request.UrlRequest;

import java.util.List;

public interface CardView2 {

    void handleOtpResult(boolean success, ErrorMessage errorMessage, String otp, UrlRequest urlRequest);

    /**
     * The card travels with the result so failure handling can still refer to the card the balance
     * was requested for; balance is a String.
     */
    void handlePaymentResult(Card card, String balance, boolean success, boolean balanceIncreased, boolean singleCardRequest, ErrorMessage errorMessage, UrlRequest urlRequest);

    void loadCards();

    void refreshCards();

    void handleQiCardAddedResult(boolean success, int cardCount, ErrorMessage errorMessage, UrlRequest urlRequest);

    void handleCardRemovedResult(boolean success, ErrorMessage errorMessage, String cardNumber, UrlRequest urlRequest);

    void handleMiniStatementResult(boolean success, ErrorMessage errorMessage, List<Statement> statements, UrlRequest urlRequest);

    void handleMasterCardAddedResult(boolean success, int cardCount, ErrorMessage errorMessage, UrlRequest urlRequest);


    void selectCard(Card card);

    void removeQiCard(String cardNumber);

    void addQiCard(String cardNumber);

    void addMasterCard(String cardNumber);

    void removeMasterCard(String cardNumber);

    void generateOtp(String cardNumber);

    void loadSecondGenerationCards();

}
