/*
 * One deduction line parsed by Gson: an amount, a date string and the service it belongs to.
 */
package payroll.model;

import com.google.gson.annotations.SerializedName;

public class RalrofenDeductionsModel {

    private String id;
    private double amount;
    /**
     * Read from the JSON key service; it stays null when that key is missing.
     */
    @SerializedName("service")
    private RalrofenDeductionServiceModel serviceModel;
    private String date;

    /**
     * The cast drops the fraction, so 40.75 gives 40.
     */
    public int getAmountInt() {
        return (int) amount;
    }

    public RalrofenDeductionServiceModel getServiceModel() {
        return serviceModel;
    }

    @Override
    public String toString() {
        return "RalrofenDeductionsModel{" +
                "id='" + id + '\'' +
                ", serviceModel=" + serviceModel +
                ", amount=" + amount +
                ", date='" + date + '\'' +
                '}';
    }
}
