/*
 * Carries out card actions for a CardView2 by calling remote services, updating the local card and
 * statement stores, and reporting each outcome back through the view's handle methods. All remote
 * calls but generateOtp build their service with a token read fresh from SharedUserPrefs, and each
 * answers through a BaseCallback with three outcomes: a result, a generic error or a connection
 * failure. Balance checks load the stored card after the response so isHigherBalance can compare
 * new against old. Statements are written to Room on the disk executor and reach the view through
 * TransactionsCallback.
 */
package app.cards.presenter;

import app.core.AppExecutors;
import app.cards.Card;
import app.cards.CardRepository;
import app.cards.CardSelectionCallback;
import app.cards.CardsListener;
import app.cards.Currency;
import app.statements.Statement;
import app.statements.StatementRepository;
import app.cards.types.CardType;
import app.core.data.store.model.StatementItem;
import app.settings.prefs.SettingsStoreImpl;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;
import app.cards.mvp.CardView2;
import app.auth.presenter.AuthPresenterImpl;
import ralrofen.service.AccountService;
import ralrofen.service.McAccountService;
import ralrofen.service.OtpService;
import ralrofen.service.CardAccountService;
import h.a.d.a.request.AccountNumberRequest;
import h.a.d.a.request.IdentifierRequest;
import h.a.d.a.response.OtpGeneratorResponse;
import h.a.d.a.response.QiCardBalanceResponse;
import h.a.d.a.response.StatementResponse;
import h.a.d.a.response.StatusResponse;
import api.callback.BaseCallback;
import api.callback.GenericApiResponse;
import api.error.ErrorMessage;
import app.request.UrlRequest;
import app.payroll.labels.LogUtils;
import app.payroll.labels.NumberFormatUtils;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import tech.ralrofen.datamodule.app.database.core.AppRoom;
import tech.ralrofen.enjazservices.app.RalrofenApp;

public class CardPresenterImpl implements CardPresenter {

    /**
     * Package-private so TransactionsCallback can reach the view directly; it is set in the
     * constructor and used by every callback here.
     */
    CardView2 view;

    public CardPresenterImpl(CardView2 view) {
        this.view = view;
    }

    /**
     * Builds the record saved after a successful MasterCard registration: type MASTER_QI_CARD,
     * IQD, balance "-1" and the current time as the last inquiry.
     */
    private void addMasterCardLocally(String cardNumber) {
        LogUtils.log("Adding card locally");
        Card card = new Card();
        card.setType(CardType.MASTER_QI_CARD);
        card.setCurrency(Currency.IQD);
        card.setLastBalanceInquiry(new Date());
        card.setBalance("-1");
        card.setNumber(cardNumber);
        CardRepository.getInstance().saveCardIfAbsent(card);
    }

    private void addQiCardLocally(String cardNumber) {
        LogUtils.log("Adding card locally");
        Card card = new Card();
        // The type is chosen only by length: an 8-character number such as "12345678" is first
        // generation, and any other length, for example 16 digits, is second generation.
        card.setType(cardNumber.length() == 8 ? CardType.QI_CARD_FIRST_GENERATION : CardType.QI_CARD_SECOND_GENERATION);
        card.setCurrency(Currency.IQD);
        card.setLastBalanceInquiry(new Date());
        card.setBalance("-1");
        card.setNumber(cardNumber);
        CardRepository.getInstance().saveCardIfAbsent(card);
    }

    /**
     * Loads stored statements off the main thread; TransactionsCallback then posts them to the
     * view on the main thread.
     */
    private void refreshTransactions(String cardNo) {
        AppExecutors.getInstance().getDiskIoExecutor().execute(() -> StatementRepository.getInstance().loadStatements(cardNo, new TransactionsCallback(this)));
    }

