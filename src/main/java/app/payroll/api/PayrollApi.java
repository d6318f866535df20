package app.payroll.api;

import g.b_2;
import app.annotations.e_2;
import app.annotations.p;

import app.payroll.model.QiCardPayrollAllowancesResponse;
import app.payroll.model.QiCardPayrollDeductionsResponse;
import app.payroll.model.PayrollTypeResponse;
import app.payroll.model.RalrofenPayrollResponse;
import payroll.model.QiCardPayrollEntity;

public interface PayrollApi {

    /**
     * Relative paths below resolve against this base, so it must keep its trailing slash.
     */
    String BASE_URL = "https://backend.example/api/";

    @e_2("user/payroll-type")
    b_2<PayrollTypeResponse> getPayrollType();

    /**
     * Year and month go into the path with encoded = true, so they are inserted as given; ints
     * hold no characters that need escaping.
     */
    @e_2("user/payroll/statement/{year}/{month}")
    b_2<QiCardPayrollEntity> getPayrollStatement(@p(encoded = true, value = "year") int year,
                                                 @p(encoded = true, value = "month") int month);

    @e_2("user/payroll/allowances/{year}/{month}")
    b_2<QiCardPayrollAllowancesResponse> getPayrollAllowances(@p(encoded = true, value = "year") int year,
                                                              @p(encoded = true, value = "month") int month);

    @e_2("user/payroll/deductions/{year}/{month}")
    b_2<QiCardPayrollDeductionsResponse> getPayrollDeductions(@p(encoded = true, value = "year") int year,
                                                              @p(encoded = true, value = "month") int month);

    /**
     * Unlike the other paths, this one sits outside the user/ prefix, so the base URL must stay
     * shared with it.
     */
    @e_2("ralrofen-payroll/statement/{year}/{month}")
    b_2<RalrofenPayrollResponse> getRalrofenPayrollStatement(@p(encoded = true, value = "year") int year,
                                                       @p(encoded = true, value = "month") int month);
}
