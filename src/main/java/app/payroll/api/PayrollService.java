package app.payroll.api;

import api.callback.BaseCallback;
import api.client.ApiClient;

import g.b_2;

import app.payroll.model.QiCardPayrollAllowancesResponse;
import app.payroll.model.QiCardPayrollDeductionsResponse;
import app.payroll.model.PayrollTypeResponse;
import app.payroll.model.RalrofenPayrollResponse;
import payroll.model.QiCardPayrollEntity;

public class PayrollService {

    private PayrollApi mApiInterface ;

    /**
     * Private so instances come only from create; every call made through this instance carries
     * the token passed here.
     */
    private PayrollService(String p_token) {

        // The token is fixed when the client is built; after a token change, build a new service
        // through create.
        mApiInterface = ApiClient.createRetrofitWithToken(PayrollApi.BASE_URL, p_token).b(PayrollApi.class);
    }

    /**
     * create new instance of payroll service
     * @return Payroll Service instance
     */

    public static PayrollService create(String p_token) {
        return new PayrollService(p_token);
    }


    /* Payroll related API like (get Payroll Type, get QiCardPayroll, ...) */

    public void getRalrofenPayrollStatement(int p_year, int p_month , BaseCallback<RalrofenPayrollResponse> callback) {

        b_2<RalrofenPayrollResponse> ralrofenPayrollResponseCall = mApiInterface.getRalrofenPayrollStatement(p_year,p_month);

        ralrofenPayrollResponseCall.M(callback);
    }

    /**
     * Takes no arguments; the payroll type depends only on the token this service was built with.
     */
    public void getPayrollType(BaseCallback<PayrollTypeResponse> callback) {

        b_2<PayrollTypeResponse> payrollTypeResponseCall = mApiInterface.getPayrollType();

        payrollTypeResponseCall.M(callback);
    }

    public void getPayrollAllowances(int p_year, int p_month ,BaseCallback<QiCardPayrollAllowancesResponse> callback) {

        b_2<QiCardPayrollAllowancesResponse> QiCardPayrollAllowancesResponseCall = mApiInterface.getPayrollAllowances(p_year,p_month);

        QiCardPayrollAllowancesResponseCall.M(callback);

    }

    public void getPayrollDeductions(int p_year, int p_month,BaseCallback<QiCardPayrollDeductionsResponse> callback) {

        b_2<QiCardPayrollDeductionsResponse> QiCardPayrollDeductionsResponseCall = mApiInterface.getPayrollDeductions(p_year,p_month);

        QiCardPayrollDeductionsResponseCall.M(callback);
    }

    public void getPayrollStatement(int p_year, int p_month,BaseCallback<QiCardPayrollEntity> callback) {

        b_2<QiCardPayrollEntity> QiCardPayrollEntityCall = mApiInterface.getPayrollStatement(p_year,p_month);

        QiCardPayrollEntityCall.M(callback);
    }

    /* end of Payroll related API */
}
