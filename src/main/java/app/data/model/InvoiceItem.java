/*
 * Read-only invoice item holding a due date, an identifier, amounts, a status code and a
 * part-payment flag, printed as indented JSON.
 */
package app.data.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class InvoiceItem {
    private String dueDate;
    private String invoiceItemUId;
    private boolean hasPartPay;
    private double amount, amountDeducted;
    private int status;


    public double getAmount() {
        return amount;
    }

    public double getAmountDeducted() {
        return amountDeducted;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getInvoiceItemUId() {
        return invoiceItemUId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Named isPartPay, but it returns the hasPartPay field, and hasPartPay is also the JSON key.
     */
    public boolean isPartPay() {
        return hasPartPay;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

}
