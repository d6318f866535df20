package app.bills.view;

import app.port.model.PortInfo;
import app.ui.error.callback.ErrorCallback;
import java.util.List;

/**
 * Screen contract for bills; error reporting comes from the inherited callback.
 */
public interface BillsView extends ErrorCallback {
  /**
   * Shown when there are no bills to list.
   */
  void showEmptyState();

  /**
   * Receives the list of port entries to display.
   */
  void showPorts(List<PortInfo> portInfoList);
}