    /**
     * The view is told of success before the local delete is issued with a Card holding only the
     * number; on either failure the view gets false and a null card number, and a connection
     * failure carries the fixed text "Internet Connection Failure".
     */
    @Override
    public void removeQiCard(String cardNumber) {
        // Sends suspendCard for this number and, on success, removes the card locally.
        AccountService.create(new SharedUserPrefs().getToken())
                .suspendCard(cardNumber, new BaseCallback<StatusResponse>() {

                    @Override
                    public void onResponseResult(StatusResponse response) {
                        view.handleCardRemovedResult(true, null, cardNumber, null);
                        Card cardToRemove = new Card();
                        cardToRemove.setNumber(cardNumber);
                        CardRepository.getInstance().deleteCard(cardToRemove);
                    }

                    @Override
                    public void onGenericError(String url, ErrorMessage errorMessage) {
                        view.handleCardRemovedResult(false, errorMessage, null, null);
                    }

                    @Override
                    public void onInternetConnectionFailure() {
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.setMessage("Internet Connection Failure");
                        view.handleCardRemovedResult(false, errorMessage, null, null);
                    }
                });
    }

    /**
     * Same flow as removeQiCard but calls suspendMcAccount on AccountService; neither remove
     * method shows a message through RalrofenApp.showMessage on errors.
     */
    @Override
    public void removeMasterCard(String cardNumber) {

        AccountService.create(new SharedUserPrefs().getToken())
                .suspendMcAccount(cardNumber, new BaseCallback<StatusResponse>() {

                    @Override
                    public void onResponseResult(StatusResponse response) {
                        view.handleCardRemovedResult(true, null, cardNumber, null);
                        Card cardToRemove = new Card();
                        cardToRemove.setNumber(cardNumber);
                        CardRepository.getInstance().deleteCard(cardToRemove);
                    }

                    @Override
                    public void onGenericError(String url, ErrorMessage errorMessage) {
                        view.handleCardRemovedResult(false, errorMessage, null, null);
                    }

                    @Override
                    public void onInternetConnectionFailure() {
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.setMessage("Internet Connection Failure");
                        view.handleCardRemovedResult(false, errorMessage, null, null);
                    }
                });
    }

    /**
     * Reports one card's balance to the view with the fifth handlePaymentResult argument set to
     * true, while updateAllCardBalances passes false. The card's number and type select the
     * balance request, and the card object passed in is not changed.
     */
    @Override
    public void checkCardBalance(Card card) {

        AccountService accountService = AccountService.create(new SharedUserPrefs().getToken());

        LogUtils.log("Card Number Is: " + card.getNumber());
        LogUtils.log("Card Type Is: " + card.getType());

        accountService
                .getBalance(card.getNumber(), card.getType(), new BaseCallback<QiCardBalanceResponse>()
                {

                    @Override
                    public void onResponseResult(QiCardBalanceResponse response)
                    {
                        // Leading zeros are stripped before the balance is stored and compared
                        // below.
                        response.setBalance(NumberFormatUtils.stripLeadingZeros(response.getBalance()));
                        // newCard carries only the number, balance and inquiry time, and it is
                        // what updateCard receives; the view instead gets oldCard, the stored
                        // record, together with the new balance string.
                        Card newCard = new Card();
                        newCard.setNumber(card.getNumber());
                        newCard.setBalance(response.getBalance());
                        newCard.setLastBalanceInquiry(new Date());

                        // The stored card is read after the response so the comparison uses the
                        // previous balance. If the card is not stored, onCardNotFound only logs and the
                        // view is not told.
                        CardRepository.getInstance()
                                .loadCard(card.getNumber(), new CardSelectionCallback() {

                                    @Override
                                    public void onCardFound(Card oldCard) {
                                        LogUtils.log("Card found");
                                        // the balances are compared as numbers
                                        boolean hasIncreasedFunds = isHigherBalance(newCard.getBalance(), oldCard.getBalance());
                                        LogUtils.log("Balance increased : " + hasIncreasedFunds);
                                        CardRepository.getInstance().updateCard(newCard);
                                        // Equal values count as no increase. The "-1" start value
                                        // is below any non-negative balance, so such a balance
                                        // counts as increased.
                                        view.handlePaymentResult(oldCard, newCard.getBalance(), true, hasIncreasedFunds, true, null, null);
                                    }

                                    @Override
                                    public void onCardNotFound() {
                                        LogUtils.log(" card not found");
                                    }
                                });
                    }

                    // When the message is exactly one of the two mobile-number mismatch texts, the
                    // card is deleted locally before the view hears of the error; any other error
                    // leaves the store as it is. The request body handed to the view is built by
                    // string concatenation around the card number.
                    @Override
                    public void onGenericError(String url, ErrorMessage errorMessage) {
                        LogUtils.log("Error: " + errorMessage.toString());
                        if (errorMessage.getMessage().equals("Mobile Number Mismatch, Update Your MasterCard Mobile Number")
                                || errorMessage.getMessage().equals("Mobile Number Mismatch, Update Your QiCard Mobile Number")) removeCardLocally(card);
                        view.handlePaymentResult(card, null, false, false, true, errorMessage, new UrlRequest(url, "{cardNumber: " + card.getNumber() + "}"));
                        RalrofenApp.showMessage(errorMessage);
                        LogUtils.log("balanceInquiry : " + errorMessage.getMessage());
                    }

                    // A connection failure neither shows a message through RalrofenApp nor removes
                    // the card; only the view is told.
                    @Override
                    public void onInternetConnectionFailure() {
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.setMessage("Internet Connection Failure");
                        view.handlePaymentResult(card, null, false, false, true, errorMessage, null);
                    }
                });
    }

