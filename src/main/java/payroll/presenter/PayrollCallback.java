/*
 * Contract between the payroll views and their data source. The Requested and Selected methods
 * start loads, and each Result method delivers either data or an ErrorMessage, with result true
 * meaning success.
 */
package payroll.presenter;

import api.error.ErrorMessage;
import app.payroll.model.RalrofenPayrollResponse;
import app.request.UrlRequest;
import payroll.model.PayrollDetailsEntity;
import payroll.model.PayrollItemType;
import payroll.model.QiCardPayrollEntity;

import java.util.List;

public interface PayrollCallback {
    void onDataRequested();

    /**
     * year and month pick the period, and type chooses allowances or deductions where the source
     * loads them separately.
     */
    void onDetailsRequested(int year, int month, PayrollItemType type);

    void onQiCardDeductionsResult(boolean result, List<PayrollDetailsEntity> items, ErrorMessage error, UrlRequest request);

    /**
     * Signals that the payroll type has been stored and can now be read.
     */
    void onPayrollTypeSaved();

    void onPayrollResult(boolean result, QiCardPayrollEntity payroll, ErrorMessage error, UrlRequest request);

    void onPeriodDataResult(boolean result, RalrofenPayrollResponse payroll, ErrorMessage errorMessage);

    void onPeriodSelected(int year, int month);

    void onQiCardAllowancesResult(boolean result, List<PayrollDetailsEntity> items, ErrorMessage error, UrlRequest request);
}
