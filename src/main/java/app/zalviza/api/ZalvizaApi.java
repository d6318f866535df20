package app.zalviza.api;

import g.b_2;
import app.annotations.e_2;
import app.annotations.h_2;
import app.annotations.q;

import app.bills.model.BillSummary;
import app.bills.model.Bill;
import app.bills.model.CustomerInfo;
import app.bills.model.HomeSummary;
import app.zalviza.model.AuthResponse;
import app.zalviza.model.ZalvizaResponse;

import java.util.List;

public interface ZalvizaApi {

    /**
     * The token endpoint lives on the backend host, apart from the billing host in BASE_URL.
     */
    String AUTH_BASE_URL = "https://backend.example/api/zalviza/";
    /**
     * This base carries an explicit port, 88; a client built from it must keep that port.
     */
    String BASE_URL = "https://billing.example:88/v1/api/Customer/";

    @e_2("GetCustomerInformation")
    b_2<ZalvizaResponse<CustomerInfo>> getCustomerInformation();

    @e_2("GetHome")
    b_2<ZalvizaResponse<HomeSummary>> getHome();

    @e_2("SearchBill")
    b_2<ZalvizaResponse<Bill>> searchBill(@q("payId") String p_billNumber);

    /**
     * The header value is sent exactly as passed in, so any scheme prefix must already be in it.
     */
    @e_2("token")
    b_2<AuthResponse> getToken(@h_2("Authorization") String p_ralrofenToken);

    /**
     * start and end are sent as given; this code does not check that start is not after end.
     */
    @e_2("GetAllBills")
    b_2<ZalvizaResponse<List<Bill>>> getAllBills(
            @q("start") int p_start,
            @q("end") int p_end,
            @q("type") int p_type);

    @e_2("GetBillsCountByProvider")
    b_2<ZalvizaResponse<List<BillSummary>>> getBillsCountByProvider();


    @e_2("GetProviderBills")
    b_2<ZalvizaResponse<List<Bill>>> getProviderBills(
            @q("providerId") String p_providerId,
            @q("start") int p_start,
            @q("end") int p_end,
            @q("type") int p_type);
}
