/*
 * Callback that receives the invoices read from local storage.
 */
package app.data.callback;

import app.order.model.InvoiceEntity;

import java.util.List;

public interface InvoicesListener {
    void loadInvoicesLocally(List<InvoiceEntity> invoices);
}