    /**
     * The OTP identifier is the temp user's id followed directly by the card number, so an id of
     * 42 and card 5555 give "425555". Unlike the other calls, OtpService is created without a
     * token.
     */
    @Override
    public void generateOtp(String cardNo) {

        UserPrefs userPrefs = new SharedUserPrefs();

        OtpService otpService = OtpService.create();

        IdentifierRequest request = new IdentifierRequest(userPrefs.getTempUser().getId() + cardNo);

        otpService.generateOtp(request, new BaseCallback<OtpGeneratorResponse>() {

            @Override
            public void onResponseResult(OtpGeneratorResponse response) {
                // The OTP from the response goes straight to the view; nothing is stored.
                view.handleOtpResult(true, null, response.getOtp(), null);
            }

            @Override
            public void onGenericError(String url, ErrorMessage errorMessage) {
                // The request is serialized with Gson so the view receives both the URL and the
                // body of the failed call.
                view.handleOtpResult(false, errorMessage, null, new UrlRequest(url, new Gson().toJson(request)));
                RalrofenApp.showMessage(errorMessage);
                LogUtils.log("generateOtp : " + errorMessage.getMessage());
            }

            @Override
            public void onInternetConnectionFailure() {
                ErrorMessage errorMessage = new ErrorMessage();
                errorMessage.setMessage("Internet Connection Failure");
                view.handleOtpResult(false, errorMessage, null, null);
            }
        });
    }

    /**
     * Registers a card number with CardAccountService; only after the server accepts it is the
     * card saved locally, the view told with the card count, and the user profile synced. Failures
     * report a count of 0.
     */
    @Override
    public void addQiCard(String cardNumber) {

        UserPrefs userPrefs = new SharedUserPrefs();

        AccountNumberRequest request = new AccountNumberRequest();

        request.setAccountNumber(cardNumber);

        CardAccountService.create(userPrefs.getToken())
                .register(request, new BaseCallback<GenericApiResponse>() {
                    @Override
                    public void onInternetConnectionFailure() {
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.setMessage("Internet Connection Failure");
                        view.handleQiCardAddedResult(false, 0, errorMessage, null);
                    }

                    @Override
                    public void onResponseResult(GenericApiResponse response) {

                        LogUtils.log("Response: " + response.toString());

                        // Saved before counting, and the count callback alone reports success to
                        // the view.
                        addQiCardLocally(cardNumber);

                        CardRepository.getInstance()
                                .countCards(count -> {
                                    view.handleQiCardAddedResult(true, count, null, null);
                                });

                        // A new AuthPresenterImpl is made for each successful add just to run
                        // syncUserProfile.
                        new AuthPresenterImpl().syncUserProfile();
                    }

                    @Override
                    public void onGenericError(String url, ErrorMessage errorMessage) {

                        LogUtils.log("Error: " + errorMessage.toString());

                        view.handleQiCardAddedResult(false, 0, errorMessage, new UrlRequest(url, new Gson().toJson(request)));
                        RalrofenApp.showMessage(errorMessage);
                        LogUtils.log("addQiCard : " + errorMessage.getMessage());
                    }
                });
    }

