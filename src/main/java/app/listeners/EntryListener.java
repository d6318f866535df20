/*
 * Callback set for a load that may end empty or in a connection failure, or deliver recent bills,
 * customer info and a home summary.
 */
package app.listeners;

import app.bills.model.Bill;
import app.bills.model.CustomerInfo;
import app.bills.model.HomeSummary;

import java.util.List;

public interface EntryListener {

    public void onEmptyResultLoaded();
    public void onConnectionFailure();

    void onRecentBillsLoaded(List<Bill> items);

    void onCustomerInfoLoaded(CustomerInfo item);

    void onSummaryLoaded(HomeSummary item);
}
