package api.response;

import app.data.model.InvoiceListResponse;



/**
 * Details/Invoices answer: data holds the page of invoices and the total count.
 */
public class InvoicesResponse extends GenericResponse<InvoicesResponse.Page> {

    public static class Page extends InvoiceListResponse {
        /**
         * Gives the inherited count a new name as the total of invoices; it does not count this
         * page.
         */
        public int getTotal() {
            return getCount();
        }
    }
}
