/*
 * Passes invoice requests to an InvoicesModelImpl built with this presenter and sends its results
 * back to whichever of the two views the constructor was given.
 */
package h.a.a.j.invoices;

import app.order.model.InvoiceEntity;
import app.order.model.InvoiceItem;
import app.ui.views.InvoiceDetailsView;
import app.ui.views.MenuItemListener;

import java.util.List;

import tech.ralrofen.aqsati.models.invoices.InvoicesModelImpl;

public class InvoicesPresenterImpl implements InvoicesPresenter {

    private MenuItemListener view;
    private InvoiceDetailsView detailsView;
    private InvoicesModelImpl model;

    public InvoicesPresenterImpl(MenuItemListener view) {
        this.view = view;
        model = new InvoicesModelImpl(this);
    }

    public InvoicesPresenterImpl(InvoiceDetailsView detailsView) {
        this.detailsView = detailsView;
        model = new InvoicesModelImpl(this);
    }

    public void loadInvoiceDetails(String invoiceNumber) {
        model.getUserInvoiceDetails(invoiceNumber);
    }

    /**
     * Uses view without a null check, so it needs the MenuItemListener constructor.
     */
    @Override
    public void displayInvoices(List<InvoiceEntity> invoices) {
        view.onInstallmentsLoaded(invoices);
    }

    /**
     * Uses detailsView without a null check, so it needs the InvoiceDetailsView constructor.
     */
    @Override
    public void displayInvoiceDetails(List<InvoiceItem> itemList) {
        detailsView.showInvoiceDetails(itemList);
    }

    @Override
    public void loadAllInvoices(int start, int limit, String smartNumber) {
        model.getAllUserInvoices(start, limit, smartNumber);
    }

    /**
     * Checks both views, so an empty result reaches whichever one was set.
     */
    @Override
    public void showNoInvoices() {
        if (view != null) {
            view.onNoInvoices();
        }

        if (detailsView != null) {
            detailsView.showNoItems();
        }
    }
}
