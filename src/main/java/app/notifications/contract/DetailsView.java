/*
 * Reports a balance, whether it rose and whether one card was asked for, or one of three card
 * errors.
 */
package app.notifications.contract;

import app.cards.Card;
import app.ui.error.callback.ErrorCallback;

public interface DetailsView extends ErrorCallback {

    void showDetails(String balance, boolean balanceIncreased, boolean singleCardRequest);

    void showMobileNumberMismatch(Card object);

    void showQiCardServiceError();

    void showMasterCardNotActive();

}
