/*
 * Holds one invoice record as plain mutable fields: a person's name and card number, counts and
 * flags stored as ints, whole-number amounts, and strings for the creation date and group. It has
 * only accessors, a no-argument constructor and a toString, and it implements Serializable so
 * instances can go through Java serialization. No method computes or checks one amount from
 * another, so totalAmount and remainingAmount hold whatever was set.
 */
package app.order.model;

import java.io.Serializable;

public class InvoiceEntity implements Serializable {

    /**
     * id and invoiceId are separate fields with separate setters; neither is derived from the
     * other.
     */
    private int id;

    private int invoiceId;

    private String fullName;

    private String cardNumber;

    private int accountType;

    private int itemCount;

    /**
     * isInsured is an int rather than a boolean, so values other than 0 and 1 are stored as given.
     */
    private int isInsured;

    private int unPaid;

    private int paidCash;

    private int pending;

    private int paid;

    private int paidInsurance;

    /**
     * Amounts are ints, so they carry no fractional part.
     */
    private int totalAmount;

    private int remainingAmount;

    private String createdDate;

    private String groupId;

    /**
     * Fields start at 0 or null until the setters run.
     */
    public InvoiceEntity() {
    }

    @Override
    public String toString() {
        // invoiceId is left out of this text, and isInsured appears under the label getIsInsured,
        // which matters when searching logs for it.
        return "InvoiceEntity{" +
                "id=" + id +
                ", fullName='" + fullName + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", accountType=" + accountType +
                ", itemCount=" + itemCount +
                ", getIsInsured=" + isInsured +
                ", unPaid=" + unPaid +
                ", paidCash=" + paidCash +
                ", pending=" + pending +
                ", paid=" + paid +
                ", paidInsurance=" + paidInsurance +
                ", totalAmount=" + totalAmount +
                ", remainingAmount=" + remainingAmount +
                ", createdDate='" + createdDate + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }

    public int getAccountType() {
        return accountType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public int getIsInsured() {
        return isInsured;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getPaid() {
        return paid;
    }

    public int getPaidCash() {
        return paidCash;
    }

    public int getPaidInsurance() {
        return paidInsurance;
    }

    public int getPending() {
        return pending;
    }

    public int getRemainingAmount() {
        return remainingAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getUnPaid() {
        return unPaid;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setIsInsured(int isInsured) {
        this.isInsured = isInsured;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setPaidCash(int paidCash) {
        this.paidCash = paidCash;
    }

    public void setPaidInsurance(int paidInsurance) {
        this.paidInsurance = paidInsurance;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public void setRemainingAmount(int remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUnPaid(int unPaid) {
        this.unPaid = unPaid;
    }
}
