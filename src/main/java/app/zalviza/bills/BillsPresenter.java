/*
 * Lists the bill and customer loads a screen can ask for; BillsPresenterImpl carries them out.
 */
package app.zalviza.bills;

import app.bills.model.BillsFilter;

public interface BillsPresenter {
    void loadHome();

    void loadCustomerInfo();

    void searchBill(String id);

    void loadProviderBillsCount();

    void loadBills(BillsFilter filter);

    void loadProviderBills(String providerId, BillsFilter filter);
}
