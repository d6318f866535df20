package app.ui.view;

import app.payroll.model.PayrollResponse;
import app.ui.error.callback.ErrorCallback;
import payroll.model.PayrollEntity;

/**
 * Route screen contract: draw a route, clear the map, offer route options and show a plain error.
 */
public interface RouteView extends ErrorCallback {

    void showRoute(PayrollResponse model);

    void clearMap();

    void showRouteOptions(PayrollEntity model);

    /**
     * Takes no argument, unlike the callbacks inherited from ErrorCallback.
     */
    void showError();
}
