/*
 * Reports an added card with the new count, or one of three refusals, plus ErrorCallback errors.
 */
package app.notifications.contract;

import app.ui.error.callback.ErrorCallback;

public interface NotificationListView extends ErrorCallback {

    void onCardAdded(int cardCount);

    void showMobileNumberMismatch();

    void showCardNotAddable();

    void showCardAlreadyAdded();

}
