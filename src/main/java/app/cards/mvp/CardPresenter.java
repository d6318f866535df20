/*
 * Routes card actions from screens either to the CardRepository singleton or to a
 * CardPresenterImpl interactor, and turns their results into calls on a view. Each of the four
 * constructors creates a new interactor with this presenter, so the interactor reports back
 * through the handle methods. Each constructor fills only the view fields of the types it takes,
 * so an instance should only be asked for work whose results go to those views. Failure handlers
 * pick the view call by the exact text of the ErrorMessage, and unknown texts fall to a service
 * error.
 */
package app.cards.mvp;

import app.cards.Card;
import app.cards.CardRepository;
import app.cards.CardSelectionCallback;
import app.cards.CardsListener;
import app.cards.presenter.CardPresenterImpl;
import app.statements.Statement;
import app.payroll.labels.CardNumberFormatter;
import app.payroll.labels.NumberFormatUtils;
import app.notifications.contract.DetailsView;
import app.notifications.contract.ItemsView;
import app.notifications.contract.ListView;
import app.notifications.contract.MessageCallback;
import app.notifications.contract.NotificationListView;
import app.notifications.contract.TitleView;
import api.error.ErrorMessage;
import app.request.UrlRequest;
import app.cards.types.CardType;
import tech.ralrofen.enjazservices.app.RalrofenApp;

import java.util.List;

public class CardPresenter implements CardView2 {
    /**
     * Each view field is set only by the constructor that takes its type; all other view fields
     * stay null.
     */
    private NotificationListView cardView;
    private ItemsView cardsListView;
    private DetailsView paymentView;
    private app.cards.presenter.CardPresenter interactor;
    private ListView notificationsView;
    private MessageCallback mainView;
    private TitleView dialogView;

    /**
     * Serves loadCards, handleCardRemovedResult and handlePaymentResult, which use cardsListView
     * and paymentView.
     */
    public CardPresenter(ItemsView view, DetailsView view2) {
        this.cardsListView = view;
        this.paymentView = view2;
        this.interactor = new CardPresenterImpl(this);
    }

    @Override
    public void handleOtpResult(boolean success, ErrorMessage errorMessage, String otp, UrlRequest urlRequest) {
        if (success) {
            dialogView.showOtp(otp);
        } else {
            // On failure the error and its message must be non-null, because a switch on a null
            // String throws NullPointerException.
            switch (errorMessage.getMessage()) {
                case "Internet Connection Failure":
                    dialogView.showInternetError();
                    break;
                default:
                    dialogView.showServiceError();
            }
        }
    }

    @Override
    public void loadCards() {
        // Reads cards straight from the repository rather than through the interactor, and shows a
        // no-cards state when the repository reports none.
        CardRepository.getInstance().loadCards(new CardsListener() {
            @Override
            public void onCardsLoaded(final List<Card> cards) {
                cardsListView.showItems(cards);
            }

            @Override
            public void onNoCardsFound() {
                cardsListView.showNoCards();
            }
        });
    }



    @Override
    public void handleQiCardAddedResult(boolean success, int cardCount, ErrorMessage errorMessage, UrlRequest urlRequest) {
        if (success) {
            cardView.onCardAdded(cardCount);
        } else {
            switch (errorMessage.getMessage()) {
                // Both token errors lead to the same logged-in-elsewhere screen.
                case "Invalid Token":
                case "Old Token":
                    cardView.showLoggedInElsewhere();
                    break;
                case "Internet Connection Failure":
                    cardView.showInternetError();
                    break;
                case "Financial Account Already Registered":
                    cardView.showCardNotAddable();
                    break;
                case "Mobile Number Mismatch, Update Your QiCard Mobile Number":
                    cardView.showMobileNumberMismatch();
                    break;
                // Texts not matched above show a generic service error and also pass the full
                // ErrorMessage to RalrofenApp.showMessage.
                default:
                    cardView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
            }
        }

    }
    @Override
    public void handleCardRemovedResult(boolean success, ErrorMessage errorMessage, String cardNumber, UrlRequest urlRequest) {
        if (success) {
            cardsListView.onCardRemoved(cardNumber);
        } else {
            switch (errorMessage.getMessage()) {
                case "Internet Connection Failure":
                    cardsListView.showInternetError();
                    break;
                default:
                    cardsListView.showServiceError();
            }
        }
    }

    @Override
    public void loadSecondGenerationCards() {
        CardRepository.getInstance().loadCardsByType(CardType.QI_CARD_SECOND_GENERATION, new CardsListener() {
            @Override
            public void onCardsLoaded(List<Card> cards) {
                // Exactly one card is handed over as both its raw number and a masked form. Any
                // other size, including an empty list if one arrives here, is sent to
                // onListLoaded.
                if(cards.size() ==1) {
                    mainView.onSingleCardLoaded(cards.get(0).getNumber(), CardNumberFormatter.maskCardNumber(cards.get(0).getNumber()));
                } else{
                    mainView.onListLoaded(cards);
                }
            }

            @Override
            public void onNoCardsFound() {
                mainView.onNoCardsFound();
            }
        });
    }

