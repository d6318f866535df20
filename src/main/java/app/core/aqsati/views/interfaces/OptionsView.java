package app.core.aqsati.views.interfaces;

import api.error.ErrorMessage;
import app.order.model.Merchant;

import java.util.List;

/**
 * Results of loading the user's merchant info from the More section.
 */
public interface OptionsView {
    void showNotMerchantDialog();

    void showErrorMessage(ErrorMessage errorMessage);

    /**
     * Gets the user's merchant records as app.order.model.Merchant items.
     */
    void onMerchantsLoaded(List<Merchant> merchants);
}