    /**
     * Same flow as addQiCard but registers through McAccountService and saves the card as
     * MASTER_QI_CARD.
     */
    @Override
    public void addMasterCard(String cardNumber) {

        UserPrefs userPrefs = new SharedUserPrefs();

        AccountNumberRequest request = new AccountNumberRequest();

        request.setAccountNumber(cardNumber);

        McAccountService.create(userPrefs.getToken())
                .register(request, new BaseCallback<GenericApiResponse>() {
                    @Override
                    public void onInternetConnectionFailure() {
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.setMessage("Internet Connection Failure");
                        view.handleMasterCardAddedResult(false, 0, errorMessage, null);
                    }

                    @Override
                    public void onResponseResult(GenericApiResponse response) {

                        LogUtils.log("Response: " + response.toString());

                        addMasterCardLocally(cardNumber);

                        CardRepository.getInstance()
                                .countCards(count -> {
                                    view.handleMasterCardAddedResult(true, count, null, null);
                                });

                        new AuthPresenterImpl().syncUserProfile();
                    }

                    @Override
                    public void onGenericError(String url, ErrorMessage errorMessage) {

                        LogUtils.log("Error: " + errorMessage.toString());

                        view.handleMasterCardAddedResult(false, 0, errorMessage, new UrlRequest(url, new Gson().toJson(request)));
                        RalrofenApp.showMessage(errorMessage);
                        LogUtils.log("addMasterQiCard : " + errorMessage.getMessage());
                    }
                });
    }

    /**
     * The view can be called several times: stored statements are shown first, then either the
     * fetched items are inserted and the list reloaded, or a failure is reported and the stored
     * list is shown again. The card number is used as each statement's account number.
     */
    @Override
    public void loadMiniStatement(String cardNo) {

        UserPrefs userPrefs = new SharedUserPrefs();

        // Shows whatever is already stored before the network call returns.
        refreshTransactions(cardNo);

        McAccountService.create(userPrefs.getToken())
                .getStatement(cardNo, new BaseCallback<StatementResponse>() {

                    @Override
                    public void onResponseResult(StatementResponse response) {
                        List<StatementItem> statements = response.getStatement().getItems();
                        // Room inserts are not allowed on the main thread by default, so every
                        // fetched item is written on the disk executor, one insert per item.
                        AppExecutors.getInstance()
                                .getDiskIoExecutor()
                                .execute(() -> {

                                    for (StatementItem s : statements) {

                                        Statement statement = new Statement();

                                        statement.setAccountNumber(cardNo);
                                        statement.setAmount(s.getAmount());
                                        statement.setCurrency(s.getCurrency());
                                        Long dateLong = s.getDate();
                                        statement.setDate(dateLong);
                                        LogUtils.log("along " + dateLong + " money " + s.getAmount());
                                        statement.setDescription(s.getDescription());
                                        statement.setSerialNo(s.getSerialNo());

                                        AppRoom.getInstance()
                                                .statementDao()
                                                .insert(statement);
                                    }

                                    // Runs after the loop so the reload is requested only once all
                                    // items have been inserted.
                                    refreshTransactions(cardNo);

                                });
                    }

                    @Override
                    public void onGenericError(String url, ErrorMessage errorMessage) {
                        // Both error kinds are replaced by the fixed text "No Data Found", so the
                        // server's own message never reaches the view and nothing is shown through
                        // RalrofenApp.
                        ErrorMessage noDataMessage = new ErrorMessage();
                        noDataMessage.setMessage("No Data Found");
                        view.handleMiniStatementResult(false, noDataMessage, null, null);
                        refreshTransactions(cardNo);
                    }

                    @Override
                    public void onInternetConnectionFailure() {
                        ErrorMessage noDataMessage = new ErrorMessage();
                        noDataMessage.setMessage("No Data Found");
                        view.handleMiniStatementResult(false, noDataMessage, null, null);
                        refreshTransactions(cardNo);
                    }
                });

    }

