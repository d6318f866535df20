package app.data.dao;

import app.order.model.Merchant;

import java.util.List;

public interface MerchantDao {

    /**
     * Merchants sharing an id with a stored row replace that row.
     */
    void insertMerchants(List<Merchant> merchants);

    void deleteAllMerchants();

    List<Merchant> getAllMerchants();
}
