package app.data.dao;

import app.order.model.InvoiceItem;

import java.util.List;

public interface InvoiceItemDao {

    /**
     * Rows whose id matches an existing one replace it rather than failing.
     */
    void insertItems(List<InvoiceItem> items);

    void deleteAllItems();

    List<InvoiceItem> getItemsByGroup(String groupId);
}
