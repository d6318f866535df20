/*
 * Joins requests made by views (search and the load calls) with callbacks that return results (the
 * show calls). BillsDetailsPresenter implements both sides, and a presenter implementation calls
 * the show methods back.
 */
package app.bills.presenter;

import app.bills.model.Bill;
import app.bills.model.BillSummary;
import app.bills.model.CustomerInfo;
import app.bills.model.HomeSummary;

import java.util.List;

public interface BillsPresenterContract {
    void showConnectionFailure();

    void showCustomerInfo(CustomerInfo customerInfo);

    void showHomeSummary(HomeSummary summary);

    void search(String query);

    void showEmptyResult();

    void showBills(List<Bill> bills);

    /**
     * BillsDetailsPresenter treats the second argument as the page limit and puts it into a
     * BillsFilter.
     */
    void loadBillsPage(int start, int end);

    void loadProviderBillsPage(String query, int start, int end);

    void showProviders(List<BillSummary> summaries);

    void loadCustomerInfo();

    void loadProviders();

    void loadHome();

    void showBillDetails(Bill bill);

    void showProviderBills(List<Bill> bills);
}
