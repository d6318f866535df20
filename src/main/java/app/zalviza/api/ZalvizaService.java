/*
 * Calls the Zalviza customer and bill endpoints on BASE_URL. The public no-argument constructor
 * builds the client with createJsonRetrofit and no token. create goes through the private
 * constructor, which uses createAuthenticatedRetrofit with the token. Every method builds a fresh
 * Call, enqueues it and returns, so results arrive later on the callback.
 */
package app.zalviza.api;

import api.callback.BaseCallback;
import api.client.ApiClient;

import retrofit2.Call;

import app.bills.model.BillSummary;
import app.bills.model.Bill;
import app.bills.model.BillsFilter;
import app.bills.model.CustomerInfo;
import app.bills.model.HomeSummary;
import app.zalviza.model.ZalvizaResponse;

import java.util.List;

public class ZalvizaService {

    private ZalvizaApi mApiInterface ;

    public ZalvizaService() {
        mApiInterface = ApiClient.createJsonRetrofit(ZalvizaApi.BASE_URL).create(ZalvizaApi.class);

    }

    private ZalvizaService(String p_token) {
        mApiInterface = ApiClient.createAuthenticatedRetrofit(ZalvizaApi.BASE_URL, p_token).create(ZalvizaApi.class);
    }


    /**
     * The only way to get the token-carrying client, since that constructor is private.
     */
    public static ZalvizaService create(String p_token) {
        return new ZalvizaService(p_token);
    }


    /**
     * Both p_filter and its bill type are dereferenced, so neither may be null. The start, end and
     * type ints become the query parameters.
     */
    public void getAllBills(BillsFilter p_filter, BaseCallback<ZalvizaResponse<List<Bill>>> p_callback) {
        Call<ZalvizaResponse<List<Bill>>> call = mApiInterface.getAllBills(p_filter.getStart(), p_filter.getEnd(),p_filter.getBillType().getType());

        call.enqueue(p_callback);
    }

    public void getCustomerInformation(BaseCallback<ZalvizaResponse<CustomerInfo>> p_callback) {
        Call<ZalvizaResponse<CustomerInfo>> call = mApiInterface.getCustomerInformation();
        call.enqueue(p_callback);
    }

    public void getHome(BaseCallback<ZalvizaResponse<HomeSummary>> p_callback) {
        Call<ZalvizaResponse<HomeSummary>> call = mApiInterface.getHome();
        call.enqueue(p_callback);

    }

    /**
     * Same filter rules as getAllBills; the provider id is added as its own query parameter, and
     * Retrofit omits it when null.
     */
    public void getProviderBills(String p_providerId, BillsFilter p_filter, BaseCallback<ZalvizaResponse<List<Bill>>> p_callback) {
        Call<ZalvizaResponse<List<Bill>>> call = mApiInterface.getProviderBills(p_providerId, p_filter.getStart(), p_filter.getEnd(), p_filter.getBillType().getType());
        call.enqueue(p_callback);
    }

    public void getBillsCountByProvider(BaseCallback<ZalvizaResponse<List<BillSummary>>> p_callback) {
        Call<ZalvizaResponse<List<BillSummary>>> call = mApiInterface.getBillsCountByProvider();
        call.enqueue(p_callback);
    }

    /**
     * The bill number is sent as the payId query parameter.
     */
    public void searchBill(String p_billNumber, BaseCallback<ZalvizaResponse<Bill>> p_callback) {
        Call<ZalvizaResponse<Bill>> call = mApiInterface.searchBill(p_billNumber);

        call.enqueue(p_callback);
    }

}
