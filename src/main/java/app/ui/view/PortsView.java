package app.ui.view;

import payroll.model.PaymentModel;
import payroll.model.PayrollDetailsEntity;
import app.ui.error.callback.ErrorCallback;

import java.util.List;

/**
 * Screen contract for a list of ports and for one selected port; error reporting comes from
 * ErrorCallback.
 */
public interface PortsView extends ErrorCallback {

    void showPorts(List<PayrollDetailsEntity> list);

    void showPort(PaymentModel port);
}
