/*
 * One allowance line parsed by Gson: an amount, a date string, and its type nested under the
 * allowanceType key.
 */
package payroll.model;

import com.google.gson.annotations.SerializedName;

public class RalrofenAllowancesModel {

    private String id;
    private double amount;

    @SerializedName("allowanceType")
    private AllowanceTypeModel allowanceTypeModel;
    private String date;

    public AllowanceTypeModel getAllowanceTypeModel() {
        return allowanceTypeModel;
    }

    /**
     * Truncates the double amount toward zero, so 99.9 gives 99.
     */
    public int getAmountInt() {
        return (int) amount;
    }

    @Override
    public String toString() {
        return "RalrofenAllowancesModel{" +
                "id='" + id + '\'' +
                ", amount=" + amount +
                ", allowanceTypeModel=" + allowanceTypeModel +
                ", date='" + date + '\'' +
                '}';
    }
}
