package app.ui.view;

import app.payroll.model.RalrofenPayrollResponse;
import app.ui.error.callback.ErrorCallback;
import payroll.model.QiCardPayrollEntity;

/**
 * Route screen contract: draw a route, clear the map, offer route options and show a plain error.
 */
public interface RouteView extends ErrorCallback {

    void showRoute(QiCardPayrollEntity model);

    void clearMap();

    void showRouteOptions(RalrofenPayrollResponse model);

    /**
     * Takes no argument, unlike the callbacks inherited from ErrorCallback.
     */
    void showError();
}
