/*
 * Routes payroll requests from one of three view kinds to a data source and reports outcomes back
 * to whichever view it was built with. Each constructor stores exactly one view and creates the
 * data source with this presenter as its callback, so the other two view fields stay null. Request
 * methods forward to the data source. Result methods choose a view method from the success flag
 * and, on failure, from the exact error message text. The QI card handlers and onPayrollTypeSaved
 * use their view field without null checks, so they need the presenter built with the matching
 * view.
 */
package payroll.presenter;

import android.content.Context;

import app.ui.error.callback.ErrorCallback;
import api.error.ErrorMessage;
import app.payroll.model.RalrofenPayrollResponse;
import app.request.UrlRequest;
import payroll.model.PayrollDetailsEntity;
import payroll.model.PayrollItemType;
import payroll.model.PayrollSource;
import payroll.model.QiCardPayrollEntity;
import payroll.prefs.SharedPrefsPayrollTypeStore;
import app.payroll.presenter.PayrollPresenterImpl;
import app.ui.view.LoadingView;
import app.ui.view.PortsView;
import app.ui.view.RouteView;

import java.util.List;

public class PayrollPresenter implements PayrollCallback {
    private PortsView listView;
    /**
     * Fully qualified because its simple name is the same as this class's name.
     */
    private app.payroll.presenter.PayrollPresenter dataSource;
    private RouteView view;
    private LoadingView detailsView;

    public PayrollPresenter(Context context, RouteView view) {
        this.view = view;
        dataSource = new PayrollPresenterImpl(context, this);
    }

    public PayrollPresenter(Context context, PortsView listView) {
        this.listView = listView;
        dataSource = new PayrollPresenterImpl(context, this);
    }

    public PayrollPresenter(Context context, LoadingView detailsView) {
        this.detailsView = detailsView;
        dataSource = new PayrollPresenterImpl(context, this);
    }

    @Override
    public void onDataRequested()
    {
        dataSource.getPayrollType();
    }

    @Override
    public void onDetailsRequested(int year, int month, PayrollItemType type)
    {


        // The source is read from the stored payroll type on each call. Enum.valueOf throws if the
        // stored string matches no PayrollSource constant or is null.
        PayrollSource source = PayrollSource.valueOf(SharedPrefsPayrollTypeStore.create().getPayrollType());

        switch (source)
        {
            case QI:
                // For QI the item type picks which detail list to load, and any other type
                // requests nothing.
                switch (type) {
                    case ALLOWANCE:
                        dataSource.getQiCardAllowanceDetails(year, month);
                        break;

                    case DEDUCTIONS:
                        dataSource.getQiCardDeductionsDetails(year, month);
                        break;

                    default:
                        break;
                }
                break;
            // RALROFEN loads the whole period in one request whatever the item type. The result
            // arrives through onPeriodDataResult.
            case RALROFEN:
                dataSource.getPayrollData(year, month);
                break;
            default:
                break;
        }


    }

    /**
     * On failure the message text decides the screen: a connection failure, an old or invalid
     * token (both shown as logged in elsewhere), or else a generic service error. error must be
     * non-null whenever result is false.
     */
    @Override
    public void onQiCardDeductionsResult(boolean result, List<PayrollDetailsEntity> items, ErrorMessage error, UrlRequest request)
    {
        if (result)
        {
            // show
            listView.showPayrollDetails(items);
        }
        else
        {
            switch (error.getMessage())
            {
                case "Internet Connection Failure":
                    listView.showInternetError();
                    break;

                case "Old Token":
                case "Invalid Token":
                    listView.showLoggedInElsewhere();
                    break;

                default:
                    listView.showServiceError();
                    break;
            }
        }
    }

    @Override
    public void onPayrollTypeSaved() {
        // Only a presenter built with a LoadingView has detailsView set, so this callback needs
        // that constructor.
        detailsView.onPayrollTypeReady();
    }

    @Override
    public void onPayrollResult(boolean result, QiCardPayrollEntity payroll, ErrorMessage error, UrlRequest request) {
        if (result)
        {
            // show
            view.showQiCardPayroll(payroll);
        }
        else
        {
            // Besides the shared connection and token cases, this result also separates a period
            // with no payroll data from a user with no payroll access.
            switch (error.getMessage())
            {
                case "Internet Connection Failure":
                    view.showInternetError();
                    break;

                case "Old Token":
                case "Invalid Token":
                    view.showLoggedInElsewhere();
                    break;

                case "Unable To Get Payroll Data For The Given Period":
                    // no payroll data for the requested period.
                    view.showPayrollNotAvailable();
                    break;

                case "Not A Payroll User":
                    // the user is not registered for payroll.
                    view.showError();
                    break;

                default:
                    view.showServiceError();
                    break;
            }
        }
    }

    /**
     * Each view field that is set gets notified, so this one handler serves whichever constructor
     * was used.
     */
    @Override
    public void onPeriodDataResult(boolean result, RalrofenPayrollResponse payroll, ErrorMessage error)
    {
        if (result)
        {
            if (view != null)
            {
                // A RouteView gets the whole response, or an error screen when success arrived
                // with no payload.
                if(payroll != null)
                {
                    view.showRalrofenPayroll(payroll);

                }
                else view.showError();
            }

            if (listView != null)
            {
                if(payroll != null)
                {
                    // A PortsView shows only the first payment of the response; an empty payment
                    // list makes get(0) throw IndexOutOfBoundsException.
                    listView.showPayment(payroll.getRalrofenPayrollInformationModel().getPaymentModel().get(0));
                }
            }
        }
        else
        {
            if (detailsView != null)
            {
                ((ErrorCallback)detailsView).showServiceError();
            }

            if (view != null)
            {
                view.showError();
            }

            if (listView != null)
            {
                // When no error object came with the failure, the PortsView is left as it was.
                if(error != null)
                {
                    switch (error.getMessage())
                    {
                        case "Internet Connection Failure":
                            listView.showInternetError();
                            break;

                        case "Old Token":
                        case "Invalid Token":
                            listView.showLoggedInElsewhere();
                            break;

                        default:
                            listView.showServiceError();
                            break;
                    }
                }

            }
        }
    }

    @Override
    public void onPeriodSelected(int year, int month) {
        // A period change always loads the full period data, whatever payroll type is stored, so
        // its result comes back through onPeriodDataResult.
        dataSource.getPayrollData(year, month);
    }

    @Override
    public void onQiCardAllowancesResult(boolean result, List<PayrollDetailsEntity> items, ErrorMessage error, UrlRequest request) {
        // Mirrors the deductions handler and writes to the same listView, so both detail lists
        // need the PortsView constructor.
        if (result)
        {
            // show
            listView.showPayrollDetails(items);
        }
        else
        {
            switch (error.getMessage())
            {
                case "Internet Connection Failure":
                    listView.showInternetError();
                    break;

                case "Old Token":
                case "Invalid Token":
                    listView.showLoggedInElsewhere();
                    break;

                default:
                    listView.showServiceError();
                    break;
            }
        }
    }
}
