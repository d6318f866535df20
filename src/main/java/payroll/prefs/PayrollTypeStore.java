/*
 * Saves a PayrollSource but reads the choice back as its name string.
 */
package payroll.prefs;

import payroll.model.PayrollSource;

public interface PayrollTypeStore {

    String getPayrollType();

    void setPayrollType(PayrollSource source);

}
