/*
 * Lists the bill categories, each tied to a fixed int code from 1 to 5 that getType returns.
 */
package app.bills.model;

public enum BillType {

    ALL(1),
    UNPAID(2),
    PAID (3),
    CANCELED (4),
    LATE (5);

    private final int type;

    BillType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
