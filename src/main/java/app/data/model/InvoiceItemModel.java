/*
 * Mutable invoice item form that keeps the amounts, deducted amount, status and due date as String
 * values and the part-payment flag as a boolean. Every field has a getter and a setter, and
 * toString is written by hand rather than produced by Gson.
 */
package app.data.model;

public class InvoiceItemModel {
    private String dueDate;
    private String status;
    private String amount;
    private String amountDeducted;
    private boolean hasPartPay;

    public String getAmount() {
        return amount;
    }

    public String getAmountDeducted() {
        return amountDeducted;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getStatus() {
        return status;
    }

    public boolean isHasPartPay() {
        return hasPartPay;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountDeducted(String amountDeducted) {
        this.amountDeducted = amountDeducted;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setHasPartPay(boolean hasPartPay) {
        this.hasPartPay = hasPartPay;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Labels the text InvoiceItemsModel, puts the string fields in single quotes and prints
        // null ones as null. For example, amount "12.5" appears as amount='12.5'.
        return "InvoiceItemsModel{" +
                "dueDate='" + dueDate + '\'' +
                ", status='" + status + '\'' +
                ", amount='" + amount + '\'' +
                ", amountDeducted='" + amountDeducted + '\'' +
                ", hasPartPay=" + hasPartPay +
                '}';
    }

}
