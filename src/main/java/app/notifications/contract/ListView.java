/*
 * Receives statements to show, or a signal to clear them; errors arrive through ErrorCallback.
 */
package app.notifications.contract;

import app.statements.Statement;
import app.ui.error.callback.ErrorCallback;

import java.util.List;

public interface ListView extends ErrorCallback {

    void setItems(List<Statement> items);

    void clearItems();

}
