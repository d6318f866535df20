/*
 * Holds one key/value pair from JSON: a key string and the BillAmounts stored under it.
 */
package app.bills.model;

import com.google.gson.annotations.SerializedName;

public class MonthlyBill {
    @SerializedName("key")
    private String mKey;
    @SerializedName("value")
    private BillAmounts mValue;

    public String getKey() {
        return mKey;
    }

    public BillAmounts getValue() {
        return mValue;
    }
}