    @Override
    public void handleMiniStatementResult(boolean success, ErrorMessage errorMessage, List<Statement> statements, UrlRequest urlRequest) {
        if (success) {
            notificationsView.setItems(statements);
        } else {
            switch (errorMessage.getMessage()) {
                // "No Data Found" empties the statement list instead of showing an error.
                case "No Data Found":
                    notificationsView.clearItems();
                    break;
                case "Internet Connection Failure":
                    notificationsView.showInternetError();
                    break;
                default:
                    notificationsView.showServiceError();
            }
        }
    }

    @Override
    public void handlePaymentResult(final Card card, String balance, boolean success, boolean balanceIncreased, boolean singleCardRequest, ErrorMessage errorMessage, UrlRequest urlRequest) {
        // Runs on every result, success or failure, before the details or any error is shown.
        cardsListView.onBalanceRequestFinished();
        if (success) {
            // The balance arrives as a String and is formatted with thousands grouping before
            // display.
            paymentView.showDetails(NumberFormatUtils.formatThousands(balance), balanceIncreased, singleCardRequest);
        } else {
            switch (errorMessage.getMessage()) {
                case "QiCard Service Error":
                    paymentView.showQiCardServiceError();
                    break;
                case "Internet Connection Failure":
                    paymentView.showInternetError();
                    break;
                case "MasterCard Service Error":
                    paymentView.showMasterCardNotActive();
                    break;
                case "Old Token":
                case "Invalid Token":
                    paymentView.showLoggedInElsewhere();
                    break;
                // Either card type's mismatch text passes the card along, so the view knows which
                // card's mobile number to update.
                case "Mobile Number Mismatch, Update Your MasterCard Mobile Number":
                case "Mobile Number Mismatch, Update Your QiCard Mobile Number":
                    paymentView.showMobileNumberMismatch(card);
                    break;
                default:
                    paymentView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
            }
        }

    }

    @Override
    public void refreshCards() {
        // Results for each card are expected back through handlePaymentResult.
        interactor.updateAllCardBalances();
    }

    @Override
    public void selectCard(final Card card) {
        interactor.checkCardBalance(card);
    }

    @Override
    public void addQiCard(final String cardNumber) {
        // The space-free number is used for both the duplicate lookup and the add. The interactor
        // is called only when the repository has no card with that number, so an existing card
        // gives showCardAlreadyAdded and no request.
        final String planeCardNumber = CardNumberFormatter.removeSpaces(cardNumber);
        CardRepository.getInstance().loadCard(planeCardNumber, new CardSelectionCallback() {
            @Override
            public void onCardFound(Card card) {
                cardView.showCardAlreadyAdded();
            }

            @Override
            public void onCardNotFound() {
                interactor.addQiCard(planeCardNumber);
            }
        });
    }

    @Override
    public void handleMasterCardAddedResult(boolean success, int cardCount, ErrorMessage errorMessage, UrlRequest urlRequest) {
        if (success) {
            cardView.onCardAdded(cardCount);
        } else {
            switch (errorMessage.getMessage()) {
                case "Invalid Token":
                case "Old Token":
                    cardView.showLoggedInElsewhere();
                    break;
                case "Internet Connection Failure":
                    cardView.showInternetError();
                    break;
                case "Financial Account Already Registered":
                    cardView.showCardNotAddable();
                    break;
                // Only the MasterCard mismatch text is matched here; the QiCard mismatch text
                // falls to the default branch.
                case "Mobile Number Mismatch, Update Your MasterCard Mobile Number":
                    cardView.showMobileNumberMismatch();
                    break;
                default:
                    cardView.showServiceError();
                    RalrofenApp.showMessage(errorMessage);
            }
        }
    }

    /**
     * Not part of CardView2; its result returns through handleMiniStatementResult to
     * notificationsView, which only the ListView constructor sets.
     */
    public void loadMiniStatement(String cardNumber) {
        interactor.loadMiniStatement(cardNumber);
    }

    @Override
    public void removeMasterCard(String cardNumber) {
        // Unlike the add methods, removal makes no repository check first; the result comes back
        // through handleCardRemovedResult.
        interactor.removeMasterCard(cardNumber);
    }

    /**
     * Serves the add flows, whose results go to cardView.
     */
    public CardPresenter(NotificationListView cardView) {
        this.cardView = cardView;
        this.interactor = new CardPresenterImpl(this);
    }

    /**
     * Serves loadSecondGenerationCards and the OTP flow.
     */
    public CardPresenter(MessageCallback mainView, TitleView dialogView) {
        this.mainView = mainView;
        this.dialogView = dialogView;
        this.interactor = new CardPresenterImpl(this);
    }

    @Override
    public void addMasterCard(final String cardNumber) {
        // Unlike addQiCard, the number is passed on as given, without removing spaces.
        CardRepository.getInstance().loadCard(cardNumber, new CardSelectionCallback() {
            @Override
            public void onCardFound(Card card) {
                cardView.showCardAlreadyAdded();
            }

            @Override
            public void onCardNotFound() {
                interactor.addMasterCard(cardNumber);
            }
        });
    }

    @Override
    public void removeQiCard(final String number) {
        interactor.removeQiCard(number);
    }

    @Override
    public void generateOtp(String cardNumber) {
        interactor.generateOtp(cardNumber);
    }

    /**
     * Serves the mini-statement flow only.
     */
    public CardPresenter(ListView notificationsView) {
        this.notificationsView = notificationsView;
        this.interactor = new CardPresenterImpl(this);
    }
}
