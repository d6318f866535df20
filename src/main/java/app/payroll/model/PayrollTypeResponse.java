/*
 * Body of the payroll-type request; only payrollType is exposed, and it has no setter.
 */
package app.payroll.model;

import payroll.model.PayrollSource;

public class PayrollTypeResponse {

    private PayrollSource payrollType;

    public PayrollSource getPayrollType() {
        return payrollType;
    }

    @Override
    public String toString() {
        return "PayrollTypeResponse{" +
                "payrollType=" + payrollType +
                '}';
    }
}
