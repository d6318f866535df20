package app.ui.views;

import app.order.model.InvoiceItem;

import java.util.List;

/**
 * Receives the installment lines of one invoice.
 */
public interface InvoiceDetailsView {
    void showInvoiceDetails(List<InvoiceItem> items);

    /**
     * Called instead of showInvoiceDetails when the invoice has no lines.
     */
    void showNoItems();
}
