/*
 * Loads bill and customer data from ZalvizaService and passes it to a BillsPresenterContract
 * screen. Home summary and customer info go through a JSON cache in CustomerStore: a successful
 * response is stored and then read back for display, and on any failure the stored copy is shown,
 * or an empty result when nothing is stored. Bill lists, provider counts and search are not
 * cached; they show the data, an empty result on a server error, or a connection-failure message.
 * Every load except searchBill needs a Zalviza token in the store, and server errors with a
 * message are filed to Firebase.
 */
package app.zalviza.bills;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.main.common.firebase.FirebaseLogger;
import app.main.common.firebase.LogData;
import app.payroll.labels.AppContext;
import app.bills.model.Bill;
import app.bills.model.BillSummary;
import app.bills.model.BillsFilter;
import app.bills.model.CustomerInfo;
import app.bills.model.HomeSummary;
import app.customer.store.CustomerStore;
import app.customer.store.SharedPrefsCustomerStore;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;
import api.callback.BaseCallback;
import api.error.ErrorMessage;
import app.zalviza.model.ZalvizaResponse;
import app.zalviza.api.ZalvizaService;
import app.listeners.DataSink;
import app.listeners.SingleListener;
import app.bills.presenter.BillsPresenterContract;

import java.util.List;

public class BillsPresenterImpl implements BillsPresenter {

    private BillsPresenterContract billsScreen;
    private ZalvizaService billsApi;
    /**
     * Field initializers run before the constructor body, so the store exists when the constructor
     * reads the token from it. The token given to billsApi is the one stored at that moment.
     */
    private CustomerStore session = SharedPrefsCustomerStore.create();
    /**
     * Read only for the mobile number attached to error reports.
     */
    private UserPrefs appInfo = new SharedUserPrefs();

    public BillsPresenterImpl(BillsPresenterContract billsScreen) {
        this.billsScreen = billsScreen;
        // If no token exists yet, the client is built anyway. The load methods check
        // hasZalvizaToken before any call.
        this.billsApi = ZalvizaService.create(session.getZalvizaToken());
    }

    /**
     * The JSON written here is what readCachedHome parses back into a HomeSummary, so both sides
     * must keep using that type.
     */
    private void cacheHome(HomeSummary summary) {
        Gson gson = new GsonBuilder().create();
        session.setBillsSummaryInformation(gson.toJson(summary));
    }

    /**
     * Counterpart of readCachedCustomerInfo: the JSON stored here is parsed back into a
     * CustomerInfo there.
     */
    private void cacheCustomerInfo(CustomerInfo customerInfo) {
        Gson gson = new GsonBuilder().create();
        session.setCustomerInformation(gson.toJson(customerInfo));
    }

    /**
     * Callers already return when the ErrorMessage is null. This guard also drops a report whose
     * message text is null, so nothing is logged without a message.
     */
    private void reportError(String name, String url, String errorMsg) {
            if (errorMsg == null) return;
            LogData.LogDataBuilder builder = new LogData.LogDataBuilder();
            builder.setRequestName(name);
            builder.setRequestUrl(url);
            builder.setMobileNumber(appInfo.getTempUser().getMobileNumber());
            builder.setResponseMessage(errorMsg);
            LogData logData = new LogData(AppContext.getInstance().getApplicationContext(), builder);
            FirebaseLogger.logIssue(logData);

    }

    @Override
    public void loadCustomerInfo() {
        if (!this.session.hasZalvizaToken()) {
            billsScreen.showEmptyResult();
            return;
        }

        billsApi.getCustomerInformation(new BaseCallback<ZalvizaResponse<CustomerInfo>>() {
            @Override
            public void onResponseResult(ZalvizaResponse<CustomerInfo> customerInfoResponse) {
                // Writing the cache before reading it back means the screen gets the same parsed
                // object a later offline call would get, under the same null and "100" rules.
                cacheCustomerInfo(customerInfoResponse.getData());
                readCachedCustomerInfo(customerInfo -> billsScreen.showCustomerInfo(customerInfo));
            }

            @Override
            public void onGenericError(String url, ErrorMessage errorMessage) {
                // On a server error the last cached value is shown. showEmptyResult is called only
                // when nothing is cached.
                readCachedCustomerInfo(customerInfo -> billsScreen.showCustomerInfo(customerInfo));
                // The cached value is shown first, so the screen updates even when no error
                // message comes back to report.
                if (errorMessage == null) return;
                reportError("TASDID Get Customer Information", url, errorMessage.getMessage());
            }

            @Override
            public void onInternetConnectionFailure() {
                readCachedCustomerInfo(customerInfo -> billsScreen.showCustomerInfo(customerInfo));
            }
        });
    }

    @Override
    public void loadHome() {
        if (!this.session.hasZalvizaToken()) {
            billsScreen.showEmptyResult();
            return;
        }

        billsApi.getHome(new BaseCallback<ZalvizaResponse<HomeSummary>>() {
            @Override
            public void onResponseResult(ZalvizaResponse<HomeSummary> homeResponse) {
                cacheHome(homeResponse.getData());
                // The last-updated time moves only on success; the failure paths below show the
                // cache but leave the old time in place.
                session.setLastUpdatedTime(System.currentTimeMillis());
                readCachedHome(home -> billsScreen.showHomeSummary(home));
            }

            @Override
            public void onGenericError(String url, ErrorMessage errorMessage) {
                readCachedHome(home -> billsScreen.showHomeSummary(home));
                if (errorMessage == null) return;
                reportError("TASDID Get Home", url, errorMessage.getMessage());
            }

            @Override
            public void onInternetConnectionFailure() {
                // Unlike the list loads, a lost connection here falls back to the cache, so this
                // method never calls showConnectionFailure.
                readCachedHome(home -> billsScreen.showHomeSummary(home));
            }
        });
    }

