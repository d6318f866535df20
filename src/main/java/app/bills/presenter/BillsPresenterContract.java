package app.bills.presenter;

import app.bills.model.Bill;
import app.bills.model.BillSummary;
import app.bills.model.CustomerInfo;
import app.bills.model.HomeSummary;

import java.util.List;

/**
 * Results come back through the show* methods, and views start work through the load, search,
 * refresh, reload and cancel calls.
 */
public interface BillsPresenterContract {
    void showConnectionFailure();

    void showProvider(CustomerInfo customerInfo);

    void showDetails(HomeSummary summary);

    void search(String query);

    void showEmptyResult();

    void showBills(List<Bill> bills);

    void loadBillsPage(int start, int end);

    void searchBillsPage(String query, int start, int end);

    void showProviders(List<BillSummary> summaries);

    void refresh();

    void reload();

    void cancel();

    void showBillDetails(Bill bill);

    void showProviderBills(List<Bill> bills);
}
