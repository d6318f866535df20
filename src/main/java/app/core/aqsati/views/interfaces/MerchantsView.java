package app.core.aqsati.views.interfaces;

import api.error.ErrorMessage;
import app.data.model.Order;

import java.util.List;

/**
 * Results of a merchants query (nearby, by name or by province).
 */
public interface MerchantsView {
    /**
     * Merchants arrive as app.data.model.Order items, the type the merchants answer holds.
     */
    void showMerchants(List<Order> merchants);

    void showInternetError();

    void showNoMerchants();

    void showErrorMessage(ErrorMessage errorMessage);
}
