package app.ui.view;

import payroll.model.PaymentModel;
import payroll.model.PayrollDetailsEntity;
import app.ui.error.callback.ErrorCallback;

import java.util.List;

/**
 * Screen contract for payroll detail rows and for one payment; error reporting comes from
 * ErrorCallback.
 */
public interface PortsView extends ErrorCallback {

    void showPayrollDetails(List<PayrollDetailsEntity> list);

    void showPayment(PaymentModel payment);
}
