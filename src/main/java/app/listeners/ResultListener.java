/*
 * Callbacks that deliver a `Bill` list, or report an empty result or a connection failure.
 */
package app.listeners;

import app.bills.model.Bill;

import java.util.List;

public interface ResultListener {
    public void onEmptyResultLoaded();
    public void onProviderBillsLoaded(List<Bill> result);
    public void onConnectionFailure();
}
