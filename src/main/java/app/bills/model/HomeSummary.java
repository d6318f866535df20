/*
 * Holds dashboard totals: counts of issued, paid and unpaid bills, paid, unpaid and total amounts
 * as ints, and a list of MonthlyBill entries. It has no setters, so values come from reflection,
 * as Gson does, or stay at zero and null.
 */
package app.bills.model;

import java.util.List;

public class HomeSummary {
    private int issuedBills;
    private List<MonthlyBill> monthlyBills;
    private int paidBills;
    private int totalAmount;
    private int totalPaidAmount;
    private int totalUnPaidAmount;
    private int unPaidBills;

    public int getIssuedBills() {
        return issuedBills;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object; the result
     * is null when no list was set.
     */
    public List<MonthlyBill> getMonthlyBills() {
        return monthlyBills;
    }

    public int getPaidBills() {
        return paidBills;
    }

    public int getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public int getTotalUnPaidAmount() {
        return totalUnPaidAmount;
    }

    public int getUnPaidBills() {
        return unPaidBills;
    }

    @Override
    public String toString() {
        // The output includes totalAmount, which has no getter, and labels the list monthlyBill.
        return "HomeModel{" +
                "issuedBills=" + issuedBills +
                ", paidBills=" + paidBills +
                ", unPaidBills=" + unPaidBills +
                ", totalAmount=" + totalAmount +
                ", totalPaidAmount=" + totalPaidAmount +
                ", totalUnPaidAmount=" + totalUnPaidAmount +
                ", monthlyBill=" + monthlyBills +
                '}';
    }
}
