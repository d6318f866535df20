package app.notifications.contract;

import app.ui.error.callback.ErrorCallback;

/**
 * View contract for a notification list that allows removal, paging and reload.
 */
public interface NotificationListView extends ErrorCallback {

    void removeItem(int position);

    void loadMore();

    void clearAll();

    void showCardAlreadyAdded();

}
