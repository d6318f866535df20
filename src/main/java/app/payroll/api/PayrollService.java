/*
 * Wraps PayrollApi so callers pass a year, a month and a callback instead of handling Call
 * objects. An instance is made only through create with a token. The constructor builds a Retrofit
 * client with ApiClient.createRetrofitWithToken for BASE_URL and creates the API proxy once. Each
 * method builds a fresh Call and enqueues it, then returns at once, and the result arrives later
 * on the callback. Because enqueue takes a Retrofit Callback, BaseCallback must be one.
 */
package app.payroll.api;

import api.callback.BaseCallback;
import api.client.ApiClient;

import retrofit2.Call;

import app.payroll.model.QiCardPayrollAllowancesResponse;
import app.payroll.model.QiCardPayrollDeductionsResponse;
import app.payroll.model.PayrollTypeResponse;
import app.payroll.model.RalrofenPayrollResponse;
import payroll.model.QiCardPayrollEntity;

public class PayrollService {

    /**
     * Set only in the constructor and shared by every request method.
     */
    private PayrollApi mApiInterface ;

    /**
     * Private, so instances come only from create.
     */
    private PayrollService(String p_token) {

        mApiInterface = ApiClient.createRetrofitWithToken(PayrollApi.BASE_URL, p_token).create(PayrollApi.class);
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

        // A Retrofit Call can run only once. Building a new one on each invocation lets the same
        // method be called repeatedly.
        Call<RalrofenPayrollResponse> ralrofenPayrollResponseCall = mApiInterface.getRalrofenPayrollStatement(p_year,p_month);

        ralrofenPayrollResponseCall.enqueue(callback);
    }

    public void getPayrollType(BaseCallback<PayrollTypeResponse> callback) {

        Call<PayrollTypeResponse> payrollTypeResponseCall = mApiInterface.getPayrollType();

        payrollTypeResponseCall.enqueue(callback);
    }

    /**
     * The year and month pass straight into the allowances path, with no range check here.
     */
    public void getPayrollAllowances(int p_year, int p_month ,BaseCallback<QiCardPayrollAllowancesResponse> callback) {

        Call<QiCardPayrollAllowancesResponse> QiCardPayrollAllowancesResponseCall = mApiInterface.getPayrollAllowances(p_year,p_month);

        QiCardPayrollAllowancesResponseCall.enqueue(callback);

    }

    public void getPayrollDeductions(int p_year, int p_month,BaseCallback<QiCardPayrollDeductionsResponse> callback) {

        Call<QiCardPayrollDeductionsResponse> QiCardPayrollDeductionsResponseCall = mApiInterface.getPayrollDeductions(p_year,p_month);

        QiCardPayrollDeductionsResponseCall.enqueue(callback);
    }

    public void getPayrollStatement(int p_year, int p_month,BaseCallback<QiCardPayrollEntity> callback) {

        Call<QiCardPayrollEntity> QiCardPayrollEntityCall = mApiInterface.getPayrollStatement(p_year,p_month);

        QiCardPayrollEntityCall.enqueue(callback);
    }

    /* end of Payroll related API */
}
