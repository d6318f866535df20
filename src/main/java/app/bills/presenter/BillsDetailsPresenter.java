/*
 * Sits between one screen and a BillsPresenter. Each constructor stores a single view listener and
 * leaves the other three null. load and search calls are forwarded to a BillsPresenterImpl built
 * with this instance. That implementation calls the show methods back, and each one sends its
 * result to whichever listener is set. Connection failures and empty results go to every listener
 * that is not null, while other results go to one specific listener type.
 */
package app.bills.presenter;

import app.bills.model.Bill;
import app.bills.model.BillSummary;
import app.bills.model.BillType;
import app.bills.model.BillsFilter;
import app.bills.model.CustomerInfo;
import app.bills.model.HomeSummary;
import app.listeners.EntryListener;
import app.listeners.ListListener;
import app.listeners.NodeListener;
import app.listeners.ResultListener;
import app.payroll.labels.AppContext;
import app.res2.StringResources;
import app.zalviza.bills.BillsPresenter;
import app.zalviza.bills.BillsPresenterImpl;

import java.util.List;

public class BillsDetailsPresenter implements BillsPresenterContract {

    /**
     * Built with this as its callback target, so its results come back through the show methods
     * below.
     */
    private BillsPresenter presenter;
    /**
     * Only one of these four fields is non-null, chosen by the constructor used.
     */
    private ResultListener summaryView;
    private EntryListener billsView;
    private NodeListener billDetailsView;
    private ListListener providerView;


    public BillsDetailsPresenter(ResultListener view) {
        presenter = new BillsPresenterImpl(this);
        summaryView = view;
    }

    public BillsDetailsPresenter(NodeListener view) {
        presenter = new BillsPresenterImpl(this);
        billDetailsView = view;
    }

    public BillsDetailsPresenter(ListListener listener) {
        presenter = new BillsPresenterImpl(this);
        providerView = listener;
    }

    public BillsDetailsPresenter(EntryListener view) {
        presenter = new BillsPresenterImpl(this);
        billsView = view;
    }

    @Override
    public void showConnectionFailure() {
        // Null checks are needed because only the listener from the constructor is set.
        if (billsView != null) billsView.onConnectionFailure();
        if (providerView != null) providerView.onConnectionFailure();
        if (billDetailsView != null) billDetailsView.onConnectionFailure();
        if (summaryView != null) summaryView.onConnectionFailure();
    }

    @Override
    public void showCustomerInfo(CustomerInfo customerInfo) {
        if (billsView != null) {
            billsView.onCustomerInfoLoaded(customerInfo);
        }
    }

    @Override
    public void showHomeSummary(HomeSummary summary) {
        // Valid only for instances built with an EntryListener; with any other constructor
        // billsView is null and this call throws NullPointerException.
        billsView.onSummaryLoaded(summary);
    }

    @Override
    public void search(String query) {
        // Results come back asynchronously through the show callbacks, not as a return value.
        presenter.searchBill(query);
    }

    @Override
    public void showEmptyResult() {
        if (billsView != null) billsView.onEmptyResultLoaded();
        if (providerView != null) providerView.onEmptyResultLoaded();
        if (billDetailsView != null) billDetailsView.onEmptyResultLoaded();
        if (summaryView != null) summaryView.onEmptyResultLoaded();
    }

    @Override
    public void showBills(List<Bill> bills) {
        if (billsView != null) {
            // An empty list is reported to the bills view as an empty result rather than as an
            // empty list.
            if (bills.size() > 0) {
                billsView.onRecentBillsLoaded(bills);
            } else {
                billsView.onEmptyResultLoaded();
            }
        }
    }

    @Override
    public void loadBillsPage(int start, int pageLimit) {
        // Pages always use BillType.ALL; start and pageLimit go into the filter unchanged.
        BillsFilter filter = new BillsFilter(start, pageLimit, BillType.ALL);
        presenter.loadBills(filter);
    }

    @Override
    public void loadProviderBillsPage(String query, int start, int pageLimit) {
        BillsFilter filter = new BillsFilter(start, pageLimit, BillType.ALL);
        // Same paging filter as loadBillsPage, with the query passed alongside it.
        presenter.loadProviderBills(query, filter);
    }

    @Override
    public void showProviders(List<BillSummary> providers) {
        // Requires construction with a ListListener; otherwise providerView is null and this
        // throws NullPointerException.
        providerView.onProvidersLoaded(providers);
    }

    @Override
    public void loadCustomerInfo() {
        presenter.loadCustomerInfo();
    }

    @Override
    public void loadProviders() {
        // The provider list request is made through the implementation's bill count call.
        presenter.loadProviderBillsCount();
    }

    @Override
    public void loadHome() {
        presenter.loadHome();
    }

    @Override
    public void showBillDetails(Bill bill) {
        if (billDetailsView != null) {
            // Status 2 is unpaid, 3 paid and 4 canceled. Any other value, including 5, gets the
            // late label. The label is set before onBillFound so the view receives it already
            // filled in.
            switch (bill.getStatus()) {
                case 2:
                    bill.setStatusText(AppContext.getString(StringResources.unpaid_status));
                    break;
                case 3:
                    bill.setStatusText(AppContext.getString(StringResources.paid_status));
                    break;
                case 4:
                    bill.setStatusText(AppContext.getString(StringResources.canceled_status));
                    break;
                default:
                    bill.setStatusText(AppContext.getString(StringResources.late_status));
                    break;
            }
            billDetailsView.onBillFound(bill);
        }
    }

    @Override
    public void showProviderBills(List<Bill> bills) {
        // Provider bills go to the ResultListener view, not to the EntryListener that receives the
        // general bill lists.
        if (summaryView != null) {
            summaryView.onProviderBillsLoaded(bills);
        }
    }
}
