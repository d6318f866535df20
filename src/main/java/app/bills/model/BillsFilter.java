/*
 * Holds the parameters of a bill query, a start and end int plus a BillType, which are set only in
 * the constructor and never changed afterward.
 */
package app.bills.model;

public class BillsFilter {
    private int start;
    private int end;
    private BillType billType;

    /**
     * No range or null check is made, so start may exceed end and billType may be null.
     */
    public BillsFilter(int start , int end , BillType billType){
        this.start = start;
        this.end = end;
        this.billType = billType;
    }

    public BillType getBillType() {
        return billType;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    @Override
    public String toString() {
        return "ZalvizaBillsFilter{" +
                "start=" + start +
                ", end=" + end +
                ", billType=" + billType +
                '}';
    }
}
