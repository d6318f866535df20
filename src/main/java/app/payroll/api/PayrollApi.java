/*
 * Retrofit interface for the payroll GET endpoints. Each method returns an unexecuted Call, which
 * PayrollService enqueues.
 */
package app.payroll.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import app.payroll.model.QiCardPayrollAllowancesResponse;
import app.payroll.model.QiCardPayrollDeductionsResponse;
import app.payroll.model.PayrollTypeResponse;
import app.payroll.model.RalrofenPayrollResponse;
import payroll.model.QiCardPayrollEntity;

public interface PayrollApi {

    /**
     * The relative paths below are resolved against this base, whose trailing slash Retrofit needs
     * to append them.
     */
    String BASE_URL = "https://backend.example/api/";

    @GET("user/payroll-type")
    Call<PayrollTypeResponse> getPayrollType();

    /**
     * The year and month ints replace {year} and {month} as their decimal strings, so month 3
     * becomes "3", not "03". encoded = true skips URL-encoding, which changes nothing for
     * integers.
     */
    @GET("user/payroll/statement/{year}/{month}")
    Call<QiCardPayrollEntity> getPayrollStatement(@Path(encoded = true, value = "year") int year,
                                                 @Path(encoded = true, value = "month") int month);

    @GET("user/payroll/allowances/{year}/{month}")
    Call<QiCardPayrollAllowancesResponse> getPayrollAllowances(@Path(encoded = true, value = "year") int year,
                                                              @Path(encoded = true, value = "month") int month);

    @GET("user/payroll/deductions/{year}/{month}")
    Call<QiCardPayrollDeductionsResponse> getPayrollDeductions(@Path(encoded = true, value = "year") int year,
                                                              @Path(encoded = true, value = "month") int month);

    /**
     * Unlike the others, this path does not sit under user/.
     */
    @GET("ralrofen-payroll/statement/{year}/{month}")
    Call<RalrofenPayrollResponse> getRalrofenPayrollStatement(@Path(encoded = true, value = "year") int year,
                                                       @Path(encoded = true, value = "month") int month);
}
