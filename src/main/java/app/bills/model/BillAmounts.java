/*
 * Holds the paid and unpaid totals read from the JSON keys paid and unPaid; either one is null
 * when its key is missing.
 */
package app.bills.model;

import com.google.gson.annotations.SerializedName;

public class BillAmounts {

    @SerializedName("paid")
    private Long mPaid;
    @SerializedName("unPaid")
    private Long mUnPaid;

    public Long getPaid() {
        return mPaid;
    }

    public Long getUnPaid() {
        return mUnPaid;
    }

}