    @Override
    public void searchBill(String id) {
        // This is the only call built without the session token, and it skips the hasZalvizaToken
        // check, so search works before login.
        ZalvizaService api = new ZalvizaService();
        api.searchBill(id, new BaseCallback<ZalvizaResponse<Bill>>() {
            @Override
            public void onResponseResult(ZalvizaResponse<Bill> billResponse) {
                billsScreen.showBillDetails(billResponse.getData());
            }

            @Override
            public void onGenericError(String url, ErrorMessage errorMessage) {
                // A server error ends in an empty result while a lost connection gets
                // showConnectionFailure, so the screen can tell a failed or empty search from
                // being offline.
                billsScreen.showEmptyResult();
                if (errorMessage == null) return;
                reportError("TASDID Search Bill", url, errorMessage.getMessage());
            }

            @Override
            public void onInternetConnectionFailure() {
                billsScreen.showConnectionFailure();
            }
        });
    }

    @Override
    public void loadProviderBillsCount() {
        if (!this.session.hasZalvizaToken()) {
            billsScreen.showEmptyResult();
            return;
        }

        billsApi.getBillsCountByProvider(new BaseCallback<ZalvizaResponse<List<BillSummary>>>() {
            @Override
            public void onResponseResult(ZalvizaResponse<List<BillSummary>> billSummaryResponse) {
                // The per-provider summaries go straight to the screen without caching, so after a
                // later failure nothing earlier is shown again from here.
                billsScreen.showProviders(billSummaryResponse.getData());
            }

            @Override
            public void onGenericError(String url, ErrorMessage errorMessage) {
                billsScreen.showEmptyResult();
                if (errorMessage == null) return;
                reportError("TASDID Get Provider Bills Count", url, errorMessage.getMessage());
            }

            @Override
            public void onInternetConnectionFailure() {
                billsScreen.showConnectionFailure();
            }
        });
    }

    @Override
    public void loadBills(BillsFilter filter) {
        if (!this.session.hasZalvizaToken()) {
            billsScreen.showEmptyResult();
            return;
        }

        // The filter is handed to the service unchanged; this presenter neither checks nor
        // modifies it.
        billsApi.getAllBills(filter, new BaseCallback<ZalvizaResponse<List<Bill>>>() {
            @Override
            public void onResponseResult(ZalvizaResponse<List<Bill>> billResponse) {
                billsScreen.showBills(billResponse.getData());
            }

            @Override
            public void onGenericError(String url, ErrorMessage errorMessage) {
                billsScreen.showEmptyResult();
                if (errorMessage == null) return;
                reportError("TASDID Get Bills", url, errorMessage.getMessage());
            }

            @Override
            public void onInternetConnectionFailure() {
                billsScreen.showConnectionFailure();
            }
        });
    }

    @Override
    public void loadProviderBills(String providerId, BillsFilter filter) {
        if (!this.session.hasZalvizaToken()) {
            billsScreen.showEmptyResult();
            return;
        }

        // providerId and filter both go to the service as given; a null or empty providerId is not
        // checked here.
        billsApi.getProviderBills(providerId, filter, new BaseCallback<ZalvizaResponse<List<Bill>>>() {
            @Override
            public void onResponseResult(ZalvizaResponse<List<Bill>> billsResponse) {
                billsScreen.showProviderBills(billsResponse.getData());
            }

            @Override
            public void onGenericError(String url, ErrorMessage errorMessage) {
                billsScreen.showEmptyResult();
                if (errorMessage == null) return;
                reportError("TASDID Get Provider Bills", url, errorMessage.getMessage());
            }

            @Override
            public void onInternetConnectionFailure() {
                billsScreen.showConnectionFailure();
            }
        });
    }

    /**
     * Public, so code outside this class can show the stored home summary without making a
     * request. When nothing usable is stored, the screen's showEmptyResult is called directly and
     * the sink is skipped, so the sink only ever receives a parsed HomeSummary.
     */
    public void readCachedHome(DataSink dataSink) {
        String cachedSummary = this.session.getBillsSummaryInformation();
        // "100" counts as no cached value
        if (cachedSummary == null || cachedSummary.equals("100")) {
            billsScreen.showEmptyResult();
        } else {
            Gson gson = new GsonBuilder().create();
            // Text that is not valid JSON for HomeSummary makes Gson throw JsonSyntaxException.
            // That exception is not caught here and reaches whichever callback called this method.
            HomeSummary stored = gson.fromJson(cachedSummary, HomeSummary.class);
            dataSink.accept(stored);
        }
    }

    /**
     * Follows the same rules as readCachedHome, for customer info. A null or "100" value goes to
     * showEmptyResult and the listener is not called; otherwise onCustomerInfoLoaded receives the
     * parsed CustomerInfo.
     */
    public void readCachedCustomerInfo(SingleListener listener) {
        String cachedCustomerInfo = this.session.getCustomerInformation();
        // "100" counts as no cached value
        if (cachedCustomerInfo == null || cachedCustomerInfo.equals("100")) {
            billsScreen.showEmptyResult();
        } else {
            Gson gson = new GsonBuilder().create();
            CustomerInfo stored = gson.fromJson(cachedCustomerInfo, CustomerInfo.class);
            listener.onCustomerInfoLoaded(stored);
        }
    }
}
