/*
 * Each method reports one result of a merchant operation. Fetched merchants arrive as
 * app.data.model.Order items and stored ones as Merchant. Failures are either an error message or
 * no connection.
 */
package lib.core.app.presenters.merchants;

import api.error.ErrorMessage;
import app.data.model.Order;
import app.order.model.Merchant;

import java.util.List;

/**
 * Results MerchantsModelImpl hands back to its presenter.
 */
public interface MerchantPresenter {
    void showMerchants(List<Order> merchants);

    void showStoredMerchants(List<Merchant> merchants);

    void showNoMerchants();

    void showError(ErrorMessage errorMessage);

    void showNoInternet();

    void onMerchantRated();

    void onLocationUpdated();
}
