/*
 * Payroll provider choice; SharedPrefsPayrollTypeStore saves its name and falls back to NONE.
 */
package payroll.model;

public enum PayrollSource {
    RALROFEN,
    QI,
    NONE
}
