/*
 * Links the invoice screens to their model: request a page of invoices, then receive the invoices,
 * one invoice's items, or an empty result.
 */
package h.a.a.j.invoices;

import app.order.model.InvoiceEntity;
import app.order.model.InvoiceItem;

import java.util.List;

public interface InvoicesPresenter {
    void displayInvoices(List<InvoiceEntity> invoices);

    void displayInvoiceDetails(List<InvoiceItem> itemList);

    void loadAllInvoices(int start, int limit, String smartNumber);

    void showNoInvoices();
}
