/*
 * Declares invoice storage operations: bulk insert, delete-all, and reads filtered by card number
 * or unfiltered.
 */
package app.data.dao;

import app.order.model.InvoiceEntity;

import java.util.List;

public interface InvoiceDao {

    void insertInvoices(List<InvoiceEntity> invoices);

    void deleteAllInvoices();

    List<InvoiceEntity> getInvoicesByCardNumber(String cardNumber);

    List<InvoiceEntity> getAllInvoices();
}
