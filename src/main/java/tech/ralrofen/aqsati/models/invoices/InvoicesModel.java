/*
 * Declares operations that load invoices and invoice items and clear their local copies; all
 * return void, so results are delivered elsewhere.
 */
package tech.ralrofen.aqsati.models.invoices;

public interface InvoicesModel {

    void getAllUserInvoices(int start, int limit, String smartNumber);

    void getUserInvoiceDetails(String groupId);

    void deleteInvoiceItemsLocally();

    void getAllLocalInvoicesBySmartNumber(String smartNumber);

    void deleteInvoicesLocally();

}
