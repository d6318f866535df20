package app.listeners;

import app.bills.model.Bill;

/**
 * Delivers Bills one at a time, unlike ResultListener, which passes them as a list.
 */
public interface NodeListener {

    public void onLoading();
    public void onComplete();

    void onNodeAdded(Bill node);
}
