/*
 * Callbacks for a single `Bill` lookup: found, empty result, or connection failure.
 */
package app.listeners;

import app.bills.model.Bill;

public interface NodeListener {

    public void onEmptyResultLoaded();
    public void onConnectionFailure();

    void onBillFound(Bill node);
}
