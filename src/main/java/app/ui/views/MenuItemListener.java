package app.ui.views;

import app.order.model.InvoiceEntity;

import java.util.List;

/**
 * Receives the invoices (installments) of the picked card.
 */
public interface MenuItemListener {
    void onInstallmentsLoaded(List<InvoiceEntity> invoices);

    /**
     * Called instead of onInstallmentsLoaded when the picked card has none.
     */
    void onNoInvoices();
}
