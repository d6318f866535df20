/*
 * Wraps an invoice list reply: a count plus invoice and invoice item lists, read from the JSON
 * keys invoiceDetails and invoiceItemsDetails.
 */
package app.data.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvoiceListResponse {
    private int count;

    @SerializedName("invoiceDetails")
    private List<Invoice> details;

    @SerializedName("invoiceItemsDetails")
    private List<InvoiceItem> itemsDetails;


    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, which stays null if invoiceDetails was absent from the JSON.
     */
    public List<Invoice> getInvoices() {
        return details;
    }

    public List<InvoiceItem> getInvoiceItems() {
        return itemsDetails;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

}
