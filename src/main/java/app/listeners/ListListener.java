/*
 * Callbacks for loading a `BillSummary` list, or for reporting an empty result or a connection
 * failure.
 */
package app.listeners;

import app.bills.model.BillSummary;

import java.util.List;

public interface ListListener {

    public void onEmptyResultLoaded();
    public void onConnectionFailure();

    void onProvidersLoaded(List<BillSummary> blocks);
}
