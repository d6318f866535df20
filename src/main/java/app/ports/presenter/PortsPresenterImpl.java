/*
 * Passes requests and results between the port screens and a PortDataSourceImpl, which each
 * constructor creates with a reference back to this presenter. Each constructor stores only one
 * kind of view. A presenter built for the rating dialog should therefore receive only rating
 * results, and one built for the list should receive only nearby-port results.
 */
package app.ports.presenter;

import java.util.List;

import api.error.ErrorMessage;
import app.bills.view.BillsView;
import app.bills.view.Lifecycle;
import app.common.SessionHolder;
import app.port.model.PortInfo;
import app.ports.data.PortDataSource;
import app.ports.data.PortDataSourceImpl;
import app.ports.request.PortRatingRequest;
import app.request.UrlRequest;

public class PortsPresenterImpl implements PortsPresenter {

    private PortDataSource dataSource;
    private BillsView listView;
    private Lifecycle dialogView;


    public PortsPresenterImpl(Lifecycle view) {
        dialogView = view;
        dataSource = new PortDataSourceImpl(this);
    }
    public PortsPresenterImpl(BillsView view) {
        this.listView = view;
        dataSource = new PortDataSourceImpl(this);
    }

    @Override
    public void onRatePortResult(boolean success, UrlRequest urlRequest) {
        if (success) {
            dialogView.onRatingSent();
        } else {
            dialogView.onRatingFailed();
        }
    }

    @Override
    public void onNearbyPortsResult(boolean success, List<PortInfo> ports, ErrorMessage errorMessage, UrlRequest urlRequest) {
        if (success) {
            // A null list and an empty list both lead to the empty state; only a non-empty list is
            // shown.
            if (ports != null) {
                if (ports.size() > 0) {
                    listView.showPorts(ports);
                }else {
                    listView.showEmptyState();
                }
            } else {
                listView.showEmptyState();
            }
        } else {
            // Depends on the exact text the data source sets on a connection failure; any other
            // message, including server errors, shows the service error.
            switch (errorMessage.getMessage()) {
                case "Internet Connection Failure":
                    listView.showInternetError();
                    break;
                default:
                    listView.showServiceError();
                    break;
            }

        }

    }

    @Override
    public void ratePort(PortInfo port, int rating) {
        PortRatingRequest request = new PortRatingRequest();
        // The port's merchant id is sent as the port id, together with the signed-in user's id
        // from SessionHolder.
        request.setPortId(port.getMerchantId());
        request.setRating(rating);
        request.setUserId(SessionHolder.getUserId());
        dataSource.ratePort(request);
    }

    @Override
    public void loadNearbyPorts() {
        // The coordinates are read from SessionHolder when this is called, so a location must
        // already be stored there.
        dataSource.loadNearbyPorts(SessionHolder.getLocation().getLatitude(), SessionHolder.getLocation().getLongitude());
    }
}
