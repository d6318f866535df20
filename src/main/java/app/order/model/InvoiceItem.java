/*
 * Describes one line of an invoice: an amount, how much was deducted, a due date string, a string
 * identifier, an int status, an int part-payment flag and a group id. It is a plain mutable holder
 * with accessors and a toString and no validation. Unlike InvoiceEntity, it does not implement
 * Serializable.
 */
package app.order.model;

public class InvoiceItem {

    /**
     * This int id is separate from invoiceItemUId; the two are set independently.
     */
    private int id;

    private int amount;

    private int amountDeducted;

    private String dueDate;

    private String invoiceItemUId;

    private int status;

    private int hasPartPay;

    private String groupId;

    public int getAmount() {
        return amount;
    }

    public int getAmountDeducted() {
        return amountDeducted;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getHasPartPay() {
        return hasPartPay;
    }

    public int getId() {
        return id;
    }

    public String getInvoiceItemUId() {
        return invoiceItemUId;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // The text starts with InvoiceItems, plural, rather than the class name.
        return "InvoiceItems{" +
                "id=" + id +
                ", amount=" + amount +
                ", amountDeducted=" + amountDeducted +
                ", dueDate='" + dueDate + '\'' +
                ", invoiceItemUId='" + invoiceItemUId + '\'' +
                ", status=" + status +
                ", hasPartPay=" + hasPartPay +
                ", groupId='" + groupId + '\'' +
                '}';
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountDeducted(int amountDeducted) {
        this.amountDeducted = amountDeducted;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHasPartPay(int hasPartPay) {
        this.hasPartPay = hasPartPay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvoiceItemUId(String invoiceItemUId) {
        this.invoiceItemUId = invoiceItemUId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
