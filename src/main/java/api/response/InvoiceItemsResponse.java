package api.response;

import app.data.model.InvoiceListResponse;

/**
 * Details/InvoiceItems answer: data holds the installment lines of one invoice.
 */
public class InvoiceItemsResponse extends GenericResponse<InvoiceListResponse> {
}
