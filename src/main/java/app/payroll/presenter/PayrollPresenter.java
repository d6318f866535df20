/*
 * Actions a payroll screen asks for: type lookup, period statement, and allowance and deduction
 * details.
 */
package app.payroll.presenter;

public interface PayrollPresenter {

    void getPayrollType();

    void getPayrollData(final int year, final int month);

    void getQiCardDeductionsDetails(final int year, final int month);

    void getQiCardAllowanceDetails(final int year, final int month);
}
