package app.ui.view;

import app.payroll.model.RalrofenPayrollResponse;
import app.ui.error.callback.ErrorCallback;
import payroll.model.QiCardPayrollEntity;

/**
 * Payroll screen contract: the QI card payroll, the not-available panel, the Ralrofen payroll and a
 * plain error.
 */
public interface RouteView extends ErrorCallback {

    void showQiCardPayroll(QiCardPayrollEntity model);

    void showPayrollNotAvailable();

    void showRalrofenPayroll(RalrofenPayrollResponse model);

    /**
     * Takes no argument, unlike the callbacks inherited from ErrorCallback.
     */
    void showError();
}
