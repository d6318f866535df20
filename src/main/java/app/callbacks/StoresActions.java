package app.callbacks;

import app.order.model.Merchant;

import java.util.List;

/**
 * Results of loading the merchant's stores.
 */
public interface StoresActions {
    void showStores(List<Merchant> stores);

    /**
     * Called instead of showStores when the merchant has no stores.
     */
    void onNoStoresFound();
}