    /**
     * Does nothing unless the auto-update setting is on, and nothing when no cards are stored.
     * Otherwise one balance request is sent per stored card through a single AccountService, and
     * each answer is handled in its own callback.
     */
    @Override
    public void updateAllCardBalances() {

        boolean autoUpdate = new SettingsStoreImpl().getSettings().getAutoUpdateCardsBalance();

        if (autoUpdate) {

            CardRepository.getInstance()
                    .loadCards(new CardsListener()
                    {

                        @Override
                        public void onCardsLoaded(List<Card> cards)
                        {

                            AccountService accountService = AccountService
                                    .create(new SharedUserPrefs().getToken());

                            for (Card card : cards)
                            {
                                accountService
                                        .getBalance(card.getNumber(), card.getType(), new BaseCallback<QiCardBalanceResponse>() {

                                            @Override
                                            public void onResponseResult(QiCardBalanceResponse response) {

                                                // Here the loaded card itself is changed, so
                                                // updateCard and the view receive the full loaded
                                                // card rather than a new Card or oldCard as in
                                                // checkCardBalance.
                                                card.setBalance(NumberFormatUtils.stripLeadingZeros(response.getBalance()));

                                                card.setLastBalanceInquiry(new Date());

                                                CardRepository.getInstance()
                                                        .loadCard(card.getNumber(), new CardSelectionCallback() {

                                                            @Override
                                                            public void onCardFound(Card oldCard) {
                                                                LogUtils.log("Card found");
                                                                boolean hasIncreasedFunds = isHigherBalance(card.getBalance(), oldCard.getBalance());
                                                                CardRepository.getInstance().updateCard(card);
                                                                view.handlePaymentResult(card, card.getBalance(), true, hasIncreasedFunds, false, null, null);
                                                            }

                                                            @Override
                                                            public void onCardNotFound() {
                                                                LogUtils.log(" newCard not found");
                                                            }
                                                        });
                                            }

                                            // Same mismatch handling as checkCardBalance: either
                                            // of the two exact texts deletes this card locally.
                                            @Override
                                            public void onGenericError(String url, ErrorMessage errorMessage) {
                                                LogUtils.log("Error: " + errorMessage.toString());
                                                if (errorMessage.getMessage().equals("Mobile Number Mismatch, Update Your MasterCard Mobile Number")
                                                        || errorMessage.getMessage().equals("Mobile Number Mismatch, Update Your QiCard Mobile Number")) removeCardLocally(card);
                                                view.handlePaymentResult(card, null, false, false, false, errorMessage, new UrlRequest(url, "{cardNumber: " + card.getNumber() + "}"));
                                                RalrofenApp.showMessage(errorMessage);
                                                LogUtils.log("updateCardsBalance : " + errorMessage.getMessage());
                                            }

                                            @Override
                                            public void onInternetConnectionFailure() {
                                                ErrorMessage errorMessage = new ErrorMessage();
                                                errorMessage.setMessage("Internet Connection Failure");
                                                view.handlePaymentResult(card, null, false, false, false, errorMessage, null);
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onNoCardsFound() { }
                    });
        }
    }

    /**
     * Compares balances as BigDecimal after trimming, so scale is ignored: "1500.00" against
     * "1500" is not higher. If either string fails to parse, the longer string counts as higher,
     * e.g. "1,500" (5 chars) beats "900" (3), and equal lengths give false.
     */
    private static boolean isHigherBalance(String newBalance, String oldBalance) {
        try {
            return new BigDecimal(newBalance.trim()).compareTo(new BigDecimal(oldBalance.trim())) > 0;
        } catch (NumberFormatException e) {
            return newBalance.length() > oldBalance.length();
        }
    }

    /**
     * Public, unlike the other local helpers, and called by both balance paths on a mobile-number
     * mismatch.
     */
    public void removeCardLocally(Card card) {
        LogUtils.log("Delete card locally");
        CardRepository.getInstance().deleteCard(card);
    }
}
