/*
 * Callback that receives invoice items read from local storage.
 */
package app.data.callback;

import app.order.model.InvoiceItem;

import java.util.List;

public interface InvoiceItemsListener {
    void loadInvoiceItemsLocally(List<InvoiceItem> invoiceItems);
}
