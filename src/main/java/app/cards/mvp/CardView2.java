package app.cards.mvp;

import app.cards.Card;
import app.statements.Statement;
import api.error.ErrorMessage;
import app.request.UrlRequest;

import java.util.List;

/**
 * Presenter contract for card screens; the handle*Result methods are called back with an outcome,
 * an error whose message selects the UI reaction, and the originating request.
 */
public interface CardView2 {

    void handleAddCardResult(boolean param, ErrorMessage param1, String param2, UrlRequest param3);

    void handlePaymentResult(Card param, String param1, boolean param2, boolean param3, boolean param4, ErrorMessage param5, UrlRequest param6);

    void loadCards();

    void refreshCards();

    void handleCardStatus(boolean param, int param1, ErrorMessage param2, UrlRequest param3);

    void handleTransferResult(boolean param, ErrorMessage param1, String param2, UrlRequest param3);

    void handleCardsResult(boolean param, ErrorMessage param1, List<Statement> param2, UrlRequest param3);

    void handleRegistrationResult(boolean param, int param1, ErrorMessage param2, UrlRequest param3);


    void selectCard(Card param);

    void addCard(String param);

    void checkBalance(String param);

    void deleteCard(String param);

    void removeCard(String param);

    void updateCard(String param);

    /**
     * Loads only second-generation cards, unlike loadCards which loads all.
     */
    void loadSecondGenerationCards();

}
