/*
 * Callback that receives the merchant list read from local storage.
 */
package app.data.callback;

import app.order.model.Merchant;

import java.util.List;

public interface MerchantsListener {
    void loadMerchantsLocally(List<Merchant> merchants);
}
